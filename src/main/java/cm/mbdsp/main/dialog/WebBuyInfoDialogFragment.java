/*
 * Collects a buyer's name, phone, region and street address in a bottom sheet, then submits a
 * purchase for the gift whose id arrives in the arguments. Tapping the region field opens a
 * BottomDialog address picker, and onAddressSelected writes the chosen names back into that field.
 * Tapping save checks the four inputs in order, stores them in fields and sends them with
 * MainHttpUtil.buyMeal. On result code 0 it reads the buy id from the response, passes it with the
 * stored inputs to the listener set through setOnRefreshBuyData, and dismisses. The server message
 * is toasted in every case.
 */
package cm.mbdsp.main.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.DpUtil;
import cm.mbdsp.common.utils.L;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.http.MainHttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 支付地址对话框2
 */

public class WebBuyInfoDialogFragment extends AbsDialogFragment implements OnAddressSelectedListener, View.OnClickListener {
    private TextView save;
    private EditText et_name;
    private EditText et_street;
    private EditText et_phone;
    private EditText et_select_address;
    /**
     * A new picker is created on each tap of the region field and dismissed from
     * onAddressSelected, so it is non-null only after the first tap.
     */
    BottomDialog dialog;
    String giftId;
    /**
     * The last submitted values are kept in fields so the network callback can hand them to the
     * listener after the request returns.
     */
    String name;
    String phone;
    String selectAddress;
    String address;
    /**
     * Optional. When null, a successful purchase still dismisses the dialog, but the buy id is
     * passed to no one.
     */
    private IOnRefreshBuyDataListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_info;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(cm.mbdsp.common.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, 220 dp tall and pinned to the bottom, so the dialog appears as a sheet
        // rising from below.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(220);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, no views are looked up and no click listeners are attached, so the
        // dialog shows but does not react to taps.
        if (bundle == null) {
            return;
        }
        giftId = bundle.getString("giftId");
        et_select_address = findViewById(R.id.et_select_address);
        et_select_address.setOnClickListener(this);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_street = findViewById(R.id.et_street);
        save = findViewById(R.id.save);
        save.setText("购买");
        save.setOnClickListener(this);
   }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Joins the level names with no separator and skips any null level. For example, if only a
        // province and a city are picked, their two names are placed back to back.
        String fullAddress = "" + (province == null ? "" : province.name) +
                (city == null ? "" : ("" + city.name)) +
                (county == null ? "" : ("" + county.name)) +
                (street == null ? "" : ("" + street.name));
        et_select_address.setText(fullAddress);
        // Closes the picker. The dialog field was set in onClick just before the picker was shown.
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.et_select_address) {
              // Builds a fresh picker on each tap, replacing the previous reference.
              dialog = new BottomDialog(getActivity());
              dialog.setOnAddressSelectedListener(this);
              dialog.show();
      } else if (id == R.id.save) {
              // The checks run in the order name, phone, region, street. The first empty field
              // shows its own toast and stops the submit. Only emptiness is checked, not format.
              name = et_name.getText().toString();
              if (TextUtils.isEmpty(name)) {
                  ToastUtil.show("请输入姓名");
                  return;
              }
              phone = et_phone.getText().toString();
              if (TextUtils.isEmpty(phone)) {
                  ToastUtil.show("请输入手机号");
                  return;
              }
              selectAddress = et_select_address.getText().toString();
              if (TextUtils.isEmpty(selectAddress)) {
                  ToastUtil.show("请选择地址");
                  return;
              }
              address = et_street.getText().toString();
              if (TextUtils.isEmpty(address)) {
                  ToastUtil.show("请输入详细地址");
                  return;
              }
              L.e("jsonObject", "请输入详细地址");
              save(giftId,name,phone,selectAddress,address);
      }
    }

    /**
     * 提交购买及收货地址信息
     */
    private void save(String giftId,String receiver_name,String receiver_mobile,String receiver_administrative,String receiver_address) {
        MainHttpUtil.buyMeal(giftId, receiver_name,  receiver_mobile, receiver_administrative, receiver_address, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 counts as success. info[0] must then be a JSON object string that
                // carries a buyid key.
                if (code == 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    String buyid = jsonObject.getString("buyid");
                    L.e("jsonObject", buyid);
                    if(listener != null) {
                        listener.onRefreshBuyData(buyid, name, phone, selectAddress, address);
                    }
                    dismiss();
                }
                // Runs for every result code, so the server's message is shown on both success and
                // failure.
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Must be called before the request returns for the result to be delivered.
     */
    public void setOnRefreshBuyData(IOnRefreshBuyDataListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the new buy id together with the submitted name, phone, region and street text.
     */
    public interface IOnRefreshBuyDataListener {
        public void onRefreshBuyData(String buyId, String name, String phone, String selectAddress, String address);
    }
}

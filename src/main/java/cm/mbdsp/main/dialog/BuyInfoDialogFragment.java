/*
 * Bottom sheet that collects a receiver's name, phone, region and street address for the gift id
 * passed as "giftId", then submits them with MainHttpUtil.buyMeal. Tapping the region field opens
 * a BottomDialog address picker, and the chosen place is written back into that field. On a
 * successful reply the new buy id goes to the registered IOnRefreshBuyDataListener and the sheet
 * closes; the server message is shown as a toast either way.
 */
package cm.mbdsp.main.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.http.MainHttpUtil;

import com.alibaba.fastjson.JSON;

/**
 * buy goods receiver information
 */

public class BuyInfoDialogFragment extends AbsDialogFragment implements OnAddressSelectedListener, View.OnClickListener {

    private EditText et_name;
    private EditText et_phone;
    private EditText et_select_address;
    private EditText et_street;
    private TextView save;
    private IOnRefreshBuyDataListener listener;
    /**
     * Read from the arguments in onActivityCreated; stays null when there are none.
     */
    String giftId;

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
        window.setWindowAnimations(cm.mbdsp.common.R.style.bottomToTopAnim);//添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//直接设置宽高
        params.height = DpUtil.dp2px(220);
        params.gravity = Gravity.BOTTOM;//位于底部

        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Views and click handlers are bound only when arguments exist; without them the form
        // cannot be submitted.
        if (bundle != null){
            giftId = bundle.getString("giftId");
            et_select_address = findViewById(R.id.et_select_address);
            et_select_address.setOnClickListener(this);
            et_name = findViewById(R.id.et_name);
            et_phone = findViewById(R.id.et_phone);
            et_street = findViewById(R.id.et_street);
            save = findViewById(R.id.save);
            save.setOnClickListener(this);
        }
    }

    /**
     * Replaced each time the region field is tapped and dismissed from onAddressSelected, so a
     * selection closes the most recently opened picker.
     */
    BottomDialog dialog;
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Joins the picked levels with no separator and skips missing ones, e.g. province A, no
        // city and county C give "AC".
        String address = (province == null ? "" : province.name) + (city == null ? "" : "" + city.name)
                + (county == null ? "" : "" + county.name) + (street == null ? "" : "" + street.name);
        et_select_address.setText(address);
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.et_select_address) {
            dialog = new BottomDialog(getActivity());
            dialog.setOnAddressSelectedListener(this);
            dialog.show();
        } else if (id == R.id.save) {
            String receiver_name = et_name.getText().toString();
            if (TextUtils.isEmpty(receiver_name)){
                ToastUtil.show("请输入姓名");
                return;
            }
            String receiver_mobile = et_phone.getText().toString();
            if (TextUtils.isEmpty(receiver_mobile)){
                ToastUtil.show("请输入手机号");
                return;
            }
            String receiver_administrative = et_select_address.getText().toString();
            if (TextUtils.isEmpty(receiver_administrative)){
                ToastUtil.show("请选择地址");
                return;
            }
            String receiver_address = et_street.getText().toString();
            if (TextUtils.isEmpty(receiver_address)){
                ToastUtil.show("请输入详细地址");
                return;
            }

            save(giftId,receiver_name,receiver_mobile,receiver_administrative,receiver_address);
        }
    }

    /**
     * save receiver information
     */
    private void save(String giftId, String receiver_name, String receiver_mobile, String receiver_administrative,
                      String receiver_address) {
        MainHttpUtil.buyMeal(giftId, receiver_name, receiver_mobile, receiver_administrative, receiver_address,
                new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Only code 0 counts as success; info[0] is parsed as a JSON object and
                        // its buyid string is passed on.
                        if (code == 0){
                            com.alibaba.fastjson.JSONObject respInfo = JSON.parseObject(info[0]);
                            String buyid = respInfo.getString("buyid");
                            if (listener != null){
                                listener.onRefreshBuyData(buyid);
                            }
                            dismiss();
                        }
                        // Runs for every reply, so the server's message is shown on both success
                        // and failure.
                        ToastUtil.show(msg);
                    }
                });
    }

    /**
     * Optional; when no listener is set, a successful purchase still closes the sheet.
     */
    public void setOnRefreshBuyData(IOnRefreshBuyDataListener listener){
        this.listener = listener;
    }

    public interface IOnRefreshBuyDataListener{
        /**
         * Receives the buyid string from the server reply, which is null if the reply has no such
         * key.
         */
        void onRefreshBuyData(String buyId);
    }
}

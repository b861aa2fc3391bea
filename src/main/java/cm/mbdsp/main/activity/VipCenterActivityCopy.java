/*
 * Shows a member center screen and lets the user buy a membership type through one of the payment
 * channels the server has enabled. The screen has a header with the user's name, avatar and level,
 * a three-column grid of membership types, and a two-column grid of the gifts bundled with the
 * selected type. getVipList fills all three and selects the first type, setting packetId,
 * packetName, money and gift_lists; a type click replaces that selection. It also copies the
 * user's first submitted gift order into giftId and the receiver fields, which every payment path
 * sends along. onResume loads the enabled channels and their credentials, and tapping tv_open
 * offers those channels.
 */
package cm.mbdsp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.bean.VipCenterBean;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.pay.PayCallback;
import cm.mbdsp.common.pay.ali.AliPayBuilder;
import cm.mbdsp.common.pay.wx.WxPayBuilder;
import cm.mbdsp.common.utils.DialogUitl;
import cm.mbdsp.common.utils.L;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.common.utils.WordUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.VipGiftAdapterCopy;
import cm.mbdsp.main.adapter.VipTypeAdapterCopy;
import cm.mbdsp.main.bean.BuyGiftBean;
import cm.mbdsp.main.dialog.BuyInfoDialogFragment;
import cm.mbdsp.main.http.MainHttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 我的会员
 */

public class VipCenterActivityCopy extends AbsActivity implements View.OnClickListener {
    private VipGiftAdapterCopy mGiftAdapter;
    private VipTypeAdapterCopy mTypeAdapter;
    private RecyclerView mRecyclerView;
    private TextView tv_open;
    private Integer[] mips;
    /**
     * Payment credentials filled by loadData from the balance response; aliPay and wxPay refuse to
     * start while the ones they need are empty.
     */
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;
    /**
     * Maps the option tags 8001, 8002 and 8003 to their labels, holding only the channels the
     * server has switched on; mArrayDialogCallback dispatches on the same tags.
     */
    private SparseArray<String> mSparseArray;
    private RoundedImageView avatar;
    TextView tv_type_detail;
    /**
     * Current selection: the chosen membership type and its gift list, reset to the first type on
     * every getVipList response and replaced by a click on a type.
     */
    VipCenterBean vipCenterBean;
    List<VipCenterBean> vipCenterBeans;
    List<VipCenterBean.GiftListsBean> gift_lists;
    private String packetId;
    private String packetName;
    /**
     * Gift and receiver data from the user's first submitted order, or "0" and empty strings when
     * there is none; all three payment methods pass these on unchanged.
     */
    String giftId;
    /**
     * Starts this screen from any Context; no extras are passed, since everything is fetched from
     * the server.
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, VipCenterActivityCopy.class);
        context.startActivity(intent);
    }

    TextView tv_cost_money;
    private String money;
    String receiver_name;
    String receiver_mobile;
    String receiver_administrative;
    String receiver_address;
    /**
     * Id of the order that a click on a selected gift cancels; set by the purchase dialog's
     * refresh callback and overwritten by each getVipList response that contains an order.
     */
    String cancelBuyId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    TextView tv_account;
    TextView tv_account_level;
    private ImageView bg_image;
    @Override
    protected void main() {
        setTitle("会员中心");
        mSparseArray = new SparseArray<>();
        mRecyclerView = findViewById(R.id.recyclerView);
        // The outer list shows gifts in two columns; the header inflated below holds the user info
        // and a separate three-column list of membership types.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mGiftAdapter = new VipGiftAdapterCopy();
        tv_open=findViewById(R.id.tv_open);
        tv_open.setOnClickListener(this);
        mRecyclerView.setAdapter(mGiftAdapter);
        // Inflated with the RecyclerView as parent but not attached, so its layout params fit the
        // list; addHeaderView then puts it above the gift items.
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_vip_head_copy,mRecyclerView,false);
        RecyclerView recyclerView=view.findViewById(R.id.rv_good_type);
        tv_account=view.findViewById(R.id.tv_account);
        avatar=view.findViewById(R.id.avatar);
        tv_account_level=view.findViewById(R.id.tv_account_level);
        bg_image=view.findViewById(R.id.bg_image);
        tv_type_detail=view.findViewById(R.id.tv_type_detail);
        tv_cost_money=view.findViewById(R.id.tv_cost_money);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mTypeAdapter = new VipTypeAdapterCopy(this, R.layout.item_vip_type_copy);
        recyclerView.setAdapter(mTypeAdapter);
        mGiftAdapter.addHeaderView(view);
        // gift_lists is null until the first getVipList response, but the gift adapter has no rows
        // before then, so these clicks cannot happen earlier.
        mGiftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                if (i == R.id.tv_pay) {
                    //判断是否已经购买了,
                    if ("0".equals(gift_lists.get(position).getIs_selected())) {
                        buy(position);
                    } else {
                        cancelBuy(cancelBuyId);
                    }
                } else if (i == R.id.tv_gift_detail) {
                    // Opens the gift's detail page, passing the selected type's id together with
                    // the gift's own id.
                    GiftWebViewActivity.forwardWeb(mContext, gift_lists.get(position).getDetails_url(),packetId,gift_lists.get(position).getId());
                }
            }
        });
        // Marks the first type as selected before any data arrives, matching the default selection
        // getVipList applies.
        mTypeAdapter.setDefSelect(0);
        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                vipCenterBean=vipCenterBeans.get(position);
                mTypeAdapter.setDefSelect(position);
                packetId=vipCenterBeans.get(position).getId();
                money=vipCenterBeans.get(position).getPrice();
                packetName=vipCenterBeans.get(position).getName();
                gift_lists=vipCenterBeans.get(position).getGift_lists();
                tv_type_detail.setText(vipCenterBeans.get(position).getDetails());
                tv_cost_money.setText(vipCenterBeans.get(position).getPrice());
                mGiftAdapter.setNewData(gift_lists);
            }
        });
        getVipList();
    }

    /**
     * Opens the dialog that collects the receiver's details for one gift. After it submits, the
     * callback stores the new order id and reloads the screen, which re-reads the order and resets
     * the selection to the first type.
     */
    private void buy(int position) {
        BuyInfoDialogFragment fragment = new BuyInfoDialogFragment();
        Bundle b = new Bundle();
        b.putString("giftId", gift_lists.get(position).getId());
        fragment.setArguments(b);
        fragment.setOnRefreshBuyData(new BuyInfoDialogFragment.IOnRefreshBuyDataListener() {
            @Override
            public void onRefreshBuyData(String buyId) {
                cancelBuyId = buyId;
                getVipList();
            }
        });
        fragment.show(getSupportFragmentManager(), "BuyInfoDialogFragment");
    }



    /**
     * Asks the server to cancel the given order and reloads only on success; the server's message
     * is shown either way.
     */
    private void cancelBuy(String buyId) {
        MainHttpUtil.cancelMeal(buyId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if(code==0){
                    getVipList();
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Fetches the user profile, submitted order and membership types in one response, whose first
     * info element is a JSON object. Nothing changes when the code is not 0.
     */
    private void getVipList() {
        MainHttpUtil.getVipTypeInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if(code==0){
                    JSONObject jsonObject=JSON.parseObject(info[0]);
                    String user_nicename=jsonObject.getString("user_nicename");
                    String submit_data=jsonObject.getString("submit_data");
                    String avatars=jsonObject.getString("avatar");
                    String vip_type=jsonObject.getString("vip_type");

                    L.e("submit_data", submit_data);
                    List<BuyGiftBean> buyGiftBeans = JSON.parseArray(submit_data, BuyGiftBean.class);
                    // Only the first submitted order is used. With no order, giftId becomes "0"
                    // and the receiver fields become empty, so later payments send those values.
                    if (buyGiftBeans != null && buyGiftBeans.size() > 0) {
                        cancelBuyId = buyGiftBeans.get(0).getId();
                        giftId = buyGiftBeans.get(0).getPackgift_id();
                        receiver_name = buyGiftBeans.get(0).getReceiver_name();
                        receiver_mobile = buyGiftBeans.get(0).getReceiver_mobile();
                        receiver_administrative = buyGiftBeans.get(0).getReceiver_administrative();
                        receiver_address = buyGiftBeans.get(0).getReceiver_address();
                    } else {
                        giftId = "0";
                        receiver_name = "";
                        receiver_mobile = "";
                        receiver_administrative = "";
                        receiver_address = "";
                    }
                    tv_account.setText(user_nicename);

                    // vip_type picks the level badge and header background: "1" gives vip_level,
                    // "2" gives vip_level_1, and so on up to "4". Any other value changes neither
                    // view.
                    if ("1".equals(vip_type)) {
                        tv_account_level.setBackgroundResource(R.drawable.vip_level);
                        bg_image.setImageResource(R.drawable.vip_level_bg);
                    } else if ("2".equals(vip_type)) {
                        tv_account_level.setBackgroundResource(R.drawable.vip_level_1);
                        bg_image.setImageResource(R.drawable.vip_level_bg1);
                    } else if ("3".equals(vip_type)) {
                        tv_account_level.setBackgroundResource(R.drawable.vip_level_2);
                        bg_image.setImageResource(R.drawable.vip_level_bg2);
                    } else if ("4".equals(vip_type)) {
                        tv_account_level.setBackgroundResource(R.drawable.vip_level_3);
                        bg_image.setImageResource(R.drawable.vip_level_bg3);
                    }
                    // Falls back to btn_friend when the avatar cannot be loaded.
                    Glide.with(VipCenterActivityCopy.this).load(avatars).error(R.mipmap.btn_friend).into(avatar);
                    String lists=jsonObject.getString("lists");
                    vipCenterBeans=JSON.parseArray(lists,VipCenterBean.class);
                    mTypeAdapter.setNewData(vipCenterBeans);
                    // An empty or unparseable type list leaves the previous selection and gift
                    // list in place; otherwise the first type becomes the selection again, even if
                    // another was clicked before the refresh.
                    if(vipCenterBeans!=null&&vipCenterBeans.size()>0){
                        mTypeAdapter.setDefSelect(0);
                        packetId=vipCenterBeans.get(0).getId();
                        packetName=vipCenterBeans.get(0).getName();
                        money=vipCenterBeans.get(0).getPrice();
                        tv_type_detail.setText(vipCenterBeans.get(0).getDetails());
                        tv_cost_money.setText(vipCenterBeans.get(0).getPrice());
                        gift_lists=vipCenterBeans.get(0).getGift_lists();
                        mGiftAdapter.setNewData(gift_lists);
                    }
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so channel switches and credentials are re-read after
        // returning from a payment app.
        loadData();
        checkPayResult();
    }



    /**
     * The tags are the keys loadData put into mSparseArray, so only channels enabled on the server
     * can be chosen here.
     */
    private DialogUitl.StringArrayDialogCallback mArrayDialogCallback=new DialogUitl.StringArrayDialogCallback() {
        @Override
        public void onItemClick(String text, int tag) {
            switch (tag){
                case 8001:
                    aliPay();
                    break;
                case 8002:
                    wxPay();
                    break;
                case 8003:
                    balancePay();
                    break;

            }
        }
    };

    /**
     * Shared by both payment builders; a successful payment closes the screen.
     */
    PayCallback mPayCallback=new PayCallback() {
        @Override
        public void onSuccess() {
            finish();
        }

        @Override
        public void onFailed() {
        }
    };
    /**
     * Reads the payment credentials and the three channel switches, where a switch value of 1
     * enables that channel. put replaces an existing key, so repeated resumes add no duplicates,
     * but an entry added once is never removed.
     */
    private void loadData() {
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mAliPartner = obj.getString("aliapp_partner");
                    mAliSellerId = obj.getString("aliapp_seller_id");
                    mAliPrivateKey = obj.getString("aliapp_key_android");
                    mWxAppID = obj.getString("wx_appid");
                    boolean aliPayEnable = obj.getIntValue("aliapp_switch") == 1;
                    boolean wxPayEnable = obj.getIntValue("wx_switch") == 1;
                    boolean coinPayEnable = obj.getIntValue("balance_switch") == 1;
                    if (aliPayEnable) {
                        mSparseArray.put(8001, WordUtil.getString(R.string.coin_pay_ali));
                    }
                    if (wxPayEnable) {
                        mSparseArray.put(8002, WordUtil.getString(R.string.coin_pay_wx));
                    }
                    if (coinPayEnable) {
                        mSparseArray.put(8003, WordUtil.getString(R.string.coin_pay_balance));
                    }
                }

            }
        });
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Offers whatever mSparseArray holds at the moment of the click; before the first balance
        // response has arrived it holds no channels.
        if (i == R.id.tv_open) {
            DialogUitl.showStringArrayDialog(mContext,mSparseArray,mArrayDialogCallback);
        }
    }

    /**
     * Checks in order that the payment app is installed and that all three credentials are
     * non-empty, each failing case showing a toast and returning; it then pays for the selected
     * type with the order's gift and receiver data.
     */
    private void aliPay() {
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        if (TextUtils.isEmpty(mAliPartner) || TextUtils.isEmpty(mAliSellerId) || TextUtils.isEmpty(mAliPrivateKey)) {
            ToastUtil.show("支付宝未接入");
            return;
        }
        AliPayBuilder builder = new AliPayBuilder(this, mAliPartner, mAliSellerId, mAliPrivateKey,packetId,packetName,money,giftId,receiver_name,receiver_mobile,receiver_administrative,receiver_address);
        builder.setPayCallback(mPayCallback);
        builder.pay();
    }

    /**
     * Pays from the account balance on the server for the selected type with the current gift and
     * receiver data; success closes the screen, and the server's message is shown either way.
     */
    private void balancePay() {
        MainHttpUtil.balancePay(packetId,giftId,receiver_name,receiver_mobile,receiver_administrative,receiver_address,new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if(code==0){
                    finish();
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Same guards as aliPay: the app must be installed and the app id non-empty. The last builder
     * argument is an empty string and no name or price is passed, only packetId with the gift and
     * receiver data.
     */
    private void wxPay() {
        if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
            ToastUtil.show(R.string.coin_wx_not_install);
            return;
        }
        if (TextUtils.isEmpty(mWxAppID)) {
            ToastUtil.show("微信支付未接入");
            return;
        }
        WxPayBuilder builder = new WxPayBuilder(mContext, mWxAppID,packetId,giftId,receiver_name,receiver_mobile,receiver_administrative,receiver_address,"");
        builder.setPayCallback(mPayCallback);
        builder.pay();
    }
    private void checkPayResult() {
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSON.parseObject(info[0]);
                }
            }
        });
    }
}

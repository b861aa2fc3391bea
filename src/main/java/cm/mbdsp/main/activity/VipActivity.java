/*
 * Shows the user's membership package name and sends the open-membership button either to the
 * package purchase screen or to an invite-code dialog. main wires the button, and onResume fetches
 * both the membership status and the invite status. The invite response stores is_superior, which
 * the click handler reads later, so a tap before that response arrives takes the invite-code
 * branch.
 */
package cm.mbdsp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.main.R;
import cm.mbdsp.main.dialog.InputCodeFragment;
import cm.mbdsp.main.http.MainHttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class VipActivity extends AbsActivity {

    private TextView tv_open_vip;
    private TextView tv_vip_type;

    public static void forward(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void main() {
        setTitle("会员中心");
        tv_open_vip = findViewById(R.id.tv_open_vip);
        tv_vip_type = findViewById(R.id.tv_vip_type);
        tv_open_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "1" opens VipCenterActivity; null, "0" or any other value
                // shows InputCodeFragment instead.
                if ("1".equals(is_superior)){
                    VipCenterActivity.forward(mContext);
                }else {
                    InputCodeFragment mInputCodeFragment = new InputCodeFragment();
                    mInputCodeFragment.show(getSupportFragmentManager(), "InputCodeFragment");
                }
            }
        });
    }

    private void getVipInfo() {
        MainHttpUtil.getVipInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0){
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    String is_member = jsonObject.getString("is_member");
                    String packname = jsonObject.getString("packname");
                    // "0" blanks the label; any other is_member value, including null, shows
                    // packname.
                    if ("0".equals(is_member)){
                        tv_vip_type.setText("");
                    }else {
                        tv_vip_type.setText(packname);
                    }
                }
            }
        });
    }

    /**
     * Written only by the getInvitedInfo callback, and null until that callback succeeds with code
     * 0.
     */
    String is_superior;

    private void getInvitedInfo() {
        MainHttpUtil.getInvitedCode(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    is_superior = jsonObject.getString("is_superior");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the values are fetched again each time the user
        // returns here; they are independent and may complete in either order.
        getVipInfo();
        getInvitedInfo();
    }

}

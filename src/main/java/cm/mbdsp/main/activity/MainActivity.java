package cm.mbdsp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.event.LoginInvalidEvent;
import cm.mbdsp.main.R;
import cm.mbdsp.main.custom.TouchScrollHelper;
import cm.mbdsp.main.utils.LoginUtil;

/**
 * 首页
 */
public class MainActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        LoginUtil.logout();
    }

    private TouchScrollHelper mTouchScrollHelper;

    /**
     * 左滑打开设置
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchScrollHelper == null) {
            mTouchScrollHelper = new TouchScrollHelper(this);
        }
        mTouchScrollHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

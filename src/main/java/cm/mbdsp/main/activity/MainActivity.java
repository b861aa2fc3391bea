/*
 * Runs the home screen, which is built by a MainTaskViewHolder placed into the view with id
 * replaced. The activity passes key presses, permission results and activity results on to the
 * holder or to EventBus. It logs out when a LoginInvalidEvent arrives. Both the activity and the
 * holder are registered with EventBus in main and unregistered in onDestroy.
 */
package cm.mbdsp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.bean.ShopBusBean;
import cm.mbdsp.common.event.LoginInvalidEvent;
import cm.mbdsp.main.R;
import cm.mbdsp.main.custom.TouchScrollHelper;
import cm.mbdsp.main.utils.LoginUtil;
import cm.mbdsp.main.views.MainTaskViewHolder;

/**
 * 首页
 */
public class MainActivity extends AbsActivity {

    private MainTaskViewHolder mMainTaskViewHolder;
    private TouchScrollHelper mTouchScrollHelper;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        // Registers the activity before anything can post, so onLoginInvalidEvent gets every event
        // sent after this point.
        EventBus.getDefault().register(this);
        mMainTaskViewHolder = new MainTaskViewHolder(mContext, (ViewGroup) findViewById(R.id.replaced), this);
        mMainTaskViewHolder.addToParent();
        mMainTaskViewHolder.subscribeActivityLifeCycle();
        // The holder is registered by itself so its own @Subscribe methods get events, including
        // the ShopBusBean posted from onActivityResult.
        EventBus.getDefault().register(mMainTaskViewHolder);
        mTouchScrollHelper = new TouchScrollHelper(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        LoginUtil.logout();
    }

    /**
     * 左滑打开设置
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every touch before any child view. Its result is ignored, so normal
        // dispatch always continues.
        mTouchScrollHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The holder gets the key first. Only when it returns false does the default handling,
        // such as Back, run.
        return mMainTaskViewHolder.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission requests made with this activity, such as those from ViewToImgUtil with code
        // 1, end up in the holder through this call.
        mMainTaskViewHolder.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are posted on EventBus as a ShopBusBean, so any subscriber can react
        // without this activity knowing which one started the request.
        EventBus.getDefault().post(new ShopBusBean(requestCode, resultCode, data));
    }

    @Override
    protected void onDestroy() {
        // Both objects are unregistered before super.onDestroy, so EventBus keeps no reference to
        // them and sends them no more events.
        EventBus.getDefault().unregister(mMainTaskViewHolder);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

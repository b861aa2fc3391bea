/*
 * Shows a splash image, then, after three seconds or a tap on the skip text, requests the app
 * config, hands its beauty key to the app's beauty SDK setup and checks the saved login. If uid,
 * token, mobile and mid are all stored, a base-info request confirms them and they are set as the
 * login info before MainActivity opens. Otherwise, or when a LoginInvalidEvent arrives,
 * LoginUtil.logout runs and MainActivity opens anyway. onDestroy undoes the EventBus registration,
 * cancels both tagged requests and drops the delayed task.
 */
package cm.mbdsp.phonelive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.bean.ConfigBean;
import cm.mbdsp.common.bean.UserBean;
import cm.mbdsp.common.event.LoginInvalidEvent;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.http.CommonHttpUtil;
import cm.mbdsp.common.interfaces.CommonCallback;
import cm.mbdsp.common.utils.SpUtil;
import cm.mbdsp.main.activity.MainActivity;
import cm.mbdsp.main.http.MainHttpUtil;
import cm.mbdsp.main.utils.LoginUtil;
import cm.mbdsp.phonelive.AppContext;
import cm.mbdsp.phonelive.R;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/LauncherActivity")
public class LauncherActivity extends AbsActivity implements View.OnClickListener {
    protected Context mContext;
    private TextView mJump;
    private Handler mHandler;
    private Runnable runnable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void main() {
        Intent intent = getIntent();
        // A second launcher start (MAIN action with the LAUNCHER category) into a task that
        // already has a root activity closes this instance at once, so the running task is shown
        // instead of replaying the splash.
        if (!isTaskRoot()) {
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
        // Done before the image loads so the splash picture is laid out under a transparent status
        // bar.
        setStatusBar();
        mContext = this;
        ImageView imageView = findViewById(R.id.img);
        ImgLoader.display(mContext, R.mipmap.screen2, imageView);
        mJump = (TextView) findClickView(R.id.text_jump);
        EventBus.getDefault().register(this);
        mHandler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                getConfig();
            }
        };
        // The config request waits 3000 ms unless the skip text fires it first.
        mHandler.postDelayed(runnable, 3000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_jump:
                // The delayed request is dropped, so the skip text does not add a second one.
                mHandler.removeCallbacks(runnable);
                getConfig();
                break;
        }
    }

    private void getConfig() {
        // The callback holds the activity only through a WeakReference, so a slow config answer
        // does not keep a closed splash screen in memory.
        CommonHttpUtil.getConfig(new GetConfigCallback(new WeakReference<>(this)));
    }

    /**
     * Static so it carries no hidden reference to the enclosing activity.
     */
    static class GetConfigCallback extends CommonCallback<ConfigBean> {

        private WeakReference<LauncherActivity> mLauncherActivity;

        public GetConfigCallback(WeakReference<LauncherActivity> activity) {
            mLauncherActivity = activity;
        }

        @Override
        public void callback(ConfigBean bean) {
            // A null config leaves the splash open with no further navigation.
            if (bean != null) {
                String beautyKey = bean.getBeautyKey();
                if (TextUtils.isEmpty(beautyKey)) {
                }
                AppContext.sInstance.initBeautySdk(beautyKey);
                LauncherActivity launcherActivity = mLauncherActivity.get();
                launcherActivity.checkUidAndToken();
            }
        }
    }

    public void checkUidAndToken() {
        // Values come back in argument order, so index 0 is uid, 1 token, 2 mobile and 3 mid.
        String[] strArray = SpUtil.getInstance().getMultiStringValue("uid", "token", "mobile", "mid");
        final String uid = strArray[0];
        final String token = strArray[1];
        final String mobile = strArray[2];
        String m_id = strArray[3];
        // All four must be non-empty; if any one is missing, the saved session is treated as
        // invalid.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token) &&
                !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(m_id)) {
            MainHttpUtil.getBaseInfo(uid, token, new CommonCallback<UserBean>() {
                @Override
                public void callback(UserBean bean) {
                    // Only a non-null UserBean stores the saved values as login info and moves on.
                    if (bean != null) {
                        CommonAppConfig.getInstance().setLoginInfo(uid, token,
                                mobile, m_id, false);
                        forwardMainActivity();
                    }
                }
            });
        } else {
            loginInvalid();
        }
    }

    /**
     * Delivered on the main thread, so the logout and activity start below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        loginInvalid();
    }

    /**
     * Logged out or not, the user still reaches MainActivity.
     */
    private void loginInvalid() {
        LoginUtil.logout();
        forwardMainActivity();
    }

    private void forwardMainActivity() {
        // Several pending requests may each answer; only the first one opens MainActivity.
        if (isFinishing()) {
            return;
        }
        MainActivity.forward(mContext);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels the requests tagged getBaseInfo and getConfig.
        MainHttpUtil.cancel("getBaseInfo");
        CommonHttpUtil.cancel("getConfig");
        if (mHandler != null) {
            // A null token removes every pending callback, including the delayed config runnable.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }


    private void setStatusBar() {//透明状体栏
        // The transparent status bar is applied only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These flags let content extend behind the status bar while keeping its layout
            // stable.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}

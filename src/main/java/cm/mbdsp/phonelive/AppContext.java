/*
 * Runs at application start-up: keeps a static reference to itself, initialises ARouter for
 * path-based screen routing, and holds the beauty key passed to initBeautySdk for later reads
 * through getBeautyKey.
 */
package cm.mbdsp.phonelive;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class AppContext extends Application {

    public static AppContext sInstance;
    private String mBeautyKey;

    @Override
    public void onCreate() {
        super.onCreate();
        // The reference stays null until onCreate runs.
        sInstance = this;
        ARouter.init(this);
    }

    /**
     * 初始化美颜 SDK. The beauty SDK is a renderer that is not part of this build: this stand-in keeps the
     * key it is given, which the video screens would hand to it.
     */
    public void initBeautySdk(String beautyKey) {
        mBeautyKey = beautyKey;
    }

    public String getBeautyKey() {
        return mBeautyKey;
    }
}

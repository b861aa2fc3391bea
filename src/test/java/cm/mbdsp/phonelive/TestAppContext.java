/*
 * Runs after every test and resets static state by setting fields to null through reflection. It
 * clears the sInstance singletons of CommonAppConfig and SpUtil and EventBus's defaultInstance, so
 * the next getInstance or getDefault call builds a fresh object. It also tears down ARouter's
 * route tables.
 */
package cm.mbdsp.phonelive;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.utils.SpUtil;

/**
 * Robolectric's application for tests ("Test" + AppContext): after each test it clears the static state
 * that one test would hand to the next (ARouter's tables, the app's singletons, EventBus subscribers).
 */
public class TestAppContext extends AppContext implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // ARouter's destroy only takes effect in debug mode, so debug is switched on first.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        clear(CommonAppConfig.class);
        clear(SpUtil.class);
        clear(EventBus.class, "defaultInstance");
    }

    private static void clear(Class<?> type) {
        clear(type, "sInstance");
    }

    /**
     * A missing or inaccessible field becomes an IllegalStateException, so a renamed singleton
     * field fails the run instead of silently leaving state behind.
     */
    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

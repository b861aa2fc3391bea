/*
 * Checks LauncherActivity's start. With a stored session it waits on a timer, or on the text_jump
 * skip button, and asks the server. It then either stores the returned login data or logs out, and
 * in both cases opens MainActivity and finishes. The stored session decides the path: complete and
 * known to the server, an empty last field, or a wrong token. Further tests cover the
 * LoginInvalidEvent subscriber, teardown cancelling both the timer and a queued answer, and
 * LoginUtil.logout and RouteUtil.forwardLauncher called directly.
 */
package cm.mbdsp.phonelive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.Constants;
import cm.mbdsp.common.event.LoginInvalidEvent;
import cm.mbdsp.common.utils.RouteUtil;
import cm.mbdsp.common.utils.SpUtil;
import cm.mbdsp.main.activity.MainActivity;
import cm.mbdsp.main.utils.LoginUtil;
import cm.mbdsp.phonelive.AppContext;
import cm.mbdsp.phonelive.R;
import cm.mbdsp.testing.Api;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() {
        Api.start();
    }

    private LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /**
     * Every login outcome ends here: MainActivity is the next started activity and the launcher is
     * finishing.
     */
    private void assertOpensMain(LauncherActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedSessionKnownToServerLogsInAfterThreeSeconds() {
        Api.login("1001", "token1001", "13800001001", "m1001");
        LauncherActivity activity = launch();
        // At 2800 ms nothing has started yet. The next 200 ms crosses 3000 ms, when the launcher
        // acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        Api.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Api.settle();
        // The beauty key, uid and nickname all come from the server's answer for user 1001.
        assertEquals("beauty-key-0001", AppContext.sInstance.getBeautyKey());
        assertEquals("1001", CommonAppConfig.getInstance().getUid());
        assertEquals("小明", CommonAppConfig.getInstance().getUserBean().getUserNiceName());
        assertOpensMain(activity);
    }

    @Test
    public void missingFieldLogsOutOnSkip() {
        // Only the last session field is empty, and the launcher ends logged out. The stored uid
        // becomes "" and the in-memory uid null.
        Api.login("1001", "token1001", "13800001001", "");
        LauncherActivity activity = launch();
        // text_jump skips the wait, so no looper time has to pass.
        activity.findViewById(R.id.text_jump).performClick();
        Api.settle();
        assertEquals("", SpUtil.getInstance().getStringValue("uid"));
        assertNull(CommonAppConfig.getInstance().getUid());
        assertOpensMain(activity);
    }

    @Test
    public void expiredSessionLogsOutAndOpensMain() {
        // A token the server rejects also ends in logout, which leaves the stored token empty.
        Api.login("1001", "wrong", "13800001001", "m1001");
        LauncherActivity activity = launch();
        activity.findViewById(R.id.text_jump).performClick();
        Api.settle();
        assertEquals("", SpUtil.getInstance().getStringValue("token"));
        assertOpensMain(activity);
    }

    @Test
    public void loginInvalidEventLogsOut() {
        Api.login("1001", "token1001", "13800001001", "m1001");
        LauncherActivity activity = launch();
        // No idling follows, so the launcher's logout and navigation have already happened when
        // post returns.
        EventBus.getDefault().post(new LoginInvalidEvent());
        assertEquals("", SpUtil.getInstance().getStringValue("token"));
        assertOpensMain(activity);
    }

    @Test
    public void leavingCancelsTheTimer() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        // With no session stored, the activity is destroyed and then 5000 ms pass with nothing
        // started, so the timer does not outlive the activity.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        Api.settle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheAnswerRunsStopsIt() {
        Api.login("1001", "token1001", "13800001001", "m1001");
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        controller.get().findViewById(R.id.text_jump).performClick();
        // awaitAnswers lets the response arrive but leaves its callback queued. Destroying before
        // settle() runs that callback shows it is dropped: no screen starts, the token stays
        // stored and no beauty key is set.
        Api.awaitAnswers();
        controller.pause().stop().destroy();
        Api.settle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("token1001", SpUtil.getInstance().getStringValue("token"));
        assertNull(AppContext.sInstance.getBeautyKey());
    }

    @Test
    public void logoutClearsLoginInfo() {
        Api.login("1001", "token1001", "13800001001", "m1001");
        // Set to "0" so the test can see logout put it back to "1".
        Constants.PLAY_END = "0";
        LoginUtil.logout();
        assertNull(CommonAppConfig.getInstance().getToken());
        // Index 3 is the value for "mid", the fourth key requested.
        assertEquals("", SpUtil.getInstance().getMultiStringValue("uid", "token", "mobile", "mid")[3]);
        assertEquals("1", Constants.PLAY_END);
    }

    @Test
    public void forwardLauncherRoutesToLauncher() {
        RouteUtil.forwardLauncher();
        Intent next = shadowOf(AppContext.sInstance).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // The intent is started from the application, and CLEAR_TASK makes the launcher replace
        // the existing task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}

/*
 * Robolectric tests of the personal task centre. Each test signs a user in, builds the screen and
 * settles its requests. The tests check the header and the box countdown, and that the first-load
 * dialog shows only on a user's first visit. They also check what each task-row button does for an
 * SVIP user and for a plain member, that the box does nothing before the centre has loaded, and
 * the seconds-to-clock formatting used for the countdown.
 */
package cm.mbdsp.main.activity;

import static cm.mbdsp.testing.VideoHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.Constants;
import cm.mbdsp.common.HtmlConfig;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.TaskDaterAdapter;
import cm.mbdsp.testing.Api;

@RunWith(RobolectricTestRunner.class)
public class PersonalTaskCenterActivityTest {

    @Before
    public void setUp() {
        Api.start();
    }

    private PersonalTaskCenterActivity open(String uid) {
        // The phone is fixed at "138"; only uid, token and mid change per user.
        Api.login(uid, "token" + uid, "138", "m" + uid);
        PersonalTaskCenterActivity a = Robolectric.buildActivity(PersonalTaskCenterActivity.class).setup().get();
        Api.settle();
        return a;
    }

    private static DialogFragment dialog(PersonalTaskCenterActivity a, String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the button of the exclusive task row and returns the address of the page it opened, or null. */
    private static String tapTask(PersonalTaskCenterActivity a, int row) {
        RecyclerView list = a.findViewById(R.id.recycler_task_personal);
        // Measuring and laying the list out 1000x5000 px creates a holder for every row. Otherwise
        // `findViewHolderForAdapterPosition` can return null for rows below the fold.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_task_btn).performClick();
        Api.settle();
        android.content.Intent next = shadowOf(a).getNextStartedActivity();
        // Null means the click started no activity, for example a task that only shows a toast or
        // a dialog.
        return next == null ? null : next.getStringExtra(Constants.URL);
    }

    @Test
    public void loadsTheCenterOpensTheBoxAndActsOnTasks() {
        PersonalTaskCenterActivity a = open("1001");
        assertEquals("小明", text(a.getWindow().getDecorView(), R.id.text_nickname));
        assertEquals("总收益: 1024.5", text(a.getWindow().getDecorView(), R.id.text_total_balance));
        assertEquals("SVIP会员", text(a.getWindow().getDecorView(), R.id.text_membership_level));
        assertEquals("1次", text(a.getWindow().getDecorView(), R.id.text_svip_no));
        // A zero countdown means the box can be opened. After opening, it restarts at 03:59:59.
        assertEquals("00:00:00", text(a.getWindow().getDecorView(), R.id.text_box_time));
        assertEquals(true, TaskDaterAdapter.isVip);
        assertNotNull(dialog(a, "taskFirstLoadDialogFragment"));

        a.findViewById(R.id.img_box).performClick();
        Api.settle();
        assertEquals("10蓝钻", text(dialog(a, "taskBoxDialogFragment").getDialog().getWindow().getDecorView(), R.id.text_get_no));
        assertEquals("03:59:59", text(a.getWindow().getDecorView(), R.id.text_box_time));
        assertEquals("12", text(a.getWindow().getDecorView(), R.id.text_get_blue_no));

        assertNull(tapTask(a, 1));
        assertEquals(HtmlConfig.TASKCENTER_SHARE, tapTask(a, 3));
        tapTask(a, 4);
        assertNotNull(dialog(a, "taskSignDialogFragment"));

        // A second visit by the same user no longer shows the first-load dialog.
        assertNull(dialog(open("1001"), "taskFirstLoadDialogFragment"));
    }

    @Test
    public void plainMemberSeesTheBoxRefusedAndTheOpenTasks() {
        PersonalTaskCenterActivity a = open("1002");
        assertEquals(false, TaskDaterAdapter.isVip);
        assertEquals(View.GONE, a.findViewById(R.id.ll_balance_container).getVisibility());
        // The plain member's box is still counting down, so tapping task row 0 only gives a toast
        // and opens no box dialog.
        assertEquals("01:29:59", text(a.getWindow().getDecorView(), R.id.text_box_time));

        assertNull(tapTask(a, 0));
        assertEquals("宝箱还未到开启时间", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(a, "taskBoxDialogFragment"));
        assertEquals(HtmlConfig.TASKCENTER_BINDCODE, tapTask(a, 2));
        tapTask(a, 4);
        assertNull(dialog(a, "taskSignDialogFragment"));
    }

    @Test
    public void boxWaitsForTheCenterToLoad() {
        // The host points at port 1 on the local machine while the screen is built, so its centre
        // load gets no data. `Api.start` then runs again before the tap, yet the box still opens
        // no dialog.
        CommonAppConfig.setHost("http://localhost:1");
        PersonalTaskCenterActivity a = open("1001");
        Api.start();
        a.findViewById(R.id.img_box).performClick();
        Api.settle();
        assertNull(dialog(a, "taskBoxDialogFragment"));
    }

    @Test
    public void boxCountdownText() {
        PersonalTaskCenterActivity a = open("1002");
        // Seconds are split into hours, minutes and seconds, each two digits. 3660 is 1 h, 1 min,
        // 0 s, giving "01:01:00"; 36059 is 10 h, 0 min, 59 s.
        assertEquals("00:01:30", a.change(90));
        assertEquals("01:00:00", a.change(3600));
        assertEquals("01:01:00", a.change(3660));
        assertEquals("10:00:59", a.change(36059));
    }
}

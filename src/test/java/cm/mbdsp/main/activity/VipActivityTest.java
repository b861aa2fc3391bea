/*
 * Robolectric tests for VipActivity's "open VIP" button against the local test server. A user who
 * already has a superior goes straight to VipCenterActivity. A user without one first gets the
 * InputCodeFragment dialog, whose confirm button checks the invitation code and, after a
 * successful bind, opens the center and closes the dialog.
 */
package cm.mbdsp.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cm.mbdsp.main.R;
import cm.mbdsp.testing.Api;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Before
    public void setUp() {
        Api.start();
    }

    private VipActivity open(String uid) {
        // The token and the second id are derived from the uid, so each fixture user is logged in
        // with matching values.
        Api.login(uid, "token" + uid, "138", "m" + uid);
        VipActivity a = Robolectric.buildActivity(VipActivity.class).setup().get();
        Api.settle();
        return a;
    }

    private static void assertOpensCenter(VipActivity a) {
        assertEquals(VipCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userWithSuperiorOpensTheCenter() {
        VipActivity a = open("1003");
        // User 1003 has an empty package label and skips the invitation step.
        assertEquals("", ((TextView) a.findViewById(R.id.tv_vip_type)).getText().toString());
        a.findViewById(R.id.tv_open_vip).performClick();
        assertOpensCenter(a);
    }

    @Test
    public void userWithoutSuperiorSendsTheInviteCode() {
        VipActivity a = open("1001");
        // User 1001 sees the "SVIP套餐" label and must bind an invitation code first.
        assertEquals("SVIP套餐", ((TextView) a.findViewById(R.id.tv_vip_type)).getText().toString());
        a.findViewById(R.id.tv_open_vip).performClick();
        Api.settle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("InputCodeFragment");
        View root = f.getDialog().getWindow().getDecorView();
        EditText code = root.findViewById(R.id.et_code);
        // Three attempts, each checked against the latest toast: a blank code is rejected locally
        // as missing, an unknown code is refused by the server, and a valid one binds. Only the
        // last attempt leads to the center opening and the dialog being removed.
        String[] typed = {" ", "A1001", "A1003"};
        String[] toasts = {"请输入邀请码", "邀请码不存在", "绑定成功"};
        for (int i = 0; i < typed.length; i++) {
            code.setText(typed[i]);
            root.findViewById(R.id.btn_confirm).performClick();
            Api.settle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertOpensCenter(a);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("InputCodeFragment"));
    }
}

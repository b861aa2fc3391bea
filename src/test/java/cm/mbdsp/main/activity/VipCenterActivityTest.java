/*
 * Robolectric tests for the VIP purchase screens against the local test server with user 1001
 * logged in. VipCenterActivity lists packages and, for the chosen package, gifts. Choosing a gift
 * opens a delivery form, and a successful submit or cancel reloads the screen with the first
 * package selected. The pay dialog offers only the ways the balance response switches on, and
 * payment finishes the activity. The older VipCenterActivityCopy and the standalone
 * WebBuyInfoDialogFragment are covered separately.
 */
package cm.mbdsp.main.activity;

import static cm.mbdsp.testing.VideoHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.Province;
import cm.mbdsp.common.Constants;
import cm.mbdsp.main.R;
import cm.mbdsp.main.dialog.BuyInfoDialogFragment;
import cm.mbdsp.main.dialog.WebBuyInfoDialogFragment;
import cm.mbdsp.testing.Api;

@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {

    @Before
    public void setUp() {
        Api.start();
        Api.login("1001", "token1001", "138", "m1001");
    }

    /**
     * Builds any activity type and lets its startup requests complete before returning it.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T a = Robolectric.buildActivity(type).setup().get();
        Api.settle();
        return a;
    }

    /** The row at this adapter position of the list, laid out. */
    private static View row(Activity a, int listId, int position) {
        // A detached list has no laid-out holders. Measuring and laying it out in a fixed
        // 1000×5000 box creates them, so findViewHolderForAdapterPosition does not return null.
        RecyclerView list = a.getWindow().getDecorView().findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void choosesCancelsAGiftAndSwitchesPackages() {
        VipCenterActivity a = open(VipCenterActivity.class);
        View root = a.getWindow().getDecorView();
        assertEquals("小明", text(root, R.id.tv_account));
        assertEquals("199.00", text(root, R.id.tv_cost_money));
        // Selecting the second package changes the cost to 599.00 and loads its two gifts.
        row(a, R.id.rv_good_type, 1).performClick();
        assertEquals("599.00", text(root, R.id.tv_cost_money));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(row(a, R.id.rv_good_type, 1).isSelected());
        row(a, R.id.recyclerView, 1).findViewById(R.id.tv_pay).performClick();
        Api.settle();
        BuyInfoDialogFragment f = (BuyInfoDialogFragment) a.getSupportFragmentManager().findFragmentByTag("BuyInfoDialogFragment");
        View form = f.getDialog().getWindow().getDecorView();
        int[] fields = {R.id.et_name, R.id.et_phone, R.id.et_select_address, R.id.et_street};
        String[] toasts = {"请输入姓名", "请输入手机号", "请选择地址", "请输入详细地址"};
        // Each save press fails on the first empty field and toasts its prompt; that field is then
        // filled and the loop moves on. The address (i == 2) is not typed but set through the
        // picker callback, which joins province and city into "广东省深圳市".
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.save).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i == 2) {
                form.findViewById(R.id.et_select_address).performClick();
                Province p = new Province();
                p.name = "广东省";
                City c = new City();
                c.name = "深圳市";
                f.onAddressSelected(p, c, null, null);
            } else {
                ((EditText) form.findViewById(fields[i])).setText("x" + i);
            }
        }
        assertEquals("广东省深圳市", text(form, R.id.et_select_address));
        // With all four fields set, the form is submitted: it toasts success, closes, and the
        // screen reloads on the first package.
        form.findViewById(R.id.save).performClick();
        Api.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("BuyInfoDialogFragment"));
        assertReloadedOnFirstPackage(a);

        // After the reload the second package's gift is already chosen, so its button reads "取消".
        // Tapping it cancels, and after the next reload it reads "选择" again.
        row(a, R.id.rv_good_type, 1).performClick();
        View gift = row(a, R.id.recyclerView, 1);
        assertEquals("取消", text(gift, R.id.tv_pay));
        assertTrue(gift.isSelected());
        gift.findViewById(R.id.tv_pay).performClick();
        Api.settle();
        assertReloadedOnFirstPackage(a);
        assertEquals("选择", text(row(a, R.id.recyclerView, 1), R.id.tv_pay));
    }

    /** What is shown and what is highlighted is the first package after a reload. */
    private static void assertReloadedOnFirstPackage(Activity a) {
        assertEquals("199.00", text(a.getWindow().getDecorView(), R.id.tv_cost_money));
        assertTrue(row(a, R.id.rv_good_type, 0).isSelected());
        assertFalse(row(a, R.id.rv_good_type, 1).isSelected());
    }

    /** Taps "open" and the pay way of this text; returns the ways that were offered. */
    private static List<String> payWith(Activity a, String way) {
        a.findViewById(R.id.tv_open).performClick();
        // The pay dialog's content view has one TextView per option, "取消" included, so the
        // collected texts list every offered way.
        ViewGroup items = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        List<String> ways = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            ways.add(item.getText().toString());
            if (way.equals(ways.get(i))) {
                item.performClick();
            }
        }
        Api.settle();
        return ways;
    }

    private static void waitForPay(boolean paid, Activity a) throws InterruptedException {
        // The pay result arrives from another thread, so this polls for at most 100 × 20 ms = 2 s,
        // idling the main looper each round, until finishing matches the expected outcome.
        for (int i = 0; i < 100 && a.isFinishing() != paid; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(paid, a.isFinishing());
    }

    @Test
    public void offersThePayWaysThatGetBalanceSwitchesOn() throws Exception {
        // Turning wx_switch off in the balance response leaves Alipay, balance and cancel as the
        // only options.
        Api.start().object("balance").put("wx_switch", 0);
        Api.login("1003", "token1003", "138", "m1003");
        VipCenterActivity a = open(VipCenterActivity.class);
        assertEquals(List.of("支付宝支付", "余额支付", "取消"), payWith(a, "支付宝支付"));
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        // Until the Alipay package is installed, choosing it only toasts "未安装支付宝". After
        // installing it, the default pay result leaves the activity open, while the next result
        // "9000" makes it finish.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(a.getPackageManager()).installPackage(alipay);
        payWith(a, "支付宝支付");
        waitForPay(false, a);
        PayTask.setNextResultForTest("9000");
        payWith(a, "支付宝支付");
        waitForPay(true, a);

        // Balance payment needs no external app: it toasts "开通成功" and finishes at once.
        VipCenterActivity b = open(VipCenterActivity.class);
        payWith(b, "余额支付");
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertTrue(b.isFinishing());
    }

    @Test
    public void olderCenterShowsTheLevelAndOpensTheGiftPage() {
        VipCenterActivityCopy a = open(VipCenterActivityCopy.class);
        ImageView bg = a.getWindow().getDecorView().findViewById(R.id.bg_image);
        // The background is checked by the drawable resource it was created from.
        assertEquals(R.drawable.vip_level_bg1, shadowOf(bg.getDrawable()).getCreatedFromResId());
        row(a, R.id.recyclerView, 2).findViewById(R.id.tv_gift_detail).performClick();
        String url = shadowOf(a).getNextStartedActivity().getStringExtra(Constants.URL);
        // The gift detail page URL carries the gift id, the user's uid and token, and the packet
        // and gift ids. Only the prefix is checked, since more parameters may follow.
        assertTrue(url, url.startsWith("http://localhost/shop/gift/detail?id=12&uid=1001&token=token1001&packetid=1&giftid=12"));
    }

    @Test
    public void webFormGivesTheBuyIdAndReceiver() {
        VipActivity a = open(VipActivity.class);
        WebBuyInfoDialogFragment f = new WebBuyInfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("giftId", "21");
        f.setArguments(args);
        final String[] got = new String[1];
        // The callback concatenates its five arguments, so a single string shows the order in
        // which the form hands them over.
        f.setOnRefreshBuyData((buyId, name, phone, selectAddress, address) -> got[0] = buyId + name + phone + selectAddress + address);
        f.show(a.getSupportFragmentManager(), "web");
        Api.settle();
        View form = f.getDialog().getWindow().getDecorView();
        form.findViewById(R.id.save).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.et_name, R.id.et_phone, R.id.et_select_address, R.id.et_street};
        // Each field gets "v" plus the last digit of its resource id, which gives distinct values
        // without hard-coding the ids.
        for (int id : fields) {
            ((EditText) form.findViewById(id)).setText("v" + id % 10);
        }
        form.findViewById(R.id.save).performClick();
        Api.settle();
        // The server's buy id comes first, followed by name, phone, address and street in field
        // order. After the callback the dialog is no longer added.
        assertEquals("100121" + "v" + R.id.et_name % 10 + "v" + R.id.et_phone % 10 + "v" + R.id.et_select_address % 10
                + "v" + R.id.et_street % 10, got[0]);
        assertFalse(f.isAdded());
    }
}

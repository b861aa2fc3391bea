/*
 * Robolectric tests for the settings list screen, run against the local test server started
 * through Api with user 1001 logged in. Each test builds SettingInfoActivity through open(), then
 * drives rows with tap(), which calls the activity's click handler directly. opened() reads what
 * that click launched from the application shadow: an explicit screen plus its URL extra, or the
 * data string of an implicit intent. The tests cover the row contents, the authentication gate,
 * the version check, cache clearing, a failed load, and logout after the home screen's swipe
 * gesture.
 */
package cm.mbdsp.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.Constants;
import cm.mbdsp.common.HtmlConfig;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.SettingInfoAdapter;
import cm.mbdsp.main.bean.SettingInfoBean;
import cm.mbdsp.phonelive.AppContext;
import cm.mbdsp.testing.Api;

@RunWith(RobolectricTestRunner.class)
public class SettingInfoActivityTest {

    /**
     * Query suffix that the server-backed pages append for the logged-in user 1001. It matches the
     * credentials passed to Api.login in setUp.
     */
    private static final String LOGIN = "&uid=1001&token=token1001";
    private ApiServer mServer;
    private SettingInfoActivity mActivity;

    @Before
    public void setUp() {
        // Every test gets a fresh server, and the handle is kept so a test can change the server's
        // data, as the version test does.
        mServer = Api.start();
        Api.login("1001", "token1001", "13800001001", "m1001");
    }

    /**
     * Builds the activity through its full lifecycle, lets outstanding work settle, then runs
     * main-looper tasks queued for up to 100 ms so the list is bound before any assertion.
     */
    private void open() {
        mActivity = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();
        Api.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private RecyclerView list() {
        return (RecyclerView) mActivity.findViewById(R.id.recyclerView);
    }

    /**
     * findViewHolderForAdapterPosition only returns holders that are laid out, so this suits rows
     * near the top of the list.
     */
    private String rowText(int position) {
        return ((TextView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_setting_text)).getText().toString();
    }

    /** Taps the row with this id; returns what it opened: the screen and its url, or the browser's url. */
    private String tap(String id) {
        // Row ids are matched against the adapter's data, not positions. The click handler
        // receives the matching bean and its index, so the tests do not depend on the row order.
        // An id with no row triggers no click.
        List<SettingInfoBean> rows = ((SettingInfoAdapter) list().getAdapter()).getList();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId().equals(id)) {
                mActivity.onItemClick(rows.get(i), i);
            }
        }
        return opened();
    }

    /**
     * Returns null when nothing was started. For an intent with no component, such as a browser
     * view, it returns the data string. Otherwise it returns the simple class name, made by
     * stripping everything up to the last dot, plus " url" when a URL extra is present. For
     * example, a WebViewActivity carrying a URL yields "WebViewActivity " followed by that URL.
     */
    private String opened() {
        Api.settle();
        Intent next = shadowOf(AppContext.sInstance).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return next == null ? null : next.getDataString();
        }
        String url = next.getStringExtra(Constants.URL);
        return next.getComponent().getClassName().replaceAll(".*\\.", "") + (url == null ? "" : " " + url);
    }

    @Test
    public void rowsShowVersionAndCacheAndOpenTheirPages() {
        open();
        // The fixture yields 17 rows, and row 3 shows the app version.
        assertEquals(17, list().getAdapter().getItemCount());
        assertEquals("1.0", rowText(3));
        // The first row is clicked as a real view to cover the adapter's own listener, not just
        // onItemClick.
        list().getChildAt(0).performClick();
        assertEquals("BlackListActivity", opened());
        assertEquals("WebViewActivity " + HtmlConfig.MY_AUTH + LOGIN, tap("2"));
        // About-us and privacy have no component in the result, so they open as implicit intents.
        // About-us carries only the uid, not the token.
        assertEquals(HtmlConfig.ABOUT_US + "&uid=1001", tap("3"));
        assertEquals("MyAccountInfosActivity", tap("10"));
        assertEquals("EditProfileActivity", tap("13"));
        assertEquals("WebViewActivity http://localhost/shop/page/help", tap("14"));
        // For the order page the mobile parameter is left empty, because the logged-in account's
        // value is appended after the fixed prefix.
        assertEquals("WebViewShopActivity " + HtmlConfig.APPMPOBLIE_ORDER + "m1001&mobile=", tap("17"));
        assertEquals("WebViewActivity " + HtmlConfig.FEEDBACK + LOGIN, tap("18"));
        assertEquals("WebViewActivity " + HtmlConfig.FQA, tap("19"));
        assertEquals("WebViewActivity http://localhost/shop/page/agreement", tap("20"));
        assertEquals("http://localhost/shop/page/privacy", tap("21"));
    }

    @Test
    public void authGateOpensPagesOnlyWhenAuthenticated() {
        open();
        // While user 1001 is logged in, these three gated rows open their pages.
        assertEquals("WebViewShopActivity " + HtmlConfig.DIYPAGE_VIP_GIFT, tap("9"));
        assertEquals("TeamManagerActivity", tap("11"));
        assertEquals("WebViewShopActivity " + HtmlConfig.APPMPOBLIE_COMMISSION, tap("12"));
        // Logging in as 1003 switches the account. For that user each gated row starts nothing and
        // shows the "请先认证" toast instead.
        Api.login("1003", "token1003", "13800001003", "m1003");
        for (String id : new String[]{"9", "11", "12"}) {
            // Clearing the toasts ensures that the checked toast comes from this tap, not the
            // previous one.
            ShadowToast.reset();
            assertNull(tap(id));
            assertEquals("请先认证", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void checkVersionToastsWhenLatestElseOffersTheUpdate() {
        open();
        // With the server's current version, the check starts nothing and only toasts that the app
        // is up to date.
        assertNull(tap("4"));
        assertEquals(mActivity.getString(R.string.version_latest), ShadowToast.getTextOfLatestToast());

        // Raising the server version and dropping the cached config forces the next check to fetch
        // the config again and see 2.0.
        mServer.object("config").put("version", "2.0");
        CommonAppConfig.getInstance().setConfig(null);
        tap("4");
        // Idling runs the fragment transaction, so the update dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("ApkUpdatesDialogFragment");
        assertEquals("发现新版本 2.0", ((TextView) dialog.getDialog().findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.getDialog().findViewById(R.id.tv_update_desc)).getText().toString());
        dialog.getDialog().findViewById(R.id.btn_update).performClick();
        // The update button starts an implicit intent whose data is the download link from the
        // config.
        assertEquals("http://localhost/download/phonelive.apk", shadowOf(AppContext.sInstance).getNextStartedActivity().getDataString());
    }

    @Test
    public void clearCacheShowsTheNewSizeTwoSecondsLater() throws Exception {
        Glide.tearDown(); // an earlier test's Glide keeps that test's cache dir
        File dir = new File(AppContext.sInstance.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        // A 2048-byte file in Glide's disk cache directory makes the cache row show that size when
        // the screen opens.
        Files.write(new File(dir, "img").toPath(), new byte[2048]);
        open();
        assertEquals(Formatter.formatFileSize(AppContext.sInstance, 2048), rowText(4));
        tap("5");
        // Deletion runs off the main thread, so this polls for at most 500 × 10 ms = 5 s until the
        // file is gone.
        for (int i = 0; i < 500 && new File(dir, "img").exists(); i++) {
            Thread.sleep(10);
        }
        // Idling 1.9 s and then 0.2 s more brackets the delayed close: the progress dialog still
        // shows just before two seconds, and by 2.1 s it has closed, with the toast and a
        // zero-size cache row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(mActivity.getString(R.string.setting_clear_cache), ShadowToast.getTextOfLatestToast());
        assertEquals(Formatter.formatFileSize(AppContext.sInstance, 0), rowText(4));
    }

    @Test
    public void failedLoadClosesTheDialogAndLeavesTheListEmpty() {
        // Port 1 refuses connections, so the list request fails. The loading dialog must still
        // close, and no adapter is ever set.
        CommonAppConfig.setHost("http://localhost:1");
        open();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(list().getAdapter());
    }

    @Test
    public void leftSwipeOnHomeOpensSettingsOnceAndLogoutRowLogsOut() {
        // Two identical leftward drags, 100 px from x=300 to x=200, are dispatched on the home
        // screen. Only one SettingInfoActivity start is recorded, and the second poll finds
        // nothing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
            main.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
            main.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 100, 0));
        }
        assertEquals(SettingInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());

        open();
        // Row 8 logs out: the activity finishes and the stored uid is cleared.
        tap("8");
        assertTrue(mActivity.isFinishing());
        assertNull(CommonAppConfig.getInstance().getUid());
    }
}

package cm.mbdsp.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.WXPay;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.HtmlConfig;
import cm.mbdsp.common.activity.WebViewShopActivity;
import cm.mbdsp.common.utils.JsPay;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.AddressBookBean;
import cm.mbdsp.main.bean.TaskInviteBean;
import cm.mbdsp.main.views.MainTaskViewHolder;
import cm.mbdsp.phonelive.AppContext;
import cm.mbdsp.testing.Api;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private WebView web;
    private JsPay bridge;

    @Before
    public void setUp() {
        Api.start();
        Api.login("1001", "token1001", "13800001001", "m1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = main.findViewById(R.id.webView);
        bridge = (JsPay) shadowOf(web).getJavascriptInterface("JsPay");
    }

    private static Intent started() {
        return shadowOf(AppContext.sInstance).getNextStartedActivity();
    }

    private static void waitFor(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.get(); i++) {
            Thread.sleep(10);
            Api.settle();
        }
        assertTrue(done.get());
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Api.settle();
        return activity;
    }

    private void click(String tag, int button) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(button).performClick();
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(AppContext.sInstance.getPackageManager()).installPackage(info);
    }

    @Test
    public void homeLoadsItsPageWithTheBridgeAndHandlesLinksAndBack() {
        assertEquals("https://www.baidu.com/", shadowOf(web).getLastLoadedUrl());
        assertNotNull(bridge);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/b"));
        assertEquals("https://www.baidu.com/b", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "copy://ABC123"));
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clip.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        assertEquals(300, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] call = {Manifest.permission.CALL_PHONE};
        main.onRequestPermissionsResult(300, call, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拨打电话权限被拒绝", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(300, call, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        shadowOf(web).pushEntryToHistory("https://www.baidu.com/");
        shadowOf(web).pushEntryToHistory("https://www.baidu.com/a");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void fileChooserResultComesBackToThePage() {
        Uri[] chosen = new Uri[1];
        shadowOf(web).getWebChromeClient().openFileChooser(uri -> chosen[0] = uri, "image/*", "");
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://img/7")));
        assertEquals("content://img/7", String.valueOf(chosen[0]));
    }

    @Test
    public void webScreensOpenTheirUrlWithTheBridge() {
        WebViewShopActivity.personalBalanceForward(main, 2, HtmlConfig.PERSONAL_BALANCE_USE);
        WebViewShopActivity shop = open(WebViewShopActivity.class);
        WebView page = shop.findViewById(R.id.webView);
        assertEquals(HtmlConfig.PERSONAL_BALANCE_USE + "&uid=1001&token=token1001&type=2", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getJavascriptInterface("JsPay") instanceof JsPay);
        WebViewShopActivity.jumpOutWebWith(AppContext.sInstance, "http://h/p?a=1");
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://h/p?a=1&uid=1001", browser.getDataString());
        MainTaskViewHolder.jumpOutWebWith(AppContext.sInstance, "http://h/p?a=1");
        assertEquals("http://h/p?a=1&uid=1001", started().getDataString());
    }

    @Test
    public void pageSharesItsLinkWithTheUsersMid() {
        bridge.htmlShare("{\"shareStatus\":\"weChat\",\"shareTitle\":\"T\",\"shareContent\":\"C\",\"shareUrl\":\"page/a?x=1\"}");
        Intent share = started();
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(CommonAppConfig.HOST_SHOP + "/page/a?x=1&mid=m1001"));
        bridge.htmlShare("{\"shareStatus\":\"moreShare\",\"shareUrl\":\"page/b\"}");
        click("CommonShareDialogFragment", R.id.btn_share_qq);
        assertEquals("com.tencent.mobileqq", started().getPackage());
    }

    @Test
    public void imageIsSavedOnlyWithStoragePermission() throws Exception {
        bridge.imageShare("file:///none.png");
        assertEquals("未获取读写权限", ShadowToast.getTextOfLatestToast());
        assertEquals(400, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(AppContext.sInstance).grantPermissions(JsPay.permissionsREAD);
        File png = new File(main.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bridge.imageShare(png.toURI().toString());
        click("CommonDialogFragment", R.id.btn_save_image);
        waitFor(() -> "图片已保存".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void alipayNeedsTheAppAndReturnsTheEscapedOrderWhenPaid() throws Exception {
        bridge.aliPay("sn1", "vip");
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        install("com.eg.android.AlipayGphone");
        bridge.aliPay("sn1", "vip");
        waitFor(() -> "支付失败6001".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("https://www.baidu.com/", shadowOf(web).getLastLoadedUrl());

        PayTask.setNextResultForTest("9000");
        bridge.aliPay("a'b<1>", "vip");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("javascript:aliPayReturn('a\\u0027b\\u003c1\\u003e','9000','支付成功')", shadowOf(web).getLastLoadedUrl());
        String order = URLDecoder.decode(PayTask.getLastOrderInfo(), "UTF-8");
        assertTrue(order, order.contains("\"out_trade_no\":\"a'b<1>\"") && order.contains("\"subject\":\"vip\""));
        assertTrue(order, order.matches(".*&sign=[^&]{40,}"));
    }

    @Test
    public void wechatPayReturnsTheOrderWhenPaid() throws Exception {
        install("com.tencent.mm");
        WXPay.setNextResultForTest(true);
        bridge.wechatPay("w\"2", "vip");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("javascript:wechatPayReturn('w\\u00222','9000','支付成功')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void friendsNeedTheContactsPermissionAndFollowByTheServersAnswer() {
        bridge.htmlFriend();
        assertEquals("请检查通讯录权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        started();
        shadowOf(AppContext.sInstance).grantPermissions(Manifest.permission.READ_CONTACTS);
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        contacts.setResults(new Object[][]{{"红", "138-0000-1002"}, {"强", "13800001003"}, {"刚", "13900009999"}});
        shadowOf(AppContext.sInstance.getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
        bridge.htmlFriend();
        AddressBookActivity book = open(AddressBookActivity.class);

        RecyclerView joined = book.findViewById(R.id.recyclerView_joined);
        List<AddressBookBean> rows = ((com.chad.library.adapter.base.BaseQuickAdapter) joined.getAdapter()).getData();
        assertEquals(2, rows.size());
        assertEquals("小红", rows.get(0).getUser_nicename());
        assertEquals(2, rows.get(1).getStatus());
        RecyclerView others = book.findViewById(R.id.recyclerView_not_joined);
        assertEquals(1, others.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        TextView follow = joined.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attend);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Api.settle();
        assertEquals("已关注", follow.getText().toString());
        assertEquals(2, rows.get(0).getStatus());
        follow.performClick();
        Api.settle();
        assertEquals("关注", follow.getText().toString());
        others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attend).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressShowsTheServersRows() {
        bridge.htmlProgress();
        InvitationProgressActivity progress = open(InvitationProgressActivity.class);
        RecyclerView list = progress.findViewById(R.id.recyclerView);
        List<TaskInviteBean> rows = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
        assertEquals(3, rows.size());
        assertEquals(1, rows.get(0).getHas_pic());
        assertEquals("http://localhost/avatar/1002.png", rows.get(0).getAvatar());
        assertEquals(0, rows.get(1).getHas_pic());
        assertEquals(10.0, rows.get(1).getInvite_money(), 0);
    }
}

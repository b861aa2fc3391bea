/*
 * Robolectric tests that drive the video dialogs (the quiz, the goods info sheet and the share
 * card reached from the follow menu) against a local API. Each test first starts the API and logs
 * in user 1001, then starts the VideoHost activity. VideoHost's show, click and text helpers open
 * a fragment, press a view and read a TextView. The quiz dialog reads and writes the static
 * Constants fields servid, lastServid and ans_btns, so the quiz test sets them itself before it
 * relies on them.
 */
package cm.mbdsp.video.dialog;

import static cm.mbdsp.testing.VideoHost.click;
import static cm.mbdsp.testing.VideoHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cm.mbdsp.common.Constants;
import cm.mbdsp.common.activity.WebViewHomeActivity;
import cm.mbdsp.main.dialog.AttendOperateDialogFragment;
import cm.mbdsp.testing.Api;
import cm.mbdsp.testing.VideoHost;
import cm.mbdsp.video.R;
import cm.mbdsp.video.bean.VideoBean;

@RunWith(RobolectricTestRunner.class)
public class VideoDialogsTest {

    private VideoHost mHost;
    /**
     * Holds one entry per listener callback: the code the dialog passed, then the value
     * Constants.ans_btns had at that moment. A wrong answer picked locally adds nothing, because
     * the listener is not called.
     */
    private final List<String> mAnswers = new ArrayList<>();

    @Before
    public void setUp() {
        Api.start();
        Api.login("1001", "token1001", "13800001001", "m1001");
        mHost = VideoHost.start();
    }

    /**
     * fastjson accepts the unquoted keys and single quotes used here. Every bean gets the same
     * title, uploader, prices and two viewers; only the id differs. Whether a video has goods
     * links therefore depends on the API's data for that id.
     */
    private static VideoBean video(String id) {
        return JSON.parseObject("{id:'" + id + "',title:'春游',userBean:{user_nicename:'小红'},goods_title:'茶杯',"
                + "goods_current:'9.9',goods_original:'19.9',goods_view_num:'2',goods_view_lists:[{id:'1002'},{id:'1003'}]}", VideoBean.class);
    }

    /** Opens the quiz of video 1 (right answer C), picks option pick (-1: none) and confirms. */
    private AnswerQuestionDialogFragment answer(int pick) {
        Bundle args = new Bundle();
        args.putString("servid", "1");
        args.putString("problem", "视频里有几只猫?");
        for (String o : new String[]{"a", "b", "c", "d"}) {
            args.putString("option_" + o, o.toUpperCase());
        }
        // The answer is the zero-based index of the right option, so "2" is option c ("C"). Picks
        // 0, 1 and 3 are wrong.
        args.putString("answer", "2");
        args.putString("option_vides_id", "1");
        AnswerQuestionDialogFragment f = new AnswerQuestionDialogFragment();
        f.setOnAnswerQuestionListener(code -> mAnswers.add(code + ":" + Constants.ans_btns));
        mHost.show(f, args);
        // With pick -1 no row is clicked, so tv_sure is pressed with nothing chosen.
        if (pick >= 0) {
            RecyclerView rv = f.getDialog().findViewById(R.id.rv_ask);
            rv.findViewHolderForAdapterPosition(pick).itemView.performClick();
        }
        click(f, R.id.tv_sure);
        return f;
    }

    @Test
    public void quizCollectsChoicesPerServidAndSubmitsTheRightOne() throws Exception {
        // Clears the shared static state so that values left by another test cannot change what
        // ans_btns collects.
        Constants.servid = "1";
        Constants.lastServid = "";
        Constants.ans_btns = "";
        // Pick 0 is wrong. The dialog closes with a toast, and "0," is recorded in ans_btns
        // without the listener being called.
        assertFalse(answer(0).isAdded());
        assertEquals("回答错误,请再观看一段时间后答题", ShadowToast.getTextOfLatestToast());
        assertEquals("0,", Constants.ans_btns);

        // A new servid discards the earlier choices: after pick 3, ans_btns holds only "3," and
        // not "0,3,".
        Constants.servid = "2";
        answer(3);
        assertEquals("3,", Constants.ans_btns);
        // The right pick under the same servid makes ans_btns "3,2,". The listener then gets code
        // 0, and ans_btns is cleared afterwards.
        answer(2);
        Api.settle();
        assertEquals(List.of("0:3,2,"), mAnswers);
        assertEquals("", Constants.ans_btns);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof AnswerDialogFragment && result.isShowing());
        assertEquals("回答正确,获得10金币", text(result, R.id.git_text));
        // Real time must pass before the looper runs the result dialog's delayed close, so it
        // sleeps 3.2 s and then runs the pending main-thread tasks.
        Thread.sleep(3200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.isShowing());

        // The same quiz answered again: the listener now gets code 2 with only "2," collected,
        // because ans_btns was cleared after the previous success.
        answer(2);
        Api.settle();
        assertEquals("您已经答过此题", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("0:3,2,", "2:2,"), mAnswers);
    }

    @Test
    public void quizWithoutChoiceStaysOpen() {
        Constants.servid = "1";
        AnswerQuestionDialogFragment f = answer(-1);
        // Without a choice, only a toast appears. The dialog stays open and the listener is not
        // called.
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        assertTrue(f.getDialog().isShowing());
    }

    @Test
    public void goodsShowAndOpenTheirLinks() {
        GoodsInfoDialogFragment f = mHost.show(new GoodsInfoDialogFragment(), video("1"));
        // The bean's raw strings gain a currency sign, an "original price" prefix and a "people
        // viewed" suffix. The viewer list's two entries become two rows.
        assertEquals("￥9.9", text(f, R.id.tv_new_price));
        assertEquals("原价19.9", text(f, R.id.tv_old_price));
        assertEquals("2人看过", text(f, R.id.tv_person_num));
        assertEquals(2, ((RecyclerView) f.getDialog().findViewById(R.id.rv_person)).getAdapter().getItemCount());
        click(f, R.id.tv_jump_good);
        Api.settle();
        assertLink("http://localhost/goods/1");
        click(f, R.id.tv_jump_shop);
        Api.settle();
        assertLink("http://localhost/shop/1");

        // For video 2 the API holds no goods link, so the jump shows a toast and starts no
        // activity.
        f = mHost.show(new GoodsInfoDialogFragment(), video("2"));
        click(f, R.id.tv_jump_good);
        Api.settle();
        assertEquals("该视频没有商品", ShadowToast.getTextOfLatestToast());
    }

    private void assertLink(String url) {
        // Each call takes the next started intent from the host's queue, so calls must match
        // clicks one for one and in order.
        Intent next = shadowOf(mHost).getNextStartedActivity();
        assertEquals(WebViewHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra(Constants.URL));
    }

    @Test
    public void shareCardFromFollowMenuShowsQrAndSharesImage() throws Exception {
        AttendOperateDialogFragment menu = mHost.show(new AttendOperateDialogFragment(), video("1"));
        click(menu, R.id.tv_share_more);
        // "Share more" closes the follow menu before the share sheet is shown.
        assertFalse(menu.isAdded());
        click(mHost.shown(VideoAttendShareDialogFragment.class), R.id.tv_share_card);
        ShareAttendVideoDialogFragment card = mHost.shown(ShareAttendVideoDialogFragment.class);
        assertEquals("小红", text(card, R.id.tv_name));
        assertEquals("春游", text(card, R.id.tv_introduce));
        // Reads the QR bitmap's ARGB pixels and decodes them with ZXing. The encoded text is a
        // fixed prefix followed by the video id "1".
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.getDialog().findViewById(R.id.img_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("康视界视频1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        click(card, R.id.tv_save_share);
        // Saving needs a storage permission; granting it lets the card write the image and start a
        // chooser. The chooser wraps a send intent whose EXTRA_STREAM must point to a file that
        // exists, and the card closes afterwards.
        VideoHost.answerPermissions(mHost, true);
        Intent chooser = shadowOf(mHost).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
        assertFalse(card.isAdded());
    }
}

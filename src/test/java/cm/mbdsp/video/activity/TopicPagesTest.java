/*
 * Drives TopicActivity against the server's seeded topics. It covers the header and collect toggle
 * of topic 22, the camera's permission gate, sharing, the paged video list of topic 26 and its
 * handoff to VideoPlayActivity. It also covers TopicViewHolder listing a user's collected topics.
 * open() passes the topic id as "type_val" and settles. The local settle() also advances the
 * looper 100 ms so short delayed steps after the callbacks run too.
 */
package cm.mbdsp.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cm.mbdsp.common.HtmlConfig;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.dialog.ShareDialogFragment;
import cm.mbdsp.main.utils.PlayerUtil;
import cm.mbdsp.main.views.TopicViewHolder;
import cm.mbdsp.testing.Api;
import cm.mbdsp.testing.VideoHost;
import cm.mbdsp.video.R;

@RunWith(RobolectricTestRunner.class)
public class TopicPagesTest {

    @Before
    public void setUp() {
        Api.start();
        Api.login("1001", "token1001", "13800001001", "m1001");
    }

    private static void settle() {
        Api.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private TopicActivity open(String topicId) {
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class,
                new Intent().putExtra("type_val", topicId)).setup().get();
        settle();
        return a;
    }

    private static RecyclerView list(Activity a) {
        return ((CommonRefreshView) a.findViewById(R.id.refreshView)).getRecyclerView();
    }

    /**
     * Reads the resource the collect icon's drawable was created from, so the state is checked
     * without comparing images.
     */
    private static int iconOf(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void headerAndCollectIconByAnswerCode() {
        TopicActivity a = open("22");
        assertEquals("家常菜", ((TextView) a.findViewById(R.id.tv_topic)).getText().toString());
        assertEquals("5人参与", ((TextView) a.findViewById(R.id.tv_join_people)).getText().toString());
        assertEquals(3, list(a).getAdapter().getItemCount());
        // Topic 22 starts collected. Each tap flips the icon according to the server's answer and
        // shows the matching toast.
        assertEquals(R.mipmap.icon_video_music_collect_1, iconOf(a));
        a.findViewById(R.id.img_collect).performClick();
        settle();
        assertEquals(R.mipmap.icon_video_music_collect_0, iconOf(a));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.img_collect).performClick();
        settle();
        assertEquals(R.mipmap.icon_video_music_collect_1, iconOf(a));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraOnlyWithEveryPermission() {
        TopicActivity a = open("22");
        // Four permissions are granted up front, yet the camera still asks for READ_PHONE_STATE.
        // Refusing it opens nothing; granting on the second tap opens VideoRecordActivity, so
        // every requested permission is required.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        a.findViewById(R.id.img_camera).performClick();
        assertEquals("[android.permission.READ_PHONE_STATE]", Arrays.toString(VideoHost.answerPermissions(a, false)));
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.img_camera).performClick();
        VideoHost.answerPermissions(a, true);
        assertEquals(VideoRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareCarriesTopic() {
        TopicActivity a = open("22");
        a.findViewById(R.id.img_share).performClick();
        settle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment").isAdded());
        // the dialog's window is not in the activity, so its buttons are found through the fragment
        ((ShareDialogFragment) a.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment"))
                .getDialog().findViewById(R.id.btn_share_more).performClick();
        // btn_share_more starts a chooser, and the shared text sits in its EXTRA_INTENT. The text
        // is the topic name in hashes, then HtmlConfig.SHARE_ID, the session's mid and the topic
        // id.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("#家常菜# " + HtmlConfig.SHARE_ID + "m1001&topicid=22",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void videoOpensPlayerWithLoadedPages() {
        TopicActivity a = open("26");
        RecyclerView rv = list(a);
        // The first page shows 10 items. Tapping adapter position 2 sends position 1, so one row
        // precedes the videos and "position" counts videos only.
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals(1, play.getIntExtra("page", -1));

        rv.scrollBy(0, 5000);
        settle();
        // Scrolling to the end loads page 2, which adds one item. The later tap at adapter
        // position 10 sends position 9 and page 2, the last page loaded.
        assertEquals(11, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 5000);
        settle();
        rv.findViewHolderForAdapterPosition(10).itemView.performClick();
        play = shadowOf(a).getNextStartedActivity();
        assertEquals(9, play.getIntExtra("position", -1));
        assertEquals(2, play.getIntExtra("page", -1));
        assertEquals("videoTopic", play.getStringExtra("videoKey"));
        // Building the player from that intent plays video 110, so position 9 indexes the combined
        // list of both pages.
        Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        assertEquals("http://localhost/video/110.mp4", PlayerUtil.getInstance(a).getPlayUrl());
    }

    @Test
    public void collectedTopicsOpenTheirPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        // Holder for uid 1002 is attached to the FrameLayout, and loadData fetches that user's
        // collected topics. One topic comes back, and tapping its row opens the page for topic 26.
        TopicViewHolder holder = new TopicViewHolder(host, parent, "1002");
        holder.addToParent();
        holder.loadData();
        settle();
        RecyclerView rv = list(host);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("#城市夜景", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_topic)).getText().toString());
        rv.getChildAt(0).performClick();
        assertEquals("26", shadowOf(host).getNextStartedActivity().getStringExtra("type_val"));
    }
}

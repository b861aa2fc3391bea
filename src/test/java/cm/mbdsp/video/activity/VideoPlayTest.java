/*
 * Checks playback with the TXVodPlayer that PlayerUtil hands out for a context.
 * VideoDetailActivity is tested for a known and an unknown video id, and VideoPlayActivity is
 * opened from topic 26's page and paged until a second load. Each test resets the server and
 * stores the session first. detail() starts the screen with the "videoId" extra, settles, and
 * keeps the player for the assertions.
 */
package cm.mbdsp.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tencent.rtmp.TXVodPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cm.mbdsp.main.utils.PlayerUtil;
import cm.mbdsp.testing.Api;
import cm.mbdsp.video.R;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    /**
     * Player used by the activity under test, taken from PlayerUtil after setup and settle.
     */
    private TXVodPlayer mPlayer;

    @Before
    public void setUp() {
        Api.start();
        Api.login("1001", "token1001", "13800001001", "m1001");
    }

    private ActivityController<VideoDetailActivity> detail(String videoId) {
        ActivityController<VideoDetailActivity> c = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("videoId", videoId)).setup();
        Api.settle();
        mPlayer = PlayerUtil.getInstance(c.get());
        return c;
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void detailPlaysTheVideoUnderItsOverlay() {
        ActivityController<VideoDetailActivity> c = detail("104");
        assertEquals("http://localhost/video/104.mp4", mPlayer.getPlayUrl());
        // The detail screen sets a cache of 15 items and attaches the player view to its window.
        assertEquals(15, mPlayer.getConfig().getMaxCacheItems());
        assertTrue(mPlayer.getPlayerView().isAttachedToWindow());
        assertEquals("天台看星星", title(c.get()));
        assertEquals("@小明", ((TextView) c.get().findViewById(R.id.tv_name)).getText().toString());
        // Play state follows the lifecycle: pause stops it, resume restarts it, and destroy leaves
        // it stopped.
        c.pause();
        assertFalse(mPlayer.isPlaying());
        c.resume();
        assertTrue(mPlayer.isPlaying());
        c.pause().stop().destroy();
        assertFalse(mPlayer.isPlaying());
    }

    @Test
    public void unknownVideoPlaysNothing() {
        // Id 999 has no video on the server, so the title stays empty and the screen still tears
        // down.
        ActivityController<VideoDetailActivity> c = detail("999");
        assertEquals("", title(c.get()));
        c.pause().stop().destroy();
    }

    @Test
    public void playerPagesOnFromTheTopicPage() {
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class,
                new Intent().putExtra("type_val", "26")).setup().get();
        Api.settle();
        // Position 7 with a null view starts the player intent directly; it plays video 108.
        topic.onItemClick(null, 7);
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class,
                shadowOf(topic).getNextStartedActivity()).setup().get();
        mPlayer = PlayerUtil.getInstance(play);
        assertEquals("http://localhost/video/108.mp4", mPlayer.getPlayUrl());
        ViewPager pager = play.findViewById(R.id.viewPager);
        // Nine videos are loaded at first. Moving to index 8, the last one, loads the next page,
        // so the count becomes 10 and index 9 plays video 110.
        assertEquals(9, pager.getAdapter().getCount());
        pager.setCurrentItem(8);
        Api.settle();
        assertEquals("老街夜市", title(play));
        // the topic's videos, page 2
        assertEquals(10, pager.getAdapter().getCount());
        pager.setCurrentItem(9);
        assertEquals("http://localhost/video/110.mp4", mPlayer.getPlayUrl());
    }
}

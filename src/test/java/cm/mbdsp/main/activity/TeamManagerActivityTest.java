/*
 * Robolectric test for the team screen: a ViewPager of four member lists filled from the local
 * test server for user 1001. page() picks each page's RecyclerView, row() joins a row's name,
 * phone and level texts, and chat() taps a row's chat button and builds the ChatRoomActivity it
 * starts to read its title.
 */
package cm.mbdsp.main.activity;

import static cm.mbdsp.testing.VideoHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.jpush.activity.ChatRoomActivity;
import cm.mbdsp.main.R;
import cm.mbdsp.phonelive.AppContext;
import cm.mbdsp.testing.Api;

@RunWith(RobolectricTestRunner.class)
public class TeamManagerActivityTest {

    private TeamManagerActivity mActivity;

    /**
     * Page 0 holds a plain RecyclerView. The other pages wrap theirs in a CommonRefreshView, so
     * the list is reached through getRecyclerView.
     */
    private RecyclerView page(int index) {
        View page = ((ViewPager) mActivity.findViewById(R.id.viewPager)).getChildAt(index);
        return index == 0 ? (RecyclerView) page.findViewById(R.id.rv_my_superior)
                : ((CommonRefreshView) page.findViewById(R.id.rv_direct_push)).getRecyclerView();
    }

    /** A row's name, masked phone and level label. */
    private String row(int page, int position) {
        // getChildAt uses laid-out child order, which equals the adapter position only while the
        // list is scrolled to the top.
        View row = page(page).getChildAt(position);
        return text(row, R.id.tv_name) + " " + text(row, R.id.text_phone) + " " + text(row, R.id.text_level);
    }

    /** Taps a row's chat button; returns the title of the chat screen it opens. */
    private String chat(int page, int position) {
        page(page).getChildAt(position).findViewById(R.id.text_chat).performClick();
        Intent next = shadowOf(AppContext.sInstance).getNextStartedActivity();
        // The started intent is used to build a real ChatRoomActivity, so the returned title is
        // what that screen shows.
        ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, next).setup().get();
        return text(chat.getWindow().getDecorView(), R.id.titleView);
    }

    @Test
    public void fourPagesOfTheTeamAndChatWithAMember() {
        Api.start();
        Api.login("1001", "token1001", "13800001001", "m1001");
        mActivity = Robolectric.buildActivity(TeamManagerActivity.class).setup().get();
        Api.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(1, page(0).getAdapter().getItemCount());
        // The superior on page 0 shows a full phone number. The rows on page 3 are masked, with
        // the middle four digits starred.
        assertEquals("小红 13800001002 SSVIP会员", row(0, 0));
        assertEquals("小红", chat(0, 0));
        assertEquals(2, page(1).getAdapter().getItemCount());
        assertEquals("小刚", chat(1, 1));
        assertEquals(1, page(2).getAdapter().getItemCount());
        assertEquals(3, page(3).getAdapter().getItemCount());
        assertEquals("阿强 138****1003 普通会员", row(3, 0));
        assertEquals("小刚 139****2001 SVIP会员", row(3, 1));
        assertEquals("小丽 139****2002 SSSVIP会员", row(3, 2));
        // The chat title need not equal the name shown in the row: row 2 of page 3 shows 小丽, yet
        // it opens a chat titled 孙丽.
        assertEquals("孙丽", chat(3, 2));
    }
}

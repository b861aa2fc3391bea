/*
 * Exercises MainFriendVideoAdapter under Robolectric. setUp resets the ApiServer, stores a
 * logged-in session and current user, builds a VideoHost activity with a RecyclerView parent, and
 * loads two videos parsed from JSON: a relay with counts, a like name and one preview comment, and
 * a second that is nearly empty. Tests bind cards through bind(), read their texts, and use
 * Api.settle() to finish any network round trip. The test instance subscribes to EventBus in
 * setUp, so the like test can check what the adapter broadcasts.
 */
package cm.mbdsp.main.adapter;

import static cm.mbdsp.testing.VideoHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.bean.UserBean;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.main.R;
import cm.mbdsp.testing.Api;
import cm.mbdsp.testing.VideoHost;
import cm.mbdsp.video.bean.CommentBean;
import cm.mbdsp.video.bean.VideoBean;
import cm.mbdsp.video.bean.VideoCommentBean;
import cm.mbdsp.video.dialog.VideoCommentDialogFragment;
import cm.mbdsp.video.event.VideoLikeEvent;

@RunWith(RobolectricTestRunner.class)
public class MainFriendVideoAdapterTest {

    private MainFriendVideoAdapter mAdapter;
    private VideoHost mHost;
    private RecyclerView mParent;
    /**
     * Each received VideoLikeEvent as "videoId:like:likeNum". It fills only while the test is
     * registered, between setUp and tearDown.
     */
    private final List<String> mLikes = new ArrayList<>();

    @Before
    public void setUp() {
        Api.start();
        Api.login("1001", "token1001", "13800001001", "m1001");
        UserBean me = new UserBean();
        me.setName("王小明");
        // Sets the current user's name, which onCommentChanged later uses as the author of a
        // prepended comment.
        CommonAppConfig.getInstance().setUserBean(me);
        mHost = VideoHost.start();
        mParent = new RecyclerView(mHost);
        mParent.setLayoutManager(new LinearLayoutManager(mHost));
        mAdapter = new MainFriendVideoAdapter(mHost);
        // Video 1 carries the relay uploader and title, string counts (5 comments, 3 likes), a
        // like name and one commentBean. Video 2 has an empty userBean and nothing else, so its
        // card shows the defaults: hidden relay row, zero counts and no previews.
        mAdapter.refreshData(JSON.parseArray("[{id:'1',type:'2',frow_video_uname:'阿强',frow_video_title:'原片',"
                + "userBean:{user_nicename:'小明'},title:'春游',commentNum:'5',likeNum:'3',like_name:'小红',"
                + "commentBean:[{name:'李小红',content:'好看'}]},{id:'2',userBean:{},title:'夏天'}]", VideoBean.class));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLike(VideoLikeEvent e) {
        mLikes.add(e.getVideoId() + ":" + e.getLike() + ":" + e.getLikeNum());
    }

    /**
     * Creates a fresh holder on every call instead of recycling one, so the returned card reflects
     * only the bind at that position.
     */
    private View bind(int position) {
        RecyclerView.ViewHolder vh = mAdapter.onCreateViewHolder(mParent, 0);
        mAdapter.onBindViewHolder(vh, position);
        return vh.itemView;
    }

    /**
     * Counts the entries given to the card's nested rv_zan_detail adapter rather than laid-out
     * children: 1 for video 1's single comment, 0 for video 2.
     */
    private static int previews(View card) {
        return ((ZanDetailAdapter) ((RecyclerView) card.findViewById(R.id.rv_zan_detail)).getAdapter()).getData().size();
    }

    @Test
    public void cardsShowRelayCountsAndPreviews() {
        View card = bind(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_show_relay).getVisibility());
        assertEquals("@阿强:原片", text(card, R.id.tv_relay_title));
        assertEquals("查看全部5条评论", text(card, R.id.tv_watch_all));
        // At bind time the like line joins like_name and likeNum with a space. Without a name it
        // falls back to a count-only form, which gives 0 for video 2.
        assertEquals("小红 等3人赞过", text(card, R.id.tv_new_zan));
        // The JSON has no forward count, so a missing count renders as "0".
        assertEquals("0", text(card, R.id.tv_forward));
        assertEquals(1, previews(card));

        card = bind(1);
        assertEquals(View.GONE, card.findViewById(R.id.ll_show_relay).getVisibility());
        assertEquals("0人赞过", text(card, R.id.tv_new_zan));
        assertEquals("0", text(card, R.id.tv_comment));
        assertEquals(0, previews(card));
    }

    @Test
    public void likeTakesTheServersStateAndTellsOthers() {
        View card = bind(0);
        // The click sends a like request, and settle() waits for the answer and its callback. The
        // bean then holds the server's like flag 1 and count "4", which were 3 before. The card
        // texts and one VideoLikeEvent carry the same values.
        card.findViewById(R.id.btn_like).performClick();
        Api.settle();
        VideoBean bean = mAdapter.getList().get(0);
        assertEquals(1, bean.getLike());
        assertEquals("4", bean.getLikeNum());
        // The line rebuilt after a like joins name and count without the space seen at bind time,
        // so this string differs from the one in the first test.
        assertEquals("小红等4人赞过", text(card, R.id.tv_new_zan));
        assertEquals("4", text(card, R.id.tv_ok));
        assertEquals(List.of("1:1:4"), mLikes);
    }

    /** Taps the view of the card at position that opens the comment window, and returns the window's list. */
    private CommonRefreshView comments(int position, int id) {
        // position selects the card and id the view tapped; tv_comment and ll_show_comment both
        // open the comment dialog. settle() lets the first page load before the list is returned.
        bind(position).findViewById(id).performClick();
        Api.settle();
        // Looks the dialog up by its simple class name, which is the tag VideoHost.shown searches
        // for.
        return mHost.shown(VideoCommentDialogFragment.class).getDialog().findViewById(R.id.rv_comment);
    }

    @Test
    public void commentWindowListsTheVideosCommentsPageByPageOrAnEmptyText() {
        RecyclerView rv = comments(0, R.id.tv_comment).getRecyclerView();
        // The first page holds 20 of video 1's comments. Scrolling 5000 px reaches the end and
        // loads another page that adds one, giving 21.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("李小红：", text(rv.getChildAt(0), R.id.tv_name));
        assertEquals("好看", text(rv.getChildAt(0), R.id.tv_comment));
        rv.scrollBy(0, 5000);
        Api.settle();
        assertEquals(21, rv.getAdapter().getItemCount());
        // A second scroll brings the last row into view, which is the 21st comment.
        rv.scrollBy(0, 5000);
        assertEquals("第21条评论", text(rv.getChildAt(rv.getChildCount() - 1), R.id.tv_comment));
        // Dismissed before card 1 opens its own dialog under the same tag.
        mHost.shown(VideoCommentDialogFragment.class).dismiss();

        CommonRefreshView empty = comments(1, R.id.ll_show_comment);
        // Video 2 has no comments, so the list is hidden. CommonRefreshView's second child holds
        // the empty text in its first child.
        assertEquals(View.GONE, empty.getRecyclerView().getVisibility());
        assertEquals("暂无评论", ((TextView) ((ViewGroup) empty.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void likeChangeFromElsewhereSkipsWhenExcluded() {
        // With the first argument true the update is skipped and the count stays "3". With false,
        // both the like flag and the count come from the call.
        mAdapter.onLikeChanged(true, "1", 1, "9");
        assertEquals("3", mAdapter.getList().get(0).getLikeNum());
        mAdapter.onLikeChanged(false, "1", 1, "9");
        assertEquals("9", mAdapter.getList().get(0).getLikeNum());
        assertEquals(1, mAdapter.getList().get(0).getLike());
    }

    @Test
    public void ownCommentIsPrependedThenReplacedAndStartsAnEmptyPreview() {
        // Two comments from the logged-in uid 1001 on video 1. The first is prepended ahead of the
        // seeded comment; the second replaces that prepended entry instead of stacking. The list
        // stays at 2, with the newest text first under the name set in setUp.
        mAdapter.onCommentChanged(new VideoCommentBean("1001", "1", "第一"));
        mAdapter.onCommentChanged(new VideoCommentBean("1001", "1", "第二"));
        List<CommentBean> list = mAdapter.getList().get(0).getCommentBean();
        assertEquals(2, list.size());
        assertEquals("王小明", list.get(0).getName());
        assertEquals("第二", list.get(0).getContent());

        // A comment from another uid leaves video 2's null list untouched. Only the local user's
        // comment creates the list, with that comment as its first entry.
        mAdapter.onCommentChanged(new VideoCommentBean("1002", "2", "别人"));
        assertNull(mAdapter.getList().get(1).getCommentBean());
        mAdapter.onCommentChanged(new VideoCommentBean("1001", "2", "沙发"));
        assertEquals("沙发", mAdapter.getList().get(1).getCommentBean().get(0).getContent());
    }
}

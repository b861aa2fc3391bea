/*
 * Robolectric tests of the account-info screen. `open` signs a user in, builds the activity and
 * lets server replies and short UI delays run. The tests then check the header texts, the income
 * lists held in a ViewPager whose pages are chosen through the MagicIndicator tabs, paging when
 * the list is scrolled to its end, and where each "use" button leads. The last test instead hosts
 * two list view holders inside another activity. `mActivity` is shared by every helper, so a test
 * must call `open` before using them.
 */
package cm.mbdsp.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import cm.mbdsp.common.Constants;
import cm.mbdsp.common.HtmlConfig;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.utils.RouteUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.TaskDaterAdapter;
import cm.mbdsp.main.views.MiLiViewHolderCopy;
import cm.mbdsp.main.views.MoneyTeamViewHolder;
import cm.mbdsp.phonelive.AppContext;
import cm.mbdsp.testing.Api;
import cm.mbdsp.testing.VideoHost;

/**
 * A fixed 360x640 dp screen means the drags at x=180 from y 600 to y 150 land on the list, and
 * four of them are enough to scroll the header away and reach the end of page 1.
 */
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class MyAccountInfosActivityTest {

    /**
     * Assigned by `open`; `text`, `page`, `selectTab`, `drag` and `opened` all read it.
     */
    private MyAccountInfosActivity mActivity;

    @Before
    public void setUp() {
        Api.start();
    }

    /**
     * The login phone is built as "1380000" + uid, so uid "1001" gives "13800001001". The login
     * comes before the build, so the screen's setup runs with this user already signed in.
     */
    private void open(String uid) {
        Api.login(uid, "token" + uid, "1380000" + uid, "m" + uid);
        mActivity = Robolectric.buildActivity(MyAccountInfosActivity.class).setup().get();
        idle();
    }

    /**
     * Settles the server replies first, then advances the main looper by 100 ms so that UI work
     * posted shortly after those replies also runs.
     */
    private static void idle() {
        Api.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(int id) {
        return VideoHost.text(mActivity.getWindow().getDecorView(), id);
    }

    /**
     * Takes the pager's child view at this position, not an adapter page. The page must already be
     * attached, otherwise `getChildAt` returns null and the `findViewById` call throws.
     */
    private CommonRefreshView page(int index) {
        ViewPager pager = (ViewPager) mActivity.findViewById(R.id.viewPager);
        return (CommonRefreshView) pager.getChildAt(index).findViewById(R.id.rv_money);
    }

    private void selectTab(int index) {
        MagicIndicator indicator = (MagicIndicator) mActivity.findViewById(R.id.indicator);
        ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer().getChildAt(index).performClick();
        // Lets the tab's own load reply arrive before the slide is finished.
        idle();
        // the pager slides to the page as frames are drawn: the frame after the slide
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Brings the pager's scroller to its end position now, so the selected page is laid out
        // where the later touches and visibility checks expect it.
        mActivity.findViewById(R.id.viewPager).computeScroll();
    }

    /** A finger drags from fromY to toY on the screen, in steps. */
    private void drag(float fromY, float toY) {
        View root = mActivity.getWindow().getDecorView();
        // Every event shares down time t. The moves are at t+100 to t+1000 ms and the up is at
        // t+1100, so the drag has a finite speed. For 600 to 150, step 5 is at y = 600 +
        // (-450)*5/10 = 375.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 180, fromY + (toY - fromY) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 180, toY, 0));
        idle();
    }

    /** Whether the view shows whole on the screen. */
    private static boolean whole(View v) {
        Rect r = new Rect();
        // `getGlobalVisibleRect` is false when nothing of the view is on screen. The equal heights
        // rule out a view cut off at the top or bottom.
        return v.getGlobalVisibleRect(r) && r.height() == v.getHeight();
    }

    private String opened(int buttonId) {
        mActivity.findViewById(buttonId).performClick();
        Intent next = shadowOf(AppContext.sInstance).getNextStartedActivity();
        // The regex strips everything up to the last dot, so
        // "cm.mbdsp.common.activity.WebViewShopActivity" becomes "WebViewShopActivity". A missing
        // URL extra shows up as "null".
        return next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra(Constants.URL);
    }

    @Test
    public void headerAndFirstPageFromTheServer() {
        open("1001");
        assertEquals("小明", text(R.id.text_nickname));
        assertEquals("总收益: 15230.5", text(R.id.text_total_balance));
        assertEquals("1.25w", text(R.id.text_beauty_balance));
        assertEquals("860.5", text(R.id.text_current_balance));
        assertEquals("3.2k", text(R.id.text_mr_balance));
        assertEquals("SVIP会员", text(R.id.text_membership_level));
        // `isVip` is a static flag. It follows the member level: true here for the SVIP user,
        // false for user 1003 below.
        assertTrue(TaskDaterAdapter.isVip);
        // page 0 is beauty gold (type 6): money in shows +, type 1 shows -
        RecyclerView rv = page(0).getRecyclerView();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("+500", VideoHost.text(rv.getChildAt(0), R.id.tv_money_num));
        assertEquals("-120", VideoHost.text(rv.getChildAt(1), R.id.tv_money_num));
    }

    @Test
    public void tabLoadsItsPageOnceAndTheNextPageAtTheEnd() {
        open("1001");
        selectTab(1);
        RecyclerView rv = page(1).getRecyclerView();
        // The first page returns 10 rows. After the drags reach the end, the second request adds 2
        // more, giving 12 rows and a page count of 2.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(rv.getChildAt(0).getHeight() > 0);
        // dragging the list up scrolls the header away, then the list to its end, which loads page 2
        for (int i = 0; i < 4; i++) {
            drag(600, 150);
        }
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals(2, page(1).getPageCount());
        assertTrue(whole(rv.getLayoutManager().findViewByPosition(11)));

        selectTab(3);
        // Child 1 of the refresh view is shown in place of the list when tab 3 has no rows.
        assertEquals(View.VISIBLE, ((View) page(3).getChildAt(1)).getVisibility());
        assertEquals(View.GONE, page(3).getRecyclerView().getVisibility());
        selectTab(1);
        // Going back to tab 1 keeps its 12 rows, so the tab is not loaded again.
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void ordinaryMemberAndTheUseButtons() {
        open("1003");
        assertEquals("普通会员", text(R.id.text_membership_level));
        assertEquals(View.GONE, mActivity.findViewById(R.id.img_level_icon).getVisibility());
        assertFalse(TaskDaterAdapter.isVip);
        // Suffix that the balance pages carry; the beauty button's page is opened without it.
        String login = "&uid=1003&token=token1003";
        assertEquals("WebViewShopActivity " + HtmlConfig.DIYPAGE_SHOP, opened(R.id.text_btn_use_beauty));
        assertEquals("WebViewShopActivity " + HtmlConfig.PERSONAL_BALANCE_USE + login + "&type=1", opened(R.id.text_btn_use_balance));
        assertEquals("WebViewShopActivity " + HtmlConfig.PERSONAL_BALANCE_USE + login + "&type=2", opened(R.id.text_btn_use_mr));
        assertEquals("WebViewShopActivity " + HtmlConfig.PERSONAL_BLUE_DIAMOND_USE + login, opened(R.id.text_btn_use_blue));
    }

    @Test
    public void olderIncomeListsShowTheirRowsAndTeamRowHandsTheMember() {
        Api.login("1001", "token1001", "13800001001", "m1001");
        // BlackListActivity only serves as a host here; its content is replaced by a bare
        // FrameLayout that the view holders attach to.
        BlackListActivity host = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        MiLiViewHolderCopy copy = new MiLiViewHolderCopy(host, parent);
        copy.addToParent();
        // This list loads once it is marked shown, while the team holder further down is loaded
        // through `loadData`.
        copy.setShowed(true);
        idle();
        RecyclerView copyList = ((CommonRefreshView) parent.findViewById(R.id.rv_mi_li)).getRecyclerView();
        assertEquals("-5", VideoHost.text(copyList.getChildAt(0), R.id.tv_money_num));

        parent.removeAllViews();
        MoneyTeamViewHolder team = new MoneyTeamViewHolder(host, parent);
        team.addToParent();
        team.loadData();
        idle();
        // Maps the team-money route to BlackListActivity, so the row click can start an activity
        // that the shadow records.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(RouteUtil.PATH_TEAM_MONEY,
                RouteMeta.build(RouteType.ACTIVITY, BlackListActivity.class, RouteUtil.PATH_TEAM_MONEY, "main", -1, 0)));
        ((CommonRefreshView) parent.findViewById(R.id.rv_direct_push)).getRecyclerView().getChildAt(1).performClick();
        Intent next = shadowOf(AppContext.sInstance).getNextStartedActivity();
        // Row 1 of the direct-push list hands over that member's uid and name as extras.
        assertEquals("2001", next.getStringExtra("toUid"));
        assertEquals("赵刚", next.getStringExtra("toName"));
    }
}

/*
 * Robolectric tests for follow and unfollow actions, driven through a VideoHost activity against
 * the local test server with user 1001 logged in. The face list's follow button changes the bound
 * row's state from the server's answer. The attend menu's unfollow posts a
 * RefreshTaskAdapterEvent, which this test counts through its EventBus subscription, and then
 * closes.
 */
package cm.mbdsp.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.FaceBean;
import cm.mbdsp.main.dialog.AttendOperateDialogFragment;
import cm.mbdsp.main.dialog.RefreshTaskAdapterEvent;
import cm.mbdsp.testing.Api;
import cm.mbdsp.testing.VideoHost;
import cm.mbdsp.video.bean.VideoBean;

/**
 * Follow toggles through User.setAttent (answer info[0] {"isattent": 1 followed, 0 not}).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowActionsTest {

    private VideoHost mHost;
    /**
     * Counts RefreshTaskAdapterEvent posts received while registered in setUp, so each test starts
     * from zero.
     */
    private int mRefreshes;

    @Before
    public void setUp() {
        Api.start();
        Api.login("1001", "token1001", "13800001001", "m1001");
        mHost = VideoHost.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from holding this instance and sending it events
        // from later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(RefreshTaskAdapterEvent e) {
        mRefreshes++;
    }

    @Test
    public void faceListFollowButtonShowsTheServersState() {
        FaceAdapter adapter = new FaceAdapter(mHost);
        adapter.refreshData(JSON.parseArray("[{uid:'1003',name:'王强',is_attent:1},{uid:'1002',name:'李小红',is_attent:1}]", FaceBean.class));
        RecyclerView parent = new RecyclerView(mHost);
        parent.setLayoutManager(new LinearLayoutManager(mHost));
        RecyclerView.ViewHolder vh = adapter.onCreateViewHolder(parent, 0);
        // The holder is created and bound by hand, so the test controls which row the single view
        // shows.
        adapter.onBindViewHolder(vh, 0);
        TextView attend = vh.itemView.findViewById(R.id.tv_attend);
        assertEquals("已关注", attend.getText().toString());
        attend.performClick();
        // the row scrolls away before the answer: its view now shows the second row
        adapter.onBindViewHolder(vh, 1);
        Api.settle();
        // After the answer arrives the view still shows the second row's "已关注", so the reply
        // changes row 0's data and does not overwrite the recycled view.
        assertEquals("已关注", attend.getText().toString());
        adapter.onBindViewHolder(vh, 0);
        // Rebinding to row 0 shows "关注", because that row's data was updated to unfollowed by the
        // server's answer. Tapping again follows it back.
        assertEquals("关注", attend.getText().toString());
        attend.performClick();
        Api.settle();
        assertEquals("已关注", attend.getText().toString());
    }

    @Test
    public void unfollowFromMenuAsksForRefreshAndCloses() {
        AttendOperateDialogFragment menu = mHost.show(new AttendOperateDialogFragment(),
                JSON.parseObject("{id:'1',uid:'1002'}", VideoBean.class));
        VideoHost.click(menu, R.id.tv_cancel_attend);
        Api.settle();
        // Exactly one refresh event is posted, and the menu dismisses itself.
        assertEquals(1, mRefreshes);
        assertFalse(menu.isAdded());
    }
}

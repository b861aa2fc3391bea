/*
 * Robolectric tests of the channel (label) picker, the topic pickers and the publish screen, run
 * against the test API started in setUp with a logged-in user. They open activities from the
 * intents the code starts, tap list rows, press the finish buttons and compare the extras of the
 * next started activity, such as hotIds, nearIds, channelNames and the topic fields. The expected
 * values follow from the fixed data the test API returns, for example hot ids 1 to 5 and near id
 * 13, twenty topics per page and three matches for "春".
 */
package cm.mbdsp.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.function.IntPredicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.adapter.ClassifyAdapter;
import cm.mbdsp.common.adapter.ClassifyNearAdapter;
import cm.mbdsp.common.bean.ClassifyBean;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.utils.RouteUtil;
import cm.mbdsp.main.adapter.NearClassifyAdapter;
import cm.mbdsp.main.bean.LinkLabelBean;
import cm.mbdsp.main.dialog.ClassifyDialogFragment;
import cm.mbdsp.phonelive.AppContext;
import cm.mbdsp.phonelive.R;
import cm.mbdsp.testing.Api;
import cm.mbdsp.video.activity.NewTopicActivity;
import cm.mbdsp.video.activity.TopicListActivity;
import cm.mbdsp.video.activity.VideoPublishActivity;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTopicsTest {

    @Before
    public void setUp() {
        // Every test starts the API and logs in as user 1001 before opening any screen.
        Api.start();
        Api.login("1001", "token1001", "13800001001", "m1001");
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        // Api.settle runs after every step that starts requests, before the test reads views or
        // taps rows.
        Api.settle();
        return activity;
    }

    private static RecyclerView list(View root, int id) {
        View v = root.findViewById(id);
        // Accepts either a CommonRefreshView, using its inner list, or a plain RecyclerView.
        RecyclerView rv = v instanceof CommonRefreshView ? ((CommonRefreshView) v).getRecyclerView() : (RecyclerView) v;
        // Measures and lays out at 1080 by 4000 px so that the rows exist;
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static void tap(View root, int id, int... rows) {
        RecyclerView rv = list(root, id);
        for (int i : rows) {
            // The list is laid out once, and the rows are then clicked in the order given.
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
    }

    private static Intent next(Activity a) {
        // Returns and consumes the next started intent, so a second call gives the following one,
        // or null if nothing else started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent appNext(Class<?> expected) {
        // Route calls start from the application context, so their intents are read from
        // AppContext's shadow, and the target class is checked before use.
        Intent intent = shadowOf(AppContext.sInstance).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void collectRouteToChannelsToPublish() {
        // The collect route carries topic 7 named "#花", and both values must travel through the
        // channels screen into the publish intent.
        RouteUtil.forwardCollect("7", "#花", "", "", "");
        MyChannelsActivity a = open(MyChannelsActivity.class, appNext(MyChannelsActivity.class));
        View root = a.getWindow().getDecorView();
        // Hot rows 0 and 1 and near row 2 give hot ids [1, 2], near id [13] and names listed hot
        // before near.
        tap(root, R.id.recyclerView_hot, 0, 1);
        tap(root, R.id.recyclerView_near, 2);
        a.findViewById(R.id.tv_select_finish).performClick();
        Intent out = next(a);
        assertEquals(VideoPublishActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("[1, 2]", out.getStringExtra("hotIds"));
        assertEquals("[13]", out.getStringExtra("nearIds"));
        assertEquals("[美食, 旅行, 夜市]", out.getStringExtra("channelNames"));
        assertEquals("7", out.getStringExtra("topic_id"));
        assertEquals("#花", out.getStringExtra("topic_name"));
        // The channel screen closes itself once it has started publishing.
        assertTrue(a.isFinishing());
        TextView info = open(VideoPublishActivity.class, out).findViewById(R.id.tv_publish_info);
        // The publish screen prints the channel names and topic it received, each on its own line.
        assertTrue(info.getText().toString().contains("频道: [美食, 旅行, 夜市]\n话题: #花"));
    }

    @Test
    public void channelsAllowFourLabelsAndNeedOne() {
        MyChannelsActivity a = open(MyChannelsActivity.class, new Intent());
        a.findViewById(R.id.tv_select_finish).performClick();
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        View root = a.getWindow().getDecorView();
        // Trace: after four taps the fifth, row 4, is refused with a toast and stays unselected;
        // tapping 0 then frees a place so 4 fits, giving hot ids 2 to 5 and no near ids.
        tap(root, R.id.recyclerView_hot, 0, 1, 2, 3, 4);
        assertEquals("最多只能选择4个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(MyChannelsActivity.hotClassifyList.get(4).isSelect());
        tap(root, R.id.recyclerView_hot, 0, 4);
        a.findViewById(R.id.tv_select_finish).performClick();
        Intent out = next(a);
        assertEquals("[2, 3, 4, 5]", out.getStringExtra("hotIds"));
        assertEquals("[]", out.getStringExtra("nearIds"));
    }

    @Test
    public void finishBeforeAnyLabelsLoadedAsksForOne() {
        // Clears the static label lists and points requests away from the test API, so no labels
        // load; finish must still ask for one label.
        MyChannelsActivity.hotClassifyList = null;
        MyChannelsActivity.nearClassifyList = null;
        CommonAppConfig.setHost("http://localhost:1");
        open(MyChannelsActivity.class, new Intent()).findViewById(R.id.tv_select_finish).performClick();
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classifyDialogPassesChoiceToListener() {
        VideoPublishActivity host = open(VideoPublishActivity.class, new Intent());
        final String[] got = new String[3];
        ClassifyDialogFragment d = new ClassifyDialogFragment();
        d.setOnSelectClassifyListener((hot, near, names) -> {
            got[0] = hot;
            got[1] = near;
            got[2] = names;
        });
        d.show(host.getSupportFragmentManager(), "classify");
        Api.settle();
        View root = d.getDialog().getWindow().getDecorView();
        root.findViewById(R.id.tv_sure).performClick();
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal, so the user can still choose.
        assertTrue(d.getDialog().isShowing());
        tap(root, R.id.recyclerView_hot, 5);
        tap(root, R.id.recyclerView_near, 0, 1);
        root.findViewById(R.id.tv_sure).performClick();
        // Hot row 5 and near rows 0 and 1 give ids [6] and [11, 12]; the names list the hot label
        // before the near ones.
        assertEquals("[6]|[11, 12]|[宠物, 同城, 探店]", got[0] + "|" + got[1] + "|" + got[2]);
    }

    /** Taps row 0 of a list, then has its view show row 1, as scrolling recycles it; a tap there selects row 1. */
    private static void assertRecycledRowShowsItsOwnLabel(RecyclerView.Adapter adapter, int tapId, int shownId, IntPredicate selected) {
        RecyclerView.ViewHolder vh = adapter.onCreateViewHolder(new FrameLayout(AppContext.sInstance), 0);
        adapter.onBindViewHolder(vh, 0);
        vh.itemView.findViewById(tapId).performClick();
        adapter.onBindViewHolder(vh, 1);
        // Binding row 1 into the view that showed a selected row 0 must clear its selected state,
        // so what is shown comes from the bean and not from the recycled view.
        assertFalse(vh.itemView.findViewById(shownId).isSelected());
        vh.itemView.findViewById(tapId).performClick();
        assertTrue(vh.itemView.findViewById(shownId).isSelected());
        // Both beans end up selected: the tap on the recycled view selects row 1 without clearing
        // row 0.
        assertTrue(selected.test(0) && selected.test(1));
    }

    @Test
    public void recycledLabelRowsShowTheirOwnSelection() {
        List<ClassifyBean> hot = JSON.parseArray("[{id:1,name:'美食'},{id:2,name:'旅行'}]", ClassifyBean.class);
        ClassifyAdapter classify = new ClassifyAdapter(AppContext.sInstance);
        classify.setData(hot);
        assertRecycledRowShowsItsOwnLabel(classify, R.id.tv_select_classify, R.id.tv_select_classify, i -> hot.get(i).isSelect());
        List<ClassifyBean> near = JSON.parseArray("[{id:11,name:'同城'},{id:12,name:'探店'}]", ClassifyBean.class);
        ClassifyNearAdapter classifyNear = new ClassifyNearAdapter(AppContext.sInstance);
        classifyNear.setData(near);
        assertRecycledRowShowsItsOwnLabel(classifyNear, R.id.tv_select_classify, R.id.tv_select_classify, i -> near.get(i).isSelect());
        // The channel adapter uses LinkLabelBean items with string ids, and they are stored in the
        // activity's static list, which the predicate reads back.
        MyChannelsActivity.nearClassifyList = JSON.parseArray("[{id:'11',name:'同城'},{id:'12',name:'探店'}]", LinkLabelBean.class);
        NearClassifyAdapter channels = new NearClassifyAdapter(AppContext.sInstance);
        channels.setData(MyChannelsActivity.nearClassifyList);
        // Here the clicked view, ll_with_img, differs from the view whose selection is checked,
        // tv_with_img.
        assertRecycledRowShowsItsOwnLabel(channels, R.id.ll_with_img, R.id.tv_with_img, i -> MyChannelsActivity.nearClassifyList.get(i).isSelect());
    }

    @Test
    public void topicListSearchesAndSendsTheTappedTopic() {
        VideoPublishActivity host = open(VideoPublishActivity.class, new Intent());
        TopicListActivity.forward(host, "[1]", "[]", "[美食]");
        TopicListActivity t = open(TopicListActivity.class, next(host));
        View root = t.getWindow().getDecorView();
        // The first page holds 20 topics, and typing "春" leaves 3 matches once the reply has
        // settled.
        assertEquals(20, list(root, R.id.refreshView).getAdapter().getItemCount());
        ((EditText) t.findViewById(R.id.et_key)).setText("春");
        Api.settle();
        assertEquals(3, list(root, R.id.refreshView).getAdapter().getItemCount());
        tap(root, R.id.refreshView, 1);
        Intent out = next(t);
        // Row 1 of the results is topic 23, and the channel extras given to forward come back
        // unchanged beside it.
        assertEquals("23|春节回家|[1]|[]|[美食]", out.getStringExtra("topic_id") + "|" + out.getStringExtra("topic_name") + "|"
                + out.getStringExtra("hotIds") + "|" + out.getStringExtra("nearIds") + "|" + out.getStringExtra("channelNames"));
    }

    @Test
    public void newTopicSendsSelectedAndNewTopics() {
        VideoPublishActivity host = open(VideoPublishActivity.class, new Intent());
        NewTopicActivity.forward(host, "[1]", "[]", "[美食]");
        NewTopicActivity n = open(NewTopicActivity.class, next(host));
        // With nothing chosen, finish is refused with a toast and starts no activity.
        n.findViewById(R.id.tv_select_finish).performClick();
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertNull(next(n));
        ((EditText) n.findViewById(R.id.et_key)).setText("家");
        Api.settle();
        View root = n.getWindow().getDecorView();
        // After searching "家", rows 0 and 1 are topics 22 and 23; their names are joined with ",
        // ", and the typed new topic goes out separately as topic_new_name.
        tap(root, R.id.refreshView, 0, 1);
        ((EditText) n.findViewById(R.id.et_new_key)).setText("露营");
        n.findViewById(R.id.tv_select_finish).performClick();
        Intent out = next(n);
        assertEquals("[22, 23]|#家常菜, #春节回家|露营|[美食]", out.getStringExtra("topic_id") + "|" + out.getStringExtra("topic_name")
                + "|" + out.getStringExtra("topic_new_name") + "|" + out.getStringExtra("channelNames"));
    }

    @Test
    public void newTopicKeepsTheChoiceOfAnEarlierPage() {
        VideoPublishActivity host = open(VideoPublishActivity.class, new Intent());
        NewTopicActivity.forward(host, "[1]", "[]", "[美食]");
        NewTopicActivity n = open(NewTopicActivity.class, next(host));
        RecyclerView rv = ((CommonRefreshView) n.findViewById(R.id.refreshView)).getRecyclerView();
        // Selects topic 21 on the first page, then scrolls far enough to load another page, after
        // which the list holds 22 items; the earlier choice must still be sent as [21].
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        rv.scrollBy(0, 5000);
        Api.settle();
        assertEquals(22, rv.getAdapter().getItemCount());
        n.findViewById(R.id.tv_select_finish).performClick();
        assertEquals("[21]", next(n).getStringExtra("topic_id"));
    }

    @Test
    public void publishRouteShowsTheVideo() {
        RouteUtil.forwardPublishVideo("/sdcard/v.mp4");
        TextView info = open(VideoPublishActivity.class, appNext(VideoPublishActivity.class)).findViewById(R.id.tv_publish_info);
        // Only the video path is set, so the channel, topic and new-topic lines are present but
        // empty.
        assertEquals("视频: /sdcard/v.mp4\n频道: \n话题: \n新话题: ", info.getText().toString());
    }
}

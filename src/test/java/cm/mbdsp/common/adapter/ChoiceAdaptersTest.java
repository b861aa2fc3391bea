/*
 * Robolectric tests for several selection adapters. Each adapter is mounted in a RecyclerView made
 * the content of the test's activity, rows are fetched with VideoHost.row and clicked, and their
 * selection flags or text colours are compared. One test checks that item 0 of the age and topic
 * adapters excludes the others, one checks that setDefSelect(1) colours only the second row, and
 * one checks FAQ titles and follow-row child clicks.
 */
package cm.mbdsp.common.adapter;

import static cm.mbdsp.testing.VideoHost.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cm.mbdsp.common.bean.ClassifyBean;
import cm.mbdsp.common.bean.CloseChatBean;
import cm.mbdsp.common.bean.SelectMoneyBean;
import cm.mbdsp.common.bean.UserBean;
import cm.mbdsp.common.bean.VideoPromotionBean;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.FAQAdapter;
import cm.mbdsp.main.adapter.Main_follow_Adapter;
import cm.mbdsp.main.bean.FAQBean;

@RunWith(RobolectricTestRunner.class)
public class ChoiceAdaptersTest {
    private static final int RED = 0xFFFF3B5C;
    private static final int GREY = 0xFF999999;
    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh activity.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(mActivity);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        rv.setAdapter(adapter);
        // Making the list the activity's content lets it be laid out, so rows exist for row() to
        // return.
        mActivity.setContentView(rv);
        return rv;
    }

    private static List<ClassifyBean> classifies() {
        List<ClassifyBean> list = new ArrayList<>();
        // Builds three beans with ids 0, 1 and 2; row 0 is the one that must exclude the others.
        for (int id = 0; id < 3; id++) {
            ClassifyBean bean = new ClassifyBean();
            bean.setId(id);
            list.add(bean);
        }
        return list;
    }

    /**
     * Clicks row i, then encodes every bean's isSelect flag as 1 or 0 in list order; for example,
     * beans 1 and 2 selected gives "011".
     */
    private static String tap(RecyclerView rv, List<ClassifyBean> beans, int i) {
        row(rv, i).performClick();
        String selected = "";
        for (ClassifyBean bean : beans) {
            selected += bean.isSelect() ? "1" : "0";
        }
        return selected;
    }

    private static void assertUnlimitedExcludesOthers(RecyclerView rv, List<ClassifyBean> beans) {
        // Trace: tapping 1 and then 2 selects both ("011"); tapping 0 clears them and selects only
        // 0 ("100"); tapping 1 again drops 0 ("010"), and row 0's view must stop showing as
        // selected.
        tap(rv, beans, 1);
        assertEquals("011", tap(rv, beans, 2));
        assertEquals("100", tap(rv, beans, 0));
        assertEquals("010", tap(rv, beans, 1));
        assertEquals(false, row(rv, 0).isSelected());
    }

    @Test
    public void unlimitedItemExcludesTheOthers() {
        List<ClassifyBean> ages = classifies();
        SelectAgeAdapter age = new SelectAgeAdapter(mActivity);
        age.setData(ages);
        assertUnlimitedExcludesOthers(show(age), ages);
        List<ClassifyBean> topics = classifies();
        SelectTopicAdapter topic = new SelectTopicAdapter(mActivity);
        topic.setData(topics);
        assertUnlimitedExcludesOthers(show(topic), topics);
    }

    /**
     * The caller has already called setDefSelect(1); the test reads text view textId in rows 0 and
     * 1, and row 1, holding "b", must use the on colour while row 0 uses the off colour.
     */
    private <T> void assertHighlight(BaseQuickAdapter<T, ?> adapter, List<T> items, int textId, int on, int off) {
        adapter.setNewData(items);
        RecyclerView rv = show(adapter);
        TextView first = row(rv, 0).findViewById(textId);
        TextView second = row(rv, 1).findViewById(textId);
        assertEquals("b", second.getText().toString());
        assertEquals(off, first.getCurrentTextColor());
        assertEquals(on, second.getCurrentTextColor());
    }

    private static <T> List<T> ab(Function<String, T> make) {
        // Wrapped in an ArrayList so the adapter receives a mutable list rather than the immutable
        // List.of result.
        return new ArrayList<>(List.of(make.apply("a"), make.apply("b")));
    }

    private static CloseChatBean chat(String s) {
        CloseChatBean bean = new CloseChatBean();
        bean.setContent(s);
        return bean;
    }

    private static SelectMoneyBean price(String s) {
        SelectMoneyBean bean = new SelectMoneyBean();
        bean.setPrice(s);
        return bean;
    }

    @Test
    public void setDefSelectHighlightsOneRow() {
        SelectSexAdapter sex = new SelectSexAdapter(R.layout.item_select_sex);
        sex.setDefSelect(1);
        // SelectSexAdapter is fed CloseChatBean items here, built by chat().
        assertHighlight(sex, ab(ChoiceAdaptersTest::chat), R.id.tv_sex_age, RED, GREY);
        CloseChatAdapter chat = new CloseChatAdapter(R.layout.item_close_chat);
        chat.setDefSelect(1);
        assertHighlight(chat, ab(ChoiceAdaptersTest::chat), R.id.tv_chat_word, RED, 0xFF333333);
        SelectMoneyAdapter money = new SelectMoneyAdapter();
        money.setDefSelect(1);
        assertHighlight(money, ab(ChoiceAdaptersTest::price), R.id.tv_select_money, RED, GREY);
        SelectMoney2Adapter money2 = new SelectMoney2Adapter();
        money2.setDefSelect(1);
        assertHighlight(money2, ab(ChoiceAdaptersTest::price), R.id.tv_select_money, RED, GREY);
        VideoPromotionAdapter promotion = new VideoPromotionAdapter(R.layout.item_video_promotion);
        promotion.setDefSelect(1);
        // The promotion adapter is checked against its own pair of colours rather than RED and
        // GREY.
        assertHighlight(promotion, ab(s -> {
            VideoPromotionBean bean = new VideoPromotionBean();
            bean.setName(s);
            return bean;
        }), R.id.tv_select_title, 0xFFFE2C55, 0xFF111111);
    }

    @Test
    public void faqShowsTitlesAndFollowRowsReportTaps() {
        FAQBean faq = new FAQBean();
        faq.setPost_title("How?");
        FAQAdapter faqAdapter = new FAQAdapter();
        faqAdapter.setNewData(new ArrayList<>(List.of(faq)));
        assertEquals("How?", ((TextView) row(show(faqAdapter), 0).findViewById(R.id.tv_question)).getText().toString());

        UserBean user = new UserBean();
        user.setName("Ann");
        Main_follow_Adapter follow = new Main_follow_Adapter();
        follow.setNewData(new ArrayList<>(List.of(user, user)));
        // The one-element array lets the lambda record the clicked position; -1 means no click
        // arrived.
        final int[] tapped = {-1};
        follow.setOnItemChildClickListener((a, v, position) -> tapped[0] = position);
        View second = row(show(follow), 1);
        assertEquals("Ann", ((TextView) second.findViewById(R.id.task_sign_today1)).getText().toString());
        // A click on the row at position 1 must reach the child-click listener with position 1,
        // not the item-click path.
        second.performClick();
        assertEquals(1, tapped[0]);
    }
}

/*
 * Robolectric tests for the quiz-question editor, SettingQuestionActivity, and its link with the
 * video promotion screen. The editor keeps a list of QuestionBean in an AddQuestionAdapter, and
 * submitting returns it in the result intent, which the promotion screen reads to show a count.
 * The draft is serialized to a file in the app's files directory when the editor is destroyed, and
 * read back when an editor opens, until deleteCache removes it. A file that holds some other
 * object yields an empty list, and submitting an empty list is refused.
 */
package cm.mbdsp.main.activity;

import static cm.mbdsp.testing.VideoHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cm.mbdsp.common.utils.RouteUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.AddQuestionAdapter;
import cm.mbdsp.main.bean.QuestionBean;
import cm.mbdsp.phonelive.AppContext;

@RunWith(RobolectricTestRunner.class)
public class SettingQuestionActivityTest {

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.rv_add_question);
    }

    /**
     * The adapter's live list, so assertions see edits made through the row views.
     */
    private static List<QuestionBean> data(Activity a) {
        return ((AddQuestionAdapter) rows(a).getAdapter()).getData();
    }

    /**
     * Passing null builds the editor without extras, which is how the draft tests open a fresh
     * instance.
     */
    private static SettingQuestionActivity editor(Intent intent) {
        return Robolectric.buildActivity(SettingQuestionActivity.class, intent).setup().get();
    }

    @Test
    public void routesOpenTheEditorAndThePromotionScreen() {
        // The route helpers start activities from the application context, so the started intent
        // is read from the application's shadow. The video id travels as the "videoId" extra.
        RouteUtil.forwardSetingQuestion("7");
        Intent next = shadowOf(AppContext.sInstance).getNextStartedActivity();
        assertEquals(SettingQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("videoId"));
        RouteUtil.forwardPromotionVideo("8");
        next = shadowOf(AppContext.sInstance).getNextStartedActivity();
        assertEquals(VideoPromotionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void questionsEditedReachThePromotionScreen() {
        VideoPromotionActivity promo = Robolectric.buildActivity(VideoPromotionActivity.class,
                new Intent().putExtra("videoId", "7")).setup().get();
        // The promotion screen opens the editor for a result, and that same intent is used to
        // build the editor here.
        promo.findViewById(R.id.btn_set_question).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(promo).getNextStartedActivityForResult();
        SettingQuestionActivity editor = editor(sent.intent);
        // Two questions are added, so the second can be removed to show that removal shrinks the
        // result.
        editor.findViewById(R.id.tv_add_question).performClick();
        editor.findViewById(R.id.tv_add_question).performClick();
        View first = row(rows(editor), 0);
        ((EditText) first.findViewById(R.id.et_question)).setText("1+1?");
        // Inside the first question is its own answer list. Row 1 of that list gets the text "2",
        // and clicking it marks it as the right answer, whose flag is "B".
        View b = row((RecyclerView) first.findViewById(R.id.rv_ask), 1);
        ((EditText) b.findViewById(R.id.et_ask)).setText("2");
        b.performClick();
        // Removing the second question leaves one, and the result must hold exactly that one.
        row(rows(editor), 1).findViewById(R.id.img_remove).performClick();
        editor.findViewById(R.id.tv_handler).performClick();

        assertTrue(editor.isFinishing());
        Intent result = shadowOf(editor).getResultIntent();
        ArrayList<QuestionBean> questions = SettingQuestionActivity.getResultData(result);
        assertEquals(1, questions.size());
        assertEquals("1+1?", questions.get(0).getQuestion());
        assertEquals("B", questions.get(0).getRightAnswer().getFlag());
        assertEquals("2", questions.get(0).getRightAnswer().getAnwser());
        // Feeding the editor's result back to the promotion screen updates its counter to "已设置1题".
        shadowOf(promo).receiveResult(sent.intent, Activity.RESULT_OK, result);
        assertEquals("已设置1题", ((TextView) promo.findViewById(R.id.tv_question_count)).getText().toString());
    }

    @Test
    public void draftIsKeptAcrossARestartUntilDeleted() {
        ActivityController<SettingQuestionActivity> c = Robolectric.buildActivity(SettingQuestionActivity.class).setup();
        c.get().findViewById(R.id.tv_add_question).performClick();
        ((EditText) row(rows(c.get()), 0).findViewById(R.id.et_question)).setText("Q");
        // Destroying the activity writes the draft, so a new editor built afterwards reads back
        // the question "Q".
        c.pause().stop().destroy();
        assertEquals("Q", data(editor(null)).get(0).getQuestion());
        // After the cached draft is deleted, the next editor starts with an empty list.
        SettingQuestionActivity.deleteCache(AppContext.sInstance);
        assertTrue(data(editor(null)).isEmpty());
    }

    @Test
    public void storedObjectNotAListStartsEmptyAndEmptyListIsRefused() throws Exception {
        // The draft is stored as a Java-serialized object in the file "qus_fol". Writing a String
        // there checks that a stored value which is not a list is ignored rather than crashing the
        // editor.
        File saved = new File(AppContext.sInstance.getFilesDir(), "qus_fol");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(saved))) {
            out.writeObject("not a list");
        }
        SettingQuestionActivity editor = editor(null);
        assertTrue(data(editor).isEmpty());
        // Submitting with no questions toasts "请添加" and keeps the editor open.
        editor.findViewById(R.id.tv_handler).performClick();
        assertEquals("请添加", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}

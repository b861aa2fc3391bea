/*
 * Runs the promotion screen for one video. Tapping the button opens SettingQuestionActivity for a
 * result, passing along the videoId extra. When a result comes back as RESULT_OK, the number of
 * questions it returned is shown in tv_question_count.
 */
package cm.mbdsp.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.utils.RouteUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.QuestionBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

/**
 * Promotion of one video (extra videoId): its questions are set in SettingQuestionActivity and
 * come back as that screen's result.
 */
@Route(path = RouteUtil.PATH_VIDEO_PROMOTION)
public class VideoPromotionActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Used to match the result coming back from SettingQuestionActivity in onActivityResult.
     */
    private static final int REQUEST_QUESTION = 1;
    private TextView mQuestionCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_promotion;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.video_promotion));
        mQuestionCount = findViewById(R.id.tv_question_count);
        findClickView(R.id.btn_set_question);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, SettingQuestionActivity.class);
        intent.putExtra("videoId", getIntent().getStringExtra("videoId"));
        startActivityForResult(intent, REQUEST_QUESTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or a result for another request, leaves the shown count as it was.
        if (requestCode == REQUEST_QUESTION && resultCode == RESULT_OK) {
            ArrayList<QuestionBean> questions = SettingQuestionActivity.getResultData(data);
            mQuestionCount.setText(getString(R.string.video_promotion_questions, questions.size()));
        }
    }
}

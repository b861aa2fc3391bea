/*
 * Presents a four-option question from fragment arguments and submits a correct choice to the
 * server. onActivityCreated builds the A to D rows, binds views and wires three clicks: selecting
 * a row stores its index in ans, the confirm button checks it against the expected answer, and the
 * close icon cancels the dialog. Choices are also collected in shared Constants fields, which
 * submitAnswer sends and clears after a success. The listener is told every reply code; on code 0
 * an AnswerDialogFragment shows the server message for three seconds.
 */
package cm.mbdsp.video.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.Constants;
import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.DpUtil;
import cm.mbdsp.common.utils.L;
import cm.mbdsp.common.utils.ToastFactory;
import cm.mbdsp.video.R;
import cm.mbdsp.video.adapter.SelectAnswerAdapter;
import cm.mbdsp.video.bean.AnswerBean;
import cm.mbdsp.video.http.VideoHttpUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionDialogFragment extends AbsDialogFragment {

    private IOnAnswerQuestionListener listener;

    private String ans;
    private String option_vides_id;
    /**
     * Copies of the shared answer time and choice list, taken just before submission.
     */
    String ans_btns, ans_time;


    private TextView tv_problem, tv_sure;
    private RecyclerView rv_ask;
    private ImageView imagex;
    /**
     * Becomes true once canCancel has been called and is read back through getmyCancel.
     */
    protected boolean shows = false;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_answer_question;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        shows = true;
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed 276 by 340 dp centred box; the result dialog in submitAnswer is given the same
        // size.
        params.width = DpUtil.dp2px(276);
        params.height = DpUtil.dp2px(340);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    SelectAnswerAdapter mAdapter;
    List<AnswerBean> answers;
    private String answer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list is built only when arguments exist; without them no views are bound and no
            // clicks are wired.
            answers = new ArrayList<>();
            final String servid = bundle.getString("servid");
            String problem = bundle.getString("problem");
            String option_a = bundle.getString("option_a");
            String option_b = bundle.getString("option_b");
            String option_c = bundle.getString("option_c");
            String option_d = bundle.getString("option_d");
            // The expected answer must be the zero-based index as text, because it is compared
            // with the position string in ans; for example option C matches only "2".
            answer = bundle.getString("answer");
            option_vides_id = bundle.getString("option_vides_id");

            answers.clear();
            // Rows are added in A, B, C, D order so each adapter position equals the option index.
            AnswerBean answerBeanA = new AnswerBean();
            answerBeanA.setSelect("A:");
            answerBeanA.setAnswer(option_a);
            answers.add(answerBeanA);

            AnswerBean answerBeanB = new AnswerBean();
            answerBeanB.setSelect("B:");
            answerBeanB.setAnswer(option_b);
            answers.add(answerBeanB);

            AnswerBean answerBeanC = new AnswerBean();
            answerBeanC.setSelect("C:");
            answerBeanC.setAnswer(option_c);
            answers.add(answerBeanC);

            AnswerBean answerBeanD = new AnswerBean();
            answerBeanD.setSelect("D:");
            answerBeanD.setAnswer(option_d);
            answers.add(answerBeanD);

            imagex = findViewById(R.id.imagex);
            tv_problem = findViewById(R.id.tv_problem);
            rv_ask = findViewById(R.id.rv_ask);
            tv_sure = findViewById(R.id.tv_sure);
            tv_problem.setText(problem);
            rv_ask.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new SelectAnswerAdapter();
            rv_ask.setAdapter(mAdapter);
            mAdapter.setNewData(answers);

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Tapping the third row marks it selected and sets ans to "2"; a later tap
                    // simply overwrites the value.
                    mAdapter.setDefSelect(position);
                    ans = String.valueOf(position);
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Presses collect into Constants.ans_btns as long as servid matches lastServid. A
                    // new servid clears the list and is stored as lastServid. Each press with a choice
                    // appends ans and a comma, for example "1,3,".
                    if (!TextUtils.isEmpty(ans)) {
                        if (Constants.servid.equals(Constants.lastServid)) {
                            Constants.ans_btns = Constants.ans_btns + ans + ",";
                        } else {
                            Constants.ans_btns = "";
                            Constants.lastServid = Constants.servid;
                            Constants.ans_btns = Constants.ans_btns + ans + ",";
                        }
                    }
                    L.e("ans_btns", ":" + Constants.ans_btns);


                    // An empty choice only shows a toast and keeps the dialog open. A wrong choice
                    // closes the dialog with a toast and sends nothing, while the choice already
                    // added to the shared list stays there for the next attempt under the same
                    // servid.
                    if (TextUtils.isEmpty(ans)) {
                        ToastFactory.getInstance(mContext).makeTextShow("请选择答案", 3000L);
                    } else if (!answer.equals(ans)) {
                        dismiss();
                        ToastFactory.getInstance(mContext).makeTextShow("回答错误,请再观看一段时间后答题", 3000L);
                    } else {
                        // The answer time comes from shared state and is read at the moment of
                        // submission.
                        ans_time = Constants.ans_mytimes;
                        ans_btns = Constants.ans_btns;
                        L.e("ans_btns", "time:" + ans_time);

                        submitAnswer(servid, ans, ans_time, ans_btns, option_vides_id);
                    }
                }
            });
            imagex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cancel rather than dismiss, so any cancel listener on the dialog also runs.
                    getDialog().cancel();
                }
            });
            L.e("dialog666", ":" + getDialog() + "=" + getDialog().isShowing());

        }
    }

    /**
     * freqid is the servid argument and answer is the position text. ansBtns is the comma list
     * of every choice made for this servid.
     */
    private void submitAnswer(String freqid, String answer, String ansTimes, String ansBtns, String videoId) {
        L.e("OnAnswerQuestion", ":" + freqid + "," + answer+":"+ansBtns);

        // Only onSuccess is handled; the listener gets the reply code before the dialog is
        // dismissed, whatever the code.
        VideoHttpUtil.submitAns(freqid, answer, ansTimes, ansBtns, videoId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                L.e("submitAnswer", code + "," + msg);

                if (listener != null) {
                    listener.answerQuestion(code);
                }
                dismiss();
                if (code == 0) {
                    // Clearing the list after a success makes the next question start with no
                    // earlier choices, even if servid stays the same.
                    Constants.ans_btns = "";
                    // Built with the fragment's context and a 3 second close delay; its window is
                    // adjusted before show so the dim and size apply when it appears.
                    AnswerDialogFragment answerDialogFragment = new AnswerDialogFragment(mContext, R.style.activity_translucent, msg, 3);
                    WindowManager.LayoutParams lp = answerDialogFragment.getWindow().getAttributes();
                    // 0.7 sets how dark the content behind gets; FLAG_DIM_BEHIND below turns the
                    // dim on.
                    lp.dimAmount = 0.7f;

                    lp.width = DpUtil.dp2px(276);
                    lp.height = DpUtil.dp2px(340);
                    lp.gravity = Gravity.CENTER;
                    answerDialogFragment.getWindow().setAttributes(lp);
                    answerDialogFragment.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    answerDialogFragment.show();
                } else {
                    // Any non-zero code shows the server message as a toast and opens no result
                    // dialog.
                    ToastFactory.getInstance(mContext).makeTextShow(msg, 3000L);
                }
            }


        });

    }

    public void setOnAnswerQuestionListener(IOnAnswerQuestionListener listener) {
        this.listener = listener;

    }

    public boolean getmyCancel() {
        return shows;
    }

    /**
     * Receives the raw reply code of each submission, including failures.
     */
    public interface IOnAnswerQuestionListener {
        void answerQuestion(int code);
    }

}

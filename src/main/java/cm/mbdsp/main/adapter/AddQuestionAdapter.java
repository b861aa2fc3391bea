/*
 * Binds a list of questions, each row holding an editable question text and a nested RecyclerView
 * of answer options shown by an AnswerAdapter. Edits reach the QuestionBean through one shared
 * focus listener. The framework calls it when focus is lost, and a pooled TextWatcher calls it
 * after every change. That watcher is added when the row attaches to the window and removed on
 * detach, tracked by the EditText's hashCode, so attach must come before detach for each view.
 */
package cm.mbdsp.main.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.QuestionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Stack;

public class AddQuestionAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {


    /**
     * Saves the EditText's text into the item at the row's position whenever it is called with
     * hasFocus false; InnerTextWatcher calls it that way after each edit.
     */
    private final View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && v instanceof TextView) {
                // getItem gives null for an index outside the data, so a NO_POSITION lookup skips
                // the save.
                QuestionBean bean = getItem(getAdapterPosition(v));
                if (bean != null) {
                    bean.setQuestion(((TextView) v).getText().toString());
                }
            }
        }
    };

    /**
     * Pool of watchers taken off detached EditTexts, reused on later attaches.
     */
    private final Stack<InnerTextWatcher> mCache = new Stack<>();
    /**
     * Maps an attached EditText's hashCode to the watcher currently added to it.
     */
    private final SparseArray<InnerTextWatcher> mAttachWatcher = new SparseArray<>(1);

    public AddQuestionAdapter(@Nullable List<QuestionBean> data) {
        super(R.layout.item_add_question, data);
    }

    /**
     * Climbs the parents while keeping in itemView the last view passed, so on reaching a
     * RecyclerView itemView is the row root just below it. For EditText → LinearLayout →
     * RecyclerView it returns the LinearLayout's position. It stops at the nearest RecyclerView,
     * so inside a nested list it yields the inner position. With no RecyclerView ancestor, or a
     * RecyclerView as the direct parent, it returns NO_POSITION.
     */
    public static int getAdapterPosition(View view){
        int adapterPosition = RecyclerView.NO_POSITION;
        View itemView = null;
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof RecyclerView) {
                if(itemView != null){
                    adapterPosition = ((RecyclerView) parent).getChildAdapterPosition(itemView);
                }
                break;
            }
            itemView = (View) parent;
            parent = parent.getParent();
        }
        return adapterPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {
        EditText question = helper.getView(R.id.et_question);
        question.setText(item.getQuestion());
        question.setOnFocusChangeListener(this.mOnFocusChangeListener);
        AnswerAdapter innerAdapter;
        RecyclerView recyclerView = helper.getView(R.id.rv_ask);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        }
        // A recycled row keeps its AnswerAdapter and click listener; only a row without one gets a
        // new adapter.
        if (recyclerView.getAdapter() instanceof AnswerAdapter) {
            innerAdapter = (AnswerAdapter) recyclerView.getAdapter();
        } else {
            innerAdapter = new AnswerAdapter();
            recyclerView.setAdapter(innerAdapter);
            final AnswerAdapter answerAdapter = innerAdapter;
            innerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    answerAdapter.setDefSelect(position);
                }
            });
        }
        innerAdapter.setNewData(item.getAsk());
        helper.addOnClickListener(R.id.img_remove);

    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        EditText editText = holder.getView(R.id.et_question);
        editText.addTextChangedListener(getTextWatcher(editText, true));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        EditText editText = holder.getView(R.id.et_question);
        editText.removeTextChangedListener(getTextWatcher(editText, false));
    }

    /**
     * Returns the watcher mapped to this EditText, else one from the pool, else a new one. On
     * attach it links the EditText and maps it; on detach it unlinks, pools and unmaps it, so a
     * pooled watcher ignores edits.
     */
    private TextWatcher getTextWatcher(EditText editText, boolean init) {
        int hash = editText.hashCode();
        InnerTextWatcher watcher = mAttachWatcher.get(hash);
        if (watcher == null) {
            if (this.mCache.isEmpty()) {
                watcher = new InnerTextWatcher();
            } else {
                watcher = this.mCache.pop();
            }
        }

        if (init) {
            watcher.mEditText = editText;
            this.mAttachWatcher.put(hash, watcher);
        } else {
            watcher.mEditText = null;
            this.mCache.push(watcher);
            this.mAttachWatcher.remove(hash);
        }

        return watcher;
    }

    private static class InnerTextWatcher implements TextWatcher {
        private EditText mEditText;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (this.mEditText != null) {
                View.OnFocusChangeListener listener = this.mEditText.getOnFocusChangeListener();
                if (listener != null) {
                    listener.onFocusChange(this.mEditText, false);
                }
            }
        }
    }
}

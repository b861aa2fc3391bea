/*
 * Binds the answer options of one question: a label, an editable answer and a selection icon. It
 * repeats AddQuestionAdapter's scheme. A shared focus listener saves the text, and a pooled
 * TextWatcher, attached while the row is on screen, calls that listener after each edit. Rows are
 * located by AddQuestionAdapter.getAdapterPosition. setDefSelect, called by the owning question
 * row on an option click, makes that option the only selected one.
 */
package cm.mbdsp.main.adapter;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.QuestionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Stack;

public class AnswerAdapter extends BaseQuickAdapter<QuestionBean.Options, BaseViewHolder> {


    private final View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && v instanceof TextView) {
                // The parent walk stops at the nearest RecyclerView, which is this answer list, so
                // the position indexes this adapter's options rather than the questions.
                QuestionBean.Options bean = getItem(AddQuestionAdapter.getAdapterPosition(v));
                if (bean != null) {
                    bean.setAnwser(((TextView) v).getText().toString());
                }
            }
        }
    };

    private final Stack<InnerTextWatcher> mCache = new Stack<>();
    /**
     * Initial capacity for the hash-to-watcher map; it grows as more rows attach.
     */
    private final SparseArray<InnerTextWatcher> mAttachWatcher = new SparseArray<>(4);

    public AnswerAdapter() {
        super(R.layout.item_answer);
    }


    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.Options item) {

        helper.setText(R.id.tv_select, item.getFlag());
        EditText ask = helper.getView(R.id.et_ask);
        ask.setText(item.getAnwser());
        ask.setOnFocusChangeListener(mOnFocusChangeListener);
        ImageView img = helper.getView(R.id.imag_select);
        // Every bind sets one of the two icons, so a recycled row never keeps the previous
        // option's icon.
        if (item.isSelected()) {
            img.setImageResource(R.mipmap.icon_selected);
        } else {
            img.setImageResource(R.mipmap.icon_unselect);
        }
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        EditText editText = holder.getView(R.id.et_ask);
        editText.addTextChangedListener(getTextWatcher(editText, true));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        EditText editText = holder.getView(R.id.et_ask);
        editText.removeTextChangedListener(getTextWatcher(editText, false));
    }


    /**
     * Clears every option's flag and sets only the one at position; a position outside 0..size-1
     * changes nothing yet still refreshes. With three options and position 1, the flags become
     * false, true, false and all rows rebind.
     */
    public void setDefSelect(int position) {
        if (position >= 0 && mData.size() > position) {
            for (QuestionBean.Options options : mData) {
                options.setSelected(false);
            }
            mData.get(position).setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Reuses the watcher already mapped to this EditText, else pops one from the pool or makes
     * one; attaching maps it, detaching unhooks its EditText and pools it.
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

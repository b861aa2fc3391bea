/*
 * Binds each FAQ item to the item_faq layout, setting only its post title as the question text;
 * the adapter keeps no other state.
 */
package cm.mbdsp.main.adapter;

import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.FAQBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FAQAdapter extends BaseQuickAdapter<FAQBean, BaseViewHolder> {

    public FAQAdapter() {
        super(R.layout.item_faq);
    }

    @Override
    protected void convert(BaseViewHolder helper, FAQBean item) {
        helper.setText(R.id.tv_question, item.getPost_title());
    }
}

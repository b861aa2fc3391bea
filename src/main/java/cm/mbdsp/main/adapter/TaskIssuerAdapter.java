/*
 * Binds creator tasks into the shared item_task layout and shows only their text fields.
 */
package cm.mbdsp.main.adapter;

import android.view.View;

import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.PersionTaskCenterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 创建者任务: name, description and reward of each task.
 */
public class TaskIssuerAdapter extends BaseQuickAdapter<PersionTaskCenterBean.ListBean, BaseViewHolder> {

    public TaskIssuerAdapter() {
        super(R.layout.item_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersionTaskCenterBean.ListBean item) {
        helper.setText(R.id.tv_task_title, item.getTitle())
                .setText(R.id.tv_task_content, item.getContent())
                .setText(R.id.tv_task_reward, item.getReward());
        // GONE removes the button from the layout space. Because this adapter never shows the
        // button, recycled rows stay hidden too.
        helper.getView(R.id.tv_task_btn).setVisibility(View.GONE);
    }
}

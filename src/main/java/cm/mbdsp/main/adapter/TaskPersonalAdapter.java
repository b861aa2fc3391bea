/*
 * Binds the personal tasks into item_task and labels the button by whether each task is complete.
 */
package cm.mbdsp.main.adapter;

import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.PersionTaskCenterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 仅限个人任务: the button of each row is reported as an item-child click; the screen acts on its action.
 */
public class TaskPersonalAdapter extends BaseQuickAdapter<PersionTaskCenterBean.ExclusiveTaskBean.ExclusiveListBean, BaseViewHolder> {

    public TaskPersonalAdapter() {
        super(R.layout.item_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersionTaskCenterBean.ExclusiveTaskBean.ExclusiveListBean item) {
        // Only complete == 1 counts as done. Zero, the unset default, or any other value shows
        // "去完成".
        boolean complete = item.getComplete() == 1;
        helper.setText(R.id.tv_task_title, item.getTitle())
                .setText(R.id.tv_task_content, item.getContent())
                .setText(R.id.tv_task_reward, item.getReward())
                .setText(R.id.tv_task_btn, complete ? "已完成" : "去完成")
                .addOnClickListener(R.id.tv_task_btn);
        // The selected state is reset on every bind, so a recycled row never keeps an earlier
        // task's state.
        helper.getView(R.id.tv_task_btn).setSelected(complete);
    }
}

/*
 * Shows each interaction task's title, content and reward, with a claim button whose text and
 * state follow the shared static isVip flag.
 */
package cm.mbdsp.main.adapter;

import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.PersionTaskCenterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 互动任务: only members above the plain level (isVip) can claim them.
 */
public class TaskDaterAdapter extends BaseQuickAdapter<PersionTaskCenterBean.ListBean, BaseViewHolder> {
    /**
     * Set by the screens from the user's member type before they fill the list.
     */
    public static boolean isVip;

    public TaskDaterAdapter() {
        super(R.layout.item_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersionTaskCenterBean.ListBean item) {
        helper.setText(R.id.tv_task_title, item.getTitle())
                .setText(R.id.tv_task_content, item.getContent())
                .setText(R.id.tv_task_reward, item.getReward())
                .setText(R.id.tv_task_btn, isVip ? "领取" : "升级领取");
        // Selected and enabled are always opposite: a non-VIP row is selected and disabled, a VIP
        // row enabled and not selected. Both are set on every bind, so a changed isVip shows once
        // the rows rebind.
        helper.getView(R.id.tv_task_btn).setSelected(!isVip);
        helper.getView(R.id.tv_task_btn).setEnabled(isVip);
    }
}

/*
 * Fills each superior row from a TeamManagerBean: the avatar through ImgLoader, then nickname,
 * phone, powder reward and a level label. The chat text is only registered through
 * BaseQuickAdapter's child-click mechanism, so the screen's item-child listener handles it.
 */
package cm.mbdsp.main.adapter;

import android.widget.ImageView;

import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.TeamManagerBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我的上级: the superior's row, its chat button reported as an item-child click; its level label
 * follows DirectSuperiorAdapter's rule.
 */
public class SuperiorAdapter extends BaseQuickAdapter<TeamManagerBean, BaseViewHolder> {

    public SuperiorAdapter() {
        super(R.layout.item_team_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamManagerBean item) {
        ImgLoader.display(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.tv_name, item.getUser_nicename())
                .setText(R.id.text_phone, item.getMobile())
                .setText(R.id.text_get_no, item.getPowder_reward())
                .addOnClickListener(R.id.text_chat);
        // Any level other than "0", "5", "10" or "15" leaves the label empty, which also clears
        // the text of a recycled row.
        String type = "";
        // getLevel must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (item.getLevel()) {
            case "0":
                type = mContext.getString(R.string.task_member);
                break;
            case "5":
                type = mContext.getString(R.string.task_svip);
                break;
            case "10":
                type = mContext.getString(R.string.task_ssvip);
                break;
            case "15":
                type = mContext.getString(R.string.task_sssvip);
                break;
        }
        helper.setText(R.id.text_level, type);
    }
}

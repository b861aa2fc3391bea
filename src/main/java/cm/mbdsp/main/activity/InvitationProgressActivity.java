/*
 * Shows the invitation rewards in a list, one row per TaskInviteBean from the server. Each row
 * shows the formatted reward money. It shows the invited friend's avatar when has_pic is 1, and a
 * waiting view otherwise. The adapter is built before the request and filled when the request
 * succeeds.
 */
package cm.mbdsp.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.RouteUtil;
import cm.mbdsp.common.utils.WordUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.TaskInviteBean;
import cm.mbdsp.main.http.MainHttpUtil;

/**
 * 邀请进度: one row per reward, with the invited friend's avatar once it is reached (has_pic 1)
 */
@Route(path = RouteUtil.PATH_INVITATION_PROGRESS)
public class InvitationProgressActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_progress;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.invitation_progress));
        final BaseQuickAdapter<TaskInviteBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<TaskInviteBean, BaseViewHolder>(R.layout.item_invitation_progress) {
                    @Override
                    protected void convert(BaseViewHolder helper, TaskInviteBean item) {
                        // Puts the reward money into the invitation_money format string, one value
                        // per row.
                        helper.setText(R.id.money, String.format(WordUtil.getString(R.string.invitation_money), item.getInvite_money()));
                        boolean reached = item.getHas_pic() == 1;
                        ImageView avatar = helper.getView(R.id.avatar);
                        // The avatar becomes INVISIBLE rather than GONE, so it keeps its space.
                        // The waiting view uses GONE and leaves no space.
                        avatar.setVisibility(reached ? View.VISIBLE : View.INVISIBLE);
                        helper.getView(R.id.waiting).setVisibility(reached ? View.GONE : View.VISIBLE);
                        // An avatar is loaded only for reached rows. A recycled row that is not
                        // reached hides any old image instead of loading a new one.
                        if (reached) {
                            ImgLoader.displayAvatar(mContext, item.getAvatar(), avatar);
                        }
                    }
                };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        MainHttpUtil.getInvitationProgress(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any code other than 0 leaves the list empty and shows no message.
                if (code == 0) {
                    // Only info[0] is read, as the whole array of rewards.
                    adapter.setNewData(JSON.parseArray(info[0], TaskInviteBean.class));
                }
            }
        });
    }
}

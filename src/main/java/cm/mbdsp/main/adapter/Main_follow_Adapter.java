/*
 * Shows each UserBean as an avatar and a name in an item_main_follow row; the class is marked
 * deprecated.
 */
package cm.mbdsp.main.adapter;

import android.widget.TextView;

import cm.mbdsp.common.bean.UserBean;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

@Deprecated
public class Main_follow_Adapter extends BaseQuickAdapter<UserBean,BaseViewHolder> {

    public Main_follow_Adapter() {

        super(R.layout.item_main_follow);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        // Registers the row's root view id as a child-click target, so taps on it go to the
        // BaseQuickAdapter child-click listener.
        helper.addOnClickListener(helper.itemView.getId());
        RoundedImageView task_sign_img1  = helper.getView(R.id.task_sign_img1);
        TextView task_sign_today1=helper.getView(R.id.task_sign_today1);
        //绑定数据
        task_sign_today1.setText(item.getName());
        ImgLoader.display(mContext, item.getAvatar(), task_sign_img1);
    }



}

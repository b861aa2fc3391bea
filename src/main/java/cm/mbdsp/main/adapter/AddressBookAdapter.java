/*
 * Binds address-book contacts who use the app: avatar, contact name, nickname, mobile and a follow
 * button. Status 1 shows the follow state and status 2 the followed state. A tap sends
 * setAttention for the contact's uid. On reply it updates the item's status and, if the button
 * still belongs to that item, its text and background.
 */
package cm.mbdsp.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.http.CommonHttpUtil;
import cm.mbdsp.common.interfaces.CommonCallback;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.AddressBookBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressBookAdapter extends BaseQuickAdapter<AddressBookBean, BaseViewHolder> {

    /**
     * Holds the button of whichever row was bound last; convert copies it into attendView before
     * the click listener needs it.
     */
    private TextView tv_attend;

    public AddressBookAdapter() {
        super(R.layout.item_address_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBookBean item) {
        ImageView avatar = helper.getView(R.id.avatar);
        TextView tv_name = helper.getView(R.id.name);
        TextView tv_phone = helper.getView(R.id.text_phone);
        TextView sign = helper.getView(R.id.sign);
        tv_attend = helper.getView(R.id.tv_attend);
        tv_name.setText(item.getBook_name());
        sign.setText(item.getUser_nicename());
        tv_phone.setText(item.getMobile());
        ImgLoader.displayAvatar(mContext, item.getAvatar(), avatar);
        helper.addOnClickListener(R.id.tv_attend);
        // Statuses other than 1 and 2 leave the button's text and background as they were from its
        // previous binding.
        switch (item.getStatus()) {
            case 1:
                tv_attend.setText("关注");
                tv_attend.setBackgroundResource(R.drawable.bg_btn_task_center);
                break;
            case 2:
                tv_attend.setText("已关注");
                tv_attend.setBackgroundResource(R.drawable.bg_btn_task_completed);
                break;
            default:
                break;
        }
        // the button of this row, not whichever row was bound last
        final TextView attendView = tv_attend;
        // Rebinding this button to another contact replaces the tag, which lets the reply tell
        // whether the button still shows item.
        attendView.setTag(item);
        tv_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHttpUtil.setAttention(item.getUid(), new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer bean) {
                        // The reply uses different codes than status: 0 means not followed and 1
                        // means followed. Other values leave the item and the button unchanged. The
                        // item keeps the new state; the button changes only while it still shows it.
                        item.setStatus(bean == 0 ? 1 : bean == 1 ? 2 : item.getStatus());
                        // Compares by identity: if the row was recycled to contact B before the
                        // reply for A arrived, A's status is still updated but B's button is left
                        // alone.
                        if (attendView.getTag() != item) {
                            return;
                        }
                        switch (bean) {
                            case 0:
                                attendView.setText("关注");
                                attendView.setBackgroundResource(R.drawable.bg_btn_task_center);
                                break;
                            case 1:
                                attendView.setText("已关注");
                                attendView.setBackgroundResource(R.drawable.bg_btn_task_completed);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

}

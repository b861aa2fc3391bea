/*
 * Binds contacts who have not joined, showing contact name and mobile; their action button only
 * shows a not-yet-available toast and sends no request.
 */
package cm.mbdsp.main.adapter;

import android.view.View;
import android.widget.TextView;

import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.AddressBookBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressBookNotJoinedAdapter extends BaseQuickAdapter<AddressBookBean, BaseViewHolder> {

    /**
     * Holds the button of the row bound last; it is only read within convert.
     */
    private TextView tv_attend;

    public AddressBookNotJoinedAdapter() {
        super(R.layout.item_not_joined_address_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBookBean item) {
        TextView tv_name = helper.getView(R.id.name);
        TextView tv_phone = helper.getView(R.id.text_phone);
        tv_attend = helper.getView(R.id.tv_attend);
        tv_name.setText(item.getBook_name());
        tv_phone.setText(item.getMobile());
        helper.addOnClickListener(R.id.tv_attend);
        tv_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap shows the same toast, whatever the contact.
                ToastUtil.show("暂未开放");
            }
        });
    }

}

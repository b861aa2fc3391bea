/*
 * Lists team income rows in a RefreshAdapter. Each row shows the member's real name, the creation
 * time, and the amount with a "+" in front. A tap passes the bound bean and position to
 * mOnItemClickListener when one is set.
 */
package cm.mbdsp.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.MoneyTeamBean;

/**
 * Income earned from team members: the member's name, time and amount; a tap hands the row to the listener.
 */
public class PacketMoneyTeamAdapter extends RefreshAdapter<MoneyTeamBean> {

    public PacketMoneyTeamAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_mili_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // bean and position are final so that the click listener below reports the row as it was
        // bound.
        final MoneyTeamBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        vh.tv_detail.setText(bean.getRealname());
        vh.tv_date.setText(bean.getCreate_time());
        // Adds "+" to the amount as it is, for example 12.5 is shown as "+12.5".
        vh.tv_money_num.setText("+" + bean.getAmount());
        // A new listener is attached on every bind, so a recycled row reports its current bean.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView tv_money_num;
        TextView tv_date;
        TextView tv_detail;

        Vh(View itemView) {
            super(itemView);
            tv_money_num = itemView.findViewById(R.id.tv_money_num);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_detail = itemView.findViewById(R.id.tv_detail);
        }
    }
}

/*
 * Binds money records into rows showing the kind, the creation time and a signed amount. Each row
 * is tagged with its MoneyBean; type "1" is shown as an outflow and every other type as an inflow.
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
import cm.mbdsp.main.bean.MoneyBean;

import java.util.List;

public class PacketMoneyAdapter extends RefreshAdapter<MoneyBean> {

    public PacketMoneyAdapter(Context context) {
        super(context);
    }

    @Override
    public void refreshData(List<MoneyBean> list) {
        super.refreshData(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_mili_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position));
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView tv_money_num;//收入多少
        TextView tv_date;//日期
        TextView tv_detail;//明细


        public Vh(View itemView) {
            super(itemView);
            tv_money_num = itemView.findViewById(R.id.tv_money_num);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_detail = itemView.findViewById(R.id.tv_detail);
        }

        void setData(MoneyBean bean) {
            // The tag is the bean itself, not a position.
            itemView.setTag(bean);
            tv_detail.setText(bean.getKind());
            tv_date.setText(bean.getCreate_time());
            // getType must be a numeric string, because Integer.parseInt throws
            // NumberFormatException otherwise. Type 1 gets a "-" prefix and color_ff1a64ff, and
            // any other number gets "+" and color_fffc2c55; for example, amount "20" with type "1"
            // shows "-20".
            if (Integer.parseInt(bean.getType())==1){
                tv_money_num.setTextColor(mContext.getResources().getColor(R.color.color_ff1a64ff));
                tv_money_num.setText("-"+bean.getAmount());
            }else {
                tv_money_num.setTextColor(mContext.getResources().getColor(R.color.color_fffc2c55));
                tv_money_num.setText("+"+bean.getAmount());
            }


        }
    }
}

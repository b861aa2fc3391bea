/*
 * Lists team members with avatar, nickname, masked phone number, level label and reward value, and
 * lets a chat button report its row. The constructor builds one shared click listener before any
 * holder exists. Each Vh attaches it to its chat button, setData tags that button with the row
 * position, and a tap passes the item at that position in mList to mOnItemClickListener. The L.e
 * calls only write log lines.
 */
package cm.mbdsp.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.utils.L;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.TeamManagerBean;

import java.util.List;

public class MyTeamAdapter extends RefreshAdapter<TeamManagerBean> {

    private View.OnClickListener mOnClickListener;

    public MyTeamAdapter(Context context) {
        super(context);
        L.e("AccountBalanceViewHolder","ppppdasd");



        // Created in the constructor, so it is non-null when onCreateViewHolder builds the first
        // Vh; one instance serves every row.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                L.e("PacketMoneyTeamAdapter","="+tag);
                if (tag != null) {
                    // The tag is the boxed position written in setData; untagged views do nothing.
                    int position = (int) tag;
                    L.e("PacketMoneyTeamAdapter","="+String.valueOf(mOnItemClickListener));
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(mList.get(position),position);
                    }
                }
            }
        };
    }


    @Override
    public void refreshData(List<TeamManagerBean> list) {
        super.refreshData(list);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_team_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        L.e("AccountBalanceViewHolder","ppppdasdas");
        ((Vh) holder).setData(mList.get(position), position,(Vh) holder);

    }


    class Vh extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView avatar;//用户头像
        TextView levelText;//等级
        TextView phoneText;//电话
        TextView getNoText;//获取感恩币
        TextView text_chat;//聊天


        public Vh(View itemView) {
            super(itemView);
            L.e("AccountBalanceViewHolder","pppp");

            avatar = itemView.findViewById(R.id.avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            levelText = itemView.findViewById(R.id.text_level);
            getNoText = itemView.findViewById(R.id.text_get_no);
            phoneText = itemView.findViewById(R.id.text_phone);
            text_chat = itemView.findViewById(R.id.text_chat);
            text_chat.setOnClickListener(mOnClickListener);
        }

        void setData(final TeamManagerBean item, final int position, final Vh holder) {
            // The tag is rewritten on each bind so a recycled chat button reports its current
            // position.
            holder.text_chat.setTag(position);

            ImgLoader.display(mContext, item.getAvatar(), avatar);
            String phone=item.getMobile();
            // Keeps the first three characters and everything from index 7 on, so "13812345678"
            // becomes "138****5678". A non-empty number must have at least 7 characters or
            // substring throws; null or empty numbers are shown as they are.
            if(phone!=null&&phone.isEmpty()!=true){
                // 隐藏手机号中间四位
                phone=phone.substring(0,3)+"****"+phone.substring(7);
            }

            phoneText.setText(phone);
            tv_name.setText(item.getUser_nicename());

            // Concatenating with "" turns whatever getPowder_reward returns into text.
            getNoText.setText(""+item.getPowder_reward());

            String type = "";
            // Only levels "0", "5", "10" and "15" map to a label, and any other value leaves the
            // label empty; getLevel must not return null, since equals is called on it.
            if (item.getLevel().equals("0")) {
                type = mContext.getResources().getString(R.string.task_member);
            } else if(item.getLevel().equals("5")){
                type = mContext.getResources().getString(R.string.task_svip);
            } else if(item.getLevel().equals("10")){
                type = mContext.getResources().getString(R.string.task_ssvip);
            } else if(item.getLevel().equals("15")) {
                type = mContext.getResources().getString(R.string.task_sssvip);
            }

            levelText.setText(type);

        }
    }
}

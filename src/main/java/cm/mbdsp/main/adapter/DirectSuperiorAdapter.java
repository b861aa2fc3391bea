/*
 * Lists TeamManagerBean rows with avatar, nickname, mobile, powder reward and a level label. Each
 * row's chat view shares one click listener. It reads the row position stored in the view's tag
 * and passes the item and position to mOnItemClickListener. Several steps write debug log lines.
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

public class DirectSuperiorAdapter extends RefreshAdapter<TeamManagerBean> {

    private View.OnClickListener mOnClickListener;

    public DirectSuperiorAdapter(Context context) {
        super(context);
        L.e("AccountBalanceViewHolder", "ppppdasd" );
        // One listener serves all rows; it depends on setData storing the position in the chat
        // view's tag on each bind.
        mOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                Object tag = v.getTag();
                L.e("PacketMoneyTeamAdapter", "=" + tag);
                if (tag != null) {
                    // The tag holds an Integer set by setData, unboxed here.
                    int position = (Integer) tag;
                    L.e("PacketMoneyTeamAdapter", "=" + String.valueOf(DirectSuperiorAdapter.this.mOnItemClickListener));
                    if (DirectSuperiorAdapter.this.mOnItemClickListener != null) {
                        // Uses the position recorded at bind time, so the item passed is the one
                        // at that index in mList when clicked.
                        DirectSuperiorAdapter.this.mOnItemClickListener.onItemClick(DirectSuperiorAdapter.this.mList.get(position), position);
                    }
                }

            }
        };
    }
    /**
     * Only delegates to RefreshAdapter.refreshData.
     */
    @Override
    public void refreshData(List<TeamManagerBean> list) {
        super.refreshData(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_team_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        L.e("AccountBalanceViewHolder", "ppppdasdas" );

        ((Vh) holder).setData(mList.get(position), position,(Vh) holder);
    }


    class Vh extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView levelText;
        TextView tv_name;
        TextView getNoText;
        TextView phoneText;
        TextView text_chat;

        public Vh(View itemView) {

            super(itemView);
            L.e("AccountBalanceViewHolder", "pppp" );

            avatar = itemView.findViewById(R.id.avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            levelText = itemView.findViewById(R.id.text_level);
            getNoText = itemView.findViewById(R.id.text_get_no);
            phoneText = itemView.findViewById(R.id.text_phone);
            text_chat = itemView.findViewById(R.id.text_chat);
            // Attached once per created holder; rebinding only changes the tag.
            text_chat.setOnClickListener(mOnClickListener);

        }

        void setData(TeamManagerBean item, int position, Vh holder) {
            // Overwritten on every bind so a recycled holder reports its current position, not the
            // one from an earlier row.
            holder.text_chat.setTag(Integer.valueOf(position));
            ImgLoader.display(mContext, item.getAvatar(), avatar);
            this.phoneText.setText(item.getMobile());
            this.tv_name.setText(item.getUser_nicename());
            // Builds the text by string concatenation, so the reward is shown as text whatever its
            // type.
            this.getNoText.setText("" + item.getPowder_reward());
            String type = "";
            // Only the strings "0", "5", "10" and "15" map to a label; any other level leaves the
            // label empty.
            if (item.getLevel().equals("0")) {
                type = mContext.getResources().getString(R.string.task_member);
            } else if (item.getLevel().equals("5")) {
                type = mContext.getResources().getString(R.string.task_svip);
            } else if (item.getLevel().equals("10")) {
                type = mContext.getResources().getString(R.string.task_ssvip);
            } else if (item.getLevel().equals("15")) {
                type = mContext.getResources().getString(R.string.task_sssvip);
            }

            this.levelText.setText(type);
        }

    }

}

/*
 * Lists face-to-face entries with avatar, name, a follow button and a divider. A tap on a row goes
 * through one shared listener that reads the row position from the item view's tag and calls
 * mOnItemClickListener. The follow button calls setAttention for the entry's uid. The reply is
 * stored on the entry and, if the button is still bound to it, shown on the button.
 */
package cm.mbdsp.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.http.CommonHttpUtil;
import cm.mbdsp.common.interfaces.CommonCallback;
import cm.mbdsp.main.R;
import cm.mbdsp.main.bean.FaceBean;

/**
 * 面对面列表适配器
 */
public class FaceAdapter extends RefreshAdapter<FaceBean> {


    public FaceAdapter(Context context) {
        super(context);
    }

    /**
     * Field initializers run right after super(context), so the listener exists before
     * onCreateViewHolder hands it to any Vh.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                // The tag is the boxed int position set in setData.
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_face_to_face, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView tv_name;
        TextView sign;
        TextView tv_attend;
        View line;

        public Vh(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            tv_name = itemView.findViewById(R.id.name);
            sign = itemView.findViewById(R.id.sign);
            tv_attend = itemView.findViewById(R.id.tv_attend);
            line = itemView.findViewById(R.id.line);
            // Set once per holder; setData refreshes the tag on each bind.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(final FaceBean bean, int position) {
            itemView.setTag(position);
            tv_name.setText(bean.getName());
            // An is_attent of 1 shows followed on gray; every other value, 0 included, shows
            // follow on red.
            if (bean.getIs_attent() == 1) {
                tv_attend.setText("已关注");
                tv_attend.setBackgroundColor(Color.GRAY);
            } else {
                tv_attend.setText("关注");
                tv_attend.setBackgroundColor(Color.RED);
            }
            // Rebinding replaces this tag, which the reply checks by identity before touching the
            // button.
            tv_attend.setTag(bean);
            tv_attend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonHttpUtil.setAttention(bean.getUid(), new CommonCallback<Integer>() {
                        @Override
                        public void callback(Integer attent) {
                            // 1 means followed, and anything else shows "follow". The row's bean
                            // keeps the reply; the button changes only while it still shows that row.
                            bean.setIs_attent(attent);
                            if (tv_attend.getTag() != bean) {
                                return;
                            }
                            if (attent == 1) {
                                tv_attend.setText("已关注");
                                tv_attend.setBackgroundColor(Color.GRAY);
                            } else {
                                tv_attend.setText("关注");
                                tv_attend.setBackgroundColor(Color.RED);
                            }
                        }
                    });
                }
            });
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), avatar);
            // Hides the divider on the last row and shows it elsewhere; with 5 items, position 4
            // gets INVISIBLE, which keeps its space. A recycled row therefore gets its divider
            // back when bound away from the end.
            if (position == getItemCount() - 1) {
                // The visibility checks only skip redundant setVisibility calls.
                if (line.getVisibility() == View.VISIBLE) {
                    line.setVisibility(View.INVISIBLE);
                }
            } else {
                if (line.getVisibility() != View.VISIBLE) {
                    line.setVisibility(View.VISIBLE);
                }
            }
        }

    }

}

/*
 * Loads one fixed list of TeamManagerBean entries (type "1", page 1) when the holder initialises,
 * and opens a chat when a row's chat button is tapped. init wires the RecyclerView and adapter,
 * then calls superiorData. The response callback stores the parsed list in teamManagerBeans and
 * hands that same list to the adapter. The click listener indexes into that field by adapter
 * position, so the field and the adapter must keep holding the same list.
 */
package cm.mbdsp.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cm.mbdsp.common.bean.UserBean;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.jpush.activity.ChatRoomActivity;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.SuperiorAdapter;
import cm.mbdsp.main.bean.TeamManagerBean;
import cm.mbdsp.main.http.MainHttpUtil;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 团队模块 -- 我的上级
 */
public class MySuperiorViewHolder extends AbsMainViewHolder {

    private RecyclerView rv_my_superior;
    private SuperiorAdapter mAdapter;
    public MySuperiorViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }
    /**
     * Assigned only by a successful response, and read by adapter position in the click listener.
     */
    List<TeamManagerBean> teamManagerBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_superior;
    }

    @Override
    public void init() {
        rv_my_superior = (RecyclerView) findViewById(R.id.rv_my_superior);
        rv_my_superior.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SuperiorAdapter();
        rv_my_superior.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String name = teamManagerBeans.get(position).getUserBean().getUserNiceName();
                UserBean userBean = teamManagerBeans.get(position).getUserBean();
                int i = view.getId();
                // Of the row's child views, only the chat button opens a chat; clicks on other
                // child views are ignored.
                if (i == R.id.text_chat) {
                    ChatRoomActivity.forward(mContext, name, userBean, true);
                }
            }
        });
        superiorData();
    }

    private void superiorData() {

        // Always asks for type "1" and page 1, so this list never pages.
        MainHttpUtil.teamManager("1", 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any other code leaves both the field and the adapter unchanged.
                if (code == 0) {
                    teamManagerBeans = JSON.parseArray(info[0], TeamManagerBean.class);
                    Log.e("team_one-->", info[0]);
                    // Replaces the adapter contents with the list object the click listener reads,
                    // which keeps positions aligned.
                    mAdapter.setNewData(teamManagerBeans);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MyTeamViewHolder and OrdinaryPushViewHolder pass the same "teamManager" name to
        // MainHttpUtil.cancel.
        MainHttpUtil.cancel("teamManager");
    }
}

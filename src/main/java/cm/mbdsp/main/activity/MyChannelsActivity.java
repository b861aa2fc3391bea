/*
 * Lets the user pick categories from two grids, hot and near, and then opens VideoPublishActivity
 * with the chosen IDs and names. main() reads topic_id and topic_name from the starting intent,
 * sets up two five-column grids and requests each list separately. Each success callback stores
 * its parsed list in a public static field and hands it to its adapter. When the finish button is
 * tapped, onClick collects the selected beans from both static lists and clears their flags. It
 * then either forwards the values with the topic extras or shows a toast if nothing was selected.
 */
package cm.mbdsp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.HotClassifyAdapter;
import cm.mbdsp.main.adapter.NearClassifyAdapter;
import cm.mbdsp.main.bean.LinkLabelBean;
import cm.mbdsp.main.http.MainHttpUtil;
import cm.mbdsp.video.activity.VideoPublishActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/MyChannelsActivity")
public class MyChannelsActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Being public and static, these lists outlive this activity and stay reachable from other
     * classes; each successful request replaces one of them.
     */
    public static List<LinkLabelBean> hotClassifyList;
    public static List<LinkLabelBean> nearClassifyList;

    private RecyclerView recyclerView_hot;
    private RecyclerView recyclerView_near;
    private String topicId;
    private String topicName;

    /**
     * Passes no topic extras, so topicId and topicName end up null on this path.
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, MyChannelsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_channels;
    }

    @Override
    protected void main() {
        setTitle("选择分类");

        Intent intent=getIntent();
        // Either extra may be missing; both are passed to the publish screen unchanged, even when
        // null.
        topicId = intent.getStringExtra("topic_id");
        topicName = intent.getStringExtra("topic_name");

        recyclerView_hot = findViewById(R.id.recyclerView_hot);
        recyclerView_near = findViewById(R.id.recyclerView_near);

        // Both grids show five items per row.
        GridLayoutManager hotLayoutManager = new GridLayoutManager(this,5);
        GridLayoutManager nearLayoutManager = new GridLayoutManager(this,5);

        recyclerView_hot.setLayoutManager(hotLayoutManager);
        recyclerView_near.setLayoutManager(nearLayoutManager);

        final HotClassifyAdapter hotClassifyAdapter = new HotClassifyAdapter(this);
        recyclerView_hot.setAdapter(hotClassifyAdapter);
        MainHttpUtil.getHotTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 replaces the static list; on any other code it keeps its earlier
                // value, which may come from a previous visit.
                if(code==0){
                   Log.e("hotClassifyList",info[0]);
                    hotClassifyList = JSON.parseArray(info[0],LinkLabelBean.class);
                    hotClassifyAdapter.setData(hotClassifyList);

                }
            }
        });

        final NearClassifyAdapter nearClassifyAdapter = new NearClassifyAdapter(this);
        recyclerView_near.setAdapter(nearClassifyAdapter);
        MainHttpUtil.getNearTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if(code==0){
                    Log.e("hotClassifyList",info[0]);
                    nearClassifyList = JSON.parseArray(info[0],LinkLabelBean.class);
                    nearClassifyAdapter.setData(nearClassifyList);

                }
            }
        });

        tv_select_finish = findViewById(R.id.tv_select_finish);
        tv_select_finish.setOnClickListener(this);

    }
    private TextView tv_select_finish;
    @Override
    public void onClick(View v) {
        // The lists are rebuilt on each click, so only the selections current at that moment are
        // sent.
        List<String> classifyHotIdList = new ArrayList<>();
        List<String> classifyNearIdList = new ArrayList<>();
        List<String> classifyNameList = new ArrayList<>();
       if(v.getId()==R.id.tv_select_finish){
            boolean selectOne=false;
            // Reads the lists the two requests filled, if they have; selection state lives on the shared beans.
            for (int i=0;hotClassifyList!=null&&i<hotClassifyList.size();i++){
                if(hotClassifyList.get(i).isSelect()){
                    selectOne = true;

                    String classifyId = hotClassifyList.get(i).getId()+"";
                    String classifyName = hotClassifyList.get(i).getName();
                    classifyHotIdList.add(classifyId);
                    classifyNameList.add(classifyName);
                    // Clearing the flag right after reading it leaves the shared beans unselected
                    // if the lists are reused later.
                    hotClassifyList.get(i).setSelect(false);
                }
            }
            for (int j=0;nearClassifyList!=null&&j<nearClassifyList.size();j++){
                if(nearClassifyList.get(j).isSelect()){
                    selectOne=true;

                    String classifyId = nearClassifyList.get(j).getId()+"";
                    Log.e("classifyId",classifyId);
                    String classifyName = nearClassifyList.get(j).getName();
                    classifyNearIdList.add(classifyId);
                    classifyNameList.add(classifyName);
                    nearClassifyList.get(j).setSelect(false);
                }
            }
            if(selectOne){
                //发布界面
                Intent intent = new Intent(this,VideoPublishActivity.class);
                // List.toString sends bracketed, comma-separated strings; for example, hot ids 12
                // and 34 become "[12, 34]" and an empty near list becomes "[]". channelNames holds
                // the hot names first, then the near names.
                intent.putExtra("hotIds",classifyHotIdList.toString());
                intent.putExtra("nearIds",classifyNearIdList.toString());
                intent.putExtra("channelNames",classifyNameList.toString());
                intent.putExtra("topic_id",topicId);
                intent.putExtra("topic_name",topicName);
                startActivity(intent);
                // Closing this picker means going back from the publish screen does not return
                // here.
                finish();
            }else {
                // Reached when neither list has a selected bean, which includes the case where
                // neither request has returned yet.
                ToastUtil.show("至少选择一个标签");
            }
        }

    }
}

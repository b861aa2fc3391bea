/*
 * Searches topics by the text in et_key and shows the matches in a vertical list that loads page
 * by page. Every text change restarts loading from the first page. Picking a topic opens
 * VideoPublishActivity with that topic and the three classify values this screen was started with,
 * then closes this screen.
 */
package cm.mbdsp.video.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.custom.ItemDecoration;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.interfaces.OnItemClickListener;
import cm.mbdsp.video.R;
import cm.mbdsp.video.adapter.SelectTopicAdapter;
import cm.mbdsp.video.bean.SelectTopicBean;
import cm.mbdsp.video.http.VideoHttpUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class TopicListActivity extends AbsActivity implements OnItemClickListener<SelectTopicBean> {
    /**
     * The three values come from forward's extras. This class never reads them itself; it passes
     * them unchanged to VideoPublishActivity under the keys hotIds, nearIds and channelNames.
     */
    String classifyHotId, classifyNearId, classifyName;
    private CommonRefreshView mRefreshView;
    private SelectTopicAdapter mAdapter;
    private EditText et_key;

    public static void forward(Context context,String classifyHotId, String classifyNearId, String classifyName) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("classifyHotId", classifyHotId);
        intent.putExtra("classifyNearId", classifyNearId);
        intent.putExtra("classifyName", classifyName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void main() {

        Intent intent = getIntent();
        classifyHotId = intent.getStringExtra("classifyHotId");
        classifyNearId = intent.getStringExtra("classifyNearId");
        classifyName = intent.getStringExtra("classifyName");

        mRefreshView = findViewById(R.id.refreshView);
        et_key = findViewById(R.id.et_key);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRefreshView.setLayoutManager(linearLayoutManager);
        ItemDecoration decoration = new ItemDecoration(mContext, 0x00000000, 2, 0);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(decoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<SelectTopicBean>() {
            @Override
            public RefreshAdapter<SelectTopicBean> getAdapter() {
                // The adapter is created on the first getAdapter call and reused for every later
                // call.
                if (mAdapter == null) {
                    mAdapter = new SelectTopicAdapter(mContext);
                    mAdapter.setOnItemClickListener(TopicListActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The keyword is read from the box, trimmed, at each load. A load-more request
                // therefore uses whatever text the box holds at that moment.
                VideoHttpUtil.getTopicList(et_key.getText().toString().trim(), p, callback);
            }

            @Override
            public List<SelectTopicBean> processData(String[] info) {
                // info[0] is expected to hold a JSON array of topics.
                return JSON.parseArray(info[0], SelectTopicBean.class);
            }

            @Override
            public void onRefreshSuccess(List<SelectTopicBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<SelectTopicBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires once for every edit, so typing "ab" starts two full reloads, one for
                // "a" and one for "ab".
                mRefreshView.initData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The first load uses whatever text the box holds when main runs.
        mRefreshView.initData();
    }

    @Override
    public void onItemClick(SelectTopicBean bean, int position) {
      // The topic id and name go to the publish screen together with the classify values passed
      // through under new keys.
      Intent intent =  new Intent(this, VideoPublishActivity.class);
      intent.putExtra("topic_id",bean.getId());
      intent.putExtra("topic_name",bean.getName());
      intent.putExtra("hotIds",classifyHotId);
      intent.putExtra("nearIds",classifyNearId);
      intent.putExtra("channelNames",classifyName);
      startActivity(intent);
      // Finishing here removes the list from the back stack, so leaving the publish screen does
      // not return to this search.
      finish();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cancels any topic search still tagged "getTopicList".
        VideoHttpUtil.cancel("getTopicList");
    }
}

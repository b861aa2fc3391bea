/*
 * Lets the user pick topics from a paged, searchable list, or type a new topic name, and then
 * opens VideoPublishActivity with those choices. The channel ids and name given to forward are
 * passed through unchanged to the publish screen. CommonRefreshView drives loading through a
 * DataHelper that requests topics with the current search text and parses the first info string
 * into SelectTopicBean items. After each refresh the adapter's list is kept in selectTopicBeans.
 * The finish button turns the selected entries into an id list and a "#"-prefixed name string.
 */
package cm.mbdsp.video.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.custom.ItemDecoration;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.interfaces.OnItemClickListener;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.video.R;
import cm.mbdsp.video.adapter.NewTopicAdapter;
import cm.mbdsp.video.bean.SelectTopicBean;
import cm.mbdsp.video.http.VideoHttpUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewTopicActivity  extends AbsActivity implements View.OnClickListener, OnItemClickListener<SelectTopicBean> {

    private TextView tv_select_finish;
    private CommonRefreshView refreshView;
    private NewTopicAdapter newTopicAdapter;
    private EditText et_key;
    private EditText et_new_key;
    String classifyHotId;
    String classifyNearId;
    String classifyName;
    private String topicId;
    private String topicName;

    /**
     * The three values travel as intent extras that main reads back under the same keys.
     */
    public static void forward(Context context, String classifyHotId, String classifyNearId,String classifyName) {
        Intent intent = new Intent(context, NewTopicActivity.class);
        intent.putExtra("classifyHotId", classifyHotId);
        intent.putExtra("classifyNearId", classifyNearId);
        intent.putExtra("classifyName", classifyName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_topic;
    }

    @Override
    protected void main() {
        setTitle("添加话题");

        Intent intent  = getIntent();
        classifyHotId = intent.getStringExtra("classifyHotId");
        classifyNearId = intent.getStringExtra("classifyNearId");
        classifyName = intent.getStringExtra("classifyName");

        // forward does not set topic_id or topic_name, so these are non-null only if another
        // caller adds them.
        topicId =  intent.getStringExtra("topic_id");
        topicName = intent.getStringExtra("topic_name");

        et_key = findViewById(R.id.et_key);
        et_new_key = findViewById(R.id.et_new_key);
        refreshView = findViewById(R.id.refreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        refreshView.setLayoutManager(linearLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 2, 0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        refreshView.setItemDecoration(itemDecoration);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<SelectTopicBean>() {
            @Override
            public RefreshAdapter<SelectTopicBean> getAdapter() {
                // Created on first request and reused, so every refresh and page goes into one
                // adapter.
                if (newTopicAdapter == null) {
                    newTopicAdapter = new NewTopicAdapter(mContext);
                }
                return newTopicAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The search text is read and trimmed when each request is made, so a load always
                // uses the field's current contents.
                VideoHttpUtil.getTopicList(et_key.getText().toString().trim(),p, callback);
            }

            @Override
            public List<SelectTopicBean> processData(String[] info) {
                // Only info[0] is parsed, as a JSON array of topics.
                return JSON.parseArray(info[0], SelectTopicBean.class);
            }

            @Override
            public void onRefreshSuccess(List<SelectTopicBean> list, int listCount) {
                // The adapter's list, which later pages join, is what the finish button reads
                // selections from.
                selectTopicBeans = newTopicAdapter.getList();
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
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every character change, so each keystroke starts a new load with the
                // updated search text.
                refreshView.initData();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                           }
        });

        // First load, made with whatever the search field holds at start.
        refreshView.initData();
        tv_select_finish = findViewById(R.id.tv_select_finish);
        tv_select_finish.setOnClickListener(this);



    }



    /**
     * Stays null until the first refresh succeeds; the finish loop checks for null before reading
     * it.
     */
    List<SelectTopicBean> selectTopicBeans;




    @Override
    public void onClick(View view) {

        // 符号标签
        List<String> topicIds = new ArrayList<>();
        List<String> topicNames = new ArrayList<>();

        if (view.getId() == R.id.tv_select_finish) {
                boolean isSelect = false;
                // The null check sits in the loop condition, so tapping finish before any refresh
                // succeeds counts as no selection.
                for (int i= 0 ; selectTopicBeans != null && i < selectTopicBeans.size(); i++) {
                    if (selectTopicBeans.get(i).isSelect()){
                        isSelect = true;
                        String topicId  = selectTopicBeans.get(i).getId() + "";
                        // Names get a "#" prefix while ids are sent as plain strings.
                        String topicName = "#"+selectTopicBeans.get(i).getName();

                        topicIds.add(topicId);
                        topicNames.add(topicName);
                    }
                }
                // With nothing selected, a non-empty new topic is enough to continue. For example,
                // new key "cat" sends topic_id "[]", topic_name "" and topic_new_name "cat".
                if (!isSelect) {

                    String newkey = et_new_key.getText().toString().trim();
                    if("".equals(newkey)) {
                        ToastUtil.show("至少选择一个标签");
                        return;
                    }
                }
                // Brackets are stripped from both ends of the list text, so ["#a", "#b"] gives
                // "[#a, #b]" and then "#a, #b".
                String  topicNamesStr = StringUtils.strip(topicNames.toString(), "[]");

                Intent intent  = new Intent(this,VideoPublishActivity.class);
                intent.putExtra("hotIds", classifyHotId);
                intent.putExtra("nearIds", classifyNearId);
                intent.putExtra("channelNames", classifyName);
                // Ids keep the list's bracketed form, for example "[3, 7]", unlike the stripped
                // names.
                intent.putExtra("topic_id",topicIds.toString());
                intent.putExtra("topic_name",topicNamesStr);
                // The new topic is sent untrimmed, though the emptiness check above used the
                // trimmed text.
                intent.putExtra("topic_new_name",et_new_key.getText().toString());

                startActivity(intent);
                // Finishing here means Back from the publish screen does not return to topic
                // selection.
                finish();
        }
    }

    @Override
    public void onItemClick(SelectTopicBean bean, int position) {
     }
}

/*
 * Shows one topic: a header with the topic's name, image, counts, description and collect state,
 * above a three-column grid of the topic's videos that loads page by page. Every request uses
 * typeVal, which main reads from the launching intent. topicInfo fills the header and wires the
 * share button on its own request, while mRefreshView pages the grid through the DataHelper.
 * Tapping a video stores the loaded list and a paging helper in VideoStorge under "videoTopic"
 * before VideoPlayActivity opens. onDestroy removes that entry.
 */
package cm.mbdsp.video.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.adapter.RefreshAdapter;
import cm.mbdsp.common.custom.CommonRefreshView;
import cm.mbdsp.common.custom.ItemDecoration;
import cm.mbdsp.common.dialog.ShareDialogFragment;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.interfaces.OnItemClickListener;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.video.R;
import cm.mbdsp.video.adapter.TopicVideoAdapter;
import cm.mbdsp.video.bean.VideoBean;
import cm.mbdsp.video.http.VideoHttpUtil;
import cm.mbdsp.video.interfaces.VideoScrollDataHelper;
import cm.mbdsp.video.utils.VideoStorge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 *  话题页
 */
public class TopicActivity extends AbsActivity implements OnItemClickListener<VideoBean> {
    private CommonRefreshView mRefreshView;
    private TopicVideoAdapter mAdapter;
    private VideoScrollDataHelper mVideoScrollDataHelper;
    private TextView tv_topic;
    private ImageView img_topic,img_collect,img_share;
    private ImageView img_camera;
    private TextView tv_join_people;
    private TextView tv_watch_person;
    private TextView tv_topic_des;
    /**
     * topicInfo sets name from the server reply, and the share click reads it later. typeVal is
     * read once in main and passed to every topic request; it is null if the launching intent had
     * no "type_val" extra.
     */
    String name,typeVal;



    /**
     * The topic id goes into the "type_val" extra, which main reads back into typeVal.
     */
    public static void forward(Context context,String type_val) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("type_val",type_val);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void main() {
        // The adapter must exist before the header views are looked up, because those views live
        // in the adapter's head view and not in the activity layout.
        if (mAdapter == null) {
            mAdapter = new TopicVideoAdapter(mContext);
            mAdapter.setOnItemClickListener(this);
        }
        img_share = findViewById(R.id.img_share);
        img_collect = findViewById(R.id.img_collect);

        View headView = mAdapter.getHeadView();
        tv_topic = headView.findViewById(R.id.tv_topic);

        img_topic = headView.findViewById(R.id.img_topic);
        tv_join_people =headView.findViewById(R.id.tv_join_people);
        tv_watch_person = headView.findViewById(R.id.tv_watch_person);
        tv_topic_des = headView.findViewById(R.id.tv_topic_des);
        img_camera = findViewById(R.id.img_camera);
        // typeVal must be set before topicInfo and initData run at the end of main, since both
        // send it to the server.
        typeVal = getIntent().getStringExtra("type_val");


        img_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon follows the reply code: 2000 shows the collected icon and any other
                // code shows the uncollected one. The server message is toasted in both cases.
                VideoHttpUtil.setCollection("2", typeVal, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 2000){
                            ToastUtil.show(msg);
                            img_collect.setImageResource(R.mipmap.icon_video_music_collect_1);
                        }else {
                            ToastUtil.show(msg);
                            img_collect.setImageResource(R.mipmap.icon_video_music_collect_0);
                        }

                    }

                });

            }
        });



        img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RxPermissions emits a single Boolean for the whole group, and it is true only
                // when every listed permission is granted. If any one is denied, recording does
                // not start and no message is shown.
                new RxPermissions(TopicActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    startActivity(new Intent(mContext, VideoRecordActivity.class));
                                }
                            }
                        });
            }
        });



        mRefreshView = findViewById(R.id.refreshView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mRefreshView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The item with view type -1 takes all three columns and so sits alone on its row.
                // Every other item takes one column. For example, a header at position 0 fills the
                // first row, then videos 1 to 3 share the second row.
                return mAdapter.getItemViewType(position) == -1 ? 3 : 1;
            }
        });
        ItemDecoration decoration = new ItemDecoration(mContext, 0x00000000, 2, 0);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(decoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number that CommonRefreshView chooses for refresh and for
                // load-more.
                VideoHttpUtil.getTopicVideo(typeVal,p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // info[0] is expected to hold a JSON array of videos.
                return JSON.parseArray(info[0], VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // The adapter's list, which later pages join, is stored under "videoTopic" so the player
                // shows every page loaded. This key must match the one used in onItemClick and removed in onDestroy.
                VideoStorge.getInstance().put("videoTopic", mAdapter.getList());
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
         // The header request runs alongside the first grid page. Either may finish first, and the
         // header stays empty until topicInfo's callback runs.
         topicInfo();
        mRefreshView.initData();
    }


      // 话题信息
    private  void topicInfo(){
        // Only code 0 updates the header. On any other code the labels stay empty and the share
        // button gets no listener.
        VideoHttpUtil.getTopicInfo(typeVal, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
               if (code == 0) {
                   JSONObject  jsonObject = JSON.parseObject(info[0]);
                   name = jsonObject.getString("name");
                   String  img = jsonObject.getString("img");
                   String  participate_num = jsonObject.getString("participate_num");
                   String onlookers_num = jsonObject.getString("onlookers_num");
                   String  desc = jsonObject.getString("desc");
                   int is_label_collection = jsonObject.getIntValue("is_label_collection");

                   // One dialog instance is created per successful reply. Its arguments are reset
                   // on each click so it always carries the current typeVal and name.
                   final ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                   img_share.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           Bundle bundle = new Bundle();
                           bundle.putString("type_val",typeVal);
                           bundle.putString("topicName",name);
                           shareDialogFragment.setArguments(bundle);
                           shareDialogFragment.show(getSupportFragmentManager(),"ShareDialogFragment");
                       }
                   });
                   tv_topic.setText(name);
                   Log.e("ddd", "onSuccess: " + img);
                   ImgLoader.display(mContext, img, img_topic);
                   tv_join_people.setText(participate_num + "人参与");
                   tv_watch_person.setText(onlookers_num + "人围观");
                   tv_topic_des.setText(desc);
                   // Only the value 1 shows the collected icon; any other value, including a
                   // missing field read as 0, shows the uncollected one.
                   if (is_label_collection ==1){
                       img_collect.setImageResource(R.mipmap.icon_video_music_collect_1);
                   }else {
                       img_collect.setImageResource(R.mipmap.icon_video_music_collect_0);
                   }
               }
            }
        });
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {
        // The player receives the number of pages loaded so far, so it can request the next page
        // itself. It falls back to 1 only when the grid view was never set up.
        int page = 1;
        if (mRefreshView != null) {
            page = mRefreshView.getPageCount();
        }
        if (mVideoScrollDataHelper == null) {
            // The helper is created on the first tap and reused after that. Its loadData sends the
            // same typeVal request as the grid.
            mVideoScrollDataHelper = new VideoScrollDataHelper() {
                @Override
                public void loadData(int p, HttpCallback callback) {
                    VideoHttpUtil.getTopicVideo(typeVal, p, callback);
                }
            };
        }
        // The helper is stored under the same "videoTopic" key as the list, so the player can
        // fetch further pages for that list.
        VideoStorge.getInstance().putDataHelper("videoTopic", mVideoScrollDataHelper);
        VideoPlayActivity.forward(mContext, position, "videoTopic", page, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cancels any grid request still tagged "getTopicVideo", so no callback touches this
        // screen after it is gone.
        VideoHttpUtil.cancel("getTopicVideo");
        mVideoScrollDataHelper = null;
        // Removing the key drops the stored list from the shared VideoStorge instance.
        VideoStorge.getInstance().remove("videoTopic");
    }

}

/*
 * Bottom sheet that lets the user pick tags from two four-column grids, a hot list and a near
 * list, each filled by its own request through CommonHttpUtil. The adapters show the ClassifyBean
 * lists, and the beans' isSelect flags are read back when the confirm button is tapped. Confirming
 * gathers the selected ids for each list and all selected names, rejects an empty choice with a
 * toast, and hands the three results to the registered IOnSelectClassifyListener as strings before
 * closing.
 */
package cm.mbdsp.main.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cm.mbdsp.common.R;
import cm.mbdsp.common.adapter.ClassifyAdapter;
import cm.mbdsp.common.adapter.ClassifyNearAdapter;
import cm.mbdsp.common.bean.ClassifyBean;
import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.common.http.CommonHttpUtil;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.DpUtil;
import cm.mbdsp.common.utils.ToastUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * select classify dialog
 */

public class ClassifyDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private ClassifyAdapter mAdapter;
    private ClassifyNearAdapter mNearAdapter;
    /**
     * Both lists are set only by a successful response, and the same list objects go to the
     * adapters, so selections are read from these same bean objects.
     */
    private List<ClassifyBean> mNearList;
    private List<ClassifyBean> mHotList;
    private TextView tv_cancel;
    private TextView tv_sure;
    private RecyclerView recyclerView_hot;
    private RecyclerView recyclerView_near;
    private IOnSelectClassifyListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_classify;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);//添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//直接设置宽高
        params.height = DpUtil.dp2px(450);//单位是px
        params.gravity = Gravity.BOTTOM;//位于底部
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView_hot = findViewById(R.id.recyclerView_hot);
        recyclerView_near = findViewById(R.id.recyclerView_near);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        GridLayoutManager hotLayoutManager = new GridLayoutManager(mContext, 4);//网格布局管理器
        GridLayoutManager nearLayoutManager = new GridLayoutManager(mContext, 4);//网格布局管理器
        recyclerView_hot.setLayoutManager(hotLayoutManager);
        recyclerView_near.setLayoutManager(nearLayoutManager);
        mAdapter = new ClassifyAdapter(mContext);
        mNearAdapter = new ClassifyNearAdapter(mContext);
        recyclerView_hot.setAdapter(mAdapter);
        // The two requests run independently and may finish in either order; a non-zero code gives
        // that adapter no data and leaves its list null.
        CommonHttpUtil.getHotTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mHotList = JSON.parseArray(info[0], ClassifyBean.class);
                    mAdapter.setData(mHotList);
                }

            }
        });
        recyclerView_near.setAdapter(mNearAdapter);
        CommonHttpUtil.getNearTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mNearList = JSON.parseArray(info[0], ClassifyBean.class);
                    mNearAdapter.setData(mNearList);
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // Hot and near ids are kept apart, while names from both lists go into one list, hot
            // names first.
            List<String> classifyHotIdList = new ArrayList<>();
            List<String> classifyNearIdList = new ArrayList<>();
            List<String> classifyNameList = new ArrayList<>();
            boolean select = false;
            String classifyId;
            String classifyName;
            // lists stay null until their requests have loaded
            if (mHotList != null) {
                for (int i = 0; i < mHotList.size(); i++) {
                    if (mHotList.get(i).isSelect()) {
                        select = true;
                        // The id is turned into a string by concatenation with an empty string,
                        // whatever type getId returns.
                        classifyId = "" + mHotList.get(i).getId();
                        classifyName = mHotList.get(i).getName();
                        classifyHotIdList.add(classifyId);
                        classifyNameList.add(classifyName);
                    }
                }
            }
            if (mNearList != null) {
                for (int i = 0; i < mNearList.size(); i++) {
                    if (mNearList.get(i).isSelect()) {
                        select = true;
                        classifyId = "" + mNearList.get(i).getId();
                        classifyName = mNearList.get(i).getName();
                        classifyNearIdList.add(classifyId);
                        classifyNameList.add(classifyName);
                    }
                }
            }
            // select is set by a selected bean in either list, so one tag anywhere is enough.
            if (!select) {
                ToastUtil.show("至少选择一个标签");
                return;
            }
            if (listener != null){
                // List.toString gives bracketed, comma-separated text, e.g. ids 3 and 7 become
                // "[3, 7]" and an empty list "[]"; listeners receive that text, not the ids.
                listener.selectClassify(classifyHotIdList.toString(),classifyNearIdList.toString(),classifyNameList.toString());
            }
            // The sheet closes after confirming even when no listener is set.
            dismiss();
        }
    }

    public void setOnSelectClassifyListener(IOnSelectClassifyListener listener){
        this.listener = listener;
    }

    public interface IOnSelectClassifyListener{
        /**
         * 最终筛选结果
         * @param indexToIdHot       所选热门标签id列表字符串
         * @param indexToIdNear      所选附近标签id列表字符串
         * @param keywords           所选标签名称列表字符串
         */
        void selectClassify(String indexToIdHot, String indexToIdNear, String keywords);
    }
}

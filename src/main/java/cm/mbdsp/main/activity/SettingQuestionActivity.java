/*
 * Lets the user build a list of QuestionBean entries and return it to the calling screen as a
 * result, keeping a draft on disk between visits. main() loads the draft through createData() into
 * an AddQuestionAdapter. The add button appends an empty bean, and each row's remove icon deletes
 * that row. onPause serializes the adapter's data into a file in the app's files directory, and
 * the submit button returns a copy as an Intent extra that callers read with getResultData;
 * deleteCache lets other code drop the saved draft.
 */
package cm.mbdsp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.AddQuestionAdapter;
import cm.mbdsp.main.bean.QuestionBean;
import cm.mbdsp.main.http.MainHttpUtil;
import cm.tencent.liteav.demo.common.utils.FileUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered for ARouter navigation under this path.
 */
@Route(path = "/main/SettingQuestionActivity")
public class SettingQuestionActivity extends AbsActivity implements View.OnClickListener {
    private RecyclerView rv_add_question;
    private TextView tv_add_question;
    private AddQuestionAdapter adapter;
    /**
     * Extra key shared by onClick, which writes the list, and getResultData, which reads it.
     */
    private static final String EXTRA_RESULT = "sqa_que_bean";
    /**
     * File name, under getFilesDir(), of the serialized draft.
     */
    private static final String SAVE_FILE_NAME = "qus_fol";
    /**
     * Gates saveToLocal, which checks it on every pause.
     */
    private boolean needSaveToLocal = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_question;
    }

    @Override
    protected void main() {
        setTitle("设置答题");
        rv_add_question = findViewById(R.id.rv_add_question);
        tv_add_question = findViewById(R.id.tv_add_question);
        findViewById(R.id.tv_handler).setOnClickListener(this);
        tv_add_question.setOnClickListener(this);

        rv_add_question.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the saved draft, or with an empty list when none can be read.
        adapter = new AddQuestionAdapter(createData());
        rv_add_question.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final int i = view.getId();
                // Only the remove icon is handled; removal changes the adapter's data, so the next
                // save reflects it.
                if (i == R.id.img_remove) {
                    adapter.remove(position);
                }
            }
        });
    }

    private void getVideoPromotion(final String video_id) {
        MainHttpUtil.getVideoPromotion(video_id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    String is_member = jsonObject.getString("is_member");
                    String packname = jsonObject.getString("packname");
                }
            }
        });
    }

    /**
     * Hides the keyboard and clears focus when a press starts outside the focused EditText's
     * bounds in the window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View curFocus = getCurrentFocus();
            if (curFocus instanceof EditText) {
                EditText curEt = (EditText) curFocus;
                int[] tempLocal = new int[2];
                curEt.getLocationInWindow(tempLocal);
                int left = tempLocal[0];
                int right = left + curEt.getWidth();
                int top = tempLocal[1];
                int bottom = top + curEt.getHeight();
                // Example: an EditText at left 40 with width 200 spans x 40 to 240, so a press at
                // x 300 falls outside it and closes the keyboard.
                if (event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom) {
                    InputMethodManager service = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token is checked because hideSoftInputFromWindow needs an
                    // attached view.
                    if (service != null && curEt.getWindowToken() != null) {
                        service.hideSoftInputFromWindow(curEt.getWindowToken(), 0);
                    }
                    curEt.clearFocus();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause, including the pause before finish, keeps the draft on disk after
        // submitting.
        saveToLocal();
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.tv_add_question) {
            // Appends a blank QuestionBean as a new row.
            adapter.addData(new QuestionBean());
        } else if (i == R.id.tv_handler) {
            List<QuestionBean> data = adapter.getData();
            // An empty list is rejected with a toast, and the screen stays open.
            if (data.isEmpty()) {
                ToastUtil.show("请添加");
            } else {
                // setResult does not route by the Intent's target class; the caller reads only the
                // extra.
                Intent result = new Intent(this, VideoPromotionActivity.class);
                // Copied into an ArrayList so the list can be stored as a Serializable extra.
                result.putExtra(EXTRA_RESULT, new ArrayList<>(data));
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    @NonNull
    public static ArrayList<QuestionBean> getResultData(Intent intent) {
        ArrayList<QuestionBean> resultData = null;
        if (intent != null) {
            // Unchecked cast; the extra is the ArrayList written in onClick.
            resultData = (ArrayList<QuestionBean>) intent.getSerializableExtra(EXTRA_RESULT);
        }
        return resultData == null ? new ArrayList<>() : resultData;
    }

    /**
     * Reads the draft serialized by saveToLocal; a missing file, a stored object that is not an
     * ArrayList, or any IO or class error gives an empty list.
     */
    private List<QuestionBean> createData() {
        File objPath = getSavePath(this);
        List<QuestionBean> data;
        if (objPath != null && objPath.exists() && objPath.isFile()) {
            try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(objPath))) {
                Object o = inputStream.readObject();
                if (o instanceof ArrayList<?>) {
                    // noinspection unchecked
                    data = (ArrayList<QuestionBean>) o;
                } else {
                    data = new ArrayList<>();
                }
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
                data = new ArrayList<>();
            }
        } else {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * Deletes the old file first and then serializes the adapter's current list; write failures
     * are only printed.
     */
    private void saveToLocal() {
        if (needSaveToLocal) {
            File savePath = getSavePath(this);
            if (savePath != null) {
                FileUtils.deleteFile(savePath.getAbsolutePath());
                try (ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(savePath))) {
                    // Serialization succeeds only if the list and every QuestionBean in it are
                    // Serializable.
                    outputStream.writeObject(adapter.getData());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the saved draft if present, so the next createData starts empty.
     */
    public static void deleteCache(Context context) {
        File savePath = getSavePath(context);
        if (savePath != null && savePath.exists()) {
            FileUtils.deleteFile(savePath.getAbsolutePath());
        }
    }

    @Nullable
    private static File getSavePath(Context context) {
        final File parentFolder = context.getFilesDir();
        return parentFolder == null ? null : new File(parentFolder, SAVE_FILE_NAME);
    }

}

/*
 * Shows a centered reward dialog for opening a box, styled blue or red depending on an argument,
 * with three views that all close it. The caller must supply arguments holding "open_reward" and
 * "blue_or_powder", because onActivityCreated reads both to pick the reward text, text color,
 * button background and icon. setWindowAttributes fixes the size, placement and entry animation.
 * The click listeners are attached after the views are looked up.
 */
package cm.mbdsp.main.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.common.utils.DpUtil;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;

/**
 * 开宝箱
 */

public class TaskBoxDialogFragment extends AbsDialogFragment {

    /**
     * Its background follows the chosen color variant. Tapping it shows a toast and then closes
     * the dialog.
     */
    private TextView getDoubleText;
    private ImageView dialog_task_sign_close;
    private TextView getNoText;
    private TextView giveUpText;
    private ImageView img_icon;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_box;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog_box;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(cm.mbdsp.common.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // The 365 by 480 dp size goes through DpUtil.dp2px before it is applied to the window.
        params.width = DpUtil.dp2px(365);
        params.height = DpUtil.dp2px(480);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    int widthPixels;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments bundle and both keys must be present, since the values are used directly
        // below.
        Bundle bundle = getArguments();
        String open_reward = bundle.getString("open_reward");
        String blue_or_powder = bundle.getString("blue_or_powder");

        getDoubleText = findViewById(R.id.text_get_double);
        giveUpText = findViewById(R.id.text_give_up);
        getNoText = findViewById(R.id.text_get_no);
        dialog_task_sign_close = findViewById(R.id.dialog_task_sign_close);
        img_icon = findViewById(R.id.img_icon);
        // Only the exact string "1" selects the blue variant. Any other value, including an empty
        // string, takes the red branch. A missing value would throw here, because equals is called
        // on it.
        if (blue_or_powder.equals("1")) {
            // The reward is shown as given, followed by the variant's suffix. For example, an
            // open_reward of "5" is shown as "5蓝钻".
            getNoText.setText(open_reward + "蓝钻");
            getNoText.setTextColor(getResources().getColor(R.color.color_ff1a64ff));
            getDoubleText.setBackgroundResource(R.drawable.bg_open_box_blue);
            img_icon.setImageResource(R.mipmap.dialog_task_box_blue);
        } else {
            getNoText.setText(open_reward + "粉钻");
            getNoText.setTextColor(getResources().getColor(R.color.color_fffc2c55));
            getDoubleText.setBackgroundResource(R.drawable.bg_open_box_red);
            img_icon.setImageResource(R.mipmap.dialog_task_box);
        }
        giveUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog_task_sign_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Shows a toast message and closes the dialog, with no other action.
        getDoubleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("功能暂未开放");
                dismiss();
            }
        });
    }

}

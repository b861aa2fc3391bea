/*
 * Shows a short message in a GifTextView inside a themed dialog and closes it on its own after a
 * delay. The constructor stores the text and the delay in seconds. onCreate binds the layout,
 * wires the confirm button and starts the close timer. Every close route goes through the
 * overridden dismiss, which stops any pending timer.
 */
package cm.mbdsp.video.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cm.mbdsp.video.R;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifTextView;

/**
 * Plain dialog that shows the text passed to it. It closes after mtime seconds, on the confirm
 * button, or on the B key.
 */
public class AnswerDialogFragment extends Dialog {

    private TextView tv_problem, tv_sure;
    private GifTextView git_text;
    private String ans;
    private Timer mTimer = null;
    private Timer mCancelTimer = null;
    private int mtime;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismiss();
                    break;
            }
        }
    };
    private int mid;

    /**
     * mtime is in seconds; it is multiplied by 1000 when the close task is scheduled.
     */
    public AnswerDialogFragment(@NonNull Context context, int themeResId, String text, int mtime) {
        super(context, themeResId);
        ans = text;
        this.mtime = mtime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answer);
        tv_sure = findViewById(R.id.tv_sure);
        git_text = findViewById(R.id.git_text);
        git_text.setText(ans);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The timer starts when the dialog is first created, so the countdown runs from the first
        // show, not from construction.
        initTimer();
    }

    private void initTimer() {
        if (mCancelTimer == null) {
            mCancelTimer = new Timer();
            // 开启定时器
        }
        // Example: mtime 3 gives a 3000 ms delay. The task runs on the Timer's own thread and
        // checks isShowing so a dialog that is already closed is left alone.
        mCancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, mtime * 1000);
    }

    /**
     * Both timers are cancelled on every dismiss path, so a pending auto-close cannot fire later.
     * They are reset to null so initTimer can create a new Timer.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mCancelTimer != null) {
            mCancelTimer.cancel();
            mCancelTimer = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key down acts, so one press of B closes the dialog once; the event is still passed
        // on to super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_B) {
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }
}

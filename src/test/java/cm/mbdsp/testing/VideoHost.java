package cm.mbdsp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import org.robolectric.Robolectric;

import cm.mbdsp.video.R;
import cm.mbdsp.video.activity.AbsVideoPlayActivity;
import cm.mbdsp.video.bean.VideoBean;

/**
 * A plain video screen for tests: hosts the dialogs and lists that need an AbsVideoPlayActivity.
 */
public class VideoHost extends AbsVideoPlayActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.item_empty_comment;
    }

    public static VideoHost start() {
        return Robolectric.buildActivity(VideoHost.class).setup().get();
    }

    public <T extends DialogFragment> T show(T fragment, Bundle args) {
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    public <T extends DialogFragment> T show(T fragment, VideoBean bean) {
        Bundle args = new Bundle();
        args.putParcelable("videoBean", bean);
        return show(fragment, args);
    }

    @SuppressWarnings("unchecked")
    public <T extends DialogFragment> T shown(Class<T> type) {
        return (T) getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    public static void click(DialogFragment fragment, int id) {
        fragment.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(DialogFragment fragment, int id) {
        return text(fragment.getDialog(), id);
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

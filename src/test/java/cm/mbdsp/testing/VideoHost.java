/*
 * Gives tests a concrete AbsVideoPlayActivity plus static helpers to show dialog fragments and
 * find them again, click and read views, and answer permission requests. show() tags each fragment
 * with its simple class name, which shown() uses for the lookup. It then idles the main looper so
 * the dialog exists before the caller touches it. The text helpers all end in text(View, int),
 * which casts the found view to TextView.
 */
package cm.mbdsp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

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
        // The activity serves as a Context and fragment host, so its content is just
        // item_empty_comment.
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
        // Wraps bean as the "videoBean" parcelable argument before showing.
        args.putParcelable("videoBean", bean);
        return show(fragment, args);
    }

    @SuppressWarnings("unchecked")
    public <T extends DialogFragment> T shown(Class<T> type) {
        // Returns null when no fragment has that tag. The unchecked cast holds because show() tags
        // each fragment with its own simple class name.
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
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The row at position i of a shown list, once the main thread has laid it out. */
    public static View row(RecyclerView rv, int i) {
        // Idles first so a pending layout pass places the row; findViewByPosition returns null for
        // a row not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getLayoutManager().findViewByPosition(i);
    }

    public static String text(View root, int id) {
        // Throws NullPointerException if id is not found under root, and ClassCastException if the
        // view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Answers the permission request that the activity started last as the system would, once the
     * user has granted (or refused) all it asks for; returns the permissions asked for.
     */
    public static String[] answerPermissions(Activity activity, boolean grant) {
        // Robolectric records the permission request as a started intent whose extra lists the
        // requested names.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A new int array is all zeros, which equals PERMISSION_GRANTED. Granting therefore only
        // needs the application-level grant, while refusing fills every entry with DENIED.
        int[] results = new int[names.length];
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Delivered as the result of that same intent so the activity's permission callback runs,
        // then the looper is idled for its follow-up.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
        return names;
    }
}

/*
 * Base screen that sets the layout, optionally darkens the status bar icons, then calls main() for
 * subclass setup. It also fans its resume, pause and destroy events out to registered listeners.
 * Each listener is kept once and dropped after onDestroy.
 */
package cm.mbdsp.common.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cm.mbdsp.common.R;
import cm.mbdsp.common.interfaces.LifeCycleListener;

/**
 * Base of the app's screens: sets the layout of getLayoutId, then runs main().
 */
public abstract class AbsActivity extends AppCompatActivity {

    protected Context mContext;
    private final List<LifeCycleListener> mLifeCycleListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // The light status bar flag exists only from API 23 (M), so older devices keep the default
        // icons.
        if (isStatusBarWhite() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // main runs after setContentView, so subclasses can look up their views there.
        main();
    }

    protected abstract int getLayoutId();

    protected void main() {
    }

    protected boolean isStatusBarWhite() {
        return false;
    }

    /**
     * 设置标题栏的文字
     */
    protected void setTitle(String title) {
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 标题栏的返回键, 布局里用 android:onClick="backClick"
     */
    public void backClick(View v) {
        onBackPressed();
    }

    /**
     * 找到 View 并把点击交给本页面
     */
    protected View findClickView(int id) {
        View view = findViewById(id);
        // Wires the click only when the screen itself implements OnClickListener; otherwise the
        // view is returned with no listener.
        if (view != null && this instanceof View.OnClickListener) {
            view.setOnClickListener((View.OnClickListener) this);
        }
        return view;
    }

    public void addLifeCycleListener(LifeCycleListener listener) {
        // Null and duplicate listeners are ignored, so each one is called once per event.
        if (listener != null && !mLifeCycleListeners.contains(listener)) {
            mLifeCycleListeners.add(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Iterating over a copy lets a listener register others during the callback without a
        // ConcurrentModificationException.
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are told before super.onDestroy and then released, so the list holds no
        // references past this screen.
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onDestroy();
        }
        mLifeCycleListeners.clear();
        super.onDestroy();
    }
}

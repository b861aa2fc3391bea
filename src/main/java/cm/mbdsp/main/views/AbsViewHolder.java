/*
 * Base for screen pieces built from a layout. The constructor stores the context and parent, hands
 * extra arguments to processArguments, inflates getLayoutId and then calls init, so init can
 * already look up views. The view is attached only by addToParent, and subscribeActivityLifeCycle
 * registers for resume, pause and destroy calls.
 */
package cm.mbdsp.main.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.interfaces.LifeCycleListener;

/**
 * A piece of a screen: inflates getLayoutId, runs init(), and can be added to its parent and follow its
 * activity's life cycle.
 */
public abstract class AbsViewHolder implements LifeCycleListener {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;

    public AbsViewHolder(Context context, ViewGroup parentView, Object... args) {
        mContext = context;
        mParentView = parentView;
        // This runs before a subclass's own field initialisers, so a value stored here in a field
        // that has an initialiser is overwritten afterwards.
        processArguments(args);
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    /**
     * 构造时传入的其余参数, 在 init() 之前交给子类
     */
    protected void processArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    public abstract void init();

    protected View findViewById(int res) {
        return mContentView.findViewById(res);
    }

    public void addToParent() {
        if (mParentView != null && mContentView != null) {
            mParentView.addView(mContentView);
        }
    }

    public void subscribeActivityLifeCycle() {
        // Only an AbsActivity context is subscribed; any other context leaves the holder without
        // life-cycle calls.
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).addLifeCycleListener(this);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}

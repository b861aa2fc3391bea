/*
 * Three hooks that follow the activity's resume, pause and destroy.
 */
package cm.mbdsp.common.interfaces;

/**
 * Told of its activity's life cycle, once subscribed with AbsActivity.addLifeCycleListener.
 */
public interface LifeCycleListener {
    void onResume();

    void onPause();

    void onDestroy();
}

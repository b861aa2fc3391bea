/*
 * Base for pages that load data when shown; isFirstLoadData gives subclasses a one-shot flag.
 */
package cm.mbdsp.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A page of a paged screen: loadData() is called when the page is shown.
 */
public abstract class AbsMainViewHolder extends AbsViewHolder {

    private boolean mFirstLoadData = true;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void loadData() {
    }

    /**
     * 只有第一次调用时为 true
     */
    protected boolean isFirstLoadData() {
        // Returns true on the first call only and then flips the flag, so loadData can fetch once
        // and skip later showings.
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    public void setShowed(boolean showed) {
    }
}

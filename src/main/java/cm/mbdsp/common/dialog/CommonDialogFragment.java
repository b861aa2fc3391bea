/*
 * Reuses all the click handling of CommonShareDialogFragment and changes only the layout, so each
 * button's tag still reaches the same ActionListener.
 */
package cm.mbdsp.common.dialog;

import cm.mbdsp.common.R;

/**
 * What to do with an image: "1" share it, "2" save it (the tags of the layout's buttons).
 */
public class CommonDialogFragment extends CommonShareDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }
}

/*
 * Adds equal spacing around every row: left and right from widthDp, top and bottom from heightDp,
 * converted to pixels once in the constructor.
 */
package cm.mbdsp.common.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cm.mbdsp.common.utils.DpUtil;

/**
 * Spacing around rows (dp). Every caller asks for offsets only, so no divider is drawn and the colour is unused.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int mWidth;
    private final int mHeight;

    public ItemDecoration(Context context, int color, int widthDp, int heightDp) {
        mWidth = DpUtil.dp2px(widthDp);
        mHeight = DpUtil.dp2px(heightDp);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Both sides get the full amount, so neighbouring rows are separated by twice it; e.g.
        // heightDp 5 leaves 10dp between two rows.
        outRect.set(mWidth, mHeight, mWidth, mHeight);
    }
}

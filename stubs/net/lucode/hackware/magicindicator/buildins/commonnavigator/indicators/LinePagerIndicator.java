// Stands in for MagicIndicator's LinePagerIndicator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator):
// a coloured line along the bottom edge under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the title view, less xOffset at each end. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text, plus xOffset at each end. */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The library's third mode, MODE_EXACTLY, which draws a line of fixed width, has no match
     * here: any mode other than MODE_WRAP_CONTENT, or a title that is not a TextView, draws as
     * MODE_MATCH_EDGE.
     */
    private int mMode = MODE_MATCH_EDGE;
    private float mXOffset;
    private float mLineHeight;
    private Integer[] mColors = {Color.WHITE};
    private View mTarget;
    private int mIndex;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    /** One colour per title, repeated when there are fewer colours than titles. */
    public void setColors(Integer... colors) {
        mColors = colors;
        invalidate();
    }

    @Override
    public void onSelected(int index, View titleView) {
        mIndex = index;
        mTarget = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTarget == null || mColors.length == 0) {
            return;
        }
        float left = mTarget.getLeft();
        float right = mTarget.getRight();
        if (mMode == MODE_WRAP_CONTENT && mTarget instanceof TextView) {
            TextView title = (TextView) mTarget;
            float textWidth = title.getPaint().measureText(title.getText().toString());
            float center = (left + right) / 2;
            left = center - textWidth / 2 - mXOffset;
            right = center + textWidth / 2 + mXOffset;
        } else {
            left += mXOffset;
            right -= mXOffset;
        }
        mPaint.setColor(mColors[mIndex % mColors.length]);
        // The bar has square corners and jumps only when a page is selected, whereas the library
        // can round its corners and slides and re-colours the line during a swipe.
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}

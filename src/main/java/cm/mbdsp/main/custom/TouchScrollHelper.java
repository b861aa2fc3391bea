/*
 * Opens SettingInfoActivity when the user drags left on a view that passes its touch events here.
 * That view hands each MotionEvent to onTouchEvent, which forwards it to a GestureDetectorCompat
 * built with this listener. The detector then calls the overridden callbacks, and onScroll
 * launches the screen once the drag is far enough.
 */
package cm.mbdsp.main.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cm.mbdsp.common.custom.ItemSlideHelper;
import cm.mbdsp.common.utils.L;
import cm.mbdsp.main.activity.SettingInfoActivity;

/**
 * touch gesture helper
 */

public class TouchScrollHelper extends GestureDetector.SimpleOnGestureListener {
    private ItemSlideHelper.Callback mCallback;
    private GestureDetectorCompat mGestureDetector;
    /**
     * Static, so the 500 ms guard in onScroll is shared by every instance of this helper.
     */
    private static long lastClickTime = 0;//上次点击的时间
    private static final int CLICK_TIME = 500;//点击间隔时间,单位ms

    private Context mContext;

    private int mTouchSlop;
    private int mMaxVelocity;
    private int mMinVelocity;

    public TouchScrollHelper(Context context) {
        L.e("onTouch2");
        mContext = context;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
        mGestureDetector = new GestureDetectorCompat(context, this);
    }

    /**
     * The screen hands its touch events here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        L.e("onTouch7");
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        L.e("onTouch3");
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        L.e("onTouch8");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        L.e("onTouch9");
        return false;
    }

    /**
     * motionEvent is where the gesture began and motionEvent1 the current point; v is the
     * horizontal distance moved since the previous scroll callback.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1)
    {
        L.e("onTouch6");
        L.e("onTouch:motionEvent.getX():"+motionEvent.getX());
        L.e("onTouch:motionEvent1.getX():"+motionEvent1.getX());

        L.e("onTouch:Math.abs(v):"+Math.abs(v));
        boolean handled = false;
        long systemCurrentTime = System.currentTimeMillis();
        //快速滑动
        if (motionEvent.getX()-motionEvent1.getX() > 50 && Math.abs(v)>5){
            L.e("onTouch4");
            if((systemCurrentTime - lastClickTime) >= CLICK_TIME){
                lastClickTime = systemCurrentTime;
                Intent settingsIntent = new Intent(mContext, SettingInfoActivity.class);
                mContext.startActivity(settingsIntent);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        L.e("onTouch99");
    }
}

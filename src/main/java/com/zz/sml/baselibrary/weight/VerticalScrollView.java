/*
 * ScrollView that declines to intercept a move when horizontal travel since the down event exceeds
 * vertical travel, so a horizontally scrolling child keeps the touch stream. Every other case
 * falls through to ScrollView's normal interception. The down position is kept in fields between
 * calls.
 */
package com.zz.sml.baselibrary.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义ScrollView，横向滑动时不拦截事件，避免与水平滑动的子控件冲突
 */

public class VerticalScrollView extends ScrollView {

    private  float mDownPosX = 0;
    private  float mDownPosY = 0;


    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remember location of down touch
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = x - mDownPosX;
                final float dy = y - mDownPosY;
                // Calculate the distance moved
                final float distanceX = Math.abs(dx);
                final float distanceY = Math.abs(dy);
                // If the distance travelled is mostly in the x axis, let the child handle it.
                if (distanceX > distanceY) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

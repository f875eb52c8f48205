/*
 * Forces every scroll it runs to last the same fixed time, whatever duration the caller asks for.
 */
package com.fenrevel.dce588w.home.transformer;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定时长的Scroller，用来统一ViewPager翻页速度
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Milliseconds.
     */
    private static final int DURATION = 600;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped and DURATION is used in its place.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}

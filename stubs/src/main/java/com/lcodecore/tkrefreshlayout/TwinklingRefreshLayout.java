// Stand-in for the TwinklingRefreshLayout library (not served): a FrameLayout around one content child
// with a header above it whose height follows a pull-down; released past the header height it refreshes.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private float headerHeight; // px
    private float height; // shown header height, px
    private float downX, downY;
    private boolean enableRefresh = true, enableLoadmore = true, refreshing, dragging;
    private View content;
    private IHeaderView header;
    private RefreshListenerAdapter listener;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /** Stored only: this app loads no more pages at the bottom. */
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setHeaderView(IHeaderView headerView) {
        if (header != null) removeView(header.getView());
        header = headerView;
        addView(headerView.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) height));
    }

    public void setHeaderHeight(float dp) {
        headerHeight = dp * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(RefreshListenerAdapter l) {
        listener = l;
    }

    /**
     * The header opens at once, without the library's opening animation.
     */
    public void startRefresh() {
        if (enableRefresh && !refreshing) refresh();
    }

    public void finishRefreshing() {
        if (!refreshing) return;
        refreshing = false;
        if (header != null) header.onFinish();
        // The header collapses at once; the library animates it back.
        show(0);
        if (header != null) header.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return enableRefresh && !refreshing && track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!enableRefresh || refreshing) return super.onTouchEvent(e);
        int action = e.getActionMasked();
        if (track(e) && action == MotionEvent.ACTION_MOVE) {
            // The header height follows the finger one to one past the slop, with no upper limit,
            // whereas the library damps the pull and caps it at a maximum height.
            float h = Math.max(0, e.getY() - downY - touchSlop);
            show(h);
            if (header != null) header.onPullingDown(h / headerHeight);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragging && height >= headerHeight) refresh();
            else if (dragging) {
                show(0);
                if (header != null) header.reset();
            }
            dragging = false;
        }
        return true;
    }

    /** A drag starts when the finger moves down past the touch slop while the content is at its top. */
    private boolean track(MotionEvent e) {
        float dx = e.getX() - downX, dy = e.getY() - downY;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragging = false;
        } else if (!dragging && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = content != null && dy > touchSlop && dy > Math.abs(dx) && !content.canScrollVertically(-1);
        }
        return dragging;
    }

    private void refresh() {
        refreshing = true;
        show(headerHeight);
        if (header != null) header.startAnim();
        if (listener != null) listener.onRefresh(this);
    }

    private void show(float h) {
        height = h;
        if (header != null) {
            View v = header.getView();
            v.getLayoutParams().height = (int) h;
            v.requestLayout();
        }
        if (content != null) content.setTranslationY(h);
    }
}

/*
 * Adds a gap of height pixels under every list item but the last, and paints the divider drawable
 * into each gap. getItemOffsets reserves the space and onDraw fills it, both using hasGap.
 */
package com.fenrevel.dce588w.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：除最后一项外，每项下方留出height像素并画上divider（默认浅灰）
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int height;

    public SimpleDividerItemDecoration(Context context, int height) {
        // Defaults to an opaque light grey colour drawable.
        this(context, new ColorDrawable(0xFFEEEEEE), height);
    }

    public SimpleDividerItemDecoration(Context context, Drawable divider, int height) {
        this.divider = divider;
        this.height = height;
    }

    /**
     * With 5 items, positions 0 to 3 get a gap and position 4 does not; a child with no adapter
     * position, such as one being removed, gets none.
     */
    private boolean hasGap(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is offset; the other three stay 0.
        outRect.set(0, 0, 0, hasGap(view, parent, state) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only children currently attached are visited, so dividers are drawn just for visible
        // rows.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasGap(child, parent, state)) {
                // The gap starts below the child's bottom margin, matching where getItemOffsets
                // left space after it.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                divider.setBounds(left, top, right, top + height);
                divider.draw(c);
            }
        }
    }
}

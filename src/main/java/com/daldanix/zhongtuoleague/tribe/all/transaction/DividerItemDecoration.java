/*
 * Reserves a gap beside each item in getItemOffsets and paints into that gap in onDraw, using the
 * same last-column test in both so the gaps and the lines match. The span count comes from a
 * GridLayoutManager, or is 1 for any other manager; with 1, every cell counts as last and only the
 * bottom lines appear.
 */
package com.daldanix.zhongtuoleague.tribe.all.transaction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin grid lines for the legend list under the pie chart: a line under every cell and one on the
 * right of every cell that is not in the last column.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public DividerItemDecoration(Context context) {
        paint.setColor(Color.parseColor("#ebebeb"));
        paint.setStyle(Paint.Style.FILL);
        // Half a dp rounded to px, never below 1: at density 2 it gives (int)(1.0+0.5)=1, and at
        // density 3 it gives (int)(1.5+0.5)=2.
        size = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        int spanCount = getSpanCount(parent);
        // Position p is last when p+1 is a multiple of the span: with 3 spans, positions 2, 5 and
        // 8 are last. A child with no adapter position is treated as last, so it gets no right
        // gap.
        return position == RecyclerView.NO_POSITION || (position + 1) % spanCount == 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, isLastColumn(parent, view) ? 0 : size, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Edges include the margins because decoration offsets lie outside them. The bottom
            // line runs on to right+size so it also fills the corner where the vertical gap meets
            // it.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // horizontal line under the cell
            c.drawRect(left, bottom, right + size, bottom + size, paint);
            // vertical line on the right, except in the last column
            if (!isLastColumn(parent, child)) {
                // Fills exactly the right offset from the cell's top to its bottom; the bottom
                // line already covers the corner below.
                c.drawRect(right, top, right + size, bottom, paint);
            }
        }
    }
}

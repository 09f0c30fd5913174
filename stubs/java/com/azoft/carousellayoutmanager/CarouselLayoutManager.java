// Stand-in for CarouselLayoutManager (com.azoft.carousellayoutmanager), not served by the registry:
// a horizontal RecyclerView.LayoutManager that puts one item in the centre and up to
// maxVisibleItems on each side, scrolls sideways (endlessly when circular) and lets a
// PostLayoutListener transform each item by its distance from the centre.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;

    /** Transforms a laid-out item; diff is its distance from the centre in items (signed). */
    public interface PostLayoutListener {
        void transformChild(View child, float diff, int orientation);
    }

    private final int orientation;
    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = 2;
    private int itemWidth, itemHeight;
    private float scrollOffset; // px; item i is in the centre at i * itemWidth

    /** Only HORIZONTAL is laid out. */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener listener) {
        postLayoutListener = listener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /** Lets a wrap_content RecyclerView take the height of the items. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        // all items are taken to have the size of the first one
        View probe = recycler.getViewForPosition(0);
        addView(probe);
        measureChildWithMargins(probe, 0, 0);
        itemWidth = Math.max(1, getDecoratedMeasuredWidth(probe));
        itemHeight = getDecoratedMeasuredHeight(probe);
        detachAndScrapView(probe, recycler);
        if (!circleLayout) scrollOffset = Math.max(0, Math.min(scrollOffset, (state.getItemCount() - 1) * itemWidth));
        fill(recycler, state.getItemCount());
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        float center = scrollOffset / itemWidth;
        int c = Math.round(center);
        int before = maxVisibleItems, after = maxVisibleItems;
        if (circleLayout && before + after + 1 > count) { // each position may show only once
            before = (count - 1) / 2;
            after = count / 2;
        }
        int parentCenterX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        for (int i = c - before; i <= c + after; i++) {
            int position = circleLayout ? ((i % count) + count) % count : i;
            if (position < 0 || position >= count) continue;
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int left = Math.round(parentCenterX + (i - center) * itemWidth - itemWidth / 2f);
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
            if (postLayoutListener != null) postLayoutListener.transformChild(child, i - center, orientation);
        }
        for (RecyclerView.ViewHolder scrap : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            removeAndRecycleView(scrap.itemView, recycler);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0 || itemWidth == 0) return 0;
        float before = scrollOffset;
        scrollOffset += dx;
        if (!circleLayout) scrollOffset = Math.max(0, Math.min(scrollOffset, (count - 1) * itemWidth));
        fill(recycler, count);
        return Math.round(scrollOffset - before);
    }

    @Override
    public void scrollToPosition(int position) {
        scrollOffset = position * (float) itemWidth;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.smoothScrollBy(Math.round(position * (float) itemWidth - scrollOffset), 0);
    }

    /** How far (px) the view's centre is from the middle of the list; 0 for the centred item. */
    public int getOffsetCenterView(View view) {
        int parentCenterX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        return (getDecoratedLeft(view) + getDecoratedRight(view)) / 2 - parentCenterX;
    }

    /** How far (px) the scroll is from putting the nearest item in the centre. */
    int getOffsetToNearestItem() {
        if (itemWidth == 0) return 0;
        return Math.round(Math.round(scrollOffset / itemWidth) * (float) itemWidth - scrollOffset);
    }

    int getItemWidth() {
        return itemWidth;
    }
}

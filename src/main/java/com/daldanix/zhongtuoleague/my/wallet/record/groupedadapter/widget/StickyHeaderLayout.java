/*
 * Wraps the list and pins a copy of the header of the top group over it. The first RecyclerView
 * child becomes the list: it gets a scroll listener, and a FrameLayout overlay is added right
 * after it. Each scroll recomputes the pinned header, and each adapter data change posts a full
 * rebind. updateStickyView finds the group of the first visible row, binds one reused header
 * holder into the overlay and shifts the overlay up as the next group's header nears.
 * setSticky(false) empties the overlay; setSticky(true) rebuilds it.
 */
package com.daldanix.zhongtuoleague.my.wallet.record.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.my.wallet.record.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.daldanix.zhongtuoleague.my.wallet.record.groupedadapter.holder.BaseViewHolder;

/**
 * Holds the RecyclerView of a GroupedRecyclerViewAdapter and, while sticky, keeps a copy of the
 * header of the group at the top of the list pinned over it. The next group's header pushes the
 * pinned one up as it arrives.
 */
public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private FrameLayout stickyLayout;
    private boolean sticky = true;

    /**
     * The adapter the observer is registered on; it is compared with the list's current adapter to
     * notice a swap.
     */
    private RecyclerView.Adapter<?> observedAdapter;
    /**
     * One header holder, made by the adapter and rebound for whichever group is on top; it is
     * dropped when the adapter changes.
     */
    private BaseViewHolder headerHolder;
    /**
     * The group currently bound into headerHolder, or -1 when the overlay is empty.
     */
    private int headerGroup = -1;

    /**
     * Every data change, whatever its range, leads to the same full posted rebind.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }
    };

    public StickyHeaderLayout(@NonNull Context context) {
        super(context);
    }

    public StickyHeaderLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the first RecyclerView is hooked; any later one is added as a plain child.
        if (recyclerView == null && child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    // A scroll rebinds only when the top group changes; otherwise it just moves
                    // the overlay.
                    updateStickyView(false);
                }
            });
            super.addView(child, index, params);
            // Added after the list so that it is drawn (and touched) above it.
            stickyLayout = new FrameLayout(getContext());
            super.addView(stickyLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return;
        }
        super.addView(child, index, params);
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        // Turning sticky on posts a rebind after layout; turning it off empties the overlay at
        // once.
        if (sticky) {
            refresh();
        } else {
            clearStickyView();
        }
    }

    public boolean isSticky() {
        return sticky;
    }

    /**
     * Rebinds the pinned header once the list has laid out its new data.
     */
    private void refresh() {
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    updateStickyView(true);
                }
            });
        }
    }

    private void clearStickyView() {
        if (stickyLayout != null) {
            stickyLayout.removeAllViews();
            stickyLayout.setTranslationY(0);
        }
        // Resetting this makes the next update bind again, even for the same group.
        headerGroup = -1;
    }

    private void updateStickyView(boolean rebind) {
        if (recyclerView == null || !sticky) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // This runs on every update, so a new adapter is picked up on the first scroll or posted
        // refresh after it is set. The old holder is dropped because the old adapter made it.
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(observer);
            }
            observedAdapter = adapter;
            headerHolder = null;
            clearStickyView();
            if (adapter != null) {
                adapter.registerAdapterDataObserver(observer);
            }
        }
        // With no rows laid out there is no first child to read a group from.
        if (!(adapter instanceof GroupedRecyclerViewAdapter) || recyclerView.getChildCount() == 0) {
            clearStickyView();
            return;
        }
        GroupedRecyclerViewAdapter groupedAdapter = (GroupedRecyclerViewAdapter) adapter;
        int firstPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        // Example: a first visible row at adapter position 7 in group 2 gives group 2; a row with
        // no adapter position gives NO_POSITION and so -1.
        int group = firstPosition == RecyclerView.NO_POSITION ? -1 : groupedAdapter.getGroupPositionForPosition(firstPosition);
        if (group < 0 || !groupedAdapter.hasHeader(group)) {
            clearStickyView();
            return;
        }
        if (headerHolder == null) {
            // The list is passed as the parent argument, though the view is placed into the
            // overlay below.
            headerHolder = groupedAdapter.onCreateViewHolder(recyclerView, GroupedRecyclerViewAdapter.TYPE_HEADER);
        }
        if (rebind || group != headerGroup || stickyLayout.getChildCount() == 0) {
            groupedAdapter.onBindViewHolder(headerHolder, groupedAdapter.getPositionForGroupHeader(group));
            // A view can have only one parent, so it is added only when it is not already in the
            // overlay.
            if (headerHolder.itemView.getParent() != stickyLayout) {
                stickyLayout.removeAllViews();
                stickyLayout.addView(headerHolder.itemView);
            }
            headerGroup = group;
        }
        // This runs on every call, scrolls included, so the push follows the list pixel by pixel.
        stickyLayout.setTranslationY(pushOffset(groupedAdapter, group));
    }

    /**
     * How far the pinned header is pushed up by the next group's header when that one reaches it.
     */
    private float pushOffset(GroupedRecyclerViewAdapter adapter, int group) {
        int height = stickyLayout.getHeight();
        // Until the overlay is measured its height is 0, and no push is applied.
        if (height == 0) {
            return 0;
        }
        // Children are scanned in layout order; the first header of any later group decides the
        // push.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (adapter.getGroupPositionForPosition(position) > group
                    && adapter.judgeType(position) == GroupedRecyclerViewAdapter.TYPE_HEADER) {
                int top = child.getTop();
                // Example: with an overlay height of 48 and the next header's top at 30, the
                // result is -18, so the pinned header moves 18 px up. A top of 48 or more gives 0.
                return top < height ? top - height : 0;
            }
        }
        return 0;
    }
}

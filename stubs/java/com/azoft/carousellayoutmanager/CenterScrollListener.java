// Stand-in for CarouselLayoutManager (com.azoft.carousellayoutmanager), not served by the registry:
// when a scroll stops, scrolls the nearest item into the centre.
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lm instanceof CarouselLayoutManager) {
            int dx = ((CarouselLayoutManager) lm).getOffsetToNearestItem();
            if (dx != 0) recyclerView.smoothScrollBy(dx, 0);
        }
    }
}

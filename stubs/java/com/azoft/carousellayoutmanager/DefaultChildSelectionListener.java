// Stand-in for CarouselLayoutManager (com.azoft.carousellayoutmanager), not served by the registry:
// a click on the centred item reaches the listener; a click on a side item scrolls it to the centre.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Centre is judged here by an offset under half an item width, while the library compares the
 * clicked position with the centre item position and scrolls any other position to the centre.
 */
public class DefaultChildSelectionListener {

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v);
    }

    public static DefaultChildSelectionListener initCenterItemListener(final OnCenterItemClickListener listener,
                                                                       final RecyclerView recyclerView,
                                                                       final CarouselLayoutManager layoutManager) {
        final View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int offset = layoutManager.getOffsetCenterView(v);
                if (Math.abs(offset) < layoutManager.getItemWidth() / 2) {
                    listener.onCenterItemClicked(recyclerView, layoutManager, v);
                } else {
                    recyclerView.smoothScrollBy(offset, 0);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(click);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        return new DefaultChildSelectionListener();
    }
}

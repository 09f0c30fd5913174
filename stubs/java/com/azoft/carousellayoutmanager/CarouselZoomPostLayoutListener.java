// Stand-in for CarouselLayoutManager (com.azoft.carousellayoutmanager), not served by the registry:
// shrinks the items by their distance from the centre and draws the centred one on top.
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {
    @Override
    public void transformChild(View child, float diff, int orientation) {
        float scale = 1f / (1f + 0.5f * Math.abs(diff));
        child.setScaleX(scale);
        child.setScaleY(scale);
        // pull the smaller side items towards the centre so they stay next to it
        float shift = child.getWidth() * (1 - scale) / 2 * Math.signum(diff);
        child.setTranslationX(-shift);
        child.setTranslationZ(-Math.abs(diff));
    }
}

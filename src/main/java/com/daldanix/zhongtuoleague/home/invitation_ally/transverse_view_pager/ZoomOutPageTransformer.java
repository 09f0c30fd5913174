/*
 * Shrinks and fades each ViewPager page by its offset from the centre, so the selected page is
 * full size and its neighbours look smaller and dimmer. Offsets are capped at 0.2 either way, and
 * at that cap the formulas give exactly the minimum alpha and scale used for far-off pages.
 */
package com.daldanix.zhongtuoleague.home.invitation_ally.transverse_view_pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    /**
     * Matches the scale reached at the 0.2 offset cap, so pages never shrink below this.
     */
    public static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);

        } else if (position <= 1) { // [-1,1]

            if (position < 0) { //[-1,0)

                // Clamping keeps the look steady further out: position -0.5 becomes -0.2, giving
                // alpha 1+2*(-0.2)=0.6 and scale 0.8, the same as MIN_ALPHA and MIN_SCALE.
                if (position < -0.2f){
                    position = -0.2f;
                }
                page.setAlpha(1+2*position);
                page.setScaleX(position+1);
                page.setScaleY(position+1);
            } else { //[0,1]

                // Mirror of the left side: 0.2 gives alpha 0.6 and scale 0.8.
                if (position>0.2){
                    position = 0.2f;
                }
                page.setAlpha(1 - 2*position);
                page.setScaleX(1 - position);
                page.setScaleY(1 - position);
            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }

}

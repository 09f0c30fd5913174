package com.daldanix.zhongtuoleague.home.invitation_ally.transverse_view_pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The poster pager. It is narrower than the screen; InvitationAllyActivity forwards the touches
 * of the whole row around it to this pager, so the neighbouring pages can be swiped too.
 */
public class ViewPagerAllResponse extends ViewPager {

    public ViewPagerAllResponse(Context context) {
        super(context);
    }

    public ViewPagerAllResponse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

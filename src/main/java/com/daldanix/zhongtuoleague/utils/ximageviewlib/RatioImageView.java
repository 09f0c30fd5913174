/*
 * Sets its measured height to half the offered width whenever the parent gives a width limit, and
 * ignores the height spec. With an unspecified width it falls back to normal ImageView measuring.
 */
package com.daldanix.zhongtuoleague.utils.ximageviewlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose height follows its width at a fixed ratio (width : height = 2 : 1).
 */
public class RatioImageView extends AppCompatImageView {

    private static final float ratio = 2f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width carries no usable size, so the ratio cannot be applied; ratio > 0
        // guards the division. For example, width 720 px gives height 360, and 721 truncates to
        // 360 as well.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && ratio > 0) {
            int height = (int) (width / ratio);
            setMeasuredDimension(width, height);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

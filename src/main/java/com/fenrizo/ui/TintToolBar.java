/*
 * Paints its background with the ttb_statebarcolor attribute, which is transparent by default.
 * When ttb_istintstatusbar is true (the default) on API 19 or later, it pads its top by the system
 * status bar height.
 */
package com.fenrizo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenrizo.fw.R;

import java.lang.reflect.Field;

/**
 * 自定义toolbar设置状态栏颜色
 */
public class TintToolBar extends FrameLayout {

    private int stateBarColor;
    private boolean isTintStateBar;

    public TintToolBar(Context context) {
        this(context, null);
    }

    public TintToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getCustomParams(context, attrs, defStyleAttr);
        initStateBar();
    }

    private void getCustomParams(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TintToolBar, defStyleAttr, 0);
        stateBarColor = typedArray.getColor(R.styleable.TintToolBar_ttb_statebarcolor, Color.TRANSPARENT);
        isTintStateBar = typedArray.getBoolean(R.styleable.TintToolBar_ttb_istintstatusbar, true);
        typedArray.recycle();
    }

    private void initStateBar() {
        setBackgroundColor(stateBarColor);
        if (isTintStateBar) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setPadding();
            }
        }
    }

    private void setPadding() {
        int statusBarHeight = 0;
        try {
            // Looks up the height by reflection on the platform's internal dimen class, whose
            // static field holds a resource id that is then resolved to pixels. Any failure is
            // printed and leaves the height at 0.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int height = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces all padding, so left, right and bottom become 0 and any padding from XML is
        // discarded.
        setPadding(0, statusBarHeight, 0, 0);
    }
}

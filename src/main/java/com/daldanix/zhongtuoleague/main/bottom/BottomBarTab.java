/*
 * Builds its views in code: a centred column of icon and title, with the dot laid over it in the
 * same frame. setSelected drives both the title colour and which of the two URLs Glide loads, so
 * every change of selection reloads the icon.
 */
package com.daldanix.zhongtuoleague.main.bottom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One tab of the bottom bar: an icon loaded from the server (one URL for selected, one for not),
 * the title under it, and a red dot for news.
 */
public class BottomBarTab extends FrameLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#FF5F31");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private final int icon;
    private final String selectedIconUrl;
    private final String unselectedIconUrl;
    private final ImageView iconIv;
    private final TextView titleTv;
    private final View redDot;
    /**
     * Stays -1 until BottomBar.addItem assigns the tab's index.
     */
    private int tabPosition = -1;

    /**
     * @param icon placeholder drawable shown while an icon loads, 0 for none
     */
    public BottomBarTab(Context context, int icon, String title, String selectedIconUrl, String unselectedIconUrl) {
        super(context);
        this.icon = icon;
        this.selectedIconUrl = selectedIconUrl;
        this.unselectedIconUrl = unselectedIconUrl;
        float density = getResources().getDisplayMetrics().density;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        iconIv = new ImageView(context);
        // 24dp in pixels; at density 3 this is 72 pixels square.
        int size = (int) (24 * density);
        content.addView(iconIv, new LinearLayout.LayoutParams(size, size));
        titleTv = new TextView(context);
        titleTv.setTextSize(11);
        titleTv.setText(title);
        content.addView(titleTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDot.setBackground(dot);
        int dotSize = (int) (8 * density);
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The dot is top-centred and then pushed 14dp right, past the 12dp half-width of the icon,
        // so it sits at the icon's upper right.
        dotParams.leftMargin = (int) (14 * density);
        dotParams.topMargin = (int) (4 * density);
        redDot.setVisibility(GONE);
        addView(redDot, dotParams);

        // Applies the unselected colour and starts the first icon load, so a new tab starts with
        // the unselected look.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleTv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        // A placeholder of 0 is no drawable, so one is set only for a real resource.
        if (icon != 0) {
            // Glide replaces any load still pending on the same view, so fast switching ends on
            // the latest state.
            Glide.with(getContext()).load(selected ? selectedIconUrl : unselectedIconUrl).placeholder(icon).into(iconIv);
        } else {
            Glide.with(getContext()).load(selected ? selectedIconUrl : unselectedIconUrl).into(iconIv);
        }
    }

    /**
     * Package-private, so the index is set from this package, by BottomBar.addItem.
     */
    void setTabPosition(int position) {
        tabPosition = position;
    }

    int getTabPosition() {
        return tabPosition;
    }

    public void showRedCount() {
        redDot.setVisibility(VISIBLE);
    }

    public void hideRedCount() {
        redDot.setVisibility(GONE);
    }
}

/*
 * Three-tab bottom bar, inflated from view_bottombar into this FrameLayout, that tracks one
 * selected tab by index 0 to 2. A click on a container becomes setSelection with that index.
 * setSelection lets the listener veto the change, ignores a repeat of the current index, resets
 * the old tab's background, icon and text color, and applies the selected look to the new tab.
 */
package com.fenrizo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrizo.fw.R;

public class BottomNaviView extends FrameLayout implements View.OnClickListener {
    /**
     * The views run in parallel per tab: suffixes 1, 2 and 3 belong to indexes 0, 1 and 2.
     */
    private RelativeLayout rl1, rl2, rl3;

    private TextView tv1, tv2, tv3;

    private ImageView ib1, ib2, ib3;

    private OnBottomNaviViewClickListener listener;

    /**
     * Read once from resources in initView and reused on every selection change.
     */
    private int normalcolor, selectedcolor;
    private int normalbgcolor, selectedbgcolor;

    public void setOnBottomItemClickListener(
            OnBottomNaviViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * -1 means no tab is selected yet; it matches no case in the reset switch, so the first
     * selection only highlights.
     */
    private int currentSelected = -1;

    public BottomNaviView(Context context) {
        super(context);
        initView();
    }

    public BottomNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        LayoutInflater li = LayoutInflater.from(getContext());
        // With this as the root, the layout is attached to this view and this is returned, so
        // findViewById on either finds the same children.
        FrameLayout flBottom = (FrameLayout) li.inflate(
                R.layout.view_bottombar, this);

        ib1 = (ImageView) flBottom.findViewById(R.id.ib_1);
        ib2 = (ImageView) flBottom.findViewById(R.id.ib_2);
        ib3 = (ImageView) flBottom.findViewById(R.id.ib_3);

        tv1 = (TextView) flBottom.findViewById(R.id.tv1);
        tv2 = (TextView) flBottom.findViewById(R.id.tv2);
        tv3 = (TextView) flBottom.findViewById(R.id.tv3);

        rl1 = (RelativeLayout) findViewById(R.id.btn_container_1);
        rl1.setOnClickListener(this);
        rl2 = (RelativeLayout) findViewById(R.id.btn_container_2);
        rl2.setOnClickListener(this);
        rl3 = (RelativeLayout) findViewById(R.id.btn_container_3);
        rl3.setOnClickListener(this);

        normalcolor = getResources().getColor(R.color.bottom_text_color_normal);
        selectedcolor = getResources().getColor(
                R.color.bottom_text_color_selected);

        normalbgcolor = getResources().getColor(R.color.bottom_bg_normal);
        selectedbgcolor = getResources().getColor(R.color.bottom_bg_selected);

    }

    public void setSelection(int index) {
        // The listener is asked before the same-index check, so it also sees repeat taps;
        // returning false leaves the highlight unchanged.
        if (this.listener != null) {
            if (!this.listener.onItemClick(index)) {
                return;
            }
        }

        if (index == currentSelected) {
            return;
        }

        // 设置原先选中的item为正常状态的
        switch (currentSelected) {
            case 0:
                rl1.setBackgroundColor(normalbgcolor);
                ib1.setImageResource(R.drawable.h1n);
                tv1.setTextColor(normalcolor);
                break;
            case 1:
                rl2.setBackgroundColor(normalbgcolor);
                ib2.setImageResource(R.drawable.h2n);
                tv2.setTextColor(normalcolor);
                break;
            case 2:
                rl3.setBackgroundColor(normalbgcolor);
                ib3.setImageResource(R.drawable.h3n);
                tv3.setTextColor(normalcolor);
                break;
        }

        // 设置新点击的item为点击状态
        switch (index) {
            case 0:
                rl1.setBackgroundColor(selectedbgcolor);
                ib1.setImageResource(R.drawable.h1p);
                tv1.setTextColor(selectedcolor);
                break;
            case 1:
                rl2.setBackgroundColor(selectedbgcolor);
                ib2.setImageResource(R.drawable.h2p);
                tv2.setTextColor(selectedcolor);
                break;
            case 2:
                rl3.setBackgroundColor(selectedbgcolor);
                ib3.setImageResource(R.drawable.h3p);
                tv3.setTextColor(selectedcolor);
                break;
        }
        // Stored after both switches, so an index outside 0 to 2 resets the old tab and becomes
        // current with nothing lit; for example, setSelection(5) after 1 leaves no tab
        // highlighted.
        currentSelected = index;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the three container ids are handled; other views are ignored.
        if (id == R.id.btn_container_1) {
            setSelection(0);
        } else if (id == R.id.btn_container_2) {
            setSelection(1);
        } else if (id == R.id.btn_container_3) {
            setSelection(2);
        }
    }

    /**
     * 底部item点击事件监听器
     */
    public interface OnBottomNaviViewClickListener {
        /**
         * Return true to allow the selection change, false to block it.
         */
        boolean onItemClick(int index);
    }

}

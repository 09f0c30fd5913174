/*
 * Keeps tabs and fragments as two parallel lists matched by index. addItem numbers each tab in the
 * order it is added, and setDatas adds all fragments hidden. setCurrentItem, called from a tab
 * click or by the host, marks the tab, swaps which fragment is shown and then tells the listener.
 */
package com.daldanix.zhongtuoleague.main.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of tabs at the bottom of MainActivity. Tab i shows fragment i of setDatas in the
 * container and hides the others.
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    /**
     * -1 means nothing is selected yet, so the first setCurrentItem hides nothing and reports no
     * unselect.
     */
    private int currentPosition = -1;
    private OnTabSelectedListener listener;

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition, boolean isImageView);

        void onTabUnselected(int position);

        void onTabReselected(int position, boolean isImageView);
    }

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The index is the tab count before adding, so tabs are 0, 1, 2 in the order added and
        // must line up with the fragment list.
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(tab.getTabPosition());
            }
        });
        tabs.add(tab);
        // Zero width with weight 1 shares the bar's width equally among the tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    /** Adds every fragment to the container, hidden; setCurrentItem then shows one. */
    public void setDatas(FragmentManager fragmentManager, int containerId, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            // Skipping fragments already added lets setDatas run again without adding one twice,
            // which the FragmentManager rejects; each fragment is still hidden.
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment);
            }
            transaction.hide(fragment);
        }
        // the tabs arrive with a server reply, which may come after the state was saved
        transaction.commitAllowingStateLoss();
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        int prePosition = currentPosition;
        // Tapping the current tab only reports a reselect; no transaction runs.
        if (position == prePosition) {
            if (listener != null) {
                listener.onTabReselected(position, false);
            }
            return;
        }
        if (prePosition >= 0) {
            tabs.get(prePosition).setSelected(false);
        }
        tabs.get(position).setSelected(true);
        // Before setDatas only the tab's look changes. A later call with the same index counts as
        // a reselect and shows nothing, so setDatas must come first.
        if (fragmentManager != null && fragments != null && position < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (prePosition >= 0 && prePosition < fragments.size()) {
                transaction.hide(fragments.get(prePosition));
            }
            transaction.show(fragments.get(position));
            transaction.commitAllowingStateLoss();
        }
        currentPosition = position;
        if (listener != null) {
            // The new tab is reported before the old tab's unselect; isImageView is always false
            // here.
            listener.onTabSelected(position, prePosition, false);
            if (prePosition >= 0) {
                listener.onTabUnselected(prePosition);
            }
        }
    }

    /** Tab at position, or null while there is none. */
    public BottomBarTab getItem(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return tabs.get(position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}

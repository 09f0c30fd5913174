/*
 * A ListView that adds a LoadMoreView, inflated from mlistview_footer, as its footer at
 * construction. getFooter exposes that footer so callers can attach a LoadMoreListener and report
 * load results.
 */
package com.fenrizo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.fenrizo.fw.R;

@SuppressWarnings("unused")
public class MListView extends ListView {

    private LoadMoreView footer;

    public MListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MListView(Context context) {
        this(context, null);
    }

    private void init() {
        footer = (LoadMoreView) inflate(getContext(), R.layout.mlistview_footer, null);
        this.addFooterView(footer);
    }

    public LoadMoreView getFooter() {
        return footer;
    }

}

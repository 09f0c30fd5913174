/*
 * A ViewGroup, inflated from view_loadmore, that shows a text and a loading indicator and runs a
 * simple paging cycle. A click while not loading calls load, which marks the state LOADING, calls
 * onLoadBegin and shows the loading text. The caller then calls either loadComplete, which returns
 * to the clickable idle look and triggers onLoadFinish, or loadToEnd, which shows the no-more text
 * and drops the click handler. refresh maps each LoadStatus to one of three UI methods, and
 * onMeasure and onLayout size and place a single child together with its margins.
 */
package com.fenrizo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrizo.fw.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 加载更多的布局
 */
public class LoadMoreView extends ViewGroup {

    /**
     * 0 means "not set" for both colors: a color attribute that resolves to 0 is treated as
     * absent, and the layout's own color is kept.
     */
    private static final int DEFAULT_TEXT_COLOR = 0;

    private static final int DEFAULT_INDICATOR_COLOR = 0;

    public interface LoadMoreListener {
        void onLoadBegin();

        void onLoadFinish();
    }

    private enum LoadStatus {NORMAL, LOADING, COMPLETE, NOMORE}


    private LoadMoreListener loadMoreListener;

    // widget
    private View v;
    private TextView tv;
    private AVLoadingIndicatorView loadingview;

    // attr binding
    private String text;
    private String loadingtext;
    private String nomoretext;
    private int textColor;
    private String indicator;
    private int indicatorColor;

    /**
     * NORMAL and COMPLETE produce the same look in refresh; only LOADING makes clicks do nothing.
     */
    private LoadStatus loadstatus = LoadStatus.NORMAL;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @SuppressWarnings("deprecation")
    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.LoadMoreView);
        // Only attributes present in the XML are visited, so absent texts stay null and absent
        // colors stay 0.
        int n = typedArray.length();
        for (int i = 0; i < n; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.LoadMoreView_lmv_text) {
                text = typedArray.getString(index);
            } else if (index == R.styleable.LoadMoreView_lmv_loadingText) {
                loadingtext = typedArray.getString(index);
            } else if (index == R.styleable.LoadMoreView_lmv_nomoreText) {
                nomoretext = typedArray.getString(index);
            } else if (index == R.styleable.LoadMoreView_lmv_textColor) {
                textColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
            } else if (index == R.styleable.LoadMoreView_lmv_indicator) {
                indicator = typedArray.getString(index);
            } else if (index == R.styleable.LoadMoreView_lmv_indicatorColor) {
                indicatorColor = typedArray.getColor(index, DEFAULT_INDICATOR_COLOR);
            }
        }
        typedArray.recycle();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthmode = MeasureSpec.getMode(widthMeasureSpec);
        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        int widthsize = MeasureSpec.getSize(widthMeasureSpec);
        int heightsize = MeasureSpec.getSize(heightMeasureSpec);
        // Only child 0 counts toward the size. Casting its params to MarginLayoutParams relies on
        // generateLayoutParams below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        MarginLayoutParams layoutParams = (MarginLayoutParams) child
                .getLayoutParams();
        int cwidth = child.getMeasuredWidth() + layoutParams.leftMargin
                + layoutParams.rightMargin;
        int cheight = child.getMeasuredHeight() + layoutParams.topMargin
                + layoutParams.bottomMargin;
        // An EXACTLY spec wins; otherwise the child's size plus its margins is used. For example,
        // a 300x48 child with 8 px margins on every side gives 316x64.
        setMeasuredDimension(
                (widthmode == MeasureSpec.EXACTLY) ? widthsize
                        : cwidth,
                (heightmode == MeasureSpec.EXACTLY) ? heightsize
                        : cheight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        MarginLayoutParams layoutParams = (MarginLayoutParams) child
                .getLayoutParams();
        int cwidth = child.getMeasuredWidth() + layoutParams.leftMargin
                + layoutParams.rightMargin;
        int cheight = child.getMeasuredHeight() + layoutParams.topMargin
                + layoutParams.bottomMargin;
        // Places the child at its margins from this view's top-left corner, ignoring padding and
        // l/t/r/b. For example, leftMargin 8 and width 300 give left 8 and right 308.
        child.layout(layoutParams.leftMargin, layoutParams.topMargin,
                cwidth - layoutParams.rightMargin, cheight - layoutParams.bottomMargin);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void init() {
        // With this as root, inflate attaches the layout and returns this view. So v is the
        // LoadMoreView itself, and v.setVisibility acts on it.
        v = inflate(getContext(), R.layout.view_loadmore, this);
        tv = v.findViewById(R.id.tv);
        loadingview = v.findViewById(R.id.iv_icon);

        if (textColor != DEFAULT_TEXT_COLOR) {
            tv.setTextColor(textColor);
        }
        if (indicator != null) {
            loadingview.setIndicator(indicator);
        }
        if (indicatorColor != DEFAULT_INDICATOR_COLOR) {
            loadingview.setIndicatorColor(indicatorColor);
        }
        resetUI();
    }

    private void resetUI() {
        v.setVisibility(View.VISIBLE);
        tv.setText(text);
        loadingview.setVisibility(View.INVISIBLE);
        // A fresh listener is installed on each reset, which restores clicking after loadToEndUI
        // has cleared it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadstatus != LoadStatus.LOADING) {
                    load();
                }
            }
        });
    }

    private void loadingUI() {
        v.setVisibility(View.VISIBLE);
        tv.setText(loadingtext);
        loadingview.setVisibility(View.VISIBLE);
    }

    private void loadToEndUI() {
        v.setVisibility(View.VISIBLE);
        tv.setText(nomoretext);
        loadingview.setVisibility(View.INVISIBLE);
        setOnClickListener(null);
    }

    /**
     * Throws RuntimeException when no listener is set. The status is set before onLoadBegin and
     * read by refresh afterwards, so a loadComplete called from inside onLoadBegin is not
     * overwritten by the loading look.
     */
    private void load() {
        if (loadMoreListener == null) {
            throw new RuntimeException("please call setLoadMoreListener first");
        }
        loadstatus = LoadStatus.LOADING;
        loadMoreListener.onLoadBegin();
        refresh();
    }

    /**
     * The look resets before onLoadFinish runs, so a loadToEnd called from there leaves the
     * no-more look in place.
     */
    public void loadComplete() {
        if (loadMoreListener == null) {
            throw new RuntimeException("please call setLoadMoreListener first");
        }
        loadstatus = LoadStatus.COMPLETE;
        refresh();
        loadMoreListener.onLoadFinish();

    }

    /**
     * Needs no listener and skips onLoadFinish. Only a later loadComplete brings back the
     * clickable look.
     */
    public void loadToEnd() {
        loadstatus = LoadStatus.NOMORE;
        refresh();
    }

    private void refresh() {
        switch (loadstatus) {
            case NOMORE:
                loadToEndUI();
                break;
            case LOADING:
                loadingUI();
                break;
            case COMPLETE:
                resetUI();
                break;
            case NORMAL:
                resetUI();
                break;
        }
    }

}

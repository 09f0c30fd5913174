// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), not served by the registry:
// a FrameLayout that shows its content child, with a text header and footer built in code. A pull
// down at the top (or autoRefresh) calls the refresh listener; a pull up at the end, scrolling to
// the end, or autoLoadMore calls the load-more listener. finishRefresh / finishLoadMore end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean translateContent = true;
    private boolean refreshing;
    private boolean loading;

    private TextView header;
    private TextView footer;
    private final int indicatorHeight = DensityUtil.dp2px(48);
    private final int touchSlop;
    private float downY;
    private float pull; // > 0 pulling down, < 0 pulling up
    private boolean dragging;
    private boolean atEnd;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View target = scrollTarget();
                    // the content reaching the end of its list (once per arrival) starts a load-more
                    boolean end = target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1);
                    if (end && !atEnd) autoLoadMore();
                    atEnd = end;
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private TextView indicator(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setBackgroundColor(0xF0F5F5F5);
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight, gravity));
        return tv;
    }

    private void ensureIndicators() {
        if (header == null) {
            header = indicator(Gravity.TOP);
            footer = indicator(Gravity.BOTTOM);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureIndicators();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureIndicators();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    /** The content: the first child that is not the header or the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    /** The view that scrolls vertically: the content or the first scrolling view inside it. */
    private View scrollTarget() {
        View content = content();
        View found = findScrolling(content);
        return found != null ? found : content;
    }

    private static View findScrolling(View v) {
        if (v == null || v.getVisibility() != VISIBLE) return null;
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findScrolling(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loading) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View target = scrollTarget();
                if (dy > touchSlop && enableRefresh && target != null && !target.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && enableLoadMore && target != null && !target.canScrollVertically(1)) {
                    dragging = true;
                }
                if (dragging) downY = ev.getY();
                return dragging;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pull = (ev.getY() - downY) / 2;
                showPull();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                float p = pull;
                pull = 0;
                resetViews();
                if (release && p >= indicatorHeight) {
                    autoRefresh();
                } else if (release && -p >= indicatorHeight) {
                    autoLoadMore();
                }
                return true;
        }
        return true;
    }

    private void showPull() {
        ensureIndicators();
        View content = content();
        if (pull > 0 && enableRefresh) {
            header.setText(pull >= indicatorHeight ? "释放立即刷新" : "下拉可以刷新");
            header.setVisibility(VISIBLE);
            header.bringToFront();
            float shift = Math.min(pull, indicatorHeight);
            header.setTranslationY(shift - indicatorHeight);
            if (translateContent && content != null) content.setTranslationY(shift);
        } else if (pull < 0 && enableLoadMore) {
            footer.setText(-pull >= indicatorHeight ? "释放立即加载" : "上拉加载更多");
            footer.setVisibility(VISIBLE);
            footer.bringToFront();
            float shift = Math.min(-pull, indicatorHeight);
            footer.setTranslationY(indicatorHeight - shift);
            if (content != null) content.setTranslationY(-shift);
        }
    }

    private void resetViews() {
        View content = content();
        if (content != null) content.setTranslationY(refreshing && translateContent ? indicatorHeight : 0);
        if (!refreshing && header != null) header.setVisibility(GONE);
        if (!loading && footer != null) footer.setVisibility(GONE);
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading || !enableRefresh) return false;
        ensureIndicators();
        refreshing = true;
        header.setText("正在刷新...");
        header.setTranslationY(0);
        header.setVisibility(VISIBLE);
        header.bringToFront();
        resetViews();
        // The listener runs at once, with no opening animation; in the library, the header
        // animates open before the listener is called.
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (refreshing || loading || !enableLoadMore || loadMoreListener == null) return false;
        ensureIndicators();
        loading = true;
        footer.setText("正在加载...");
        footer.setTranslationY(0);
        footer.setVisibility(VISIBLE);
        footer.bringToFront();
        // Like autoRefresh, this calls the listener at once, with no animation of the footer
        // first.
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                resetViews();
            }
        }, Math.max(0, delayed));
        return this;
    }

    /**
     * This ends the refresh with no delay; the library keeps the header up for a short minimum
     * time before closing it.
     */
    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /**
     * success is ignored here; the library passes it to the header, which shows a finished or a
     * failed state.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0);
    }

    /**
     * This ends the load-more at once; the library keeps the footer up for a short time before
     * hiding it.
     */
    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        resetViews();
        return this;
    }

    /**
     * success is ignored here, unlike the library, whose footer shows a finished or a failed
     * state.
     */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        translateContent = enabled;
        return this;
    }
}

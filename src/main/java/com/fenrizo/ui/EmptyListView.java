/*
 * Hides this ListView behind a companion EmptyView while loading or when there is no data, and
 * shows the list only once its adapter has rows. setAdapter registers a DataSetObserver, so each
 * change notification reruns checkIfEmpty. checkIfEmpty picks a State from the adapter and passes
 * it through setState to showView. Nothing is shown or hidden until setEmptyView supplies the
 * EmptyView, and the ERROR state is reached only when a caller passes it to setState.
 */
package com.fenrizo.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 加载中、提示没有数据
 */
public class EmptyListView extends ListView {

    public void setNoDataStr(String noDataStr) {
        this.noDataStr = noDataStr;
    }

    /**
     * Read at each check rather than copied into the view, so a new value appears on the next data
     * change, not at once.
     */
    private String noDataStr = "";

    public EmptyListView(Context context) {
        super(context);
    }

    public EmptyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public enum State {LOADING, NODATA, ERROR, LOADED}

    private EmptyView emptyView;
    private State state;

    final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            checkIfEmpty();
        }
    };

    /**
     * Returns the EmptyView from setEmptyView(EmptyView). That method is an overload separate from
     * ListView's setEmptyView(View), and a view given to the latter is not returned here.
     */
    @Override
    public View getEmptyView() {
        return emptyView;
    }

    /**
     * A null adapter counts as loading and shows the fixed loading text, a non-empty adapter as
     * loaded, and an empty one as no data. For example, an adapter whose getCount() drops to 0
     * moves the view to NODATA with noDataStr.
     */
    void checkIfEmpty() {
        if (emptyView != null) {
            Adapter adapter = getAdapter();
            if (adapter == null) {
                setState(State.LOADING, "\u52a0\u8f7d\u4e2d");
            } else if (adapter.getCount() > 0) {
                setState(State.LOADED, "");
            } else {
                setState(State.NODATA, noDataStr);
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister from the old adapter first so a replaced adapter no longer drives this view.
        // The state is rechecked once the new adapter is set, then follows its change notifications.
        ListAdapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(observer);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setState(State state, String title) {
        this.state = state;
        showView(title);
    }

    public void showView(String title) {
        if (emptyView == null) return;
        // state is non-null here. setEmptyView is the only place emptyView is assigned, and it
        // runs checkIfEmpty, which always sets a state.
        switch (state) {
            case LOADING:
                // 设置无内容
                setVisibility(View.INVISIBLE);
                // 显示正在加载
                emptyView.showLoadingView(title);
                break;
            case NODATA:
                // 设置无内容
                emptyView.showNoData(title);
                setVisibility(View.INVISIBLE);
                break;
            case ERROR:
                // 设置无内容
                emptyView.showErrorView(title);
                setVisibility(View.INVISIBLE);
                break;
            case LOADED:
                // LOADED is checked again against the adapter, so forcing it on an empty list
                // still shows the no-data view, using noDataStr instead of title.
                if (getAdapter() != null && getAdapter().getCount() != 0) {
                    emptyView.showNothing();
                    setVisibility(View.VISIBLE);
                } else {
                    emptyView.showNoData(noDataStr);
                    setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}

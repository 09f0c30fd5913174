/*
 * A FrameLayout, inflated from view_empty, that holds an image, a text and a loading indicator,
 * and that EmptyListView switches between loading, no-data, error and hidden looks. The no-data
 * and error images are resource ids taken from the constructor or from the ev_nodata and ev_error
 * attributes; a zero id hides the image instead of showing it. Tapping the image or the text while
 * an OnRefreshListener is set switches to the loading look and calls doRefresh. Nothing here
 * leaves that look until one of the show methods is called.
 */
package com.fenrizo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrizo.fw.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 自定义定空数据布局
 */
public class EmptyView extends FrameLayout {

    private TextView tv;
    private ImageView iv;
    private LinearLayout ll;
    private AVLoadingIndicatorView av;
    private String title = "";
    private int errorRes, noDataRes;
    private OnRefreshListener listener;


    /**
     * Values are stored before initView, so the first inflate already shows this title and, if
     * noDataRes is non-zero, its image.
     */
    public EmptyView(Context context, String title, int errorRes, int noDataRes, OnRefreshListener listener) {
        super(context);
        this.errorRes = errorRes;
        this.noDataRes = noDataRes;
        this.title = title;
        this.listener = listener;
        initView();
    }

    /**
     * Affects only later showNoData calls, and an image already on screen is unchanged.
     * setErrorRes below behaves the same way for showErrorView.
     */
    public void setNoDataRes(int noDataRes) {
        this.noDataRes = noDataRes;
    }

    public void setErrorRes(int errorRes) {
        this.errorRes = errorRes;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the id setters, this updates the text at once through refreshView. Any later show
     * call replaces it with its own title.
     */
    public void setTitle(String title) {
        this.title = title;
        refreshView();
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getCustomParams(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Without ev_error the error image defaults to icon_nowifi. ev_nodata defaults to 0, which
     * hides the no-data image, and without ev_title the title is null.
     */
    private void getCustomParams(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyleAttr, 0);
        title = typedArray.getString(R.styleable.EmptyView_ev_title);
        errorRes = typedArray.getResourceId(R.styleable.EmptyView_ev_error, R.drawable.icon_nowifi);
        noDataRes = typedArray.getResourceId(R.styleable.EmptyView_ev_nodata, 0);
        typedArray.recycle();
    }

    @SuppressWarnings({"UnnecessaryLocalVariable", "Convert2Lambda"})
    private void initView() {
        // Attaching with true makes inflate return this view, so root.findViewById and the bare
        // findViewById calls search the same tree.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, this, true);
        iv = root.findViewById(R.id.iv);
        tv = root.findViewById(R.id.tv);
        av = findViewById(R.id.av);
        ll = findViewById(R.id.ll);
        tv.setText(title);
        if (noDataRes != 0) {
            iv.setImageResource(noDataRes);
            iv.setVisibility(VISIBLE);
        } else {
            iv.setVisibility(GONE);
        }


        // With no listener a tap does nothing. Otherwise the loading look is shown before
        // doRefresh runs, so a show call made from inside doRefresh is not overwritten.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    showAv();
                    listener.doRefresh();
                }
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    showAv();
                    listener.doRefresh();
                }
            }
        });
    }

    private void showAv() {
        iv.setVisibility(View.GONE);
        av.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * 不显示
     */
    public void showNothing() {
        // Hides the three children but leaves this FrameLayout itself visible.
        iv.setVisibility(View.GONE);
        av.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);
    }

    /**
     * 正在加载
     *
     * @param title 提示标题
     */
    public void showLoadingView(String title) {
        tv.setText(title);
        showAv();
    }

    /**
     * 网络异常
     *
     * @param title 提示标题
     */
    public void showErrorView(String title) {
        // The error and no-data looks differ only in which image id they use. Both hide the
        // indicator and show again the text that showNothing may have hidden.
        tv.setVisibility(View.VISIBLE);
        tv.setText(title);
        av.setVisibility(View.GONE);
        if (errorRes != 0) {
            iv.setImageResource(errorRes);
            iv.setVisibility(VISIBLE);
        } else {
            iv.setVisibility(GONE);
        }

    }

    /**
     * 没有数据
     *
     * @param title 提示标题
     */
    public void showNoData(String title) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(title);
        av.setVisibility(View.GONE);
        if (noDataRes != 0) {
            iv.setImageResource(noDataRes);
            iv.setVisibility(VISIBLE);
        } else {
            iv.setVisibility(GONE);
        }
    }

    private void refreshView() {
        tv.setText(title);
    }

    /**
     * Chainable form of setOnRefreshListener that returns this view.
     */
    public EmptyView refresh(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnRefreshListener {
        void doRefresh();
    }
}

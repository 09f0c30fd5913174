/*
 * getLayout and initView build the shared screen, and each subclass loads its own content. WebView
 * callbacks drive the progress line and pass the page title to onPageTitle. The return button and
 * Back with no history both go through close, so a subclass that overrides close changes both
 * exits at once.
 */
package com.daldanix.zhongtuoleague.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;

/**
 * What the web screens share: a title bar with a back button, a progress line and a WebView that
 * keeps the links it follows. Back walks the page history first.
 */
abstract class BaseWebActivity extends BaseActivity {

    protected WebView webView;
    protected TextView titleTv;
    private ProgressBar progressBar;

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        titleTv = bindView(R.id.activity_web_title_tv);
        progressBar = bindView(R.id.activity_web_pb);
        webView = bindView(R.id.activity_web_wv);
        bindView(R.id.activity_web_return_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage let script-driven pages and their local storage work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode make pages honour their viewport meta tag and start
        // zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown at every page start and hidden at every finish, so redirects and links
                // followed inside the view show it again.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress value WebView reports here runs from 0 to 100.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                onPageTitle(title);
            }
        });
    }

    /** The title the page announces; screens with a title of their own ignore it. */
    protected void onPageTitle(String title) {
        titleTv.setText(title);
    }

    /** Leaves the screen (return button, or Back with no page history). */
    protected void close() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                close();
            }
            // Back is consumed in both branches, so the default finish never runs and leaving
            // always passes through close.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's native resources before the activity goes. The view must not be
        // used after this.
        webView.destroy();
        super.onDestroy();
    }
}

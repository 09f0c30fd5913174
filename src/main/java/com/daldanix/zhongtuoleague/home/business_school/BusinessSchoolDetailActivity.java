/*
 * Article screen. initView sets up the status bar, binds the return button, title and WebView, and
 * configures the WebView. initData then reads the extras, reworks the HTML through the help
 * centre's helper and loads it. The return button only finishes the activity.
 */
package com.daldanix.zhongtuoleague.home.business_school;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.help_center.detail.HelpCenterDetailActivity;

/**
 * 文章详情: shows the article HTML passed as the "content" extra. The optional "title" extra
 * replaces the bar title; the list of the business school passes no title.
 */
public class BusinessSchoolDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private TextView titleTv;
    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_business_school_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = bindView(R.id.activity_business_school_detail_return_layout);
        titleTv = bindView(R.id.activity_business_school_detail_title_tv);
        webView = bindView(R.id.activity_business_school_detail_webView);
        return_layout.setOnClickListener(this);

        WebSettings settings = webView.getSettings();
        // Pinch zoom is off; mixed content is always allowed, so http images inside an article
        // shown in an https context still load.
        settings.setSupportZoom(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is loaded and the WebView stays blank.
        if (bundle != null) {
            String title = bundle.getString("title");
            // A missing title keeps whatever title text the layout sets.
            if (title != null) {
                titleTv.setText(title);
            }
            // Images are made to fit the width, as in the help centre's articles.
            String content = HelpCenterDetailActivity.getNewContent(bundle.getString("content"));
            // loadDataWithBaseURL takes the raw HTML with a charset and needs no escaping; with a
            // null base URL, only absolute links and images in the article resolve.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares the id, so other views registered later would be ignored here.
        if (v.getId() == R.id.activity_business_school_detail_return_layout) {
            finish();
        }
    }
}

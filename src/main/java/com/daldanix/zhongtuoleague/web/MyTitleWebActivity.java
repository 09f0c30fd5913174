package com.daldanix.zhongtuoleague.web;

/**
 * Shows the page at extra `url` under the extra `title` (home banners).
 */
public class MyTitleWebActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        titleTv.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onPageTitle(String title) {
        // keeps the title it was given
    }
}

package com.daldanix.zhongtuoleague.web;

/**
 * Shows the page at extra `url` (home entries, videos, business-school links), titled by the page.
 * The extra `type` that callers add ("-1" for a plain page) changes nothing here.
 */
public class MyWebActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

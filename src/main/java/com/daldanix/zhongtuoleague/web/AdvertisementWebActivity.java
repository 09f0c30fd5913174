package com.daldanix.zhongtuoleague.web;

import com.daldanix.zhongtuoleague.main.MainActivity;

/**
 * The link of the start-up banner (extra `url`). The splash and banner screens are gone by then,
 * so leaving it opens the main screen.
 */
public class AdvertisementWebActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void close() {
        goToAty(this, MainActivity.class);
        finish();
    }
}

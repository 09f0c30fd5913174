/*
 * Shows one rule's text as a web page. initView binds the back button, title and WebView. initData
 * puts the title extra on screen, sends the rule_id and type extras in the request, and loads the
 * returned HTML. All three extras are read with getString, so callers must put them as strings; an
 * extra of another type reads as null.
 */
package com.daldanix.zhongtuoleague.pond.inside;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

/**
 * 升级攻略 (type "1") or 规则 (type "2") of one rule: the HTML text of pond/rule_show.
 * Extras: title, rule_id, type.
 */
public class StrategyRuleActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private TextView titleTv;
    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_strategy_rule;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_strategy_rule_return_layout);
        titleTv = bindView(R.id.activity_strategy_rule_title_tv);
        webView = bindView(R.id.activity_strategy_rule_webview);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        titleTv.setText(bundle.getString("title"));
        // onError is empty, so on failure the page stays blank under the title.
        Request.pond_rule_show(bundle.getString("rule_id"), bundle.getString("type"), new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data, int id, int status, String msg) {
                // data: {"content": "<p>…</p>"}
                String content = JsonUtils.parse2Obj(data, JsonObject.class).get("content").getAsString();
                // With a null base URL, relative links and images in the markup have nothing to
                // resolve against. Declaring UTF-8 keeps non-ASCII text intact.
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_strategy_rule_return_layout) {
            finish();
        }
    }
}

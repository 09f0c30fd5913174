package com.daldanix.zhongtuoleague.web;

import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An agreement: bundle `type` ("1" registration, "2" bank card binding, "3" withdrawal) is sent as
 * class_id to `agreement`, whose data {title, content} gives the title and the HTML text.
 */
public class MyHtmlActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        String type = getIntent().getExtras().getString("type");
        Request.agreement(type, new MStringCallback() {
            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                try {
                    JSONObject data = new JSONObject(response);
                    titleTv.setText(data.optString("title"));
                    webView.loadDataWithBaseURL(null, data.optString("content"), "text/html", "utf-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    protected void onPageTitle(String title) {
        // the agreement's own title stays
    }
}

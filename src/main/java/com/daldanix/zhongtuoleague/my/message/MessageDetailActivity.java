/*
 * Shows one message in full: initView binds the title, time and WebView and hooks the back row,
 * and initData, which writes into those views, reads the int id extra, fetches that message with
 * Request.message_info and fills the screen from the JSON reply.
 */
package com.daldanix.zhongtuoleague.my.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.help_center.detail.HelpCenterDetailActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情: loads the message whose int "id" MessageActivity passes and shows its title, time and
 * HTML content.
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private TextView titleTv, timeTv;
    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = bindView(R.id.activity_message_detail_return_layout);
        titleTv = bindView(R.id.activity_message_detail_title_tv);
        timeTv = bindView(R.id.activity_message_detail_time_tv);
        webView = bindView(R.id.activity_message_detail_webView);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The starting intent must carry extras; if it has no "id" key, getInt returns 0 and
        // message 0 is asked for.
        int id = getIntent().getExtras().getInt("id");
        Request.message_info(String.valueOf(id), new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String response, int page, int code, String msg) {
                try {
                    // The reply is read as the message object itself; getString throws on a
                    // missing key, so filling stops there, e.g. a reply without create_time shows
                    // only the title.
                    JSONObject jsonObject = new JSONObject(response);
                    titleTv.setText(jsonObject.getString("title"));
                    timeTv.setText(jsonObject.getString("create_time"));
                    // Images are made to fit the width, as in the help centre's articles.
                    String content = HelpCenterDetailActivity.getNewContent(jsonObject.getString("content"));
                    // With a null base URL the page is treated as about:blank, so only absolute
                    // links and image URLs in the content load.
                    webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back row registers this listener, so that is the one id handled.
        if (v.getId() == R.id.activity_message_detail_return_layout) {
            finish();
        }
    }
}

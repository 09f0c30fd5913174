/*
 * Shows one help article: a title, an HTML body in a WebView and a list of related articles. init
 * fetches the article by id and fills all three. Tapping a related article stores its id in
 * help_id and calls init again, so this screen shows the new article. The two image buttons send
 * feedback type "1" or "2" for the current help_id through help_solve, change their drawables and
 * disable both. The next successful init enables them again and restores the default drawables.
 * The help_id field is the state shared by loading, related-item taps and feedback.
 */
package com.daldanix.zhongtuoleague.home.help_center.detail;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 帮助中心详情
 */
public class HelpCenterDetailActivity extends BaseActivity implements View.OnClickListener, HelpCenterDetailAdapter.OnHelpCenterDetailListener {

    private LinearLayout return_layout;
    private RelativeLayout layout;

    private TextView titleTv;
    private WebView webView;
    /**
     * Feedback buttons; clicks are handled in onClick.
     */
    private ImageView imageView1,imageView2;

    private RecyclerView recyclerView;
    private HelpCenterDetailAdapter helpCenterDetailAdapter;
    /**
     * Id of the article now on screen; set from the intent and from related-item taps, and sent
     * with feedback.
     */
    private int help_id;

    @Override
    protected int getLayout() {
        return R.layout.activity_help_center_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        recyclerView = bindView(R.id.activity_help_center_detail_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        helpCenterDetailAdapter = new HelpCenterDetailAdapter(this);
        helpCenterDetailAdapter.setOnHelpCenterDetailListener(this);

        return_layout = bindView(R.id.activity_help_center_detail_return_layout);

        titleTv = bindView(R.id.activity_help_center_detail_title_tv);
        webView = bindView(R.id.activity_help_center_detail_directions_webview);

        imageView1 = bindView(R.id.activity_help_center_detail_iv1);
        imageView2 = bindView(R.id.activity_help_center_detail_iv2);

        // Default drawables, reset again on every successful load.
        imageView1.setBackgroundResource(R.drawable.activity_help_center_detail_iv1);
        imageView2.setBackgroundResource(R.drawable.activity_help_center_detail_iv2);

        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);

        return_layout.setOnClickListener(this);

        // Zoom is turned off both by gesture and by on-screen controls.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //适配5.0不允许http和https混合使用情况
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //长按
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        // The launching intent must carry extras with an int under "help_id".
        help_id = getIntent().getExtras().getInt("help_id");

        init(help_id);
    }

    private void init(int help_id){
        // The id is sent as a string; onError is empty, so a failed load leaves the screen as it
        // was.
        Request.help_info(String.valueOf(help_id), new MStringCallback() {
            @Override
            public void onError(int err, String error) {

            }

            @Override
            public void onSuccess(String s, int code, int id, String msg) {
                // Enabled again on each load, so a newly shown article can get feedback even after
                // the previous one did.
                imageView1.setEnabled(true);
                imageView2.setEnabled(true);
                imageView1.setBackgroundResource(R.drawable.activity_help_center_detail_iv1);
                imageView2.setBackgroundResource(R.drawable.activity_help_center_detail_iv2);

                HelpCenterDetailBean helpCenterDetailBean = JsonUtils.parse2Obj(s, HelpCenterDetailBean.class);

                // getInfo() supplies the article's title and HTML body.
                titleTv.setText(helpCenterDetailBean.getInfo().getTitle());

                String content = helpCenterDetailBean.getInfo().getContent();
                // The body passes through getNewContent first, so its images fit the WebView
                // width.
                webView.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null);

                List<HelpCenterDetailBean.ListEntity> list = helpCenterDetailBean.getList();
                // setList notifies the adapter of the change; setAdapter runs on every load and
                // re-attaches the same adapter.
                helpCenterDetailAdapter.setList(list);
                recyclerView.setAdapter(helpCenterDetailAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_help_center_detail_return_layout:
                finish();
                break;
            // The first button switches to the iv3 drawable and both buttons are disabled, so only
            // one feedback is sent per load.
            case R.id.activity_help_center_detail_iv1:
                imageView1.setBackgroundResource(R.drawable.activity_help_center_detail_iv3);
                imageView2.setBackgroundResource(R.drawable.activity_help_center_detail_iv2);
                imageView1.setEnabled(false);
                imageView2.setEnabled(false);
                // Sends type "1" for the article currently shown.
                myInit(help_id,"1");
                break;
            case R.id.activity_help_center_detail_iv2:
                // Sends type "2" for the current article; the second button then switches to the
                // iv4 drawable.
                myInit(help_id,"2");
                imageView1.setBackgroundResource(R.drawable.activity_help_center_detail_iv1);
                imageView2.setBackgroundResource(R.drawable.activity_help_center_detail_iv4);
                imageView1.setEnabled(false);
                imageView2.setEnabled(false);
                break;
        }
    }

    private void myInit(int help_id,String type){
        // Both outcomes are ignored; the buttons stay disabled until the next successful init.
        Request.help_solve(String.valueOf(help_id), type, new MStringCallback() {
            @Override
            public void onError(int err, String error) {

            }

            @Override
            public void onSuccess(String s, int code, int id, String msg) {

            }
        });
    }

    @Override
    public void OnHelpCenterDetailItemClick(View view, int help_id) {
        // The field is updated before init, so later feedback refers to the newly shown article.
        this.help_id = help_id;
        init(help_id);
    }

    /**
     * 将内容中的图片宽度设为100%、高度自适应，解析失败时返回原内容
     * @param htmltext
     * @return
     */
    public static String getNewContent(String htmltext) {
        try {
            // Jsoup wraps a fragment in a full html/head/body document, so the returned string is
            // a whole document. For example, <p><img src="a"></p> comes back with <img src="a"
            // width="100%" height="auto"> inside body.
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            // Sets width and height on each img element; other tags are left unchanged.
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            // Any exception while parsing or rewriting returns the input string unchanged.
            return htmltext;
        }
    }

}

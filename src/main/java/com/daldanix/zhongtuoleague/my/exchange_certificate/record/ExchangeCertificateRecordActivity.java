/*
 * Lists the user's certificate exchange records page by page, and copies an order number to the
 * clipboard when a row's copy control is tapped. initView binds the views, attaches the adapter
 * and registers pull-to-refresh and load-more; initData then requests the first page. Each
 * successful response from the initial, refresh and load-more requests goes through setContent.
 * setContent appends the parsed rows to the shared list, stores the page the server reports in
 * page for the next load-more, and switches load-more and the empty image. The copy handler shows
 * a dialog and hides it again with a two-second timer.
 */
package com.daldanix.zhongtuoleague.my.exchange_certificate.record;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCertificateRecordActivity extends BaseActivity implements View.OnClickListener, ExchangeCertificateRecordAdapter.OnECRcopyListener {

    private RefreshLayout refreshLayout;
    private LinearLayout return_layout;
    private RelativeLayout layout;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private ExchangeCertificateRecordAdapter exchangeCertificateRecordAdapter;
    /**
     * Page number sent with the next request: 1 at start and after a refresh, otherwise the page
     * value taken from the last non-empty response.
     */
    private int page = 1;
    /**
     * Rows gathered over all loaded pages. The adapter receives this same list object, so clearing
     * or appending here changes what it shows once it is notified.
     */
    private List<ExchangeCertificateRecordBean.GroupEntity> list;
    private EasyToast easyToast;
    /**
     * Kept so a new copy can cancel the previous hide timer, and so onDestroy can stop it.
     */
    private CountDownTimer copyTimer;

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_certificate_record;
    }

    @Override
    protected void initView() {
        // White status bar with dark icons; fitsSystemWindows keeps the layout clear of the bar.
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true,0.2f)
                .init();
        return_layout = bindView(R.id.activity_exchange_certificate_record_return_layout);
        recyclerView = bindView(R.id.activity_exchange_certificate_record_rv);
        refreshLayout = bindView(R.id.activity_exchange_certificate_record_refreshLayout);
        emptyView = bindView(R.id.activity_exchange_certificate_record_empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        exchangeCertificateRecordAdapter = new ExchangeCertificateRecordAdapter(this);
        // The copy listener is this activity, so OnECRcopyClick receives the order number of the
        // tapped row.
        exchangeCertificateRecordAdapter.setOnECRcopyListener(this);
        recyclerView.setAdapter(exchangeCertificateRecordAdapter);

        return_layout.setOnClickListener(this);

        // Starts as an empty list, so setContent appends to it instead of replacing it.
        list = new ArrayList<>();

        easyToast = new EasyToast(this,R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);

        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and empties the accumulated list once the response arrives.
                // setContent then appends to an empty list, so only the first page is shown.
                page = 1;
                Request.coin_certificate_Exchange_log(String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // A failed refresh ends the animation as failed and leaves the current
                        // rows and page untouched.
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String response, int o, int code, String msg) {
                        list.clear();
                        exchangeCertificateRecordAdapter.notifyDataSetChanged();
                        setContent(response,true);
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Requests whatever page setContent last stored, so which page comes next depends
                // on the page value the server reported.
                Request.coin_certificate_Exchange_log(String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // On failure page is unchanged, so the next pull asks for the same page
                        // again.
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String response, int o, int code, String msg) {
                        setContent(response,false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // page is still 1 here, so the first load asks for page 1.
        init(page);
    }

    private void init(int page) {
        // The parameter shadows the page field. Errors are ignored, so nothing on screen changes
        // when this request fails.
        Request.coin_certificate_Exchange_log(String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String response, int o, int code, String msg) {
                // isInit is false because the adapter was already attached in initView.
                setContent(response, false);
            }
        });
    }

    /**
     * Parses one response page and merges it into list. Example: with 10 rows shown and a response
     * of 5 rows and page 3, list grows to 15, page becomes 3, load-more stays on and the empty
     * image is hidden. With 0 rows the list is untouched, the adapter's footer row is removed, and
     * load-more stays off until a later response brings rows.
     */
    private void setContent(String response, boolean isInit) {
        ExchangeCertificateRecordBean exchangeCertificateRecordBean = JsonUtils.parse2Obj(response, ExchangeCertificateRecordBean.class);
        List<ExchangeCertificateRecordBean.GroupEntity> mylist=  exchangeCertificateRecordBean.getGroup();

        if (mylist.size() > 0) {
            if (list == null) {
                list = mylist;
            }else    list.addAll(mylist);

            exchangeCertificateRecordAdapter.setList(list);
            exchangeCertificateRecordAdapter.notifyDataSetChanged();
            page = exchangeCertificateRecordBean.getPage();
            refreshLayout.setEnableLoadMore(true);

        } else {
            Log.d("222222","aaaa");
            // The adapter starts with one footer row. It is dropped once the server returns an
            // empty page, and this class never sets it back to 1.
            exchangeCertificateRecordAdapter.setFootCount(0);
            refreshLayout.setEnableLoadMore(false);
        }

        if (isInit) {
            // Only the refresh path passes true. Setting the same adapter again makes the
            // RecyclerView rebuild its rows.
            recyclerView.setAdapter(exchangeCertificateRecordAdapter);
        }

        // Checks the whole gathered list, not just this page, so an empty load-more after earlier
        // rows keeps the image hidden.
        if (list.size()>0) {
            emptyView.setVisibility(View.GONE);
        } else{
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_exchange_certificate_record_return_layout) {
            finish();
        }
    }

    @Override
    public void OnECRcopyClick(View view, String orderNum) {
        // An empty order number does nothing: no clipboard write and no dialog.
        if (!orderNum.equals("")){
            //得到剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(orderNum);

            // The message is set after show. The same dialog is reused for every copy.
            easyToast.show();
            easyToast.setMessage("订单号复制成功！");
            // Cancelling the pending timer makes repeated taps restart the two-second window, so
            // an older timer cannot close the newer dialog early.
            if (copyTimer != null) {
                copyTimer.cancel();
            }
            // The timer runs 2000 ms with 1000 ms ticks. onTick does nothing; only onFinish hides
            // the dialog.
            copyTimer = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    easyToast.cancel();
                }
            }.start();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops a pending timer and closes the dialog before teardown, so onFinish cannot act on
        // the dialog of a finished activity.
        if (copyTimer != null) {
            copyTimer.cancel();
        }
        if (easyToast != null) {
            easyToast.cancel();
        }
        super.onDestroy();
    }
}

/*
 * Shows the user's wallet records as month groups with sticky headers, loaded page by page from
 * the server. initData loads page 1. Pull-to-refresh resets the page counter and replaces the
 * list. Load-more requests the next page and appends it, merging the page's first group into the
 * last existing group when their dates match. Tapping a month header opens a year-month picker
 * whose choice replaces the list with a filtered query and turns load-more off until the next
 * paged load. Tapping an entry opens a detail screen chosen by the entry's type; the field list is
 * shared by both loaders, the adapter and this click handler.
 */
package com.daldanix.zhongtuoleague.my.wallet.record;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.my.wallet.record.groupedadapter.widget.StickyHeaderLayout;
import com.daldanix.zhongtuoleague.my.wallet.record.groupedadapter.wrd_one.WalletRecordDetail1Activity;
import com.daldanix.zhongtuoleague.my.wallet.record.wrd_four.WalletRecordDetail4Activity;
import com.daldanix.zhongtuoleague.my.wallet.record.wrd_three.WalletRecordDetail3Activity;
import com.daldanix.zhongtuoleague.my.wallet.record.wrd_two.WalletRecordDetail2Activity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WalletRecordActivity extends BaseActivity implements View.OnClickListener, WalletRecordAdapter.OnWalletRecordListener {
    private RecyclerView recyclerView;
    private WalletRecordAdapter walletRecordAdapter;
    private LinearLayout return_layout;
    private RelativeLayout layout;
    private RefreshLayout refreshLayout;
    private StickyHeaderLayout stickyLayout;
    private DialogToast dialogToast;
    /**
     * Next page number to request: starts at 1, is reset to 1 by refresh, and advances only when a
     * response holds at least one group.
     */
    private int p = 1;
    /**
     * Current month groups, the same object the adapter reads; null until the first non-empty
     * response arrives.
     */
    private List<WBean> list;
    private ImageView emptyView;

    @Override
    protected int getLayout() {
        return R.layout.activity_wallet_record;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView = (RecyclerView) bindView(R.id.activity_wallet_record_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        walletRecordAdapter = new WalletRecordAdapter(this);
        walletRecordAdapter.setOnWalletRecordListener(this);
        recyclerView.setAdapter(walletRecordAdapter);

        return_layout = (LinearLayout) bindView(R.id.activity_wallet_record_return_layout);
        refreshLayout = (RefreshLayout) bindView(R.id.activity_wallet_record_refreshLayout);
        stickyLayout = (StickyHeaderLayout) bindView(R.id.activity_wallet_record_sticky_layout);
        emptyView = (ImageView) bindView(R.id.activity_wallet_record_emptyView);

        stickyLayout.setSticky(true);
        return_layout.setOnClickListener(this);
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        // Keeps the list in place while the refresh header is pulled down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and passes refresh=true so the response replaces
                // the list instead of being appended.
                p = 1;
                init(p, true, true);
                // The refresh indicator closes after 1000 ms whether or not the request has
                // answered.
                refreshlayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Passes the current page with refresh=false so the response is appended;
                // finishLoadMore runs at once, not when the response arrives.
                init(p, false, false);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
        init(p, true, true);
    }

    /**
     * The parameter p shadows the page field, and iscache only decides whether the adapter is
     * reattached. Load-more is re-enabled on every call, which undoes the switch-off done for a
     * picker search.
     */
    private void init(int p, boolean iscache, boolean refresh) {
        refreshLayout.setEnableLoadMore(true);
        Request.user_balance_list(String.valueOf(p), new MStringCallback() {
            @Override
            public void onSuccess(String result, int p, int resCode, String resMessage) {
                // The body is parsed as a JSON array of month groups; an empty array leaves both
                // the list and the page counter unchanged.
                List<WBean> mylist = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<WBean>>() {
                }.getType());
                if (mylist.size() > 0) {
                    // Appending happens only when a list already exists and this is not a refresh;
                    // otherwise the page becomes the list. An existing but empty list receives
                    // nothing here.
                    if (list != null && !refresh) {
                        if (list.size() > 0) {
                            // A page starting with the same month as the last group is merged into that group
                            if (mylist.get(0).getDate().equals(list.get(list.size() - 1).getDate())) {
                                List<WBean.DetailEntity> detail_mylist = mylist.get(0).getDetail();
                                List<WBean.DetailEntity> detail_list = list.get(list.size() - 1).getDetail();
                                // Example: the list ends with a group holding 3 entries and the
                                // page starts with a group of the same date holding 2. That last
                                // group then holds 5 entries, and the page's other groups follow
                                // it. The existing detail list is extended in place.
                                detail_list.addAll(detail_mylist);
                                WBean wBean = list.get(list.size() - 1);
                                wBean.setDetail(detail_list);
                                list.set(list.size() - 1, wBean);
                                // The merged first group is dropped so its entries are not added a
                                // second time as a separate group.
                                mylist.remove(mylist.get(0));
                                list.addAll(mylist);
                            } else {
                                list.addAll(mylist);
                            }
                        }
                    } else {
                        list = mylist;
                    }
                    walletRecordAdapter.setList(list);
                    walletRecordAdapter.notifyDataSetChanged();
                    // Advances the activity's field, not the callback's p argument, so the next
                    // load-more asks for the following page.
                    WalletRecordActivity.this.p = WalletRecordActivity.this.p + 1;
                }

                // The empty image follows the list after every response, so an empty first page
                // shows it.
                if (list != null && list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Setting the adapter again makes the RecyclerView drop its current rows and bind
                // them afresh.
                if (iscache) {
                    recyclerView.setAdapter(walletRecordAdapter);
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_wallet_record_return_layout) {
            finish();
        }
    }

    /**
     * Replaces the whole list with the server's groups for one year and month, without touching
     * the page counter.
     */
    private void initSreach(String year, String month) {

        Request.user_balance_list_select(year, month, new MStringCallback() {
            @Override
            public void onSuccess(String result, int p, int resCode, String resMessage) {

                List<WBean> mylist = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<WBean>>() {
                }.getType());
                list = mylist;

                walletRecordAdapter.setList(list);
                walletRecordAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(walletRecordAdapter);
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        });
    }

    @Override
    public void OnWalletRecordLayoutClick(View v, int p) {
        // Load-more is disabled so paging cannot append unfiltered pages to a filtered result. A
        // later refresh turns it back on through init.
        refreshLayout.setEnableLoadMore(false);
        try {
            Calendar mYear = null;
            String yearStr = null;
            String mMonth = null;
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; for example, a raw value of
            // 5 becomes "6".
            mYear = Calendar.getInstance();
            yearStr = String.valueOf(mYear.get(Calendar.YEAR));
            mMonth = String.valueOf(mYear.get(Calendar.MONTH) + 1);
            DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
            picker.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            picker.setTextPadding(ConvertUtils.toPx(this, 15F));
            picker.setRangeStart(2017, 10, 14);
            // The range ends at December of the current year, so later months of this year can
            // also be picked.
            picker.setRangeEnd(Integer.parseInt(yearStr), 12, 31);
            picker.setSelectedItem(Integer.parseInt(yearStr), Integer.parseInt(mMonth));
            // This call replaces the gravity set above, so the picker opens at the bottom.
            picker.setGravity(Gravity.BOTTOM);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    initSreach(year, month);
                }
            });
            picker.show();
        } catch (Exception e) {
            Log.d("111122233", "e:" + e);
        }
    }

    @Override
    public void OnWalletRecordClildLayoutClick(View v, int groupPosition, int childPosition) {

        // The group and child indices come from the adapter's binding and index this activity's
        // list. Type 0 opens detail 3 with money and date; 3 opens detail 1 with money, goods
        // name, date and order number. Type 4 opens detail 2 with the log id; 18, 19 or 20 open
        // detail 4 with the log id. Any other type does nothing.
        int type = list.get(groupPosition).getDetail().get(childPosition).getType();
        if (type == 0) {
            String money = list.get(groupPosition).getDetail().get(childPosition).getMoney();
            String date = list.get(groupPosition).getDetail().get(childPosition).getDate();
            Bundle b = new Bundle();
            b.putString("money", money);
            b.putString("date", date);
            goToAty(this, WalletRecordDetail3Activity.class, b);
        } else if (3 == type) {
            String money = list.get(groupPosition).getDetail().get(childPosition).getMoney();
            String goods_name = list.get(groupPosition).getDetail().get(childPosition).getGoods_name();
            String date = list.get(groupPosition).getDetail().get(childPosition).getDate();
            String order_num = list.get(groupPosition).getDetail().get(childPosition).getOrder_num();
            Bundle b = new Bundle();
            b.putString("money", money);
            b.putString("goods_name", goods_name);
            b.putString("date", date);
            b.putString("order_num", order_num);

            goToAty(this, WalletRecordDetail1Activity.class, b);
        } else if (4 == type) {
            String log_id = list.get(groupPosition).getDetail().get(childPosition).getLog_id();
            Bundle b = new Bundle();
            b.putString("log_id", log_id);
            goToAty(this, WalletRecordDetail2Activity.class, b);
        } else if (18 == type || 19 == type || 20 == type) {
            String log_id = list.get(groupPosition).getDetail().get(childPosition).getLog_id();
            Bundle b = new Bundle();
            b.putString("log_id", log_id);
            goToAty(this, WalletRecordDetail4Activity.class, b);
        }
    }

}

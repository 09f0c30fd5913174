/*
 * Shows a paged list of allowance records for a rule, year and month without a presenter: each
 * path calls Request.pond_manage_reward directly and passes the JSON array to setContent. The
 * activity owns the row list and gives that same list object to the adapter, so clearing or
 * appending here changes what the adapter shows once it is notified. page holds the next page to
 * request. Refresh resets it to 1 and clears the rows, load-more uses its current value, and
 * setContent advances it after each non-empty reply. The title and query values come from the
 * launching intent's extras.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.administration_allowance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdministrationAllowanceActivity extends BaseActivity
        implements View.OnClickListener, AdministrationAllowanceAdapter.OnAdministrationAllowanceListener {

    private RelativeLayout layout;
    private LinearLayout return_layout;
    private TextView titleTv;
    private RecyclerView recyclerView;
    private AdministrationAllowanceAdapter administrationAllowanceAdapter;
    private ImageView emptyView;
    private RefreshLayout refreshLayout;

    /**
     * Example: page 1 returns 10 rows and page becomes 2; the next load-more asks for page 2. An
     * empty reply leaves it at 2.
     */
    private int page = 1;
    private String rule_id = "";
    private String year = "";
    private String month = "";
    /**
     * Shared with the adapter through setList, so this object is what the RecyclerView reads.
     */
    private List<AdministrationAllowanceBean> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_administration_allowance;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView = bindView(R.id.activity_administration_allowance_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        administrationAllowanceAdapter = new AdministrationAllowanceAdapter(this);
        administrationAllowanceAdapter.setOnAdministrationAllowanceListener(this);
        recyclerView.setAdapter(administrationAllowanceAdapter);
        return_layout = bindView(R.id.activity_administration_allowance_return_layout);
        emptyView = bindView(R.id.activity_administration_allowance_emptyView);
        refreshLayout = bindView(R.id.activity_administration_allowance_refreshLayout);
        titleTv = bindView(R.id.activity_administration_allowance_title_tv);


        return_layout.setOnClickListener(this);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets paging and empties the shared list before the request, so the screen
                // shows no rows while page 1 loads.
                page = 1;
                list.clear();
                administrationAllowanceAdapter.notifyDataSetChanged();
                Request.pond_manage_reward(rule_id, year, month, String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshlayout.finishRefresh(false);
                    }

                    // The page parameter shadows the field; setContent advances the field.
                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        // true makes setContent attach the adapter again after adding the rows.
                        setContent(response, true);
                        // On success the header closes 1000 ms after the rows are set.
                        // onError closes it at once.
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here: it requests the current page, and setContent appends the rows to
                // the existing list.
                Request.pond_manage_reward(rule_id, year, month, String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        setContent(response, false);
                        // Load-more ends on success and on error.
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        rule_id = bundle.getString("rule_id");
        year = bundle.getString("year");
        month = bundle.getString("month");
        String title = bundle.getString("title");
        titleTv.setText(title);

        // Initial load: page 1 into an empty list.
        page = 1;
        list.clear();
        init(page, rule_id, year, month, true);

    }

    /**
     * The parameter page shadows the field and is only used to build the request. Unlike the
     * refresh and load-more paths, a failure here shows the empty image, because there is no
     * header or footer to close.
     */
    private void init(int page, String rule_id, String year, String month, boolean isInit) {
        Request.pond_manage_reward(rule_id, year, month, String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                setContent(response, isInit);
            }
        });
    }

    private void setContent(String response, boolean isInit) {
        // The response is parsed as a JSON array of AdministrationAllowanceBean.
        List<AdministrationAllowanceBean> mylist = JsonUtils.getGson().fromJson(response,
                new TypeToken<ArrayList<AdministrationAllowanceBean>>() {
                }.getType());
        // Example: the list holds 10 rows and page is 2; a reply of 5 rows makes 15 rows and page
        // 3. An empty reply adds nothing and leaves page unchanged.
        if (mylist.size() > 0) {
            if (list == null) {
                list = mylist;
            } else {
                list.addAll(mylist);
            }
            // setList stores this same list object in the adapter and already notifies it.
            administrationAllowanceAdapter.setList(list);
            administrationAllowanceAdapter.notifyDataSetChanged();
            page += 1;
        }
        // Attaching the adapter again makes the RecyclerView rebind its rows from the start; only
        // the first load and refresh pass true.
        if (isInit) {
            recyclerView.setAdapter(administrationAllowanceAdapter);
        }
        // The empty image follows the total row count, not the size of this reply.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_administration_allowance_return_layout) {
            finish();
        }
    }

    /**
     * Item clicks reach this method but take no action.
     */
    @Override
    public void OnAaItemClick(View view, int pos) {

    }
}

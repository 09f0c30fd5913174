/*
 * Shows one pond rule's data and routes taps on it to detail screens. The parent pager hands over
 * a rule id and name through setId. init then sends Request.pond_basic_show, parses the response
 * into a PondInsideBean, and gives the bean, its total profit and its regular entries to
 * PondInsideAdapter before attaching that adapter. Pull-to-refresh repeats the request for the
 * stored rule. Tap callbacks from the adapter start activities and pass rule_id through a Bundle,
 * plus the last total_profit for the profit screen.
 */
package com.daldanix.zhongtuoleague.pond.inside;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.pond.inside.accumulative_profit.AccumulativeProfitActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.IncomDetailActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

import java.util.List;

public class PondInsideFragment extends BaseFragment implements PondInsideAdapter.OnPondInsideListener {
    private RecyclerView recyclerView;
    private PondInsideAdapter pondInsideAdapter;
    private RefreshLayout refreshLayout;
    private DialogToast dialogToast;
    /**
     * Last total profit received, passed on when the profit header is tapped; empty until the
     * first success.
     */
    private String total_profit = "";
    /**
     * Stays 0 until setId runs; initData treats 0 as no rule yet.
     */
    private int rule_id;
    private String name = "";

    public static PondInsideFragment newInstance() {
        Bundle args = new Bundle();
        PondInsideFragment fragment = new PondInsideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_pond_inside;
    }

    @Override
    protected void initView() {
        recyclerView = bindView(R.id.fragment_pond_inside_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        pondInsideAdapter = new PondInsideAdapter(context);
        // The fragment itself receives the adapter's tap callbacks.
        pondInsideAdapter.setOnPondInsideListener(this);

        dialogToast = new DialogToast(context, R.style.dialog);
        // A tap outside the dialog does not dismiss it.
        dialogToast.setCanceledOnTouchOutside(false);

        refreshLayout = bindView(R.id.fragment_pond_inside_smartRefreshLayout);
        // Pulling down moves only the refresh header, not the list content.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                init(rule_id, name);
                // Closes the refresh indicator after 1000 ms whatever the request returns; onError
                // also closes it at once, marked as failed.
                refreshlayout.finishRefresh(1000);
            }
        });

    }

    @Override
    protected void initData() {
        // The pager creates this page only once the tab is shown; a rule handed over earlier
        // loads now.
        if (rule_id != 0) init(rule_id, name);
    }

    /**
     * Called by the parent pager for the first tab and whenever a tab is selected. Sends a new
     * request when the page's views exist; before that, initData loads the rule.
     */
    public void setId(int id, String name) {
        rule_id = id;
        this.name = name;
        if (recyclerView != null) init(id, name);
    }

    private void init(int id, String name) {
        // On error the list keeps its previous content and a message is shown.
        Request.pond_basic_show(String.valueOf(id), name, new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(recyclerView.getContext(), msg, Toast.LENGTH_SHORT).show();
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(String response, int count, int pageCount, String msg) {
                // The whole response becomes one bean, and its regular list becomes the entry
                // rows.
                PondInsideBean pondInsideBean = JsonUtils.parse2Obj(response, PondInsideBean.class);
                total_profit = pondInsideBean.getTotal_profit();
                List<PondInsideBean.RegularEntity> list = pondInsideBean.getRegular();

                if (pondInsideAdapter != null) {
                    pondInsideAdapter.setPondInsideBean(pondInsideBean, total_profit, list);
                }

                // Attaching the adapter only after its data is set means the header row never
                // binds without a bean; each success attaches it again, which rebinds all rows.
                recyclerView.setAdapter(pondInsideAdapter);
            }
        });
    }

    @Override
    public void OnIncomeTvClick(int id) {
        // Taps are told apart by view id: the detail text and yesterday's money both open
        // IncomDetailActivity, the layout also passes total_profit to AccumulativeProfitActivity,
        // and the strategy image opens StrategyRuleActivity with a title and type "1". Every
        // branch passes rule_id as a string.
        if (id == R.id.item_pond_nside_head_detail_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("rule_id", String.valueOf(rule_id));
            goToAty(context, IncomDetailActivity.class, bundle);
        } else if (id == R.id.item_pond_nside_head_layout1) {
            Bundle bundle = new Bundle();
            bundle.putString("total_profit", total_profit);
            bundle.putString("rule_id", String.valueOf(rule_id));
            goToAty(context, AccumulativeProfitActivity.class, bundle);
        } else if (id == R.id.item_pond_nside_head_yestoday_money_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("rule_id", String.valueOf(rule_id));
            goToAty(context, IncomDetailActivity.class, bundle);
        } else if (id == R.id.item_pond_nside_head_strategy_iv) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "升级攻略");
            bundle.putString("rule_id", String.valueOf(rule_id));
            bundle.putString("type", "1");
            goToAty(context, StrategyRuleActivity.class, bundle);
        }
    }

    @Override
    public void OnIncomeItemClick(View v, int id) {
        Bundle bundle = new Bundle();
        // The entry id goes as an int under "id", unlike rule_id, which is sent as a string.
        bundle.putInt("id", id);
        goToAty(context, PondInsideListActivity.class, bundle);
    }

}

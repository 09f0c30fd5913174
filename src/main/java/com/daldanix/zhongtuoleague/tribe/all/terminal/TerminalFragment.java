/*
 * Shows terminal activation statistics: a summary, a horizontal bar chart of per-period totals,
 * and a paged ranking list under team and personal tabs. Loading starts with the bar request. Its
 * reply selects the last period, and that selection drives every ranking request together with the
 * tab type and the filter. Tapping a bar, switching tab, pulling to refresh or receiving a filter
 * event each change these shared fields and resend a request. Load-more asks for the next page,
 * which the adapter appends.
 */
package com.daldanix.zhongtuoleague.tribe.all.terminal;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.eventBus.SelectItemBean;
import com.daldanix.zhongtuoleague.mvp.MVPBaseFragment;
import com.daldanix.zhongtuoleague.pond.TabEntity;
import com.daldanix.zhongtuoleague.tribe.all.team.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TerminalFragment extends MVPBaseFragment<TerminalContract.View, TerminalPresenter> implements TerminalContract.View,
        OnTabSelectListener, BaseQuickAdapter.OnItemClickListener {




    /**
     * Only SelectItemBean events with this select code change the filter; events with other codes
     * are ignored.
     */
    private static final int TERMINAL_SELECT_CODE = 4;

    public static TerminalFragment newInstance() {
        Bundle args = new Bundle();
        TerminalFragment fragment = new TerminalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_terminal;
    }

    private TextView numTv;//终端数量
    private TextView allNumTv;//终端总数完成情况
    private TextView allTv;//当前月份总成绩
    private TextView teamTv;//当前月份团队成绩
    private TextView myTv;//当前月份我的成绩
    private MyRecyclerView barRv;//柱状rv

    private CommonTabLayout commonTabLayout;
    /**
     * Tab 0 maps to type "1" and tab 1 to type "2", the value sent as the ranking type.
     */
    private String[] titles = new String[]{"团队激活", "我的激活"};

    private RecyclerView fromRv;//排名

    private LinearLayout baseLayout;
    private RefreshLayout refreshLayout;

    private TerminalBarAdapter terminalBarAdapter;
    private TerminalFromAdpater terminalFromAdpater;

    @Override
    protected void initView() {


        // Guarded so that running initView again does not register twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        numTv = bindView(R.id.fragment_terminal_num_tv);
        allNumTv = bindView(R.id.fragment_terminal_all_num_tv);
        allTv = bindView(R.id.fragment_terminal_all_tv);
        teamTv = bindView(R.id.fragment_terminal_team_tv);
        myTv = bindView(R.id.fragment_terminal_my_tv);

        barRv = bindView(R.id.fragment_terminal_bar_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        barRv.setLayoutManager(layoutManager);
        terminalBarAdapter = new TerminalBarAdapter(R.layout.item_fragment_terminal_bar);
        // Bar taps go to onItemClick, which moves the selection.
        terminalBarAdapter.setOnItemClickListener(this);
        barRv.setAdapter(terminalBarAdapter);

        commonTabLayout = bindView(R.id.fragment_terminal_commonTabLayout);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i]));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setCurrentTab(0);
        commonTabLayout.setOnTabSelectListener(this);

        fromRv = bindView(R.id.fragment_terminal_from_rv);
        fromRv.setLayoutManager(new LinearLayoutManager(context));
        terminalFromAdpater = new TerminalFromAdpater(R.layout.item_fragment_terminal_from);
        fromRv.setAdapter(terminalFromAdpater);

        baseLayout = bindView(R.id.fragment_terminal_base_layout);


        refreshLayout = bindView(R.id.fragment_terminal_refreshLayout);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh returns to the team tab and reloads the chart. The ranking list is
                // reloaded from onBarSuccess once the chart reply arrives.
                type = "1";

                commonTabLayout.setCurrentTab(0);
                mPresenter.getTerminalBarList(filter);
                // Closes the header after 1000 ms, whether or not the reply has come back.
                refreshlayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes isRefresh false so the presenter keeps its page counter and the rows are
                // appended. The counts sent are the ones stored by the last bar selection.
                if ("1".equals(type)) {
                    initTeamAdd(team_active_num, "", false);
                } else {
                    initTeamAdd("", my_active_num, false);
                }
                refreshLayout.finishLoadMore();
            }
        });

    }


    /**
     * Request state shared by all handlers. Type "1" is team and "2" is personal, and filter comes
     * from the filter event. The date and the two counts come from the selected bar, and all of
     * them stay empty strings until the first bar reply.
     */
    private String type = "1";
    private String filter = "";
    private String date = "";
    private String team_active_num = "";
    private String my_active_num = "";

    @Override
    protected void initData() {
        // Only the chart is requested here; the ranking request follows from onBarSuccess.
        mPresenter.getTerminalBarList(filter);
        //添加底部布局
        View view = getLayoutInflater().inflate(R.layout.fragment_transaction_foot, null);
        baseLayout.addView(view);
    }


    @Override
    public void onTabSelect(int position) {
        // Switching tab restarts the list from the first page for the same period. Only the count
        // that matches the tab is sent.
        if (0 == position) {
            type = "1";
            initTeamAdd(team_active_num, "", true);
        } else {
            type = "2";
            initTeamAdd("", my_active_num, true);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }


    /**
     * The parameters shadow the fields of the same names, so each caller chooses which count to
     * send and leaves the other empty. Type, filter and date always come from the fields.
     */
    private void initTeamAdd(String team_active_num, String my_active_num, boolean isRefresh) {
        mPresenter.getTerminalFromList(type, filter, date, team_active_num, my_active_num, isRefresh);
    }


    @Override
    public void onBarSuccess(List<TerminalBarBean.ListEntity> barList, String terminal_num, String terminal_active_num) {
        //终端数量
        numTv.setText(terminal_num + "台");
        allNumTv.setText("终端总数(已激活终端" + terminal_active_num + "台)");
        // Replaces the plain text just set with a styled version of the same string.
        setContent(numTv, terminal_num + "台");
        // An empty list leaves the summary numbers, the selection and the ranking list as they
        // were.
        if (barList.size() > 0) {
            //适配器选中位置
            for (int i = 0; i < barList.size(); i++) {
                barList.get(i).setChecked(false);
            }
            // The last period is selected by default, and its counts and date become the request
            // state.
            barList.get(barList.size() - 1).setChecked(true);
            allTv.setText(barList.get(barList.size() - 1).getSum_active_num());
            team_active_num = barList.get(barList.size() - 1).getTeam_active_num();
            my_active_num = barList.get(barList.size() - 1).getMy_active_num();
            teamTv.setText(team_active_num);
            myTv.setText(my_active_num);

            //添加日期
            date = barList.get(barList.size() - 1).getDate();


            // Values are truncated to int before the maximum is taken. With totals 12, 48 and 30
            // the scale is 48, and the bars get 25, 100 and 62 percent. Collections.max never sees
            // an empty list here because of the size check above.
            List<Integer> myList = new ArrayList<>();
            for (int i = 0; i < barList.size(); i++) {
                double a = Double.parseDouble(barList.get(i).getSum_active_num());
                myList.add((int) a);
            }
            int maxProfit = Collections.max(myList);
            barRv.scrollToPosition(barList.size() - 1);
            terminalBarAdapter.setNewData(barList);
            terminalBarAdapter.setMaxProfit(maxProfit);


            // Loads page one of the ranking for the newly selected period under the current tab.
            if ("1".equals(type)) {
                initTeamAdd(barList.get(barList.size() - 1).getTeam_active_num(), "", true);
            } else {
                initTeamAdd("", barList.get(barList.size() - 1).getMy_active_num(), true);

            }

        }
    }

    @Override
    public void onBarFail(String code, String msg) {

    }

    @Override
    public void onFromSuccess(List<TerminalFromBean> addBeanList,boolean isRefresh) {
        // A refresh replaces the rows, even with an empty list; otherwise the new page is
        // appended.
        if(isRefresh){
            terminalFromAdpater.setNewData(addBeanList);
        }else {
            terminalFromAdpater.addData(addBeanList);
        }
    }

    @Override
    public void onFromFail(String code, String msg) {

    }

    /**
     * 前部文字加粗，末位字符设置指定字体大小
     *
     * @param textView
     * @param content
     */
    public void setContent(TextView textView, String content) {
        // Bolds all characters but the last and sets the last one to 15 dp, so "120台" gives a bold
        // "120" and a 15 dp "台". The content must have at least one character, or the span end is
        // -1 and setSpan throws.
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
        spannable.setSpan(absoluteSizeSpan, content.length() - 1,
                content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Moves the checked flag to the tapped bar and copies its sum into the summary. It also
        // stores the bar's counts and date for the following ranking requests.
        List<TerminalBarBean.ListEntity> barList = adapter.getData();
        for (TerminalBarBean.ListEntity listEntity : barList) {
            listEntity.setChecked(false);
        }
        barList.get(position).setChecked(true);

        allTv.setText(barList.get(position).getSum_active_num());
        team_active_num = barList.get(position).getTeam_active_num();
        my_active_num = barList.get(position).getMy_active_num();
        teamTv.setText(team_active_num);
        myTv.setText(my_active_num);

        date = barList.get(position).getDate();


        // Reloads the ranking from page one for the tapped period under the current tab.
        if ("1".equals(type)) {
            initTeamAdd(team_active_num, "", true);

        } else {
            initTeamAdd("", my_active_num, true);
        }


        // Rebinds the bars so the highlight moves to the tapped one.
        terminalBarAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {

        // Unregisters so the bus stops delivering events to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTerminalData(SelectItemBean selectItemBean) {
        // Applies a new filter: returns to the team tab, reloads the chart, and at once reloads
        // the team ranking with the counts of the currently selected bar. The bar reply then sends
        // another first-page ranking request for its last period.
        if (TERMINAL_SELECT_CODE == selectItemBean.getSelectCode()) {
            this.filter = selectItemBean.getSelectStr();
            type = "1";
            commonTabLayout.setCurrentTab(0);
            mPresenter.getTerminalBarList(filter);
            initTeamAdd(team_active_num, "", true);
        }
    }
}

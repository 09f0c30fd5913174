/*
 * Drives the team screen, which has a side-scrolling monthly bar chart, three counts for the
 * selected month, and a paged list of new members under a two-tab switch. Loading runs as a chain.
 * initData, pull-to-refresh or a filter event asks the presenter for bar data; onBarSuccess
 * selects the last month and asks for the first list page; onFromSuccess hands the list to
 * TeamAddAdapter. The fields date, value, type and filter are shared state written by these steps
 * and sent with every list request.
 */
package com.daldanix.zhongtuoleague.tribe.all.team;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//团队
public class TeamFragment extends MVPBaseFragment<TeamContract.View, TeamPresenter> implements
        TeamContract.View, BaseQuickAdapter.OnItemClickListener, OnTabSelectListener {

    private TextView numTv;
    private MyRecyclerView barRv;
    private TeamAddAdapter teamAddAdapter;
    private String[] titles = {"团队新增", "我的新增"};
    private TextView addUserTv;
    private TextView addTeamTv;
    private TextView addMyTv;
    /**
     * Select code this fragment answers in getTeamData; SelectItemBean events with any other code
     * are ignored.
     */
    private static final int TEAM_SELECT_CODE = 3;
    /**
     * Filter sent with both bar and list requests; initData and matching filter events replace it.
     */
    private String filter ="";
    /**
     * Date of the selected month, copied from the chosen bar entry; it stays empty until the first
     * bar reply.
     */
    private String date = "";
    /**
     * Current tab as a string, "1" for team additions and "2" for my additions; it is also parsed
     * into the adapter's view type.
     */
    private String type = "1";
    /**
     * add_team of the selected month; only type "1" requests send it, and type "2" requests send
     * an empty value.
     */
    private String value = "";
    private CommonTabLayout commonTabLayout;
    private RecyclerView teamAddRv;
    private LinearLayout baseLayout;
    private RefreshLayout refreshLayout;

    public static TeamFragment newInstance() {
        Bundle args = new Bundle();
        TeamFragment fragment = new TeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TeamBarAdapter teamBarAdapter;

    @Override
    public int setLayout() {
        return R.layout.fragment_team;
    }


    @Override
    protected void initView() {
        // Checking first keeps a repeated initView from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        numTv = bindView(R.id.fragment_team_num_tv);
        barRv = bindView(R.id.fragment_team_bar_rv);
        commonTabLayout = bindView(R.id.fragment_team_commonTabLayout);
        addUserTv = bindView(R.id.fragment_team_add_user_tv);
        addTeamTv = bindView(R.id.fragment_team_add_team_tv);
        addMyTv = bindView(R.id.fragment_team_add_my_tv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The horizontal layout turns the bar list into a side-scrolling chart with one item per
        // month.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        barRv.setLayoutManager(layoutManager);
        teamBarAdapter = new TeamBarAdapter(R.layout.item_fragment_team_bar);
        teamBarAdapter.setOnItemClickListener(this);
        barRv.setAdapter(teamBarAdapter);

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int j = 0; j < titles.length; j++) {
            mTabEntities.add(new TabEntity(titles[j]));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setCurrentTab(0);
        commonTabLayout.setOnTabSelectListener(this);

        teamAddRv = bindView(R.id.fragment_team_add_rv);
        teamAddRv.setLayoutManager(new ScrollLinearLayoutManager(context));
        teamAddRv.setNestedScrollingEnabled(false);
        teamAddRv.setHasFixedSize(true);
        teamAddAdapter = new TeamAddAdapter(context);
        // Starts in the type 1 layout, matching the first tab and the initial type "1".
        teamAddAdapter.setType(1);
        teamAddRv.setAdapter(teamAddAdapter);

        baseLayout = bindView(R.id.fragment_team_base_layout);
        refreshLayout = bindView(R.id.fragment_team_refreshLayout);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh returns to the first tab and reloads the bars, and onBarSuccess then
                // reloads the list. finishRefresh(1000) closes the header after a delay without
                // waiting for the reply.
                type = "1";
                commonTabLayout.setCurrentTab(0);
                mPresenter.getTeamBarList(filter);
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more asks for the next page with isRefresh false; finishLoadMore runs at
                // once, before the reply arrives.
                if("1".equals(type)){
                    initTeamAdd(value,false);
                }else {
                    initTeamAdd("",false);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
        // The default filter maps "date" to a one-item list holding "1", serialized by
        // JsonUtils.toJsonParams.
        filter = initFilter("1");
        mPresenter.getTeamBarList(filter);


        // Appends the footer view to the base layout after its existing children.
        View view = getLayoutInflater().inflate(R.layout.fragment_transaction_foot, null);
        baseLayout.addView(view);
    }

    /**
     * The parameter hides the type field, so only the argument goes into the filter.
     */
    private String initFilter(String type){
        Map<String, List<String>> map = new HashMap();
        List<String> idList = new ArrayList();
        idList.add(type);
        map.put("date", idList);
        return JsonUtils.toJsonParams(map);
    }


    @Override
    public void onTabSelect(int position) {
        // A tab switch re-enables load more and reloads page one. type changes here, but the
        // adapter's layout changes only when the reply reaches onFromSuccess.
        refreshLayout.setEnableLoadMore(true);
     Log.d("8888877777","position:"+position);
        if (position == 0) {
            type = "1";
            initTeamAdd(value,true);
        }else {
            type = "2";
            initTeamAdd("",true);
        }
    }


    /**
     * Sends the shared date, type and filter with the given value; the parameter hides the value
     * field.
     */
    private void  initTeamAdd(String value,boolean isRefresh){
        mPresenter.getTeamFromList(date,type,value,filter,isRefresh);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only one bar stays checked: every entry is cleared before the tapped one is set.
        List<TeamBarBean.ListEntity> barList = adapter.getData();
        for (TeamBarBean.ListEntity entity : barList) {
            entity.setChecked(false);
        }
        barList.get(position).setChecked(true);
        addUserTv.setText(barList.get(position).getAdd_count());
        addTeamTv.setText(barList.get(position).getAdd_team());
        addMyTv.setText(barList.get(position).getAdd_my());
        // date and value now follow the tapped month, so later load-more calls and tab switches
        // ask for that month.
        date = barList.get(position).getDate();
        value = barList.get(position).getAdd_team();
        if ("1".equals(type)) {
            initTeamAdd(value,true);
        }else {
            initTeamAdd("",true);
        }
        // The redraw applies the new checked colours; the adapter's data is the same list edited
        // above.
        teamBarAdapter.notifyDataSetChanged();
    }

    //数字加粗，末尾单位字符单独设置字号
    public void setContent(TextView textView, String content) {
        // Example: "12人" gets "12" in bold and "人" at 15dp. The content needs at least one
        // character.
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                0, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体加粗
        spannable.setSpan(new AbsoluteSizeSpan(15, true), content.length() -
                1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小，true按照dp计算

        textView.setText(spannable);
    }

    @Override
    public void onBarSuccess(List<TeamBarBean.ListEntity> barList, String team_num) {
        // The plain text is set first and then replaced by the styled version.
        numTv.setText(team_num + "人");
        setContent(numTv, team_num + "人");
        // An empty bar list leaves the counts, the chart and the member list as they were.
        if(barList.size()>0){
            for(int i=0;i<barList.size();i++){
                barList.get(i).setChecked(false);
            }
            // The last entry is selected by default, and the chart is later scrolled to it.
            barList.get(barList.size()-1).setChecked(true);
            addUserTv.setText(barList.get(barList.size()-1).getAdd_count());
            addTeamTv.setText(barList.get(barList.size()-1).getAdd_team());
            addMyTv.setText(barList.get(barList.size()-1).getAdd_my());
            date = barList.get(barList.size()-1).getDate();
            value = barList.get(barList.size()-1).getAdd_team();
            List<Integer> myList = new ArrayList<>();
            for(int i=0;i<barList.size();i++){
                // Each add_count string is parsed as a double and truncated, so "12.7" becomes 12.
                // The largest value becomes the chart scale, against which the bars draw add_team.
                // Collections.max needs a non-empty list, which the size check guarantees.
                double a = Double.parseDouble(barList.get(i).getAdd_count());
               myList.add((int) a);
            }
            int maxProfit = Collections.max(myList);
            barRv.scrollToPosition(barList.size()-1);
            // Both calls redraw the chart; the second redraw uses the final scale.
            teamBarAdapter.setNewData(barList);
            teamBarAdapter.setMaxProfit(maxProfit);
            if ("1".equals(type)) {
                initTeamAdd(value,true);
            }else {
                initTeamAdd("",true);
            }
        }
    }

    @Override
    public void onBarFail(String code, String msg) {

    }

    @Override
    public void onFromSuccess(List<TeamAddBean> addBeanList,boolean isRefresh) {
        // The adapter's layout follows the tab that is current when the reply arrives.
        teamAddAdapter.setType(Integer.parseInt(type));
        // On refresh the adapter is attached again; otherwise it is only redrawn. Both paths get
        // the presenter's accumulated list.
        if(isRefresh){
            teamAddAdapter.setList(addBeanList);
            teamAddRv.setAdapter(teamAddAdapter);
        }else {
            teamAddAdapter.setList(addBeanList);
            teamAddAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFromFail(String code, String msg) {

    }

    @Override
    public void onDestroy() {
        // Unregistering stops the bus from holding this fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTeamData(SelectItemBean selectItemBean) {
        // A matching event replaces the filter, returns to the first tab and reloads the bars and
        // the list. The list request here still uses the month value kept from before, and
        // onBarSuccess requests the list again for the newest month.
        if (TEAM_SELECT_CODE == selectItemBean.getSelectCode()) {
            filter = selectItemBean.getSelectStr();
            type="1";
            teamAddAdapter.setType(Integer.parseInt(type));
            commonTabLayout.setCurrentTab(0);
            mPresenter.getTeamBarList(filter);
            initTeamAdd(value,true);
        }
    }
}

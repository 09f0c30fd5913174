/*
 * Lists VIP reward entries for the year, month and rule id read from the launching intent, and
 * offers a help dialog. Loading goes through the presenter. The first load and pull-to-refresh
 * pass true so it restarts at page 1, and load-more passes false so it appends the next page. The
 * presenter answers through OnSuccess with its accumulated list. The dialog reports its cancel
 * button back through OnVipRewardCancel, which closes it.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.vip_reward;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.mvp.MVPBaseActivity;

import java.util.List;

//vip奖励
public class Vip_rewardActivity extends MVPBaseActivity<Vip_rewardContract.View, Vip_rewardPresenter> implements Vip_rewardContract.View, View.OnClickListener, Vip_rewardDialog.OnVipRewardListener {
    private LinearLayout return_layout;
    private TextView titleTv;
    private LinearLayout questionLayout;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private Vip_rewardDialog vip_rewardDialog;
    private Vip_rewardAdapter vip_rewardAdapter;
    private String rule_id="";
    private String year="";
    private String month="";
    @Override
    protected int getLayout() {
        return R.layout.activity_vip_reward;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true,0.2f)
                .init();
        return_layout=bindView(R.id.activity_vip_reward_return_layout);
        titleTv=bindView(R.id.activity_vip_reward_title_tv);
        refreshLayout=bindView(R.id.activity_vip_reward_refreshLayout);
        recyclerView=bindView(R.id.activity_vip_reward_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView=bindView(R.id.activity_vip_reward_emptyView);
        questionLayout=bindView(R.id.activity_vip_reward_question_layout);
        vip_rewardAdapter=new Vip_rewardAdapter(this);
        // Touching outside does not close the dialog; its cancel button calls back
        // OnVipRewardCancel in this activity.
        vip_rewardDialog=new Vip_rewardDialog(this, R.style.dialog);
        vip_rewardDialog.setOnVipRewardListener(this);
        vip_rewardDialog.setCanceledOnTouchOutside(false);
        questionLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        //刷新
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The header is closed 1000 ms after the request is sent, without waiting for the
                // reply.
                mPresenter.getVipRewardList(year,month,rule_id,true);
                refreshlayout.finishRefresh(1000);
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getVipRewardList(year,month,rule_id,false);
                // Load-more is also closed right away. An empty next page leaves the list
                // unchanged, because the presenter then does not call OnSuccess.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
        // Precondition: the intent carries extras. Bundle.getString yields null for any of these
        // keys that is missing, and that null is passed on to the request.
        Bundle bundle=getIntent().getExtras();
        year=bundle.getString("year");
        month=bundle.getString("month");
        rule_id=bundle.getString("rule_id");
        String title=bundle.getString("title");
        titleTv.setText(title);
        mPresenter.getVipRewardList(year,month,rule_id,true);
    }

    @Override
    public void OnSuccess(List<VipRewardBean> list,boolean isInit) {
        // The list is the presenter's own accumulated list, and it is replaced by a new one on
        // refresh. The adapter therefore shows every page loaded since the last refresh.
        vip_rewardAdapter.setList(list);
        vip_rewardAdapter.notifyDataSetChanged();
        //recyclerView没有数据的时候先设置默认,有数据的时候在加载数据
        if (isInit || recyclerView.getAdapter() == null){
            // The adapter is attached on the first or a refreshed load, or when none is attached yet.
            recyclerView.setAdapter(vip_rewardAdapter);
        }
        // The empty image follows the whole list, so it appears only when the first load or a
        // refresh returns nothing.
        if (list.size()>0){
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnFail(String code, String message) {

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_vip_reward_return_layout:
                finish();
                break;
            case R.id.activity_vip_reward_question_layout:
                if (vip_rewardDialog!=null){
                    vip_rewardDialog.show();
                    // The message is set after show because messageTv is found in the dialog's
                    // onCreate, which first runs during show. Before that, setMessage does
                    // nothing.
                    vip_rewardDialog.setMessage("商户开通VIP后，可以获得相应奖励");
                }
                break;
        }
    }

    @Override
    public void OnVipRewardCancel(View view) {
        if (vip_rewardDialog!=null){
            vip_rewardDialog.cancel();
        }
    }
}

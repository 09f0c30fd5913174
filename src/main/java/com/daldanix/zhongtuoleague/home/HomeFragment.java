/*
 * Home tab. It shows a header with the stored app name and today's month and day, above a
 * pull-to-refresh list built from the Request.index response. Each successful response is parsed
 * into HomeBean items, and one extra footer bean is appended. Each bean's index_module_id becomes
 * a DataType row type, and the beans and row types go to HomeAdapter together. Clicks on TypeOne
 * row items open one of eight screens by position. A click on the type-five layout posts a sticky
 * SetNoticeData event. initView must run before initData, which fills the header and starts the
 * first load.
 */
package com.daldanix.zhongtuoleague.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.eventBus.SetNoticeData;
import com.daldanix.zhongtuoleague.home.business_school.BusinessSchoolActivity;
import com.daldanix.zhongtuoleague.home.help_center.HelpCenterActivity;
import com.daldanix.zhongtuoleague.home.invitation_ally.InvitationAllyActivity;
import com.daldanix.zhongtuoleague.home.material_purchas.MaterialPurchasActivity;
import com.daldanix.zhongtuoleague.home.merchant_expand.MerchantExpandActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.TerminalManageActivity;
import com.daldanix.zhongtuoleague.my.order.MyOrderActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.SPUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment implements HomeAdapter.OnHomeOneListener {
    private RecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    private RefreshLayout refreshLayout;


    public static HomeFragment newInstance() {

        // The arguments bundle is empty; it only gives the fragment a non-null arguments object.
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private RelativeLayout layout;
    private TextView dateTv, appNameTv;

    @Override
    public int setLayout() {
        return R.layout.fragment_home;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        layout = (RelativeLayout) bindView(R.id.fragment_home_layout);
        int statusBarHeightUtils = BarHeightUtils.GetStatusBarHeightUtils(context);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // The top margin equals the status bar height, so the header starts below the status bar.
        // The existing params object is changed in place.
        layoutParams.setMargins(0, statusBarHeightUtils, 0, 0);
        dateTv = (TextView) bindView(R.id.fragment_home_date_tv);
        appNameTv = (TextView) bindView(R.id.fragment_home_app_name_tv);
        recyclerView = (RecyclerView) bindView(R.id.fragment_home_recyclerView);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        homeAdapter = new HomeAdapter(context);
        homeAdapter.setOnHomeOneListener(this);
        recyclerView.setAdapter(homeAdapter);
        refreshLayout = (RefreshLayout) bindView(R.id.fragment_home_smartRefreshLayout);
        // The refresh header overlays the list instead of pushing its content down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // init only starts an asynchronous request. finishRefresh(1000) closes the
                // indicator after 1000 ms whether or not the response has arrived.
                init();
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void initData() {
        // The value is read with "" as the default and converted through String.valueOf before it
        // is shown.
        String app_name = String.valueOf(SPUtils.get(context, "app_name", ""));
        appNameTv.setText(app_name);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, and the int addition runs before the string join. For
        // example, March 5 gives 2 + 1 = 3, so the text reads "3月5日".
        String monthOfYear = calendar.get(Calendar.MONTH) + 1 + "";
        String dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH) + "";
        dateTv.setText(monthOfYear + "月" + dayOfMonth + "日");

        init();
    }

    private void init() {
        //请求数据
        List<DataType> list = new ArrayList<>();
        Request.index(new MStringCallback() {
            @Override
            public void onError(int id, String msg) {

            }

            @Override
            public void onSuccess(String result, int code, int id, String msg) {
                // The result is expected to be a JSON array of HomeBean objects.
                List<HomeBean> homeBeanList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<HomeBean>>() {
                }.getType());
                List<HomeBean.DataEntity> mList = new ArrayList<>();
                mList.add(new HomeBean.DataEntity());
                // The footer bean, holding one empty DataEntity, is added at the end so that it
                // becomes the last row.
                homeBeanList.add(homeBeanList.size(), new HomeBean(0, mList));//添加尾部
                // Row types are taken from index_module_id in bean order. For example, three beans
                // from the server plus the footer give four DataType entries.
                for (int i = 0; i < homeBeanList.size(); i++) {
                    list.add(new DataType(homeBeanList.get(i).getIndex_module_id()));
                }
                // Beans are handed over before the types; the row count comes from the types, so
                // it stays zero until both lists are in place.
                homeAdapter.setHomeBeanList(homeBeanList);
                homeAdapter.setList(list);

            }
        });

    }

    @Override
    public void OnHomeOneItemClick(View view, int position) {
        // Positions 0 to 7 each open a screen, and any other position does nothing.
        switch (position) {
            case 0:
                goToAty(context, MerchantExpandActivity.class);
                break;
            case 1:
                goToAty(context, MaterialPurchasActivity.class);
                break;
            case 2:
                goToAty(context, TerminalManageActivity.class);
                break;
            case 3:
                goToAty(context, InvitationAllyActivity.class);
                break;
            case 4:
                goToAty(context, BusinessSchoolActivity.class);
                break;
            case 5:
                goToAty(context, HelpCenterActivity.class);
                break;
            case 6:
                goToAty(context, MyOrderActivity.class);
                break;
            case 7:
                try {
                    // Case 7 navigates from a fixed JSON string: "parameter" holds a fully
                    // qualified activity class name, and each list entry becomes a string extra.
                    // Here the bundle gets the keys id and name.
                    String json = "{\n" +
                            " \"parameter\":\"com.daldanix.zhongtuoleague.home.MerchantNetIn.ApplicantInfoActivity\",\n " +
                            "   \"list\":[\n" +
                            "        {\n" +
                            "            \"key1\":\"id\",\n" +
                            "            \"value1\":\"0\"\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"key1\":\"name\",\n" +
                            "            \"value1\":\"demo_user\"\n" +
                            "        }\n" +
                            "    ]\n" +
                            "}";
                    Gson gson = new Gson();
                    User user = gson.fromJson(json, User.class);
                    List<User.ListEntity> list = user.getList();
                    Bundle bundle = new Bundle();
                    for (int i = 0; i < list.size(); i++) {
                        bundle.putString(list.get(i).getKey1(), list.get(i).getValue1());
                    }
                    // The class is loaded by name through reflection. If it cannot be found, the
                    // exception is printed and no screen opens.
                    Class aClass = Class.forName(user.getParameter());
                    goToAty(context, aClass, bundle);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void OnHomeFiveLayoutClick() {
        // A sticky post keeps the last event, so a subscriber that registers later still receives
        // it.
        EventBus.getDefault().postSticky(new SetNoticeData(1));//公告
    }
}

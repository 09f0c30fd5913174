/*
 * Loads the ally list and the monthly totals through two requests and hands them to an
 * AllyAdapter. initData and pull-to-refresh run both requests, the search field reruns only the
 * list request with the typed key, and EventBus events rerun it with a new filter type or patch a
 * single row. The list held here is the same object the adapter shows, so in-place edits followed
 * by notifyDataSetChanged change the display. mPos remembers which row was opened so a later
 * rename event updates that row. Registration on the default EventBus happens in initView and is
 * undone in onDestroy.
 */
package com.daldanix.zhongtuoleague.tribe.ally;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.eventBus.NoticeData;
import com.daldanix.zhongtuoleague.eventBus.ScreenData;
import com.daldanix.zhongtuoleague.eventBus.TribeData;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.tribe.ally.ally_detail.AllyDetailActivity;
import com.daldanix.zhongtuoleague.tribe.ally.monthtotal.AllyMonthTotalActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AllyFragment extends BaseFragment implements AllyAdapter.OnAllyListener {
    private List<AllyBean> list;
    private RecyclerView recyclerView;
    private AllyAdapter allyAdapter;
    private int mPos;
    private RefreshLayout refreshLayout;
    private EditText earchEt;
    /**
     * Filter sent with every list request; events set it to "1", "2" or "3", and it persists
     * across searches and refreshes.
     */
    private String type = "1";

    public static AllyFragment newInstance() {
        Bundle args = new Bundle();
        AllyFragment fragment = new AllyFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int setLayout() {
        return R.layout.fragment_ally;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so a repeated initView is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        earchEt = bindView(R.id.fragment_ally_et);
        recyclerView = bindView(R.id.fragment_ally_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        allyAdapter = new AllyAdapter(context);
        allyAdapter.setOnAllyListener(this);

        earchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions may come with a null event, hence the null check; either the send
                // action or an Enter key starts a search, and returning true consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    init(earchEt.getText().toString());
                    return true;
                }
                return false;
            }
        });

        refreshLayout = bindView(R.id.fragment_ally_smartRefreshLayout);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initTotal();
                init("");
                // Ends the refresh animation after one second whether or not the two requests have
                // answered.
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        // Clears the search field so the first load, made with an empty key, matches what the
        // field shows.
        earchEt.setText("");
        initTotal();
        init("");
    }

    private void initTotal() {
        Request.tribe_ally_month_total(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                try {
                    // A missing key throws JSONException, which is printed, and the header keeps
                    // its previous text.
                    String month_transaction = new JSONObject(response).getString("month_transaction");
                    String month_activation = new JSONObject(response).getString("month_activation");
                    allyAdapter.setNum(month_transaction,month_activation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    //获取列表
    public void init(String key) {
        // Only type and key vary between calls; the first two arguments are fixed.
        Request.ally_list_v2("0", "1", type, key, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // Replaces the field with a newly parsed list on every success, so mPos from an
                // earlier tap indexes into the new list.
                list = JsonUtils.getGson().fromJson(
                        response,
                        new TypeToken<ArrayList<AllyBean>>() {
                        }.getType());
                allyAdapter.setList(list);
                // The adapter is attached only when the first list answer arrives, so header
                // totals are not visible before then even if they load first.
                recyclerView.setAdapter(allyAdapter);
            }
        });

    }

    //列表
    @Override
    public void OnAllyItenClick(View view, int position) {
        // Stored so getEventMyBus knows which row a later rename applies to.
        mPos = position;
        Bundle bundle = new Bundle();
        // The entry's id is sent to the detail screen under the key user_id.
        bundle.putInt("user_id", list.get(position).getId());
        goToAty(context, AllyDetailActivity.class,bundle);
        AllyBean allyBean = list.get(position);
        // Clears the new flag on the shared list entry so the badge is gone when the user comes
        // back.
        allyBean.setIs_new(0);
        list.set(position,allyBean);
        allyAdapter.notifyDataSetChanged();
    }

    //点击该月交易额
    @Override
    public void OnAllyMonthClick() {
        goToAty(context, AllyMonthTotalActivity.class);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Types 1, 2 and 3 set the matching filter and reload with an empty key; any other type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(ScreenData screenData) {
        if (screenData.getType() == 1) {
            type = "1";
            init("");
        } else if (screenData.getType() == 2) {
            type = "2";
            init("");
        } else if (screenData.getType() == 3) {
            type = "3";
            init("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMyBus(NoticeData noticeData) {
        if (noticeData.getType() == 1) {
            // An empty name leaves the row unchanged; otherwise the nickname of the row at mPos is
            // replaced in place.
            if(!"".equals(noticeData.getName())){
                AllyBean allyBean = list.get(mPos);
                allyBean.setOther_nickname(noticeData.getName());
                list.set(mPos, allyBean);
                allyAdapter.notifyDataSetChanged();
            }

        }
    }

    //列表刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMyBus1(TribeData tribeData) {
        // Type 1 resets the filter to "1" and reloads; other types are ignored.
        if (tribeData.getType() == 1) {
            type = "1";
            init("");
        }
    }
}

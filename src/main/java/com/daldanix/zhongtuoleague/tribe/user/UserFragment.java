/*
 * Shows the tribe's merchants in a list, with a search field, pull-to-refresh and EventBus events
 * that change the list. Every reload goes through init, which sends the current type filter and a
 * search key and replaces the adapter's data with the response. The type field is the filter
 * shared across reloads: screen and tribe events change it, and searches reuse it. A row click
 * records its index in mPos so that a later NoticeData event can patch that same row. initView
 * registers with EventBus before initData runs the first load, and onDestroy unregisters.
 */
package com.daldanix.zhongtuoleague.tribe.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.daldanix.zhongtuoleague.tribe.user.monthtotal.UserMonthTotalActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 部落中的商户列表
 */
public class UserFragment extends BaseFragment implements UserAdapter.OnUserListener {

    private EditText earchEt;
    private RecyclerView recyclerView;
    private UserAdapter userAdapter;
    /**
     * Filter value sent with every request. It starts at "1" and is changed only by ScreenData and
     * TribeData events, never by a search.
     */
    private String type = "1";
    private RefreshLayout refreshLayout;
    /**
     * Rows from the last successful response, assigned only in onSuccess. The click handler and
     * the notice handler index into it.
     */
    private List<UserBean.DetailEntity> list;
    /**
     * Index of the last clicked row, stored so the NoticeData handler knows which row to update.
     * It is 0 until a row is clicked.
     */
    private int mPos;

    public static UserFragment newInstance() {
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView() {
        // The guard avoids a second register call if initView runs again, because EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        earchEt = bindView(R.id.fragment_user_et);
        recyclerView = bindView(R.id.fragment_user_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        userAdapter = new UserAdapter(context);
        userAdapter.setOnUserListener(this);
        earchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs on the IME send action or a hardware Enter key. The event is null
                // for IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The typed text is the search key. The type filter stays as it is.
                    init(earchEt.getText().toString());
                    return true;
                }
                return false;
            }
        });

        refreshLayout = bindView(R.id.fragment_user_smartRefreshLayout);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh clears the search key. The header closes after 1000 ms whether or not
                // the request has finished.
                init("");
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        init("");
    }

    private void init(String key) {
        // The page is always "1", and each success replaces the whole list. On an error a message
        // is shown, and the previous rows stay on screen.
        Request.tribe_merchant_lists("1", type, key, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // The whole response is one object: the monthly money and active-terminal totals
                // go to the adapter, and detail becomes the row list.
                UserBean userBean = JsonUtils.parse2Obj(response, UserBean.class);
                String month_money = userBean.getMonth_money();
                String month_active_terminal = userBean.getMonth_active_terminal();
                userAdapter.setMoney(month_money, month_active_terminal);
                list = userBean.getDetail();
                userAdapter.setList(list);
                // The adapter is attached again after each success, so the first load also makes
                // the list visible.
                recyclerView.setAdapter(userAdapter);
            }
        });
    }

    @Override
    public void OnUserItemClick(View view, int position, int color) {
        mPos = position;
        Bundle bundle = new Bundle();
        bundle.putInt("color", color);
        bundle.putInt("merchant_id", list.get(position).getId());
        goToAty(context, UserDetailActivity.class, bundle);

        UserBean.DetailEntity userBean = list.get(position);
        userBean.setIs_looked(1);
        list.set(position, userBean);
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnUserMonthLineClick() {
        goToAty(context, UserMonthTotalActivity.class);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(ScreenData screenData) {
        if (screenData.getType() == 4) {
            type = "1";
            init("");
        } else if (screenData.getType() == 5) {
            type = "2";
            init("");
        } else if (screenData.getType() == 6) {
            type = "3";
            init("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMyBus(NoticeData noticeData) {
        if (noticeData.getType() == 2) {
            // 保留末尾空串，头像地址为空时仍有两段
            String[] parms = noticeData.getName().split(",", -1);
            String name = parms[0];
            String head_url = parms[1];
            if (!"".equals(name)) {
                UserBean.DetailEntity userBean = list.get(mPos);
                userBean.setMerchant_username(name);
                userBean.setHead_url(head_url);
                list.set(mPos, userBean);
                userAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMyBus(TribeData tribeData) {
        if (tribeData.getType() == 2) {
            type = "1";
            init("");
        }
    }
}

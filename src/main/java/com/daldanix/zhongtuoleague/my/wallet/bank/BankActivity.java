/*
 * Shows the user's bound bank cards in a list and reloads them from the server each time the
 * screen resumes, so the list is current after coming back from the detail screen or the add-card
 * screen. The parsed list goes to BankAdapter. The same list is read again on item taps to build
 * the extras that BankDetailActivity reads. Each successful load also saves into the stored user
 * info whether any card exists.
 */
package com.daldanix.zhongtuoleague.my.wallet.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.my.wallet.bank.info.WirteBankInfoActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's listener for both card taps and the footer add-card tap.
 */
public class BankActivity extends BaseActivity implements View.OnClickListener, BankAdapter.OnBankListener {

    private LinearLayout return_layout;
    private RecyclerView recyclerView;
    private BankAdapter bankAdapter;


    /**
     * Holds the last list parsed in onResume. OnItemClick indexes it by adapter position, which
     * equals the list index because the adapter has no header rows.
     */
    private List<BankBean> list;
    private RelativeLayout layout;

    @Override
    protected int getLayout() {
        return R.layout.activity_bank;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = bindView(R.id.activity_bank_return_layout) ;
        recyclerView = bindView(R.id.activity_bank_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached to the RecyclerView only when a request returns, in either
        // callback.
        bankAdapter = new BankAdapter(this);
        bankAdapter.setOnBankListener(this);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Loading here rather than in initData repeats the request every time the screen comes back to
     * the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Request.user_userbank_list(new MStringCallback() {
            @Override
            public void onSuccess(String response, int page, int id, String msg) {

                list = JsonUtils.getGson().fromJson(response,new TypeToken<ArrayList<BankBean>>(){}.getType());
                bankAdapter.setList(list);
                recyclerView.setAdapter(bankAdapter);
                // Sets has_bank to 1 when at least one card came back and to 0 for an empty list,
                // then saves the updated user info.
                if (list.size() > 0){
                    MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
                    userInfoBean.setHas_bank(1);
                    UserInfoManager.saveUserInfoBean(userInfoBean);
                }else {
                    MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
                    userInfoBean.setHas_bank(0);
                    UserInfoManager.saveUserInfoBean(userInfoBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Attaching the adapter even on failure still shows the add-card footer, because
                // the adapter counts a null list as zero cards.
                recyclerView.setAdapter(bankAdapter);
                Toast.makeText(BankActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_bank_return_layout:
                finish();
                break;
        }
    }

    @Override
    public void OnItemClick(View view, int position) {
        String bankName = list.get(position).getBank_name();
        String cardType = list.get(position).getCard_type();
        String bankCode = list.get(position).getBank_code();
        String icon = list.get(position).getIcon();
        int bankId = list.get(position).getId();
        // These Bundle keys must match the ones BankDetailActivity.initData reads.
        Bundle bundle = new Bundle();
        bundle.putString("bankName",bankName);
        bundle.putString("cardType",cardType);
        bundle.putString("bankCode",bankCode);
        bundle.putString("icon",icon);
        bundle.putInt("bankId",bankId);
        goToAty(this,BankDetailActivity.class,bundle);
    }

    @Override
    public void OnAddClick() {
        goToAty(this, WirteBankInfoActivity.class);
    }
}

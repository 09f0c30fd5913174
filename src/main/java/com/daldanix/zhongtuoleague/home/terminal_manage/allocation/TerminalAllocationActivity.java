/*
 * Transfers a set of selected terminals to an ally after the user confirms with a payment
 * password. initData reads the terminal ids, count and brand from the intent and fills the reward
 * label and tabs from the cached "mainBean", or from the server when that cache is empty. The ally
 * arrives either as the result of SelectAllyActivity or as an AllyData event posted by the ally
 * detail screen. The confirm button opens password setup when none exists, otherwise
 * CurrencyPayFragment, whose callbacks this class implements. Completed input calls
 * terminal_transfer, and after a success a two-second timer closes this screen and the terminal
 * manage screen.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.allocation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.AllyData;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MainBean;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.set.initial.SetPayActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SmsVerificationActivity;
import com.daldanix.zhongtuoleague.my.wallet.bank.CurrencyPayFragment;
import com.daldanix.zhongtuoleague.my.wallet.bank.info.WirteBankInfoActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.ACache;
import com.daldanix.zhongtuoleague.utils.ButtonUtils;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TerminalAllocationActivity extends BaseActivity implements View.OnClickListener, CurrencyPayFragment.CloseLinster {
    /**
     * Request code for SelectAllyActivity; onActivityResult matches on it.
     */
    private static final int TREMINAL_CODE = 0;
    private LinearLayout return_layout;
    private TextView sureTv, allyNameTv, numTv, brandTv, terminalNumTv, tv;
    private RelativeLayout layout3;
    private SegmentTabLayout segmentTabLayout;
    /**
     * id holds the selected terminal ids from the intent and is sent unchanged to
     * terminal_transfer; name is only displayed.
     */
    private String name = "", id = "";
    /**
     * Ally id sent with the transfer; it stays 0 until one of the two selection routes sets it.
     */
    private int tranuser_id;
    private CurrencyPayFragment currencyPayFragment;
    /**
     * "1" or "2" from the tab positions, "3" when index 0 hides the tabs; sent as the reward
     * choice of the transfer.
     */
    private String active_reward = "";
    private Dialog dialogLoding;
    private DialogToast dialogToast;
    private EasyToast easyToast;
    /**
     * Refreshed in onResume; both flags are compared only with "0" and "1", so any other value
     * makes their branches do nothing.
     */
    private String paypwd_status = "0";//支付密码状态
    private String has_bank = "0";//是否已添加结算卡;1 是，0 否
    private String reward_name =  "";//此处用于传递给选择盟友页面的收益名称
    private ACache mCache; //本地数据存储


@Override
protected int getLayout() {
        return R.layout.activity_terminal_allocation;
        }

@Override
protected void initView() {
        // EventBus throws on a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
        }
        ImmersionBar.with(this)
        .fitsSystemWindows(true)
        .statusBarColor(R.color.white)
        .statusBarDarkFont(true, 0.2f)
        .init();
        return_layout = bindView(R.id.activity_terminal_allocation_return_layout);
        sureTv = bindView(R.id.activity_terminal_allocation_sure_tv);
        layout3 = bindView(R.id.activity_terminal_allocation_layout3);
        allyNameTv = bindView(R.id.activity_terminal_allocation_ally_name_tv);
        numTv = bindView(R.id.activity_terminal_allocation_num_tv);
        brandTv = bindView(R.id.activity_terminal_allocation_brand_tv);
        terminalNumTv = bindView(R.id.activity_terminal_allocation_terminal_num_tv);
        segmentTabLayout = bindView(R.id.activity_terminal_allocation_terminal_segmentTabLayout);
        tv = bindView(R.id.activity_terminal_allocation_tv);

        layout3.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        //加载框
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);

        // Created up front and cancelled at once so it stays hidden until PayDetailonInputComplete
        // shows it.
        dialogLoding = DialogLoding.createLoadingDialog(this, "划拨中");
        dialogLoding.setCanceledOnTouchOutside(true);
        if (dialogLoding != null)
        dialogLoding.cancel();

        // Tab 1 is preselected to match the "2" that initData assigns when the tabs are visible.
        segmentTabLayout.setCurrentTab(1);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
@Override
public void onTabSelect(int position) {
        // Position 0 maps to "1" and position 1 to "2", matching the title order set in initData.
        if (position == 0) {
        active_reward = "1";
        } else if (position == 1) {
        active_reward = "2";
        }
        }

@Override
public void onTabReselect(int position) {
        }
        });

        // initData reads mCache, so it has to be assigned before initData runs.
        mCache = ACache.get(this);

        }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so returning from SetPayActivity or the bank card screen picks up
        // the new password and card state.
        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
        if (userInfoBean != null) {
            paypwd_status = String.valueOf(userInfoBean.getPaypwd_status());
            has_bank = String.valueOf(userInfoBean.getHas_bank());
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        id = bundle.getString("id");
        String shopName = bundle.getString("shopName");
        int size = bundle.getInt("size");
        int index = bundle.getInt("index");
        // With index 0 the tab bar is hidden and the reward choice is fixed at "3"; any other
        // index defaults to "2".
        terminalNumTv.setText(index + getResources().getString(R.string.terminal_allocation_tv));
        numTv.setText("已选择" + size + "个终端");
        brandTv.setText(shopName);

        if (index == 0) {
            segmentTabLayout.setVisibility(View.GONE);
            active_reward = "3";
        } else {
            active_reward = "2";
        }

        // On a cache miss the label and tabs stay empty until initMainBean's request returns.
        MainBean mainBean = (MainBean) mCache.getAsObject("mainBean");
        if (mainBean == null) {
            initMainBean();
        } else {
            reward_name = mainBean.getReward_name();
            String reward_my = mainBean.getReward_my();
            String reward_friend = mainBean.getReward_friend();
            tv.setText(reward_name);

            // The order must stay my then friend, since the tab listener maps position 0 to "1"
            // and 1 to "2".
            String[] mTitles = {reward_my, reward_friend};
            segmentTabLayout.setTabData(mTitles);
        }
    }

    private void initMainBean() {
        Request.getdynamicname(new MStringCallback() {
            // Failures are ignored, leaving the label and tabs unset.
            @Override
            public void onError(int flag, String message) {

            }

            @Override
            public void onSuccess(String result, int page, int flag, String msg) {
                MainBean mainBean = JsonUtils.parse2Obj(result, MainBean.class);
                // Lets later openings skip the request; the lifetime argument is 60 * 60 * 24 =
                // 86400, one day in seconds.
                mCache.put("mainBean", mainBean, 60 * 60 * 24);
                reward_name =  mainBean.getReward_name();
                String reward_my = mainBean.getReward_my();
                String reward_friend = mainBean.getReward_friend();
                tv.setText(reward_name);

                String[] mTitles = {reward_my, reward_friend};
                segmentTabLayout.setTabData(mTitles);
            }
        });
    }

@Override
public void onClick(View view) {
        switch (view.getId()) {
        case R.id.activity_terminal_allocation_return_layout:
        this.finish();
        break;
        case R.id.activity_terminal_allocation_sure_tv: //确认划拨
        // Without a payment password the user is sent to set one, with an empty "pass" extra; with
        // one, a debounced tap opens the pay dialog.
        if ("0".equals(paypwd_status)) {
            Bundle bundle = new Bundle();
            bundle.putString("pass", "");
            goToAty(this, SetPayActivity.class, bundle);
        } else if ("1".equals(paypwd_status)) {
            if (!ButtonUtils.isFastDoubleClick(R.id.activity_terminal_allocation_sure_tv)) {
                sure();
            }
        }

        break;

        case R.id.activity_terminal_allocation_layout3://选择盟友
        Intent intent = new Intent();
        // reward_name is still empty here if the server request for the bean has not returned yet.
        intent.putExtra("reward_name", reward_name);
        intent.setClass(this, SelectAllyActivity.class);
        this.startActivityForResult(intent, TREMINAL_CODE);
        break;
        }
        }




private void sure() {
        FragmentManager fm = this.getSupportFragmentManager();
        // A new fragment is built on each confirm, and the field keeps the latest one for
        // ivDismiss and the success path; being non-cancelable, it closes only through those.
        currencyPayFragment = new CurrencyPayFragment();
        currencyPayFragment.setCancelable(false);/*false不能退出 ,true可退出*/
        currencyPayFragment.show(fm, "terminalAllocationActivity");
        currencyPayFragment.setCloseLinster(this);
        }


@Override
protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any non-null data replaces the ally; a missing
        // "tranuser_id" gives 0.
        if (requestCode == TREMINAL_CODE && data != null) {
        name = data.getStringExtra("name");
        tranuser_id = data.getIntExtra("tranuser_id", 0);
        allyNameTv.setText(name);
        }

        }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(AllyData allyData) {
        // Only type 1 events, the kind the ally detail screen posts, change the selected ally.
        if (allyData.getType() == 1) {
            name = allyData.getName();
            tranuser_id = allyData.getTranuser_id();
            allyNameTv.setText(name);
        }
    }

    //关闭按钮
    @Override
    public void ivDismiss() {
        currencyPayFragment.dismiss();
    }

    @Override
    public void PayDetailonForgetPass() { //忘记支付密码
        // Resetting the password needs a settlement card: without one, the dialog's OK leads to
        // bank card entry; with one, SMS verification opens.
        if ("0".equals(has_bank)) {
            MessageDialog.show(this, "温馨提示", "您还未添加结算卡，不能进行忘记支付密码操作。", "确定", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            goToAty(TerminalAllocationActivity.this, WirteBankInfoActivity.class);
                            return false;
                        }
                    });
        } else if ("1".equals(has_bank)) {
            goToAty(this, SmsVerificationActivity.class);
        }
    }

    @Override
    public void PayDetailonInputComplete(String pass) { //输入完成后的支付
        // Sends the terminal ids, the ally id as a string, the entered password and the reward
        // choice.
        dialogLoding.show();
        Request.terminal_transfer(id, String.valueOf(tranuser_id), pass, active_reward, new MStringCallback() {
            @Override
            public void onError(int flag, String message) {
                // On failure the loading dialog closes and the message shows, while the password
                // fragment stays open.
                if (!isFinishing()) {
                    dialogLoding.cancel();
                    dialogToast.show();
                    dialogToast.setMessage(message);
                }
            }

            @Override
            public void onSuccess(String result, int page, int flag, String msg) {
                // As in onError, no dialogs are touched once the activity is finishing.
                if (!isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(msg);
                    dialogLoding.cancel();
                    currencyPayFragment.dismiss();
                }
                // Starts even when the activity is finishing; onTick does nothing, and after 2000
                // ms onFinish hides the toast, destroys the terminal manage screen and finishes
                // this one.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        MyApplication.destoryActivity("terminalManageActivity");
                        finish();
                    }
                }.start();
            }
        });
    }

}

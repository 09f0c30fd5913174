/*
 * Shows the wallet balance and gates the withdrawal and bank-card screens behind two checks on the
 * cached user: real-name authentication (auth) and whether a payment password is set
 * (paypwd_status). onResume refreshes both each time the screen becomes visible: the balance from
 * a server request, the two flags from the cached user bean. onClick reads whatever values those
 * last set. The withdrawal and bank-card entries apply the same order of checks, prompting first
 * for authentication and then for a payment password, while the record entry and the back button
 * need neither.
 */
package com.daldanix.zhongtuoleague.my.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.my.myInfo.CertificationActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SetPayActivity;
import com.daldanix.zhongtuoleague.my.wallet.bank.BankActivity;
import com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.CashWithdrawalActivity;
import com.daldanix.zhongtuoleague.my.wallet.record.WalletRecordActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 钱包
 */

public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layout;
    private LinearLayout return_layout;
    private RelativeLayout layout2;
    /**
     * Last balance string from the server; it stays empty until the first successful response
     * arrives, and it is passed on to the withdrawal screen.
     */
    private String balance="";
    private RelativeLayout layout3;
    private RelativeLayout layout4;
    /**
     * Both flags hold the string form of the bean's values and start at "0", so until onResume
     * reads a bean, every gated entry shows its authentication prompt.
     */
    private String paypwd_status="0";
    private String auth="0";
    private TextView priceTv;

    @Override
    protected int getLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        layout = (RelativeLayout) bindView(R.id.activity_wallet_layout);
        final int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(WalletActivity.this);
        RelativeLayout.LayoutParams relLayoutParams1 = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        relLayoutParams1.setMargins(0, statusBarHeight, 0, 0);
        return_layout = (LinearLayout) bindView(R.id.activity_wallet_return_layout);
        layout2 = (RelativeLayout) bindView(R.id.activity_wallet_layout2);
        layout3 = (RelativeLayout) bindView(R.id.activity_wallet_layout3);
        layout4 = (RelativeLayout) bindView(R.id.activity_wallet_layout4);
        priceTv = (TextView) bindView(R.id.activity_wallet_price_tv);

        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        return_layout.setOnClickListener(this);

    }

    /**
     * Loading happens in onResume instead, so data is fetched again after returning from the
     * screens this activity opens.
     */
    @Override
    protected void initData() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The balance request is asynchronous; priceTv is updated only on success, a missing
        // "balance" key is caught and logged, and an error keeps the previous text.
        Request.user_user_balance(new MStringCallback() {
            @Override
            public void onSuccess(String data,int retcode, int totalcount, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    balance =jsonObject.getString("balance");
                    priceTv.setText(balance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int result, String msg) {

            }
        });
        // Flags are read on every resume, so a change to the cached bean made while another screen
        // was open takes effect on return; a null bean leaves the previous values in place.
        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
        if(userInfoBean!=null){
            paypwd_status=String.valueOf(userInfoBean.getPaypwd_status());
            auth=String.valueOf(userInfoBean.getAuth());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Withdrawal entry: auth "0" shows a prompt whose confirm button opens
            // CertificationActivity, and auth "1" goes on to the payment-password check. Any other
            // auth or paypwd_status value makes the tap do nothing.
            case R.id.activity_wallet_layout2:
                if("0".equals(auth)){
                    MessageDialog.show(this, "实名认证", "未实名不能进行钱包余额操作", "确定","取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    goToAty(WalletActivity.this, CertificationActivity.class);
                                    return false;
                                }
                            });
                }else if("1".equals(auth)){
                    // With paypwd_status "0" the confirm button opens SetPayActivity with an empty
                    // "pass" extra. With "1" the withdrawal screen opens with the current balance
                    // string, which is still empty if the balance request has not yet succeeded.
                    if("0".equals(paypwd_status)){
                        MessageDialog.show(this, "温馨提示", "未设置支付密码不能进行钱包余额操作", "确定","取消")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        Bundle b1 = new Bundle();
                                        b1.putString("pass", "");
                                        goToAty(WalletActivity.this, SetPayActivity.class,b1);
                                        return false;
                                    }
                                });
                    }else if("1".equals(paypwd_status)){
                        Bundle b2 = new Bundle();
                        b2.putString("balance", balance);
                        goToAty(this, CashWithdrawalActivity.class,b2);
                    }
                }


                break;
            // Bank-card entry runs the same checks as the withdrawal entry. It differs only in the
            // prompt text about bank-card operations and in opening BankActivity with no extras.
            case R.id.activity_wallet_layout3:
                if("0".equals(auth)){
                    MessageDialog.show(this, "实名认证", "未实名不能进行钱包余额操作", "确定","取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    goToAty(WalletActivity.this, CertificationActivity.class);
                                    return false;
                                }
                            });
                }else if("1".equals(auth)){
                    if("0".equals(paypwd_status)){
                        MessageDialog.show(this, "温馨提示", "未设置支付密码不能进行银行卡操作", "确定","取消")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        Bundle b1 = new Bundle();
                                        b1.putString("pass", "");
                                        goToAty(WalletActivity.this, SetPayActivity.class,b1);
                                        return false;
                                    }
                                });
                    }else if("1".equals(paypwd_status)){
                        goToAty(this, BankActivity.class);
                    }
                }
                break;
            case R.id.activity_wallet_return_layout:
                finish();
                break;
            // The records screen opens without any authentication or payment-password check.
            case R.id.activity_wallet_layout4:
                goToAty(this, WalletRecordActivity.class);
                break;
        }
    }
}

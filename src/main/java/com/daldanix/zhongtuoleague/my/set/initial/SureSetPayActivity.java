/*
 * Collects a six-digit payment password from an on-screen keypad and submits it when the sixth
 * display cell fills. Key taps go through onClick to getPass, which advances currentIndex and
 * writes the digit into the next cell. A watcher on the last cell joins all six cells, then calls
 * set or update depending on the old-password extra read in initData, and clears the cells for a
 * new entry. On success, both paths mark the stored user info as having a payment password, show
 * the server message, and two seconds later close several named activities and this one.
 */
package com.daldanix.zhongtuoleague.my.set.initial;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

public class SureSetPayActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout, delLayout;
    private RelativeLayout layout;
    private TextView resetTv;
    /**
     * tvList holds the six password display cells in entry order; tv holds the ten keypad keys,
     * where each index equals the digit that key enters.
     */
    private TextView[] tvList, tv;
    private String strPassword = "";
    /**
     * pass and oldpaypwd are filled from the launch extras in initData; an empty oldpaypwd selects
     * set, anything else selects update.
     */
    private String pass = "";
    private String oldpaypwd = "";
    private DialogToast dialogToast;
    private EasyToast easyToast;

    @Override
    protected int getLayout() {
        return R.layout.activity_set_pay_sure;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = (LinearLayout) bindView(R.id.activity_set_pay_sure_return_layout);
        return_layout.setOnClickListener(this);


        tvList = new TextView[6];
        tvList[0] = (TextView) bindView(R.id.activity_set_pay_sure_tv1);
        tvList[1] = (TextView) bindView(R.id.activity_set_pay_sure_tv2);
        tvList[2] = (TextView) bindView(R.id.activity_set_pay_sure_tv3);
        tvList[3] = (TextView) bindView(R.id.activity_set_pay_sure_tv4);
        tvList[4] = (TextView) bindView(R.id.activity_set_pay_sure_tv5);
        tvList[5] = (TextView) bindView(R.id.activity_set_pay_sure_tv6);

        tv = new TextView[10];
        tv[0] = (TextView) bindView(R.id.sure_pay_keyboard_zero);
        tv[1] = (TextView) bindView(R.id.sure_pay_keyboard_one);
        tv[2] = (TextView) bindView(R.id.sure_pay_keyboard_two);
        tv[3] = (TextView) bindView(R.id.sure_pay_keyboard_three);
        tv[4] = (TextView) bindView(R.id.sure_pay_keyboard_four);
        tv[5] = (TextView) bindView(R.id.sure_pay_keyboard_five);
        tv[6] = (TextView) bindView(R.id.sure_pay_keyboard_sex);
        tv[7] = (TextView) bindView(R.id.sure_pay_keyboard_seven);
        tv[8] = (TextView) bindView(R.id.sure_pay_keyboard_eight);
        tv[9] = (TextView) bindView(R.id.sure_pay_keyboard_nine);

        delLayout = (LinearLayout) bindView(R.id.sure_pay_keyboard_del);
        resetTv = (TextView) bindView(R.id.activity_set_pay_sure_reset_tv);
        resetTv.setOnClickListener(this);

        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast = new EasyToast(this,R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);

        // All digit keys and the delete key route to onClick, which maps each key id to its digit.
        for (int i = 0; i < 10; i++) {
            tv[i].setOnClickListener(this);
        }
        delLayout.setOnClickListener(this);
        // Only the sixth cell is watched, so a request is made only when getPass writes the last
        // digit.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 means a digit was just written. The clearing loop below also sets this
                // cell to "", which calls this method again with length 0, so this check stops a
                // second submission. Example: taps 1,2,3,4,5,6 give strPassword "123456" and one
                // request.
                if (s.toString().length() == 1) {
                    strPassword = "";
                    for (int i = 0; i < 6; i++) {
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    //开始请求接口
                    if ("".equals(oldpaypwd)) {
                        set(strPassword);
                    } else {
                        update(strPassword);
                    }

                    // The cells are cleared and currentIndex is reset to -1 once the request has
                    // been started, so a new entry can begin if the server rejects this one.
                    for (int i = 0; i < 6; i++) {
                        tvList[i].setText("");
                        currentIndex = -1;
                    }
                }

            }
        });

    }

    /**
     * Sends pass and the entered password when no old password was passed in; an error only shows
     * the server message in a dialog and the screen stays open.
     */
    private void set(String strPassword) {
        Request.user_setPaypwd(pass, strPassword, new MStringCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                if (!SureSetPayActivity.this.isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorInfo);
                }
            }

            @Override
            public void onSuccess(String reponse, int page, int what, String info) {
                if (!SureSetPayActivity.this.isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(info);
                }
                // The stored user record is marked as having a payment password even when the
                // activity is finishing and no toast was shown.
                MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
                userInfoBean.setPaypwd_status(1);
                UserInfoManager.saveUserInfoBean(userInfoBean);
                // The one-second ticks do nothing; after two seconds the toast is closed, the
                // activities registered under these names are destroyed, and this activity
                // finishes.
                new CountDownTimer(2000,1000){
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        MyApplication.destoryActivity("setPayCurrentActivity");
                        MyApplication.destoryActivity("smsVerificationActivity");
                        MyApplication.destoryActivity("securityVerificationActivity");
                        MyApplication.destoryActivity("securityVerificationNextActivity");
                        MyApplication.destoryActivity("setPayActivity");
                        MyApplication.destoryActivity("setPayCurrentActivity");
                        finish();
                    }
                }.start();
            }
        });
    }

    /**
     * Same flow as set, but the four-argument user_setPaypwd also sends oldpaypwd ahead of pass
     * and the new password.
     */
    private void update(String strPassword) {
        Request.user_setPaypwd(oldpaypwd, pass, strPassword, new MStringCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                if (!SureSetPayActivity.this.isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorInfo);
                }
            }

            @Override
            public void onSuccess(String reponse, int page, int what, String info) {
                if (!SureSetPayActivity.this.isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(info);
                }
                MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
                userInfoBean.setPaypwd_status(1);
                UserInfoManager.saveUserInfoBean(userInfoBean);
                new CountDownTimer(2000,1000){
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        MyApplication.destoryActivity("setPayCurrentActivity");
                        MyApplication.destoryActivity("smsVerificationActivity");
                        MyApplication.destoryActivity("securityVerificationActivity");
                        MyApplication.destoryActivity("securityVerificationNextActivity");
                        MyApplication.destoryActivity("setPayActivity");
                        MyApplication.destoryActivity("setPayCurrentActivity");
                        finish();
                    }
                }.start();

            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null for a missing key; a null oldpaypwd does not equal "", so the
            // submit step would take the update path.
            oldpaypwd = bundle.getString("oldpaypwd");
            pass = bundle.getString("pass");
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.activity_set_pay_sure_reset_tv:
                // Both the reset text and the return bar only close this screen; the cells are not
                // cleared first.
                finish();
                break;
            case R.id.activity_set_pay_sure_return_layout:
                finish();
                break;
            case R.id.sure_pay_keyboard_one:
                getPass("1");
                break;
            case R.id.sure_pay_keyboard_two:
                getPass("2");
                break;
            case R.id.sure_pay_keyboard_three:
                getPass("3");
                break;
            case R.id.sure_pay_keyboard_four:
                getPass("4");
                break;
            case R.id.sure_pay_keyboard_five:
                getPass("5");
                break;
            case R.id.sure_pay_keyboard_sex:
                getPass("6");
                break;
            case R.id.sure_pay_keyboard_seven:
                getPass("7");
                break;
            case R.id.sure_pay_keyboard_eight:
                getPass("8");
                break;
            case R.id.sure_pay_keyboard_nine:
                getPass("9");
                break;
            case R.id.sure_pay_keyboard_zero:
                getPass("0");
                break;
            case R.id.sure_pay_keyboard_del:
                // The check passes only when currentIndex is at least 0; the cell at currentIndex
                // is cleared, then the index drops by one. Example: with three digits entered
                // (index 2), delete clears tvList[2] and leaves the index at 1.
                if ((currentIndex - 1) >= -1) {
                    tvList[currentIndex--].setText("");
                }
                break;

        }
    }

    /**
     * Index of the last filled cell: -1 when none is filled, up to 5 when all six are filled.
     */
    private int currentIndex = -1;

    public void getPass(String num) {
        // A digit is accepted only while the index is between -1 and 4: the index is incremented
        // and the digit written there, so taps at index 5 are ignored.
        if (currentIndex >= -1 && currentIndex < 5) {
            currentIndex++;
            tvList[currentIndex].setText(num);
        }

    }
}

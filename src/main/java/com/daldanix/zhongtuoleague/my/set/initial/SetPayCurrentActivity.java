/*
 * Asks for the current six-digit payment password on a custom keypad and checks it with the server
 * before the user may set a new one. Digits flow through getPass into six boxes tracked by
 * currentIndex, and a watcher on the sixth box joins them and passes the result to init, which
 * calls Request.user_checkPaypwd. Success opens SetPayActivity with the verified password as
 * "pass", failure shows the server message, and both paths clear the boxes. The forget link
 * branches on has_bank, which onResume refreshes from the stored user info: without a bank card it
 * offers to add one, and with one it opens SmsVerificationActivity.
 */
package com.daldanix.zhongtuoleague.my.set.initial;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.wallet.bank.info.WirteBankInfoActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

public class SetPayCurrentActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private TextView forgetTv;
    private LinearLayout delLayout;
    private TextView[] tvList;
    private TextView[] tv;
    private DialogToast dialogToast;
    private EasyToast easyToast;

    /**
     * Index of the last filled box: -1 when empty, 5 when all six hold digits.
     */
    private int currentIndex = -1;

    /**
     * Rebuilt from all six boxes each time the sixth one is filled.
     */
    private String strPassword;
    /**
     * Bank-card flag held as text. It stays "0" when no user info is stored, which sends the
     * forget link to the add-card prompt.
     */
    private String has_bank = "0";
    @Override
    protected int getLayout() {
        return R.layout.activity_set_pay_current;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "setPayCurrentActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = (LinearLayout) bindView(R.id.activity_set_pay_current_return_layout);
        forgetTv = (TextView) bindView(R.id.activity_set_pay_current_forget_tv);
        forgetTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        tvList = new TextView[6];
        tvList[0] = (TextView) bindView(R.id.set_pay_current_box1);
        tvList[1] = (TextView) bindView(R.id.set_pay_current_box2);
        tvList[2] = (TextView) bindView(R.id.set_pay_current_box3);
        tvList[3] = (TextView) bindView(R.id.set_pay_current_box4);
        tvList[4] = (TextView) bindView(R.id.set_pay_current_box5);
        tvList[5] = (TextView) bindView(R.id.set_pay_current_box6);

        tv = new TextView[10];
        tv[0] = (TextView) bindView(R.id.set_pay_current_keyboard_zero);
        tv[1] = (TextView) bindView(R.id.set_pay_current_keyboard_one);
        tv[2] = (TextView) bindView(R.id.set_pay_current_keyboard_two);
        tv[3] = (TextView) bindView(R.id.set_pay_current_keyboard_three);
        tv[4] = (TextView) bindView(R.id.set_pay_current_keyboard_four);
        tv[5] = (TextView) bindView(R.id.set_pay_current_keyboard_five);
        tv[6] = (TextView) bindView(R.id.set_pay_current_keyboard_sex);
        tv[7] = (TextView) bindView(R.id.set_pay_current_keyboard_seven);
        tv[8] = (TextView) bindView(R.id.set_pay_current_keyboard_eight);
        tv[9] = (TextView) bindView(R.id.set_pay_current_keyboard_nine);

        delLayout = (LinearLayout) bindView(R.id.set_pay_current_keyboard_del);

        // Modal error dialog: a touch outside does not dismiss it, so the failure message must be
        // acknowledged.
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        // Lighter notice that a touch outside does dismiss.
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);

        for (int i = 0; i < 10; i++) {
            tv[i].setOnClickListener(this);
        }
        delLayout.setOnClickListener(this);

        // The sixth box is watched because it fills last, so once it holds a digit the full
        // password is ready.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only writing a digit (length 1) triggers the check. Clearing the box leaves
                // length 0, so the resets in init do not send another request.
                if (editable.toString().length() == 1) {
                    strPassword = "";
                    for (int j = 0; j < 6; j++) {
                        strPassword += tvList[j].getText().toString().trim();
                    }
                    init(strPassword);
                }
            }
        });
    }

    private void init(String pass) {
        // The server checks the entered password, and the result arrives later through the
        // callback; the boxes keep their digits until then.
        Request.user_checkPaypwd(pass, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Skips all UI work if the screen is already closing when the error arrives.
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                    // Clearing the sixth box fires the watcher with empty text, which it ignores,
                    // so the reset does not start a new check.
                    for (int i = 0; i < 6; i++) {
                        tvList[i].setText("");
                        currentIndex = -1;
                    }
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // The verified password travels on as "pass", which SetPayActivity reads as the
                // old password for the change.
                Bundle b = new Bundle();
                b.putString("pass", pass);
                goToAty(SetPayCurrentActivity.this, SetPayActivity.class, b);

                // Cleared after the next screen is started, so returning here shows an empty
                // entry.
                for (int i = 0; i < 6; i++) {
                    tvList[i].setText("");
                    currentIndex = -1;
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, so a card added in WirteBankInfoActivity is seen
        // when the user comes back.
        MyUserBean bean = UserInfoManager.getUserInfoBean();
        if (bean != null) {
            has_bank = String.valueOf(bean.getHas_bank());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_pay_current_keyboard_zero:
                getPass("0");
                break;
            case R.id.set_pay_current_keyboard_one:
                getPass("1");
                break;
            case R.id.set_pay_current_keyboard_two:
                getPass("2");
                break;
            case R.id.set_pay_current_keyboard_three:
                getPass("3");
                break;
            case R.id.set_pay_current_keyboard_four:
                getPass("4");
                break;
            case R.id.set_pay_current_keyboard_five:
                getPass("5");
                break;
            case R.id.set_pay_current_keyboard_sex:
                getPass("6");
                break;
            case R.id.set_pay_current_keyboard_seven:
                getPass("7");
                break;
            case R.id.set_pay_current_keyboard_eight:
                getPass("8");
                break;
            case R.id.set_pay_current_keyboard_nine:
                getPass("9");
                break;
            case R.id.set_pay_current_keyboard_del:
                // Equivalent to currentIndex >= 0. It clears the last filled box and steps back
                // one; at index 3, box 4 is cleared and the index becomes 2.
                if (currentIndex - 1 >= -1) {
                    tvList[currentIndex--].setText("");
                }
                break;
            case R.id.activity_set_pay_current_return_layout:
                finish();
                break;
            case R.id.activity_set_pay_current_forget_tv:
                // Only "0" and "1" act here; any other value leaves the link without effect.
                if ("0".equals(has_bank)) {
                    MessageDialog.show(this,
                            "温馨提示",
                            "您还未添加结算卡，不能进行忘记支付密码操作。",
                            "确定", "取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    // The OK button of the prompt leads to the screen for adding a
                                    // bank card.
                                    goToAty(SetPayCurrentActivity.this, WirteBankInfoActivity.class);
                                    return false;
                                }
                            });
                } else if ("1".equals(has_bank)) {
                    goToAty(this, SmsVerificationActivity.class);
                }
                break;
        }
    }

    public void getPass(String number) {
        // Pre-increment from -1 puts the first digit in box 0; once index 5 is reached all boxes
        // are full and further digits are dropped.
        if (currentIndex >= -1 && currentIndex < 5) {
            tvList[++currentIndex].setText(number);
        }
    }

}

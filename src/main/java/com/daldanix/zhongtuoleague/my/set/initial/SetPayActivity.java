/*
 * Collects a new six-digit payment password on a custom on-screen keypad and hands it, with the
 * current password received from the previous screen, to SureSetPayActivity. Each digit key calls
 * getPass, which writes into the next of six display boxes tracked by currentIndex, and the delete
 * key clears the last filled box. A watcher on the sixth box fires once that box holds a digit,
 * joins all six boxes into the password and opens the confirmation screen. A one-second timer then
 * blanks the boxes and resets currentIndex, so the entry is empty if the user comes back.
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
import com.daldanix.zhongtuoleague.main.MyApplication;

public class SetPayActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private LinearLayout delLayout;
    /**
     * The six display boxes, one digit each, filled left to right.
     */
    private TextView[] tvList;
    /**
     * Keypad keys, indexed by the digit each one enters.
     */
    private TextView[] tv;
    private RelativeLayout layout;
    private String strPassword = "";
    private String oldpaypwd = "";

    /**
     * Index of the last filled box, -1 when all are empty and 5 when all are full; getPass, the
     * delete key and the reset timer all share it.
     */
    private int currentIndex = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_set_pay;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "setPayActivity");
        // White status bar with dark icons; fitsSystemWindows keeps the layout below the bar
        // instead of under it.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = (LinearLayout) bindView(R.id.activity_set_pay_return_layout);
        return_layout.setOnClickListener(this);

        tvList = new TextView[6];
        tvList[0] = (TextView) bindView(R.id.set_pay_box1);
        tvList[1] = (TextView) bindView(R.id.set_pay_box2);
        tvList[2] = (TextView) bindView(R.id.set_pay_box3);
        tvList[3] = (TextView) bindView(R.id.set_pay_box4);
        tvList[4] = (TextView) bindView(R.id.set_pay_box5);
        tvList[5] = (TextView) bindView(R.id.set_pay_box6);

        tv = new TextView[10];
        tv[0] = (TextView) bindView(R.id.set_pay_keyboard_zero);
        tv[1] = (TextView) bindView(R.id.set_pay_keyboard_one);
        tv[2] = (TextView) bindView(R.id.set_pay_keyboard_two);
        tv[3] = (TextView) bindView(R.id.set_pay_keyboard_three);
        tv[4] = (TextView) bindView(R.id.set_pay_keyboard_four);
        tv[5] = (TextView) bindView(R.id.set_pay_keyboard_five);
        tv[6] = (TextView) bindView(R.id.set_pay_keyboard_sex);
        tv[7] = (TextView) bindView(R.id.set_pay_keyboard_seven);
        tv[8] = (TextView) bindView(R.id.set_pay_keyboard_eight);
        tv[9] = (TextView) bindView(R.id.set_pay_keyboard_nine);

        delLayout = (LinearLayout) bindView(R.id.set_pay_keyboard_del);

        for (int i = 0; i < 10; i++) {
            tv[i].setOnClickListener(this);
        }
        delLayout.setOnClickListener(this);

        // Only the sixth box is watched, because getPass fills it last, after the other five
        // already hold digits.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length 1 means a digit was just written. Clearing the box by delete or by the
                // reset leaves length 0 and is ignored, so the next screen opens once per
                // completed entry.
                if (editable.toString().length() == 1) {
                    strPassword = "";
                    for (int j = 0; j < 6; j++) {
                        strPassword += tvList[j].getText().toString().trim();
                    }

                    // "oldpaypwd" carries the current password through unchanged, and "pass" is
                    // the new one; keys 1,2,3,4,5,6 give "123456".
                    Bundle b = new Bundle();
                    b.putString("oldpaypwd", oldpaypwd);
                    b.putString("pass", strPassword);
                    goToAty(SetPayActivity.this, SureSetPayActivity.class, b);

                    // A single one-second countdown used only as a delay, so the reset runs in
                    // onFinish after the next screen has been started.
                    CountDownTimer timer = new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            for (int i = 0; i < 6; i++) {
                                tvList[i].setText("");
                                currentIndex = -1;
                            }
                        }
                    };
                    timer.start();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Expects the starting intent to carry a "pass" extra, which SetPayCurrentActivity
        // supplies with the password it has just verified.
        oldpaypwd = getIntent().getExtras().getString("pass");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_pay_keyboard_zero:
                getPass("0");
                break;
            case R.id.set_pay_keyboard_one:
                getPass("1");
                break;
            case R.id.set_pay_keyboard_two:
                getPass("2");
                break;
            case R.id.set_pay_keyboard_three:
                getPass("3");
                break;
            case R.id.set_pay_keyboard_four:
                getPass("4");
                break;
            case R.id.set_pay_keyboard_five:
                getPass("5");
                break;
            case R.id.set_pay_keyboard_sex:
                getPass("6");
                break;
            case R.id.set_pay_keyboard_seven:
                getPass("7");
                break;
            case R.id.set_pay_keyboard_eight:
                getPass("8");
                break;
            case R.id.set_pay_keyboard_nine:
                getPass("9");
                break;
            case R.id.set_pay_keyboard_del:
                // Same as currentIndex >= 0, so delete does nothing while the boxes are empty
                // (-1). With three digits entered, currentIndex is 2: box 3 is cleared and the
                // index drops to 1.
                if (currentIndex - 1 >= -1) {
                    tvList[currentIndex--].setText("");
                }
                break;
            case R.id.activity_set_pay_return_layout:
                finish();
                break;
        }
    }

    public void getPass(String number) {
        // Accepts a digit only while a box is free, and ignores keys once currentIndex reaches 5.
        // The pre-increment moves on from the last filled box, so the first digit goes to box 0.
        if (currentIndex >= -1 && currentIndex < 5) {
            tvList[++currentIndex].setText(number);
        }
    }

}

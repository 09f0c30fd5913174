/*
 * Shows a bottom-sheet keypad for entering a six-digit password into six display boxes. Ten digit
 * keys and a delete key share one click listener, which moves a cursor, currentIndex, through the
 * boxes via getPass and the delete case. A text watcher on the sixth box fires when that box gets
 * a digit. It joins all six boxes into one string, hands it to the host through CloseLinster, and
 * clears the boxes after one second. The close and forget-password buttons are also passed to the
 * host, which decides whether to dismiss the dialog.
 */
package com.daldanix.zhongtuoleague.my.wallet.bank;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.daldanix.zhongtuoleague.R;

public class CurrencyPayFragment extends DialogFragment {



    /**
     * Index of the last filled box: -1 means all six are empty and 5 means all are full.
     */
    private int currentIndex = -1;

    private CloseLinster closeLinster;

    private RelativeLayout closeLayout;

    private String strPassword;

    /**
     * Digit keys indexed by the digit they enter, so tv[3] is the key for 3.
     */
    private TextView[] tv;

    /**
     * The six password boxes in left-to-right order.
     */
    private TextView[] tvList;

    private TextView forgetPasswordTv;

    private LinearLayout delLayout;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The BottomDialog style and AnimBottom animation, with gravity BOTTOM and full width
        // below, place the dialog at the bottom of the screen.
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        //去掉title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置布局
        dialog.setContentView(R.layout.fragment_pay_currency);
        //点击外部可取消
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置窗口完成动画
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is three fifths of the display height, for example 1152 px on a 1920 px
        // display.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
        window.setAttributes(lp);
        forgetPasswordTv = dialog.findViewById(R.id.fragment_pay_currency_forget_password);
        closeLayout = dialog.findViewById(R.id.fragment_pay_currency_close_layout);
        closeLayout.setOnClickListener(listener);
        forgetPasswordTv.setOnClickListener(listener);
        tvList = new TextView[6];
        tvList[0] = dialog.findViewById(R.id.fragment_pay_currency_box1);
        tvList[1] = dialog.findViewById(R.id.fragment_pay_currency_box2);
        tvList[2] = dialog.findViewById(R.id.fragment_pay_currency_box3);
        tvList[3] = dialog.findViewById(R.id.fragment_pay_currency_box4);
        tvList[4] = dialog.findViewById(R.id.fragment_pay_currency_box5);
        tvList[5] = dialog.findViewById(R.id.fragment_pay_currency_box6);

        tv = new TextView[10];
        tv[0] = dialog.findViewById(R.id.fragment_pay_currency_keyboard_zero);
        tv[1] = dialog.findViewById(R.id.fragment_pay_currency_keyboard_one);
        tv[2] = dialog.findViewById(R.id.fragment_pay_currency_keyboard_two);
        tv[3] = dialog.findViewById(R.id.fragment_pay_currency_keyboard_three);
        tv[4] = dialog.findViewById(R.id.fragment_pay_currency_keyboard_four);
        tv[5] = dialog.findViewById(R.id.fragment_pay_currency_keyboard_five);
        tv[6] = dialog.findViewById(R.id.fragment_pay_currency_keyboard_sex);
        tv[7] = dialog.findViewById(R.id.fragment_pay_currency_keyboard_seven);
        tv[8] = dialog.findViewById(R.id.fragment_pay_currency_keyboard_eight);
        tv[9] = dialog.findViewById(R.id.fragment_pay_currency_keyboard_nine);
        delLayout = dialog.findViewById(R.id.fragment_pay_currency_keyboard_del);
        for (int i = 0; i < 10; i++) {
            tv[i].setOnClickListener(listener);
        }
        delLayout.setOnClickListener(listener);
        // Only the sixth box is watched, because getPass fills it last and only when the previous
        // five already hold digits.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 means a digit arrived. The later reset sets it to length 0, which does
                // not fire the completion again.
                if (s.toString().length() == 1) {//第六位输入完成
                    strPassword = "";
                    for (int i = 0; i < 6; i++) {//遍历所有的TextView拼成一个String
                        // For example, boxes holding 1, 2, 3, 4, 5 and 6 join to "123456". trim
                        // drops any stray spaces.
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    closeLinster.PayDetailonInputComplete(strPassword);
                    // The one-second delay keeps the full entry visible before the reset. Until
                    // then currentIndex stays 5 and further digits are ignored.
                    new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            for (int i = 0; i < 6; i++) {//清空所有输入框并重置光标
                                tvList[i].setText("");
                                currentIndex = -1;
                            }
                        }
                    }.start();


                }
            }
        });
        return dialog;

    }






    /**
     * One listener serves all keys and dispatches on view id. Close and forget-password reach the
     * host only if a listener was set.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.fragment_pay_currency_close_layout:
                    if (closeLinster!=null){
                        closeLinster.ivDismiss();
                    }
                    break;
                case R.id.fragment_pay_currency_forget_password:
                    if (closeLinster!=null){
                        closeLinster.PayDetailonForgetPass();
                    }
                    break;
                case R.id.fragment_pay_currency_keyboard_zero:
                    getPass("0");
                    break;
                case R.id.fragment_pay_currency_keyboard_one:
                    getPass("1");
                    break;
                case R.id.fragment_pay_currency_keyboard_two:
                    getPass("2");
                    break;
                case R.id.fragment_pay_currency_keyboard_three:
                    getPass("3");
                    break;
                case R.id.fragment_pay_currency_keyboard_four:
                    getPass("4");
                    break;
                case R.id.fragment_pay_currency_keyboard_five:
                    getPass("5");
                    break;
                case R.id.fragment_pay_currency_keyboard_sex:
                    getPass("6");
                    break;
                case R.id.fragment_pay_currency_keyboard_seven:
                    getPass("7");
                    break;
                case R.id.fragment_pay_currency_keyboard_eight:
                    getPass("8");
                    break;
                case R.id.fragment_pay_currency_keyboard_nine:
                    getPass("9");
                    break;
                case R.id.fragment_pay_currency_keyboard_del://删除键，当光标位置大于-1时将当前TextView至为空，并将光标前移
                    // This is the same as currentIndex >= 0. It clears the last filled box and
                    // steps back, for example from 2 to 1. At -1 nothing happens.
                    if (currentIndex - 1 >= -1) {
                        tvList[currentIndex--].setText("");
                    }
                    break;
            }
        }
    };

    public void getPass(String str) {
        // Fills the next box and moves the cursor forward. For example, from -1 the digit goes
        // into box 0. At 5 all boxes are full and the digit is dropped.
        if (currentIndex >= -1 && currentIndex < 5) {//光标需要在合理范围移动
            tvList[++currentIndex].setText(str);
        }
    }

    /**
     * Must be called before the user can finish an entry, because the completion path calls the
     * listener directly.
     */
    public void setCloseLinster(CloseLinster closeLinster){
        this.closeLinster = closeLinster;
    }
    public interface CloseLinster{
        void ivDismiss();
        void PayDetailonForgetPass();
        void PayDetailonInputComplete(String strPassword);
    }
}

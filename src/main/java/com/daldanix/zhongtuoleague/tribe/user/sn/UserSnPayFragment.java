/*
 * Shows a bottom dialog with six password boxes and an on-screen digit keyboard. The digit keys,
 * the delete key and the close area share one click listener. Digits go through getPass, which
 * writes into the next box by advancing currentIndex, and delete clears the last filled box and
 * steps back. When the sixth box receives a digit, a TextWatcher on it joins all six boxes into
 * strPassword and clears them for fresh entry. Closing is left to a CloseLinster set through
 * setCloseLinster.
 */
package com.daldanix.zhongtuoleague.tribe.user.sn;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.daldanix.zhongtuoleague.R;

public class UserSnPayFragment extends DialogFragment {
    private RelativeLayout closeLayout;
    /**
     * Ten digit keys, indexed by the digit each one enters.
     */
    private TextView[] tv ;;
    private TextView[] tvList;
    private LinearLayout delLayout;
    private TextView forgetPasswordTv;

    private CloseLinster closeLinster;
    /**
     * Index of the last filled box: -1 when none is filled. getPass and the delete key keep it
     * within -1 to 5.
     */
    private int currentIndex = -1;
    private String strPassword;;
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fragment_pay_user_sn_keyboard_one:
                    getPass("1");
                    break;
                case R.id.fragment_pay_user_sn_keyboard_two:
                    getPass("2");
                    break;
                case R.id.fragment_pay_user_sn_keyboard_three:
                    getPass("3");
                    break;
                case R.id.fragment_pay_user_sn_keyboard_four:
                    getPass("4");
                    break;
                case R.id.fragment_pay_user_sn_keyboard_five:
                    getPass("5");
                    break;
                case R.id.fragment_pay_user_sn_keyboard_sex:
                    getPass("6");
                    break;
                case R.id.fragment_pay_user_sn_keyboard_seven:
                    getPass("7");
                    break;
                case R.id.fragment_pay_user_sn_keyboard_eight:
                    getPass("8");
                    break;
                case R.id.fragment_pay_user_sn_keyboard_nine:
                    getPass("9");
                    break;
                case R.id.fragment_pay_user_sn_keyboard_zero:
                    getPass("0");
                    break;
                case R.id.fragment_pay_user_sn_keyboard_del:
                    //删除最后一位密码
                    if (currentIndex - 1 >= -1) {
                        tvList[currentIndex--].setText("");
                    }
                    break;
                case R.id.fragment_pay_user_sn_close_layout:
                    // The fragment does not dismiss itself here. Closing depends on the listener's
                    // ivDismiss, and with no listener set the tap does nothing.
                    if (closeLinster != null) {//隐藏
                        closeLinster.ivDismiss();
                    }
                    break;
            }
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.fragment_pay_user_sn);
        // A touch outside cancels the dialog directly, without going through closeLinster.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Multiplying before dividing keeps the integer result. For example, a 2000-pixel display
        // gives 2000 * 3 / 5 = 1200, whereas 3 / 5 alone would be 0.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
        window.setAttributes(lp);


        forgetPasswordTv = dialog.findViewById(R.id.fragment_pay_user_sn_forget_password);
        closeLayout = dialog.findViewById(R.id.fragment_pay_user_sn_close_layout);
        closeLayout.setOnClickListener(listener);
        forgetPasswordTv.setOnClickListener(listener);
        tvList = new TextView[6];
        tvList[0] = dialog.findViewById(R.id.fragment_pay_user_sn_box1);
        tvList[1] = dialog.findViewById(R.id.fragment_pay_user_sn_box2);
        tvList[2] = dialog.findViewById(R.id.fragment_pay_user_sn_box3);
        tvList[3] = dialog.findViewById(R.id.fragment_pay_user_sn_box4);
        tvList[4] = dialog.findViewById(R.id.fragment_pay_user_sn_box5);
        tvList[5] = dialog.findViewById(R.id.fragment_pay_user_sn_box6);
        tv = new TextView[10];
        tv[0] = dialog.findViewById(R.id.fragment_pay_user_sn_keyboard_zero);
        tv[1] = dialog.findViewById(R.id.fragment_pay_user_sn_keyboard_one);
        tv[2] = dialog.findViewById(R.id.fragment_pay_user_sn_keyboard_two);
        tv[3] = dialog.findViewById(R.id.fragment_pay_user_sn_keyboard_three);
        tv[4] = dialog.findViewById(R.id.fragment_pay_user_sn_keyboard_four);
        tv[5] = dialog.findViewById(R.id.fragment_pay_user_sn_keyboard_five);
        tv[6] = dialog.findViewById(R.id.fragment_pay_user_sn_keyboard_sex);
        tv[7] = dialog.findViewById(R.id.fragment_pay_user_sn_keyboard_seven);
        tv[8] = dialog.findViewById(R.id.fragment_pay_user_sn_keyboard_eight);
        tv[9] = dialog.findViewById(R.id.fragment_pay_user_sn_keyboard_nine);
        delLayout = dialog.findViewById(R.id.fragment_pay_user_sn_keyboard_del);

        // All ten digit keys route to the shared listener, which tells them apart by view id.
        for (int i = 0; i < tv.length; i++) {
            tv[i].setOnClickListener(listener);
        }
        delLayout.setOnClickListener(listener);
        // Only the last box is watched, so the full password is read exactly when the sixth digit
        // lands, during the setText call inside getPass.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the boxes below triggers this watcher again with empty text; the length
                // check keeps that from rebuilding the password.
                if (s.toString().length() == 1) {//第六个密码框已经被填，拼接完整密码
                    strPassword = "";
                    for (int i = 0; i < 6; i++) {
                        strPassword = strPassword + tvList[i].getText().toString().trim();
                    }

                    //将每个文本框清空，重新输入
                    for (int i = 0; i < 6; i++) {
                        tvList[i].setText("");
                        // getPass has already advanced the index to 5, so resetting it here leaves
                        // -1 once getPass returns and the next digit goes into the first box.
                        currentIndex = -1;
                    }
                }
            }
        });
        return dialog;
    }

    private void init(String price, String strPassword) {

    }

    public interface CloseLinster {
        void PayDetailonSuccess(String message);


        void PayDetailonError(String message);//支付失败执行的方法体

        void ivDismiss();
    }


    public void setCloseLinster(CloseLinster closeLinster) {
        this.closeLinster = closeLinster;
    }

    //6个TextView 赋值
    public void getPass(String pass) {//0~9
        // The bound stops the pre-increment from going past box 5. For example, from -1 the first
        // press sets the index to 0 and writes the digit into box 0.
        if (currentIndex >= -1 && currentIndex < 5) {
            tvList[++currentIndex].setText(pass);
        }
    }
}

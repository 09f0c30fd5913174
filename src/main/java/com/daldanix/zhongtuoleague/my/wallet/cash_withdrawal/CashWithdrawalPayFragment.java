/*
 * Shows a bottom-sheet dialog for confirming a cash withdrawal and collecting a six-digit payment
 * password. The caller first passes amounts, fees, tax figures and flags through setData and
 * registers a CloseLinster. onCreateDialog then builds the views and calls init, which sends a
 * withdrawal request and, on success, fills in the fee, tax and arrival amounts. The switch
 * recomputes the tax and arrival amounts through MyInit. Once all six password boxes are filled,
 * sure submits the withdrawal and reports the outcome through the listener.
 */
package com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.set.initial.SmsVerificationActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.SwitchButton;

import java.text.DecimalFormat;

/**
 * 提现支付密码弹窗
 */

public class CashWithdrawalPayFragment extends DialogFragment {
    /**
     * The first page, with the amount summary and the pay button; it is swapped with layout2, the
     * password keypad page, by slide animations.
     */
    private RelativeLayout layout1;
    private Button btnPay;
    private LinearLayout layout2;
    private RelativeLayout closeLayout1, closeLayout2;
    private TextView forgetTv, totelPriceTv, feesTv, truePriceTv, payRateTv;
    private CloseLinster closeLinster;
    /**
     * tv holds the ten keypad digits, indexed by the digit they enter; tvList holds the six
     * password boxes, filled left to right.
     */
    private TextView[] tv, tvList;
    private String strPassword,price = "";
    private String withdraw_money = "";
    private String withdraw_fee = "";
    private String tax_limit = "";
    private String withdraw_tax = "";
    private String tax_percentage = "";
    private String user_bank_code = "";
    private int bank_id;
    private LinearLayout delLayout;
    private ImageView questionIv;

    /**
     * Must run before the dialog is created, because onCreateDialog reads these fields to show the
     * total and to start the request in init. withdraw_fee_status "0" and the int flags equal to 0
     * hide their sections. The remaining values are kept as strings and parsed later with
     * convertToDouble.
     */
    public void setData(String price, int bank_id, String withdraw_money, String withdraw_fee, String withdraw_tax, String withdraw_fee_status, int withdraw_tax_status, String tax_limit, String tax_percentage, String user_bank_code, int tax_deduction) {
        this.price = price;
        this.bank_id = bank_id;
        this.withdraw_money = withdraw_money;
        this.withdraw_fee = withdraw_fee;
        this.withdraw_tax = withdraw_tax;
        this.withdraw_fee_status = withdraw_fee_status;
        this.withdraw_tax_status = withdraw_tax_status;
        this.tax_limit = tax_limit;
        this.tax_percentage = tax_percentage;
        this.user_bank_code = user_bank_code;
        this.tax_deduction = tax_deduction;
    }

    /**
     * Set this before showing the dialog, since the network callbacks in init and sure call it
     * with no null check.
     */
    public void setCloseLinster(CloseLinster closeLinster) {
        this.closeLinster = closeLinster;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_cash_withdrawal_pay);
        //设置点击屏幕外可消失
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置dialog弹出时的动画效果，从屏幕底部向上弹出
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet takes 3.5/5, or 70%, of the screen height: a 2000 px display gives a 1400 px
        // tall dialog.
        layoutParams.height = (int) (this.getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3.5f / 5f);
        window.setAttributes(layoutParams);
        layout1 = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout1);
        btnPay = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout1_pay_tv);
        layout2 = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2);
        closeLayout2 = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_close_layout);
        closeLayout1 = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout1_close_layout);
        forgetTv = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_forget_password);
        totelPriceTv = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout1_prcie_tv);
        feesTv = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_fees_tv);//提现手续费
        truePriceTv = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_true_price_tv);//到账金额
        payRateTv = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_rate_tv);//税点金额
        rateLayout = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_rate_layout);//税点布局
        rateLineTv = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_rate_line_tv);//税点分隔线
        payFeesLayout = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_fees_layout);//提现手续费布局
        payFeesLineTv = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_fees_line_tv);//手续费分隔线
        payDeductionLayout = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_deduction_layout);//开启发票抵扣布局
        payTaxLimitTv = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_tax_limit_tv);//发票额度
        payTaxPercentageTv = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_tax_percentage_tv);//发票比例
        payDeductionTv = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_deduction_tv);//发票抵扣信息
        questionIv = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_deduction_question_iv);//问号
        switchButton = (SwitchButton) dialog.findViewById(R.id.fragment_cash_withdrawal_pay_switchButton);
        // Each toggle records the choice in is_open, which is later sent to the server, and reruns
        // MyInit to recompute the tax and arrival amounts.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.d("22222", "isChecked:" + isChecked);
                if (isChecked) {
                    is_open = 1;
                    MyInit(is_open);
                } else {
                    is_open = 0;
                    MyInit(is_open);
                }
            }
        });
        questionIv.setOnClickListener(listener);
        forgetTv.setOnClickListener(listener);
        closeLayout1.setOnClickListener(listener);
        closeLayout2.setOnClickListener(listener);
        btnPay.setOnClickListener(listener);

        tvList = new TextView[6];
        tvList[0] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_box1);
        tvList[1] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_box2);
        tvList[2] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_box3);
        tvList[3] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_box4);
        tvList[4] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_box5);
        tvList[5] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_box6);

        tv = new TextView[10];
        tv[0] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_zero);
        tv[1] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_one);
        tv[2] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_two);
        tv[3] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_three);
        tv[4] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_four);
        tv[5] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_five);
        tv[6] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_sex);
        tv[7] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_seven);
        tv[8] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_eight);
        tv[9] = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_nine);

        delLayout = dialog.findViewById(R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_del);

        // The keypad and delete key share one listener, which dispatches on the view id.
        for (int i = 0; i < 10; i++) {
            tv[i].setOnClickListener(listener);
        }
        delLayout.setOnClickListener(listener);

        // Submission is triggered only by the last box receiving text, so the password is sent
        // only after all six boxes have been filled in order by getPass.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each box holds a single digit; clearing it through delete leaves length 0, so
                // deleting does not submit, and retyping the sixth digit submits again.
                if (s.toString().length() == 1) {
                    strPassword = "";
                    for (int i = 0; i < 6; i++) {
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    sure(price, strPassword);
                }

            }
        });

        // The total line shows the requested price exactly as passed to setData, without
        // reformatting.
        totelPriceTv.setText("Ұ" + price);
        // bank_id is sent as a string key; the other arguments are the values stored by setData.
        init(price, String.valueOf(bank_id), withdraw_money, withdraw_fee, withdraw_tax, withdraw_fee_status, withdraw_tax_status, tax_limit, tax_percentage);
        return dialog;
    }

    /**
     * Locks every keypad key for the duration of the request so the same password cannot be sent
     * twice. Both callbacks unlock the keys again. The password boxes are not cleared, so
     * currentIndex stays at 5 and further digits are ignored until delete is pressed.
     */
    private void sure(String price, String strPassword) {
        tv[0].setClickable(false);
        tv[1].setClickable(false);
        tv[2].setClickable(false);
        tv[3].setClickable(false);
        tv[4].setClickable(false);
        tv[5].setClickable(false);
        tv[6].setClickable(false);
        tv[7].setClickable(false);
        tv[8].setClickable(false);
        tv[9].setClickable(false);
        delLayout.setClickable(false);
        Log.d("111111111", "银行卡ID" + bank_id);
        Log.d("111111111", "提现金额" + price);
        Log.d("111111111", "到账金额" + payableMoney);
        Log.d("111111111", "手续费" + withdraw_fee);
        Log.d("111111111", "税点金额" + taxMoney);
        Log.d("111111111", "用户是否开启税票抵扣" + is_open);
        Log.d("111111111", "消耗额度" + taxReceiptMoney);
        String trim = payRateTv.getText().toString();
        trim.substring(trim.length() - 1, trim.length());

        // payableMoney, taxMoney and taxReceiptMoney are whatever init or MyInit last computed, so
        // the submitted figures match what the dialog displays.
        Request.user_withdraw_apply_commit(strPassword, String.valueOf(bank_id), user_bank_code, price, payableMoney, withdraw_fee, taxMoney, String.valueOf(is_open), taxReceiptMoney, new MStringCallback() {
            @Override
            public void onError(int s, String value) {
                closeLinster.PayDetailonError(value);
                tv[0].setClickable(true);
                tv[1].setClickable(true);
                tv[2].setClickable(true);
                tv[3].setClickable(true);
                tv[4].setClickable(true);
                tv[5].setClickable(true);
                tv[6].setClickable(true);
                tv[7].setClickable(true);
                tv[8].setClickable(true);
                tv[9].setClickable(true);
                delLayout.setClickable(true);

            }

            @Override
            public void onSuccess(String value1, int value2, int value3, String value4) {
                // tax_percentage is passed along with the server values so the listener can show
                // the rate used.
                closeLinster.PayDetailonSuccess(value1, value4, tax_percentage);
                tv[0].setClickable(true);
                tv[1].setClickable(true);
                tv[2].setClickable(true);
                tv[3].setClickable(true);
                tv[4].setClickable(true);
                tv[5].setClickable(true);
                tv[6].setClickable(true);
                tv[7].setClickable(true);
                tv[8].setClickable(true);
                tv[9].setClickable(true);
                delLayout.setClickable(true);

            }
        });

    }

    //发票额度抵扣
    private SwitchButton switchButton;
    private RelativeLayout payFeesLayout, payDeductionLayout, rateLayout;
    private TextView payFeesLineTv, payTaxLimitTv, payTaxPercentageTv, payDeductionTv, rateLineTv;
    private int tax_deduction;
    /**
     * 1 when invoice deduction is switched on, 0 otherwise; sent as a string when the withdrawal
     * is committed.
     */
    private int is_open;
    private int withdraw_tax_status;
    /**
     * Tax amount submitted with the withdrawal; equals withdraw_tax unless deduction is on.
     */
    private String taxMoney = "";
    /**
     * Arrival amount, formatted to two decimals, that is both displayed and submitted.
     */
    private String payableMoney = "";

    /**
     * Recomputes the tax, the consumed invoice quota and the arrival amount for the switch state.
     * When off, the server-supplied withdraw_tax applies and no quota is used. When on and price
     * reaches tax_limit, only the part above the limit is taxed and the whole limit is consumed.
     * Below the limit, no tax is due and the quota consumed equals the price. Unparsable or empty
     * numbers count as 0.
     */
    private void MyInit(int is_open) {
        if (is_open == 0) {
            double price_ = convertToDouble(price, 0);
            double tax_limit_ = convertToDouble(tax_limit, 0);
            taxReceiptMoney = "0";
            payDeductionTv.setText("消耗" + taxReceiptMoney + "额度");
            taxMoney = withdraw_tax;
            // Arrival amount = withdrawal money − fee − tax; for example 1000 − 2 − 6 gives
            // "992.00".
            double v = convertToDouble(withdraw_money, 0) - convertToDouble(withdraw_fee, 0) - convertToDouble(taxMoney, 0);
            payableMoney = doubleToString(v);
            truePriceTv.setText(doubleToString(v) + "元");
            payRateTv.setText(withdraw_tax + "元");
        } else {
            double price_ = convertToDouble(price, 0);
            double tax_limit_ = convertToDouble(tax_limit, 0);
            // Equality counts as reaching the limit, which gives a tax of 0 while still consuming
            // the full limit.
            if (price_ >= tax_limit_) {
                double c;
                String tax_point = tax_percentage;
                // tax_percentage arrives with a percent sign, such as "6%", so the sign is
                // stripped before parsing.
                tax_point = tax_point.replace("%", "");
                //超出发票额度部分的百分之一
                c = (convertToDouble(price, 0) - convertToDouble(tax_limit, 0)) / 100;
                // With price 1000, limit 600 and rate "6%": (1000 − 600) / 100 = 4, and 4 × 6 =
                // 24, shown as "24.00元".
                double c2 = c * convertToDouble(tax_point, 0);
                taxMoney = doubleToString(c2);
                payRateTv.setText(taxMoney + "元");

                taxReceiptMoney = tax_limit;
                payDeductionTv.setText("消耗" + taxReceiptMoney + "额度");

                // The arrival amount is based on withdraw_money rather than price, so the two may
                // differ if the caller passed different values.
                double v = convertToDouble(withdraw_money, 0) - convertToDouble(withdraw_fee, 0) - c2;
                payableMoney = doubleToString(v);
                truePriceTv.setText(doubleToString(v) + "元");
            } else {
                payRateTv.setText("0元");

                taxMoney = "0";
                // Below the limit the quota consumed is the price string itself, unformatted; with
                // price 300 and limit 600, "300" is consumed and the tax is 0.
                taxReceiptMoney = price;
                payDeductionTv.setText("消耗" + taxReceiptMoney + "额度");

                double v = convertToDouble(withdraw_money, 0) - convertToDouble(withdraw_fee, 0) - 0;
                payableMoney = doubleToString(v);
                truePriceTv.setText(doubleToString(v) + "元");
            }


        }

    }

    /**
     * Sends the withdrawal request for the price and bank key. The response values are not used
     * here. On success, the display is filled entirely from the arguments, giving the same results
     * as MyInit with the switch off. On error, the message goes to the listener and the amount
     * fields stay unset.
     */
    private void init(String price, String key, String withdraw_money, String withdraw_fee, String withdraw_tax, String withdraw_fee_status, int withdraw_tax_status, String tax_limit, String tax_percentage) {
        Request.user_withdraw_apply(price, key, new MStringCallback() {
            @Override
            public void onError(int i, String value) {
                closeLinster.PayDetailonError(value);
            }

            @Override
            public void onSuccess(String value1, int value2, int value3, String value4) {
                double v = convertToDouble(withdraw_money, 0) - convertToDouble(withdraw_fee, 0) - convertToDouble(withdraw_tax, 0);
                payableMoney = doubleToString(v);
                truePriceTv.setText(doubleToString(v) + "元");
                feesTv.setText(withdraw_fee + "元");
                payRateTv.setText(withdraw_tax + "元");
                payTaxLimitTv.setText("当前税票额度剩余" + tax_limit + "元");
                payTaxPercentageTv.setText("税率扣点" + tax_percentage);


                // Resets to the switch-off state, so a commit made without touching the switch
                // uses the original tax and consumes no quota.
                taxReceiptMoney = "0";
                taxMoney = withdraw_tax;

                // Only the exact string "0" hides the fee row; an empty or any other status shows
                // it.
                if ("0".equals(withdraw_fee_status)) {
                    payFeesLayout.setVisibility(View.GONE);
                    payFeesLineTv.setVisibility(View.GONE);
                } else {
                    payFeesLayout.setVisibility(View.VISIBLE);
                    payFeesLineTv.setVisibility(View.VISIBLE);
                }
                // tax_deduction is read from the field set by setData, not passed as an argument;
                // 0 hides both the deduction switch row and the remaining quota text.
                if (tax_deduction == 0) {
                    payDeductionLayout.setVisibility(View.GONE);
                    payTaxLimitTv.setVisibility(View.GONE);
                } else {
                    payDeductionLayout.setVisibility(View.VISIBLE);
                    payTaxLimitTv.setVisibility(View.VISIBLE);
                }

                // The switch is set off in both branches; only the visibility of the tax row and
                // its divider depends on withdraw_tax_status.
                if (withdraw_tax_status == 0) {
                    rateLayout.setVisibility(View.GONE);
                    rateLineTv.setVisibility(View.GONE);
                    switchButton.setChecked(false);
                } else {
                    rateLayout.setVisibility(View.VISIBLE);
                    rateLineTv.setVisibility(View.VISIBLE);
                    switchButton.setChecked(false);
                }
            }
        });

    }

    /**
     * 点击监听
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // All four slide animations are loaded on every click, though only the pay and close
            // cases use them.
            Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left);//第一个页面移出
            Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_to_left);//第二个页面移动进来
            Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);//第二个页面移出
            Animation animation4 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);//第一个页面移动进来

            switch (view.getId()) {

                //密码框的点击
                case R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_zero:
                    getPass("0");
                    break;
                case R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_one:
                    getPass("1");

                    break;
                case R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_two:
                    getPass("2");
                    break;
                case R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_three:
                    getPass("3");
                    break;
                case R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_four:
                    getPass("4");
                    break;
                case R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_five:
                    getPass("5");
                    break;
                case R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_sex:
                    getPass("6");
                    break;
                case R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_seven:
                    getPass("7");
                    break;
                case R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_eight:
                    getPass("8");
                    break;
                case R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_nine:
                    getPass("9");
                    break;
                case R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_del:
                    // The condition is equivalent to currentIndex >= 0. It clears the box at
                    // currentIndex and then steps back; at -1 there is nothing to delete, so
                    // nothing changes.
                    if (currentIndex - 1 >= -1) {
                        tvList[currentIndex--].setText("");
                    }
                    break;
                //税票抵扣说明
                case R.id.fragment_cash_withdrawal_pay_deduction_question_iv:
                    if (closeLinster != null) {
                        closeLinster.PayDetailonQuestion();
                    }
                    break;
                case R.id.fragment_cash_withdrawal_pay_layout1_close_layout:
                    if (closeLinster != null) {
                        closeLinster.ivDismiss();
                    }
                    break;
                //确认支付按钮点击事件，就弹出第二个界面的提示密码框
                case R.id.fragment_cash_withdrawal_pay_layout1_pay_tv:

                    // Slides the summary page out to the left and the keypad page in from the
                    // right.
                    layout1.startAnimation(animation1);
                    layout1.setVisibility(View.GONE);

                    layout2.startAnimation(animation2);
                    layout2.setVisibility(View.VISIBLE);
                    break;
                //密码框关闭按钮点击事件，返回到上一个界面的弹框
                case R.id.fragment_cash_withdrawal_pay_layout2_close_layout:
                    // Reverses the pay-button transition. Digits already typed remain in the
                    // boxes, and currentIndex keeps its position.
                    layout1.startAnimation(animation4);
                    layout1.setVisibility(View.VISIBLE);

                    layout2.startAnimation(animation3);
                    layout2.setVisibility(View.GONE);
                    break;
                //忘记密码按钮点击事件
                case R.id.fragment_cash_withdrawal_pay_layout2_forget_password:
                    // The activity is started from the application context rather than the
                    // fragment's activity, so FLAG_ACTIVITY_NEW_TASK is required for the launch to
                    // be allowed.
                    Intent intent = new Intent();
                    intent.setClass(MyApplication.getContext(), SmsVerificationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);

                    break;
            }
        }
    };

    /**
     * Index of the last filled password box, ranging from -1 (empty) to 5 (all six filled).
     * getPass and the delete case are the only places that move it.
     */
    private int currentIndex = -1; //用于记录当前输入密码格位置


    //动态计算密码框
    public void getPass(String str) {
        // Pre-increments before writing, so from -1 the first digit lands in box 0. At 5, further
        // digits are dropped, and writing box 5 triggers the submit watcher.
        if (currentIndex >= -1 && currentIndex < 5) {
            tvList[++currentIndex].setText(str);
        }
    }

    /**
     * Returns defaultValue for null or empty input and for any string Double.parseDouble rejects,
     * so malformed amounts silently count as the default, which is 0 at every call in this class.
     */
    public static double convertToDouble(String data, double defaultValue) {
        if (TextUtils.isEmpty(data)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(data);
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    /**
     * Always pads to two decimals: 24 gives "24.00" and -3.5 gives "-3.50". DecimalFormat rounds
     * half-even by default, and the output follows the default locale's decimal symbols.
     */
    public static String doubleToString(double num) {
        // 保留小数点后两位
        DecimalFormat df;
        df = new DecimalFormat("0.00");
        return df.format(num);
    }

    private String withdraw_fee_status = "";
    /**
     * Invoice quota consumed by this withdrawal: "0" with the switch off, tax_limit when price
     * reaches the limit, and price otherwise.
     */
    private String taxReceiptMoney = "";

    /**
     * Callbacks to the host: ivDismiss for the close button, PayDetailonError and
     * PayDetailonSuccess for both the initial request and the final commit, and
     * PayDetailonQuestion for the deduction help icon.
     */
    public interface CloseLinster {

        void ivDismiss();

        void PayDetailonError(String msg);

        void PayDetailonSuccess(String value, String msg, String tax_percentage);

        void PayDetailonQuestion();

    }


}

/*
 * Shows the result screen of a cash withdrawal. initView binds the views and pushes the root
 * layout below the status bar. initData then fills those views from the launching Intent's extras,
 * and two integer flags decide whether the tax-rate row and the quota row are shown. The single
 * button passes the key "cashWithdrawalActivity" to MyApplication.destoryActivity and then closes
 * this screen. initData writes into views bound in initView, so initView has to run first.
 */
package com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

public class CompleteCashWithdrawalActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout layout;
    /**
     * Value rows that initData fills once; nothing updates them afterwards.
     */
    private TextView completeTv,payableMoneyTv,feeMoneyTv,taxMoneyTv,bankTv,timeTv;
    /**
     * The rate text and its divider are shown or hidden together with taxPercentageLayout, driven
     * by withdraw_tax_status.
     */
    private TextView taxPercentageTv,taxPercentageLine;
    private RelativeLayout taxPercentageLayout;

    /**
     * The quota text and its divider follow quotaLayout's visibility, driven by tax_deduction.
     */
    private TextView quotaTv,quotaLineTv;
    private RelativeLayout quotaLayout;

    @Override
    protected int getLayout() {
        return R.layout.activity_complete_cash_withdrawal;
    }

    @Override
    protected void initView() {
        // Requests dark status-bar icons through ImmersionBar before the root layout is offset
        // below the bar.
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        layout = bindView(R.id.activity_complete_cash_withdrawal_layout);
        int barHeight = BarHeightUtils.GetStatusBarHeightUtils(CompleteCashWithdrawalActivity.this);
        // The cast assumes the root view's parent is a RelativeLayout. The margin is set on the
        // existing params object, so a 24 px status bar from BarHeightUtils gives a 24 px top gap.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(0,barHeight,0,0);

        completeTv = bindView(R.id.activity_complete_cash_withdrawal_tv);
        payableMoneyTv = bindView(R.id.activity_complete_cash_withdrawal_payable_money_tv);
        feeMoneyTv = bindView(R.id.activity_complete_cash_withdrawal_fee_money_tv);
        taxMoneyTv = bindView(R.id.activity_complete_cash_withdrawal_tax_money_tv);
        bankTv = bindView(R.id.activity_complete_cash_withdrawal_bank_tv);
        timeTv = bindView(R.id.activity_complete_cash_withdrawal_time_tv);
        taxPercentageTv = bindView(R.id.activity_complete_cash_withdrawal_tax_percentage_tv);
        taxPercentageLayout = bindView(R.id.activity_complete_cash_withdrawal_tax_percentage_layout);
        taxPercentageLine = bindView(R.id.activity_complete_cash_withdrawal_tax_percentage_line);

        quotaTv = bindView(R.id.activity_complete_cash_withdrawal_quota_tv);
        quotaLayout = bindView(R.id.activity_complete_cash_withdrawal_quota_layout);
        quotaLineTv = bindView(R.id.activity_complete_cash_withdrawal_quota_line_tv);

        // Only the complete button gets this listener, so onClick has just that one id to handle.
        completeTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Every value comes from extras put in the Intent by the caller. Bundle.getString returns
        // null for an absent key, and the concatenations below then show the text null.
        Bundle bundle = getIntent().getExtras();
        String payable_money = bundle.getString("payable_money");
        String fee_money = bundle.getString("fee_money");
        String tax_money = bundle.getString("tax_money");
        String tax_percentage = bundle.getString("tax_percentage");
        String bank = bundle.getString("bank");
        String accounting_time = bundle.getString("accounting_time");
        // Bundle.getInt returns 0 for an absent key, so a caller that omits this flag gets the
        // rate row and its divider hidden.
        int withdraw_tax_status = bundle.getInt("withdraw_tax_status");
        if (withdraw_tax_status == 0){
            taxPercentageLayout.setVisibility(View.GONE);
            taxPercentageLine.setVisibility(View.GONE);
        }else {
            taxPercentageLayout.setVisibility(View.VISIBLE);
            taxPercentageLine.setVisibility(View.VISIBLE);
        }
        // Same rule as the tax flag: 0 or absent hides the quota row and its divider, and any
        // other value shows both.
        int tax_deduction = bundle.getInt("tax_deduction");
        String tax_receipt_money = bundle.getString("tax_receipt_money");
        if (tax_deduction == 0){
            quotaLayout.setVisibility(View.GONE);
            quotaLineTv.setVisibility(View.GONE);
        }else {
            quotaLayout.setVisibility(View.VISIBLE);
            quotaLineTv.setVisibility(View.VISIBLE);
        }

        // Amounts are shown exactly as passed, after a fixed prefix character, with no number
        // formatting; a value of "12.5" appears as the prefix followed by 12.5.
        payableMoneyTv.setText("Ұ"+payable_money);
        feeMoneyTv.setText("Ұ"+fee_money);
        taxMoneyTv.setText("Ұ"+tax_money);
        bankTv.setText(bank);
        timeTv.setText(accounting_time);
        // The rate and quota texts are written whether or not their rows are visible.
        taxPercentageTv.setText("税率扣点"+tax_percentage);
        quotaTv.setText("消耗"+tax_receipt_money+"额度");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_complete_cash_withdrawal_tv:
                // Calls MyApplication.destoryActivity with the key "cashWithdrawalActivity" before
                // finish() closes this screen.
                MyApplication.destoryActivity("cashWithdrawalActivity");
                finish();
                break;
        }
    }
}

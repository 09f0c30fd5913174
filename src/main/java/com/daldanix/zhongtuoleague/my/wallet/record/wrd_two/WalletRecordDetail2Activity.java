/*
 * Shows one withdrawal record. initView binds the views and wires the back button. initData asks
 * the server for the record named by the "log_id" extra and fills the views from the parsed
 * Wrd2Bean inside the success callback. The status code picks a label and an icon, fee_status and
 * tax_status decide whether the fee and tax rows show, and the card number is cut down to its last
 * four characters. The error callback does nothing, so a failed request leaves the layout's own
 * contents on screen.
 */
package com.daldanix.zhongtuoleague.my.wallet.record.wrd_two;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

public class WalletRecordDetail2Activity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layout;
    private LinearLayout return_layout;
    /**
     * feeMoneyLine, taxPercentageLine and taxPercentageLine1 carry no data: they are separators
     * that are shown and hidden together with their rows.
     */
    private TextView statusTv, payableMoneyTv, feeMoneyTv, taxPercentageTv, taxMoneyTv, bankNameTv, timeTv, taxReceiptMoneyTv, feeMoneyLine, taxPercentageLine, taxPercentageLine1;
    private ImageView statusIv;
    /**
     * Whole rows that are hidden, along with their separator lines, when the record has no fee or
     * no tax.
     */
    private RelativeLayout feeMoneyLayout, taxPercentageLayout, taxPercentageLayout1;

    @Override
    protected int getLayout() {
        return R.layout.activity_wallet_record_detail2;
    }

    @Override
    protected void initView() {
        // White status bar with dark icons; fitsSystemWindows keeps the content from drawing
        // beneath the bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_wallet_record_detail2_return_layout);
        statusTv = bindView(R.id.activity_wallet_record_detail2_status_tv);
        payableMoneyTv = bindView(R.id.activity_wallet_record_detail2_payable_money_tv);
        feeMoneyTv = bindView(R.id.activity_wallet_record_detail2_fee_money_tv);
        taxPercentageTv = bindView(R.id.activity_wallet_record_detail2_tax_percentage_tv);
        taxMoneyTv = bindView(R.id.activity_wallet_record_detail2_tax_money_tv);
        bankNameTv = bindView(R.id.activity_wallet_record_detail2_bank_name_tv);
        timeTv = bindView(R.id.activity_wallet_record_detail2_time_tv);
        taxReceiptMoneyTv = bindView(R.id.activity_wallet_record_detail2_tax_receipt_money_tv);
        feeMoneyLayout = bindView(R.id.activity_wallet_record_detail2_fee_money_layout);
        feeMoneyLine = bindView(R.id.activity_wallet_record_detail2_fee_money_line);
        taxPercentageLayout = bindView(R.id.activity_wallet_record_detail2_tax_percentage_layout);
        taxPercentageLayout1 = bindView(R.id.activity_wallet_record_detail2_tax_percentage_layout1);
        taxPercentageLine = bindView(R.id.activity_wallet_record_detail2_tax_percentage_line);
        taxPercentageLine1 = bindView(R.id.activity_wallet_record_detail2_tax_percentage_line1);
        statusIv = bindView(R.id.activity_wallet_record_detail2_status_iv);

        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras holding a "log_id" string, because getExtras()
        // returns null when an intent has no extras and this line would then throw.
        String log_id = getIntent().getExtras().getString("log_id");
        Request.user_withdraw_detail(log_id, new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String msg, int id, int code, String err) {
                // Every view update below depends on this parse, so nothing changes on screen
                // until the request succeeds.
                Wrd2Bean wrd2Bean = JsonUtils.parse2Obj(msg, Wrd2Bean.class);
                // Only the codes 0, -1 and 1 are handled, and each sets its own label and
                // drawable; any other code leaves the status text and icon as the layout defines
                // them.
                if (0 == wrd2Bean.getStatus()) {
                    statusTv.setText("申请提现中");
                    Picasso.with(WalletRecordDetail2Activity.this).load(R.drawable.activity_tax_record_detail_iv2).into(statusIv);
                } else if (-1 == wrd2Bean.getStatus()) {
                    statusTv.setText("拒绝提现");
                    Picasso.with(WalletRecordDetail2Activity.this).load(R.drawable.activity_tax_record_detail_iv3).into(statusIv);
                } else if (1 == wrd2Bean.getStatus()) {
                    statusTv.setText("提现成功");
                    Picasso.with(WalletRecordDetail2Activity.this).load(R.drawable.activity_tax_record_detail_iv1).into(statusIv);
                }
                // Amounts stay strings and are shown exactly as received after a fixed
                // one-character prefix; no number formatting happens here.
                payableMoneyTv.setText("Ұ" + wrd2Bean.getPayable_money());
                feeMoneyTv.setText("Ұ" + wrd2Bean.getFee_money());
                // The tax rate is appended to a fixed label exactly as received.
                taxPercentageTv.setText("税率扣点" + wrd2Bean.getTax_percentage());
                taxMoneyTv.setText("Ұ" + wrd2Bean.getTax_money());
                String bank_name = wrd2Bean.getBank_name();
                String bank_code = wrd2Bean.getBank_code();
                String str;
                // Only codes longer than four characters set this line. For example, "12345678"
                // has length 8, so substring(4, 8) gives "5678", which is shown after the bank
                // name. A code of four or fewer characters leaves the bank text untouched.
                if (bank_code.length() > 4) {
                    str = bank_code.substring(bank_code.length() - 4, bank_code.length());
                    bankNameTv.setText(bank_name + " 尾号" + str);
                }
                // The date string is shown as received, without parsing.
                timeTv.setText(wrd2Bean.getAccount_date());
                taxReceiptMoneyTv.setText("消耗 " + wrd2Bean.getTax_receipt_money() + "额度");
                // Only a fee_status of 0 hides the fee row and its line; any other value, not just
                // 1, shows them.
                if (0 == wrd2Bean.getFee_status()) {
                    feeMoneyLayout.setVisibility(View.GONE);
                    feeMoneyLine.setVisibility(View.GONE);
                } else {
                    feeMoneyLayout.setVisibility(View.VISIBLE);
                    feeMoneyLine.setVisibility(View.VISIBLE);
                }
                // A tax_status of 0 hides both tax rows and both of their lines; any nonzero value
                // shows all four.
                if (0 == wrd2Bean.getTax_status()) {
                    taxPercentageLayout.setVisibility(View.GONE);
                    taxPercentageLayout1.setVisibility(View.GONE);
                    taxPercentageLine.setVisibility(View.GONE);
                    taxPercentageLine1.setVisibility(View.GONE);
                } else {
                    taxPercentageLayout.setVisibility(View.VISIBLE);
                    taxPercentageLayout1.setVisibility(View.VISIBLE);
                    taxPercentageLine.setVisibility(View.VISIBLE);
                    taxPercentageLine1.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back row is the only view registered with this listener, so finish() is the only
        // action.
        switch (v.getId()) {
            case R.id.activity_wallet_record_detail2_return_layout:
                finish();
                break;
        }
    }
}

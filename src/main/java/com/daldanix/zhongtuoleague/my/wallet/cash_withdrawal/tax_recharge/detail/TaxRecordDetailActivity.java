/*
 * Shows one tax receipt, fetched from the server by the tax_receipt_id extra. initView binds the
 * views and wires up clicks; initData then reads the id, and init requests the receipt detail. The
 * success callback fills in the status text, icon, amounts, time and receipt image. The receipt
 * image sits in layout1, which the see button shows and a tap on it hides.
 */
package com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.tax_recharge.detail;

import android.os.Bundle;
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
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

public class TaxRecordDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layout;
    private LinearLayout return_layout;
    private TextView stateTv;
    private ImageView stateIv;
    private TextView falseMoneyTv;
    private TextView trueMoneyTv;
    private TextView timeTv;
    private TextView errorTv;
    private TextView seeTv;
    private RelativeLayout layout1;
    private ImageView imageView;

    @Override
    protected int getLayout() {
        return R.layout.activity_tax_record_detail;
    }

    @Override
    protected void initView() {
        // Sets dark status bar icons. The margin below moves the content layout down by the status
        // bar height.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        layout = bindView(R.id.activity_tax_record_detail_layout);
        int height = BarHeightUtils.GetStatusBarHeightUtils(this);
        // The cast holds only while the layout's parent is a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        lp.setMargins(0, height, 0, 0);
        return_layout = bindView(R.id.activity_tax_record_detail_return_layout);
        stateTv = bindView(R.id.activity_tax_record_detail_state_tv);
        stateIv = bindView(R.id.activity_tax_record_detail_state_iv);
        falseMoneyTv = bindView(R.id.activity_tax_record_detail_false_money_tv);
        trueMoneyTv = bindView(R.id.activity_tax_record_detail_true_money_tv);
        timeTv = bindView(R.id.activity_tax_record_detail_time_tv);
        errorTv = bindView(R.id.activity_tax_record_detail_error_tv);
        seeTv = bindView(R.id.activity_tax_record_detail_see_tv);
        layout1 = bindView(R.id.activity_tax_record_detail_layout1);
        imageView = bindView(R.id.activity_tax_record_detail_iv);
        // Only these three views take clicks, matching the three cases in onClick.
        layout1.setOnClickListener(this);
        seeTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, and that 0 is still sent as the id.
        int tax_receipt_id = bundle.getInt("tax_receipt_id");
        init(tax_receipt_id);
    }

    private void init(int tax_receipt_id) {
        // The id is sent as its decimal string, so 42 becomes "42".
        Request.user_tax_receipt_detail(String.valueOf(tax_receipt_id), new MStringCallback() {
            @Override
            public void onSuccess(String body, int httpCode, int result, String error) {
                TaxRecordDetailBean obj = JsonUtils.parse2Obj(body, TaxRecordDetailBean.class);
                // Status 1 means under review, 2 approved and 3 rejected. Only the approved case
                // shows the true amount, and only the rejected case shows the error text. Any
                // other status leaves these three views unchanged.
                if (obj.getStatus() == 1) {
                    stateTv.setText("审核中");
                    Picasso.with(TaxRecordDetailActivity.this).load(R.drawable.activity_tax_record_detail_iv2).into(stateIv);
                    trueMoneyTv.setText("- -");
                    errorTv.setText("");
                } else if (obj.getStatus() == 2) {
                    stateTv.setText("审核通过");
                    Picasso.with(TaxRecordDetailActivity.this).load(R.drawable.activity_tax_record_detail_iv1).into(stateIv);
                    trueMoneyTv.setText("Ұ" + obj.getTrue_money());
                    errorTv.setText("");
                } else if (obj.getStatus() == 3) {
                    stateTv.setText("审核拒绝");
                    Picasso.with(TaxRecordDetailActivity.this).load(R.drawable.activity_tax_record_detail_iv3).into(stateIv);
                    trueMoneyTv.setText("- -");
                    errorTv.setText(obj.getError_data());
                }
                // These fields are set for every status, with the same currency sign prefix as the
                // true amount.
                falseMoneyTv.setText("Ұ" + obj.getFalse_money());
                timeTv.setText(obj.getCreate_time());
                // The receipt picture loads into the image inside the layout1 overlay.
                Picasso.with(TaxRecordDetailActivity.this).load(obj.getPath()).into(imageView);
            }

            @Override
            public void onError(int httpCode, String error) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The see text opens the layout1 overlay, a tap on the overlay closes it, and the return
        // bar finishes the activity.
        switch (view.getId()) {
            case R.id.activity_tax_record_detail_see_tv:
                layout1.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_tax_record_detail_layout1:
                layout1.setVisibility(View.GONE);
                break;
            case R.id.activity_tax_record_detail_return_layout:
                finish();
                break;
        }
    }
}

/*
 * Shows one wallet record's amount, goods name, time and order number, all read from the launching
 * intent's extras in initData, with no network call. initView binds the views and wires a long
 * press on the order-number row that copies the number to the clipboard, shows a confirmation
 * dialog and starts a two-second CountDownTimer to hide it. The dialog and the timer are shared
 * fields: each long press cancels any running timer before starting a new one, and onDestroy
 * cancels the timer and dismisses the dialog.
 */
package com.daldanix.zhongtuoleague.my.wallet.record.groupedadapter.wrd_one;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

public class WalletRecordDetail1Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private TextView moneyTv;
    private TextView goodsNameTv;
    private TextView timeTv;
    private TextView orderNumTv;
    private RelativeLayout orderNumLayout;
    private RelativeLayout layout;
    private EasyToast easyToast;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayout() {
        return R.layout.activity_wallet_record_detail1;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = (LinearLayout) bindView(R.id.activity_wallet_record_detail1_return_layout);
        moneyTv = (TextView) bindView(R.id.activity_wallet_record_detail1_money_tv);
        goodsNameTv = (TextView) bindView(R.id.activity_wallet_record_detail1_goods_name_tv);
        timeTv = (TextView) bindView(R.id.activity_wallet_record_detail1_time_tv);
        orderNumTv = (TextView) bindView(R.id.activity_wallet_record_detail1_order_num_tv);
        orderNumLayout = (RelativeLayout) bindView(R.id.activity_wallet_record_detail1_order_num_layout);
        orderNumLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Copies nothing when the order-number text is empty, so an empty string never
                // reaches the clipboard or triggers the message.
                if (!"".equals(orderNumTv.getText().toString())) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(orderNumTv.getText().toString());
                    easyToast.show();
                    easyToast.setMessage("订单号复制成功！");
                    // Cancelling the earlier timer keeps it from hiding the newer message early:
                    // with presses at 0 s and 1.5 s, the dialog closes at 3.5 s rather than at 2
                    // s.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Runs for 2000 ms in 1000 ms ticks; onTick does nothing, so only onFinish,
                    // which hides the dialog, matters.
                    countDownTimer = new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            easyToast.cancel();
                        }
                    };
                    countDownTimer.start();
                }
                // Returning false leaves the long press unconsumed as far as the framework is
                // concerned.
                return false;
            }
        });
        return_layout.setOnClickListener(this);
        // The long-press listener reads this field when it fires, not when it is registered, so
        // creating the dialog after registering the listener still works.
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData() {
        // Expects the extras money, goods_name, date and order_num; each value is shown as
        // received, with no formatting.
        Bundle bundle = getIntent().getExtras();
        String money = bundle.getString("money");
        String goods_name = bundle.getString("goods_name");
        String date = bundle.getString("date");
        String order_num = bundle.getString("order_num");

        // The amount gets a fixed symbol prefix, e.g. money "12.50" is shown as "Ұ12.50".
        moneyTv.setText("Ұ" + money);
        goodsNameTv.setText(goods_name);
        timeTv.setText(date);
        orderNumTv.setText(order_num);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_wallet_record_detail1_return_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from calling cancel on the dialog after the activity has
        // been destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        easyToast.dismiss();
        super.onDestroy();
    }
}

/*
 * Shows a read-only summary of merchant onboarding details passed in through the launching intent,
 * and on confirmation sends the terminal id to the server. On success it posts a
 * MerchantExpandData event and shows the server message. After two seconds it closes that message,
 * destroys the earlier activities registered under fixed keys in MyApplication, and finishes
 * itself. On error the message is shown in a dialog and the screen stays open for another try.
 */
package com.daldanix.zhongtuoleague.home.merchant_netIn;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.MerchantExpandData;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOpenActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;//返回键
    private TextView nameTv,idCardTv,phoneTv,mNameTv,bankTv,openBankTv,sureTv;
    private EasyToast easyToast;
    private DialogToast dialogToast;
    /**
     * These default to empty strings, but initData overwrites each one with Bundle.getString,
     * which yields null for a missing key.
     */
    private String mName = "";
    private String mIdCard = "";
    private String mPhone = "";
    /**
     * Sent to the server as its decimal string form by sure().
     */
    private int terminal_id;
    private String merchantName = "";
    private String mCardNumber = "";
    private String mOpenBank = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_open;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        return_layout = bindView(R.id.activity_confirm_open_return_layout);
        nameTv = bindView(R.id.activity_confirm_open_name_tv);
        idCardTv = bindView(R.id.activity_confirm_open_idCard_tv);
        phoneTv = bindView(R.id.activity_confirm_open_phone_tv);
        mNameTv = bindView(R.id.activity_confirm_open_mName_tv);
        bankTv = bindView(R.id.activity_confirm_open_bank_tv);
        openBankTv = bindView(R.id.activity_confirm_open_openBank_tv);
        sureTv = bindView(R.id.activity_confirm_open_sure_tv);
        sureTv.setOnClickListener(this);

        return_layout.setOnClickListener(this);

        // Both dialogs ignore outside touches; dialogToast carries errors and easyToast carries
        // the success message.
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        // All display values come from the intent extras; getInt gives 0 when terminal_id is
        // absent.
        Bundle bundle =getIntent().getExtras();
        terminal_id =bundle.getInt("terminal_id");
        mName=bundle.getString("mName");
        mIdCard=bundle.getString("mIdCard");
        mPhone=bundle.getString("mPhone");
        merchantName = bundle.getString("merchantName");
        mCardNumber = bundle.getString("mCardNumber");
        mOpenBank = bundle.getString("mOpenBank");

        nameTv.setText(mName);
        idCardTv.setText(mIdCard);
        phoneTv.setText(mPhone);
        mNameTv.setText(merchantName);
        bankTv.setText(mCardNumber);
        openBankTv.setText(mOpenBank);

    }

    @Override
    public void onClick(View view) {
        // Only the back row and the confirm button are registered with this listener.
        switch (view.getId()) {
            case R.id.activity_confirm_open_return_layout:
                finish();
                break;

            case R.id.activity_confirm_open_sure_tv:
                sure();
                break;
        }

    }

    private void sure() {
        Request.merchant_netexpand_confirm(String.valueOf(terminal_id), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The callback can arrive after the user has left, so the dialog is only shown
                // while the activity is not finishing.
                if (!ConfirmOpenActivity.this.isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // The event is posted before any UI work, so subscribers are notified even if this
                // screen is already finishing.
                EventBus.getDefault().post(new MerchantExpandData(1));

                if (!ConfirmOpenActivity.this.isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(msg);
                }
                // The timer runs 2000 ms with 1000 ms ticks; onTick is empty, so only onFinish
                // matters, and it fires once about two seconds later.
                CountDownTimer timer = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        // Each key names an activity registered through
                        // MyApplication.addDestoryActivity; MerchantInfoActivity, for example,
                        // registers "merchantInfoActivity". The earlier screens of the flow are
                        // therefore closed together with this one.
                        MyApplication.destoryActivity("userExpandActivity");
                        MyApplication.destoryActivity("recordExpandActivity");
                        MyApplication.destoryActivity("merchantExpandActivity");
                        MyApplication.destoryActivity("applicantInfoActivity");
                        MyApplication.destoryActivity("merchantInfoActivity");
                        MyApplication.destoryActivity("settlementInfoActivity");

                        ConfirmOpenActivity.this.finish();


                    }
                };
                timer.start();
            }
        });
    }
}

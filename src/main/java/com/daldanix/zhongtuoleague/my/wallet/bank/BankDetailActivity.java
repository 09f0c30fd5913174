/*
 * Shows one bound card from the extras that BankActivity passes and lets the user unbind it.
 * Unbinding starts with a confirm dialog. sure() then opens CurrencyPayFragment as a six-digit
 * keypad. This activity, as its CloseLinster, receives the entered password and sends the unbind
 * request with the stored card code and id. On success the screen closes after a short message. On
 * error the keypad closes and the error is shown while the screen stays open. The keypad's close
 * and forget-password buttons also come back through the same listener.
 */
package com.daldanix.zhongtuoleague.my.wallet.bank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SmsVerificationActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

public class BankDetailActivity extends BaseActivity implements View.OnClickListener, CurrencyPayFragment.CloseLinster {

    private LinearLayout return_layout;
    private ImageView image;
    private TextView nameTv, numberTv, relieveTv, typeTv;

    /**
     * The card code and id come from the extras and are sent unchanged in the unbind request.
     */
    private String bankCode = "";
    private int bankId;
    private RelativeLayout layout;

    private DialogToast dialogToast;
    private CurrencyPayFragment currencyPayFragment;

    private EasyToast easyToast;
    @Override
    protected int getLayout() {
        return R.layout.activity_bank_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        layout = bindView(R.id.activity_bank_detail_layout);
        // A top margin equal to the status bar height keeps the content below the status bar,
        // because this screen does not set fitsSystemWindows.
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(0,statusBarHeight,0,0);
        return_layout = bindView(R.id.activity_bank_detail_return_layout);
        relieveTv = bindView(R.id.activity_bank_detail_relieve_tv);
        nameTv = bindView(R.id.activity_bank_detail_name_tv);
        typeTv = bindView(R.id.activity_bank_detail_type_tv);
        numberTv = bindView(R.id.activity_bank_detail_number_tv);
        image = bindView(R.id.activity_bank_detail_iv);
        relieveTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        // Both dialogs are built once here and shown later: DialogToast for request errors and
        // EasyToast for the success message.
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String bankName = bundle.getString("bankName");
        String cardType = bundle.getString("cardType");
        bankCode = bundle.getString("bankCode");
        // getInt gives 0 if the key is absent.
        bankId = bundle.getInt("bankId");
        String icon = bundle.getString("icon");
        // An empty icon leaves the image view as the layout set it.
        if (!"".equals(icon)) {
            Picasso.with(this).load(icon).into(image);
        }
        nameTv.setText(bankName);
        typeTv.setText(cardType);
        // Uses the same last-four masking as the list row, but a code of four characters or fewer
        // leaves numberTv as the layout set it instead of clearing it.
        if (bankCode.length() > 4) {
            String str = bankCode.substring(bankCode.length() - 4, bankCode.length());
            numberTv.setText("****  ****  ****  " + str);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bank_detail_relieve_tv:
                // The two buttons lead only to cancel or to sure(). Touching outside cannot
                // dismiss the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("是否解除绑定当前卡").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sure();
                    }
                }).create();

                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                break;
            case R.id.activity_bank_detail_return_layout:
                finish();
                break;
        }
    }

    /**
     * Creates a new keypad on each confirmation and keeps it in currencyPayFragment so the
     * callbacks below can dismiss it.
     */
    private void sure() {
        FragmentManager fm = getSupportFragmentManager();
        currencyPayFragment = new CurrencyPayFragment();
        currencyPayFragment.setCancelable(false);
        currencyPayFragment.show(fm, "currencyPayFragment");
        // The keypad calls PayDetailonInputComplete without a null check once the sixth digit
        // arrives, so the listener must be set before any input.
        currencyPayFragment.setCloseLinster(this);
    }

    @Override
    public void ivDismiss() {
        currencyPayFragment.dismiss();
    }

    @Override
    public void PayDetailonForgetPass() {
        // The keypad is not dismissed here, so it stays shown behind the SMS verification screen.
        goToAty(this, SmsVerificationActivity.class);
    }

    @Override
    public void PayDetailonInputComplete(String pass) {
        // The id is sent as a string. pass is the six digits joined by the keypad.
        Request.user_bankCardUnbind(bankCode, pass, String.valueOf(bankId), new MStringCallback() {
            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // On success the keypad is closed and the server message is shown for 2 s while
                // the screen is open, and then the screen finishes. BankActivity then reloads its
                // list in onResume.
                if (!isFinishing()) {
                    currencyPayFragment.dismiss();
                    easyToast.show();
                    easyToast.setMessage(msg);
                }

                // Only onFinish matters: after 2000 ms the message closes and the activity
                // finishes. The 1000 ms tick does nothing.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        finish();
                    }
                }.start();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure the keypad is closed, so a retry starts again from the unbind button.
                if (!isFinishing()) {
                    currencyPayFragment.dismiss();
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }
        });
    }
}

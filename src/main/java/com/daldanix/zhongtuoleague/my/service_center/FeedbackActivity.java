/*
 * Collects feedback text and a phone number, shows a live character count for the feedback, and
 * sends both through Request.ideafeedback_add. The submit button is made unclickable while a
 * request is pending. On error, dialogToast shows the message and the button is re-enabled. On
 * success, easyToast shows the server's info text, and a 2-second timer then closes the screen.
 * Both callbacks skip their work if the activity is already finishing.
 */
package com.daldanix.zhongtuoleague.my.service_center;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private TextView submitTv;
    private EditText fbEt, phoneEt;
    private TextView numTv;
    private DialogToast dialogToast;
    private EasyToast easyToast;
    private Dialog dialogLoading;// 提交中

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = (LinearLayout) bindView(R.id.activity_feedback_return_layout);
        submitTv = (TextView) bindView(R.id.activity_feedback_submit_tv);
        fbEt = (EditText) bindView(R.id.activity_feedback_submit_et);
        phoneEt = (EditText) bindView(R.id.activity_feedback_submit_phone_et);
        numTv = (TextView) bindView(R.id.activity_feedback_submit_num_tv);
        submitTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        fbEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 180, for example "25/180" after 25 characters.
                // This watcher only updates the label and does not cut the text.
                numTv.setText(s.length()+"/180");
            }
        });
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast=new EasyToast(this,R.style.my_dialog);
        // Unlike dialogToast, the success dialog can be dismissed by tapping outside it.
        easyToast.setCanceledOnTouchOutside(true);
        // The loading dialog is built with the text "提交中" and cancelled at once, so it starts
        // hidden.
        dialogLoading= DialogLoding.createLoadingDialog(this,"提交中");
        if(dialogLoading!=null){
            dialogLoading.cancel();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_feedback_return_layout:
                finish();
                break;
            case R.id.activity_feedback_submit_tv:
                // Blocks further taps so a second press cannot send the same feedback twice; it is
                // re-enabled on error or when the success timer ends.
                submitTv.setClickable(false);
                Request.ideafeedback_add(fbEt.getText().toString(), phoneEt.getText().toString(), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // If the user has already left the screen, the error dialog is not shown
                        // and the button stays unclickable.
                        if (!isFinishing()){
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                            submitTv.setClickable(true);
                        }
                    }

                    @Override
                    public void onSuccess(String result, int page_number, int totalPage, String info) {
                        if (!isFinishing()){
                            easyToast.show();
                            easyToast.setMessage(info);
                            // 2000 ms total with 1000 ms ticks: onTick does nothing, and about two
                            // seconds later onFinish closes the screen, dismisses the dialog and
                            // re-enables the button.
                            CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    finish();
                                    easyToast.cancel();
                                    submitTv.setClickable(true);
                                }
                            };
                            countDownTimer.start();
                        }
                    }
                });
                break;
        }
    }
}

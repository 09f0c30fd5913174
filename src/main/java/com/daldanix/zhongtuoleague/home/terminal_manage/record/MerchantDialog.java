/*
 * A dialog with a transparent window background that shows a failure reason and reports clicks on
 * its confirm image and cancel text to a listener the caller supplies. setData stores the reason,
 * and onCreate copies the stored value into the message view once the layout exists, so the reason
 * can be set before or after the first show. Each click is passed on with the view and its
 * resource id, and nothing here dismisses the dialog.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.record;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldanix.zhongtuoleague.R;

public class MerchantDialog extends Dialog implements View.OnClickListener {

    private TextView messageTv,cancelTv;
    private ImageView sureIv;
    /**
     * Holds the reason until onCreate can apply it, because messageTv is null before the layout is
     * inflated.
     */
    private String fail_reason;

    /**
     * Optional; while it is null, clicks on both buttons do nothing.
     */
    private OnMerchantListener onMerchantListener;

    /**
     * Sets the reason shown; onCreate applies it on the first show, later calls set the text directly.
     */
    public void setData(String fail_reason){
        this.fail_reason = fail_reason;
        if (messageTv != null){
            messageTv.setText(fail_reason);
        }
    }

    public void setOnMerchantListener(OnMerchantListener onMerchantListener) {
        this.onMerchantListener = onMerchantListener;
    }

    public MerchantDialog(@NonNull Context context) {
        super(context);
    }

    public MerchantDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MerchantDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_merchant);
        // Clears the window's default background so only the layout's own drawing shows.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        messageTv = (TextView) findViewById(R.id.dialog_merchant_message_tv);
        sureIv = (ImageView) findViewById(R.id.dialog_merchant_sure_iv);
        cancelTv = (TextView) findViewById(R.id.dialog_merchant_cancel_tv);

        sureIv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        // Applies a reason given through setData before the first show; a null reason leaves the
        // text empty.
        messageTv.setText(fail_reason);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_merchant_sure_iv:
                if (onMerchantListener != null){
                    // The id is passed explicitly so a single listener can tell the two buttons
                    // apart.
                    onMerchantListener.OnMerchantClick(v,R.id.dialog_merchant_sure_iv);
                }
                break;
            case R.id.dialog_merchant_cancel_tv:
                if (onMerchantListener != null){
                    onMerchantListener.OnMerchantClick(v,R.id.dialog_merchant_cancel_tv);
                }
                break;
            default:
                break;
        }
    }

    public interface OnMerchantListener{
        /**
         * viewId is one of the two click-target ids handled in onClick.
         */
        void OnMerchantClick(View view,int viewId);
    }
}

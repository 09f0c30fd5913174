/*
 * A dialog with a transparent window background that shows a network-entry failure reason and
 * offers two image buttons and a cancel text. setData stores the reason, and onCreate puts it into
 * the message view after inflating the layout, so it may be called before or after the first show.
 * Clicks on any of the three views go to an optional listener together with the clicked view's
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

public class NetInDialog extends Dialog implements View.OnClickListener {

    private TextView messageTv,cancelTv;
    private ImageView netInIv1,netInIv2;
    /**
     * Kept so a value set before onCreate is not lost; messageTv is still null at that point.
     */
    private String failnet_reason;

    /**
     * May stay null, in which case all three buttons are inert.
     */
    private OnNetInListener onNetInListener;

    /**
     * Sets the reason shown; onCreate applies it on the first show, later calls set the text directly.
     */
    public void setData(String failnet_reason){
        this.failnet_reason = failnet_reason;
        if (messageTv != null){
            messageTv.setText(failnet_reason);
        }
    }

    public void setOnNetInListener(OnNetInListener onNetInListener) {
        this.onNetInListener = onNetInListener;
    }


    public NetInDialog(@NonNull Context context) {
        super(context);
    }

    public NetInDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NetInDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net_in);
        // Removes the default window background so only the inflated layout is visible.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        messageTv = (TextView) findViewById(R.id.dialog_net_in_message_tv);
        netInIv1 = (ImageView) findViewById(R.id.dialog_net_in_iv1);
        netInIv2 = (ImageView) findViewById(R.id.dialog_net_in_iv2);
        cancelTv = (TextView) findViewById(R.id.dialog_net_in_cancel_tv);

        netInIv1.setOnClickListener(this);
        netInIv2.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        // Shows a reason set before the first show; if none was set, the text stays empty.
        messageTv.setText(failnet_reason);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each branch forwards its own id so one listener can tell the two image buttons and
            // cancel apart.
            case R.id.dialog_net_in_iv1:
                if (onNetInListener != null){
                    onNetInListener.OnNetInClick(v,R.id.dialog_net_in_iv1);
                }
                break;
            case R.id.dialog_net_in_iv2:
                if (onNetInListener != null){
                    onNetInListener.OnNetInClick(v,R.id.dialog_net_in_iv2);
                }
                break;
            case R.id.dialog_net_in_cancel_tv:
                if (onNetInListener != null){
                    onNetInListener.OnNetInClick(v,R.id.dialog_net_in_cancel_tv);
                }
                break;
            default:
                break;
        }
    }

    public interface OnNetInListener{
        /**
         * viewId is one of the three ids handled in onClick.
         */
        void OnNetInClick(View view,int viewId);
    }
}

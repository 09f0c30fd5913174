/*
 * Shows a message dialog from dialog_vip_reward. Its only button reports the click to a registered
 * listener instead of closing the dialog itself. The views are found in onCreate, so text can only
 * be set once the dialog has been shown.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.vip_reward;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldanix.zhongtuoleague.R;

public class Vip_rewardDialog extends Dialog implements View.OnClickListener {
    private TextView messageTv;
    private TextView cancelTv;
    private String message;
    private OnVipRewardListener onVipRewardListener;
    /**
     * Ignored until onCreate has run and messageTv exists, which first happens on show.
     */
    public void setMessage(String message){
        if (messageTv!=null){
            messageTv.setText(message);
        }
    }
    public interface OnVipRewardListener{
        void OnVipRewardCancel(View view);
    }
    public void setOnVipRewardListener(OnVipRewardListener onVipRewardListener){
        this.onVipRewardListener=onVipRewardListener;
    }
    public Vip_rewardDialog(@NonNull Context context) {
        super(context);
    }

    public Vip_rewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected Vip_rewardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_reward);
        //将背景置为透明,还原布局原来的样子
        getWindow().getDecorView().setBackgroundColor(0);
        messageTv=findViewById(R.id.dialog_vip_reward_message_tv);
        cancelTv=findViewById(R.id.dialog_vip_reward_cancel_tv);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The click is only forwarded. Without a listener, the button leaves the dialog open, and
        // closing is left to the back key or to code.
        switch (view.getId()){
            case R.id.dialog_vip_reward_cancel_tv:
                if (onVipRewardListener!=null){
                    onVipRewardListener.OnVipRewardCancel(view);
                }
                break;
        }
    }
}

/*
 * Builds a themed dialog from dialog_volume_chieve_reward and binds its views in onCreate.
 * setMessage writes into the bound text view, and onClick forwards a close-icon tap to the single
 * registered listener together with the icon's id.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.volume_chieve_reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldanix.zhongtuoleague.R;

/**
 * The "?" explanation of the volume-achievement reward: the server's prompt and a close icon.
 * Closing it is left to the listener.
 */
public class VolumeChieveRewardDialog extends Dialog implements View.OnClickListener {
    private TextView messageTv;
    private ImageView cancelIv;
    /**
     * Only one listener is kept: a later set replaces it, and setting null makes the close icon do
     * nothing.
     */
    private OnVolumeChieveRewardLitener onVolumeChieveRewardLitener;

    public interface OnVolumeChieveRewardLitener {
        void OnCancel(View view, int id);
    }

    public void setOnVolumeChieveRewardLitener(OnVolumeChieveRewardLitener onVolumeChieveRewardLitener) {
        this.onVolumeChieveRewardLitener = onVolumeChieveRewardLitener;
    }

    /**
     * messageTv only exists after onCreate, which runs on the first show, so call this after show().
     */
    public void setMessage(String message) {
        // Before onCreate runs, messageTv is null and the text is dropped rather than stored, so
        // it will not appear once the dialog is shown.
        if (messageTv != null) {
            messageTv.setText(message);
        }
    }

    /**
     * themeResId picks the window style; onCreate clears the decor background to transparent
     * whatever theme is passed.
     */
    public VolumeChieveRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_volume_chieve_reward);
        //将背景置为透明,还原布局原来的样子
        getWindow().getDecorView().setBackgroundColor(0);
        messageTv = findViewById(R.id.dialog_volume_chieve_reward_message_tv);
        cancelIv = findViewById(R.id.dialog_volume_chieve_reward_cancel_iv);
        cancelIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both the view id and the listener are checked, so a tap with no listener set has no
        // effect.
        if (view.getId() == R.id.dialog_volume_chieve_reward_cancel_iv && onVolumeChieveRewardLitener != null) {
            onVolumeChieveRewardLitener.OnCancel(view, R.id.dialog_volume_chieve_reward_cancel_iv);
        }
    }
}

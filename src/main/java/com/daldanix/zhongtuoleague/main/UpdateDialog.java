/*
 * Shows the upgrade message and an image that reports taps to an OnUpdateListener; the dialog
 * cannot be closed with the back key. The message is copied into the view only in onCreate, which
 * runs on the first show. So setMessage must come before that, and later calls do not change the
 * displayed text.
 */
package com.daldanix.zhongtuoleague.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldanix.zhongtuoleague.R;

public class UpdateDialog extends Dialog {
    private ImageView updateIv;
    private TextView updateTv;
    /**
     * Read only in onCreate. Later changes are not shown.
     */
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    private OnUpdateListener onUpdateListener;

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);//透明背景
        updateIv = (ImageView) findViewById(R.id.dialog_main_update_iv);
        updateTv = (TextView) findViewById(R.id.dialog_main_update_tv);
        updateTv.setText(message);
        updateIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap does nothing. The dialog is never dismissed here.
                if (onUpdateListener != null) {
                    onUpdateListener.OnUpdateIvClick();
                }
            }
        });
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back-key events with no repeat count are consumed so the back key cannot close
                // the dialog. setCancelable(false) also blocks cancelling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        };
        setOnKeyListener(keylistener);
        setCancelable(false);
    }

    public interface OnUpdateListener {
        void OnUpdateIvClick();
    }
}

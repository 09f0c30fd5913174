/*
 * A dialog that shows a message and a return button; tapping the button notifies the optional
 * listener and then cancels the dialog. Views are looked up in onCreate, so setMessage only has an
 * effect once the dialog has been created.
 */
package com.daldanix.zhongtuoleague.utils.toast_utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.daldanix.zhongtuoleague.R;

public class DialogToast extends Dialog implements View.OnClickListener {

    private TextView messageTv;
    private RelativeLayout returnR;
    private OnReturnLister onReturnLister;

    public void setOnReturnLister( OnReturnLister onReturnLister) {
        this.onReturnLister = onReturnLister;
    }

    /**
     * Before onCreate has run, messageTv is still null and the text is dropped, not stored for
     * later.
     */
    public void setMessage(String message) {
        if (messageTv != null) {
            messageTv.setText(message);
        }
    }

    public DialogToast(@NonNull Context context) {
        super(context);
    }

    public DialogToast(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DialogToast(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_toast);
        messageTv = findViewById(R.id.dialog_toast_message);
        returnR = findViewById(R.id.dialog_toast_return);
        returnR.setOnClickListener(this);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        getWindow().getDecorView().setBackgroundColor(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_toast_return) {
            if (onReturnLister!=null){
                // The listener runs before cancel, so it still sees the dialog as open and
                // receives the button's view id.
                onReturnLister.OnReturn(R.id.dialog_toast_return);
            }
            this.cancel();
        }
    }
    public interface OnReturnLister{
        void OnReturn(int viewId);
    }
}

/*
 * Dialog with a message line and a confirm button, inflated from dialog_base the first time it is
 * created. Callers set the text through setMessage and get confirm clicks through OnBaseListener,
 * which receives the clicked view and the confirm button's id.
 */
package com.daldanix.zhongtuoleague.beas;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldanix.zhongtuoleague.R;

public class  BaseDialog extends Dialog {
    private TextView sureTv, messageTv;

    /**
     * This does nothing until onCreate has run, which is on the first show, because messageTv is
     * null before then.
     */
    public void setMessage(String message) {
        if (messageTv != null) {
            messageTv.setText(message);
        }
    }
    private OnBaseListener onBaseListener;
    public void setOnBaseListener(OnBaseListener onBaseListener) {
        this.onBaseListener = onBaseListener;
    }
    /**
     * The listener receives the id as well as the view so that one implementation can switch on
     * which button was pressed.
     */
    public interface OnBaseListener {
        void OnBaseClick(View view, int id);
    }
    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        // The decor background is made transparent so that only the layout's own background shows
        // around the content.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        sureTv = (TextView) findViewById(R.id.dialog_base_sure_tv);
        messageTv = (TextView) findViewById(R.id.dialog_base_meassage_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click does nothing. The dialog never dismisses itself,
                // so the listener must cancel it.
                if (onBaseListener != null) {
                    onBaseListener.OnBaseClick(view, R.id.dialog_base_sure_tv);
                }
            }
        });
    }

}

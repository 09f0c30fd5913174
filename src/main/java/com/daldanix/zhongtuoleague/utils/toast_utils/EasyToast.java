/*
 * A dialog that only shows a message, with no buttons or listener, drawn on a transparent window.
 * setMessage has an effect only after onCreate has found the text view, so it should be called
 * after the dialog has been shown.
 */
package com.daldanix.zhongtuoleague.utils.toast_utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.daldanix.zhongtuoleague.R;

public class EasyToast extends Dialog {

    private TextView messageTv;

    public void setMessage(String message) {
        // A message set before onCreate is ignored, because the view is looked up only there.
        if(messageTv!=null){
            messageTv.setText(message);
        }
    }

    public EasyToast(@NonNull Context context) {
        super(context);
    }

    public EasyToast(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected EasyToast(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_toast_easy);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        getWindow().getDecorView().setBackgroundColor(0);
        messageTv = findViewById(R.id.dialog_toast_easy_message);
    }
}

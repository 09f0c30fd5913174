/*
 * Inflates dialog_loading, puts the message in its text view and wraps it in a new cancellable
 * dialog. Each call builds a fresh dialog, so the caller must show and later dismiss the one it
 * gets.
 */
package com.daldanix.zhongtuoleague.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;

/**
 * The waiting dialog: a spinner with a line of text. Returned unshown.
 */
public class DialogLoding {

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = View.inflate(context, R.layout.dialog_loading, null);
        TextView tipTv = (TextView) view.findViewById(R.id.dialog_loading_tv);
        tipTv.setText(msg);
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        return dialog;
    }
}

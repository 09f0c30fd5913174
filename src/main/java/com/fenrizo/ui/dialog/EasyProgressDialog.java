/*
 * Keeps the message in a field because the TextView exists only after onCreate. A message set
 * before showing is applied there. updateLoadingMessage also pushes the text to the view once it
 * exists, and showMessage skips the view while it is null.
 */
package com.fenrizo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.fenrizo.fw.R;

/**
 * Loading dialog with a spinner and a message line (layout easy_progress_dialog).
 */
public class EasyProgressDialog extends Dialog {

    private String message;
    private TextView messageView;

    public EasyProgressDialog(Context context, String message) {
        super(context, R.style.easy_dialog_style);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_progress_dialog);
        messageView = findViewById(R.id.easy_progress_dialog_message);
        showMessage();
    }

    /**
     * Only stores the text. Once the dialog has been created, the visible text does not change;
     * updateLoadingMessage is needed for that.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void updateLoadingMessage(String message) {
        this.message = message;
        showMessage();
    }

    private void showMessage() {
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}

// Stand-in for kongzue DialogV3's MessageDialog (com.kongzue.dialog.v3), not served by the
// registry: shows a title, a message and an OK (and optionally a cancel) button. A button runs its
// listener; the dialog closes unless the listener returns true.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    private final String title;
    private final String message;
    private final String okButton;
    private final String cancelButton;
    private OnDialogButtonClickListener onOkButtonClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;

    private MessageDialog(AppCompatActivity context, String title, String message, String okButton, String cancelButton) {
        super(context);
        this.title = title;
        this.message = message;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton) {
        return show(context, title, message, okButton, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton, String cancelButton) {
        MessageDialog d = new MessageDialog(context, title, message, okButton, cancelButton);
        d.show(Gravity.CENTER);
        return d;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        onCancelButtonClickListener = listener;
        return this;
    }

    @Override
    protected View createView() {
        LinearLayout box = panel();
        if (title != null) {
            TextView t = text(title, 17, Color.BLACK);
            t.getPaint().setFakeBoldText(true);
            box.addView(t);
        }
        if (message != null) box.addView(text(message, 15, Color.DKGRAY));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (cancelButton != null) buttons.addView(button(cancelButton, Color.GRAY, false));
        buttons.addView(button(okButton, Color.parseColor("#3D7EFF"), true));
        box.addView(buttons);
        return box;
    }

    private TextView button(String label, int color, final boolean ok) {
        TextView b = text(label, 16, color);
        b.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnDialogButtonClickListener l = ok ? onOkButtonClickListener : onCancelButtonClickListener;
                if (l == null || !l.onClick(MessageDialog.this, v)) doDismiss();
            }
        });
        return b;
    }
}

/*
 * A dialog with a title, a body and a cancel button that closes it. onCreate inflates the layout,
 * makes the window decor background transparent and looks up the three text views. onCreate only
 * runs when the dialog is first shown, so setMessage called before show finds null fields and
 * changes nothing. It should be called after show.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage;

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

public class TerminalManageDialog extends Dialog implements View.OnClickListener{

    private TextView titleTv, bodyTv , cancelTv;

    /**
     * The null checks make a call made before onCreate a silent no-op instead of a crash.
     */
    public void setMessage(String title , String body){
        if (titleTv != null){
            titleTv.setText(title);
        }
        if (bodyTv != null){
            bodyTv.setText(body);
        }

    }

    public TerminalManageDialog(@NonNull Context context) {
        super(context);
    }

    public TerminalManageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TerminalManageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_terminal_manage);
        // A transparent decor background lets the layout's own background and shape show in place
        // of the default dialog frame.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        titleTv = findViewById(R.id.dialog_terminal_manage_title_tv);
        bodyTv = findViewById(R.id.dialog_terminal_manage_body_tv);
        cancelTv = findViewById(R.id.dialog_terminal_manage_cancel_tv);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel text is wired to this handler. cancel() also notifies any cancel
        // listener given through the protected constructor.
        switch (v.getId()){
            case R.id.dialog_terminal_manage_cancel_tv:
                cancel();
                break;
        }
    }
}

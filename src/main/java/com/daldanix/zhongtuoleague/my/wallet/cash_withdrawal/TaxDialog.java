/*
 * A dialog with two tappable text rows that reports which one was tapped to an optional listener.
 * onCreate inflates dialog_tax, makes the window background transparent and wires both rows to
 * onClick. onClick passes the tapped view and its resource id on to OnTaxListener. The dialog
 * never dismisses itself, so the listener decides whether to close it.
 */
package com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal;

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

public class TaxDialog extends Dialog implements View.OnClickListener{
    private TextView textView1,textView2;
    /**
     * May stay null. It is checked on every click, so it can be set before or after the dialog is
     * shown.
     */
    private OnTaxListener onTaxListener;

    public void setOnTaxListener(OnTaxListener onTaxListener) {
        this.onTaxListener = onTaxListener;
    }
    public TaxDialog(@NonNull Context context) {
        super(context);
    }

    public TaxDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TaxDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tax);
        // Clears the decor view's background so the window's default background does not show
        // behind the dialog_tax layout.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        textView1 = findViewById(R.id.dialog_tax_tv1);
        textView2 = findViewById(R.id.dialog_tax_tv2);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch passes the same id that view.getId() returned, so a tap on dialog_tax_tv2
        // reports R.id.dialog_tax_tv2; any other id is ignored.
        switch (view.getId()){
            case R.id.dialog_tax_tv1:
                if (onTaxListener != null) {
                    onTaxListener.OnTaxTvClick(view,(R.id.dialog_tax_tv1));
                }
                break;
            case R.id.dialog_tax_tv2:
                if (onTaxListener != null) {
                    onTaxListener.OnTaxTvClick(view,(R.id.dialog_tax_tv2));
                }
                break;
        }
    }

    public interface OnTaxListener {

        /**
         * view is the tapped TextView, and id is its resource id, one of the two dialog_tax rows.
         */
        void OnTaxTvClick(View view, int id);
    }
}

/*
 * Remark entry screen. initView sets the status bar and wires the return and confirm buttons to
 * onClick; initData does nothing. On confirm, the trimmed text is put in the result intent with
 * result code 1 before finishing. Both paths hide the soft keyboard first.
 */
package com.daldanix.zhongtuoleague.home.material_purchas.sure_order.remarks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;

/**
 * Order remark entry, opened for a result by SureOrderActivity. Confirming returns the text under
 * "orderRemarks"; leaving by the return button returns nothing, so the order keeps its remark.
 */
public class OrderRemarksActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the result code, not a request code. It equals Activity.RESULT_FIRST_USER, so the
     * caller must test resultCode == 1; RESULT_OK (-1) never arrives from here.
     */
    private static final int ORDER_CODE = 1;
    private LinearLayout return_layout;
    private EditText remarksEt;
    private TextView sureTv;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_remarks;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_order_remarks_return_layout);
        remarksEt = bindView(R.id.activity_order_remarks_et);
        sureTv = bindView(R.id.activity_order_remarks_sure_tv);

        return_layout.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_order_remarks_return_layout:
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                hideKeyboard();
                finish();
                break;
            case R.id.activity_order_remarks_sure_tv:
                hideKeyboard();
                Intent intent = new Intent();
                // Trimmed, so an entry of only spaces comes back as an empty string, not null.
                intent.putExtra("orderRemarks", remarksEt.getText().toString().trim());
                // The result must be set before finish() for the caller to receive it.
                setResult(ORDER_CODE, intent);
                finish();
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token; flag 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(remarksEt.getWindowToken(), 0);
    }
}

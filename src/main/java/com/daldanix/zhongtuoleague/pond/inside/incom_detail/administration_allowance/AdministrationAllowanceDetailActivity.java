/*
 * A detail screen whose only behavior is closing itself from the return button. Unlike the list
 * screens, ImmersionBar is not told to fit system windows here, so initView pushes the root layout
 * down by the status bar height through its top margin.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.administration_allowance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

public class AdministrationAllowanceDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout layout;
    private LinearLayout return_layout;

    @Override
    protected int getLayout() {
        return R.layout.activity_administration_allowance_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        layout = bindView(R.id.activity_administration_allowance_detail_layout);
        int height = BarHeightUtils.GetStatusBarHeightUtils(this);
        // The cast assumes this layout sits inside a RelativeLayout; any other parent gives a
        // different LayoutParams type and the cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Only the top margin is set, to the status bar height in pixels; the other sides are set
        // to 0.
        layoutParams.setMargins(0, height, 0, 0);
        return_layout = bindView(R.id.activity_administration_allowance_detail_return_layout);


        return_layout.setOnClickListener(this);
    }

    /**
     * This screen loads no data.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_administration_allowance_detail_return_layout) {
            finish();
        }
    }
}

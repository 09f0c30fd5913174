/*
 * Shows a detail screen whose only active control is a back button that finishes the activity. The
 * status bar is not padded here, so initView instead pushes the root layout down by the status bar
 * height. initData does nothing.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_bonus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

public class ActivationBonusDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private RelativeLayout layout;

    public ActivationBonusDetailActivity() {
        super();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_activation_bonus_detail;
    }

    @Override
    protected void initView() {
        // Unlike the list screen, this one does not call fitsSystemWindows, which is why the top
        // margin below is needed.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        layout = (RelativeLayout) bindView(R.id.activity_activation_bonus_detail_layout);
        int statusbarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        //顶部留出状态栏的高度
        ((RelativeLayout.LayoutParams) layout.getLayoutParams()).setMargins(0, statusbarHeight, 0, 0);
        return_layout = (LinearLayout) bindView(R.id.activity_activation_bonus_detail_return_layout);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_activation_bonus_detail_return_layout) {
            finish();
        }
    }
}

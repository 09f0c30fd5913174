/*
 * Shows a static detail screen with no data loading. initView sets dark status-bar icons, pushes
 * the top layout down by the status bar height so it sits below the bar, and wires the return
 * button to finish the activity.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.training_award;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

public class TrainingAwardDetailActivity extends BaseActivity implements
        View.OnClickListener{

    private LinearLayout return_layout;
    private RelativeLayout layout;

    @Override
    protected int getLayout() {
        return R.layout.activity_training_award_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        layout = bindView(R.id.activity_training_award_detail_layout);
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        // The cast requires this layout's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Changes the existing params in place, adding a top margin equal to the measured status
        // bar height.
        param.setMargins(0, statusBarHeight, 0, 0);
        return_layout = bindView(R.id.activity_training_award_detail_return_layout);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_training_award_detail_return_layout) {
            finish();
        }
    }


}

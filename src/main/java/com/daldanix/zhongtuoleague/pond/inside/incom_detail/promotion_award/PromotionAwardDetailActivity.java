/*
 * Shows a static promotion reward detail screen with a back control. initView sets dark status bar
 * icons and, without ImmersionBar fitting system windows, moves the content down by the status bar
 * height; initData loads nothing.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.promotion_award;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

public class PromotionAwardDetailActivity extends BaseActivity implements View.OnClickListener {
    //声明
    private RelativeLayout layout ;
    private LinearLayout return_layout;
    @Override
    protected int getLayout() {
        return R.layout.activity_promotion_award_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        layout = bindView(R.id.activity_activation_bonus_detail_layout);
        // The cast needs the layout's parent to be a RelativeLayout. The top margin equals the
        // status bar height, so content starts just below the bar.
        int height = BarHeightUtils.GetStatusBarHeightUtils(this);
        ( (RelativeLayout.LayoutParams)layout.getLayoutParams()).setMargins(0,height,0,0);
        return_layout =  bindView(R.id.activity_activation_bonus_detail_return_layout);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // The back area closes this screen.
        if (view.getId() == R.id.activity_activation_bonus_detail_return_layout){
            finish();
        }
    }
}

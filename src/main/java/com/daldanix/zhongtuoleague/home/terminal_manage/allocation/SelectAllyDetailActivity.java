/*
 * Shows one ally's details, which arrive in the launching intent's extras, and lets the user pick
 * that ally. initView binds the views and pushes the header below the status bar. initData fills
 * the views from the extras and loads the avatar twice, once blurred for the background and once
 * plain for the head image. Tapping select posts an AllyData event of type 1 carrying the remark
 * name and id, asks MyApplication to destroy the activity registered as "selectAllyActivity", then
 * finishes this one.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.allocation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.AllyData;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

public class SelectAllyDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layout;
    private LinearLayout return_layout;
    private ImageView imageView, headIv;
    private TextView nameTv, phoneTv, allianceCodeTv, fromTv, selectTv;
    /**
     * Kept as a field because onClick sends it in the event; initData replaces the empty default
     * with whatever the extras hold.
     */
    private String remarkname = "";
    private int mId;//联盟id
    @Override
    protected int getLayout() {
        return R.layout.activity_select_ally_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .init();
        layout = bindView(R.id.activity_select_ally_detail_layout);
        // Offsets the header's top margin by the status bar height so its content starts below the
        // bar.
        int viewHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        relLayoutParams.setMargins(0, viewHeight, 0, 0);

        return_layout = bindView(R.id.activity_select_ally_detail_return_layout);
        imageView = bindView(R.id.activity_select_ally_detail_iv);
        headIv = bindView(R.id.activity_select_ally_detail_head_iv);
        nameTv = bindView(R.id.activity_select_ally_detail_name_tv);
        phoneTv = bindView(R.id.activity_select_ally_detail_phone_tv);
        allianceCodeTv = bindView(R.id.activity_select_ally_detail_alliance_code_tv);
        fromTv = bindView(R.id.activity_select_ally_detail_from_tv);
        selectTv = bindView(R.id.activity_select_ally_detail_select_tv);


        selectTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras; getInt yields 0 when "mId" is absent.
        Bundle bundle = getIntent().getExtras();
        mId = bundle.getInt("mId");
        remarkname = bundle.getString("remarkname");
        String phone = bundle.getString("phone");
        String avatar = bundle.getString("avatar");
        String alliance_code = bundle.getString("alliance_code");
        String reason = bundle.getString("reason");

        // An empty avatar string skips both loads, so the image views keep what the layout gives
        // them.
        if (!"".equals(avatar)) {
            // The blurred copy fills the background view; placeholder and error share one
            // drawable.
            Picasso.with(this)
                    .load(avatar)
                    .placeholder(R.drawable.activity_my_info_iv)
                    .transform(new BlurTransformation(this))
                    .error(R.drawable.activity_my_info_iv)
                    .into(imageView);
            Picasso.with(this)
                    .load(avatar)
                    .placeholder(R.drawable.activity_my_info_iv)
                    .error(R.drawable.activity_my_info_iv)
                    .into(headIv);
        }

        nameTv.setText(remarkname);
        phoneTv.setText(phone);
        allianceCodeTv.setText(alliance_code);
        fromTv.setText(reason);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_select_ally_detail_return_layout:
                finish();
                break;
            case R.id.activity_select_ally_detail_select_tv:
                // TerminalAllocationActivity's subscriber acts only on type 1 and takes the name
                // and id from the event.
                EventBus.getDefault().post(new AllyData(1, remarkname,mId));
                // Removes the ally list screen as well, so finishing here returns past it.
                MyApplication.destoryActivity("selectAllyActivity");
                finish();
                break;
        }
    }
}

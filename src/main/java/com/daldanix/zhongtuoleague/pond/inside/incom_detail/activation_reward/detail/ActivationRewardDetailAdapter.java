/*
 * Binds each GroupEntity row to the item layout given to the constructor, showing its serial
 * number and its activation time, each after a fixed label.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_reward.detail;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class ActivationRewardDetailAdapter extends BaseQuickAdapter<ActivitionRewardDetailBean.GroupEntity, BaseViewHolder> {

    public ActivationRewardDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActivitionRewardDetailBean.GroupEntity item) {

        helper.setText(R.id.item_activity_activation_reward_detail_sn_tv, "SN：" + item.getSn());
        helper.setText(R.id.item_activity_activation_reward_detail_time_tv, "激活时间：" + item.getAct_time());
    }
}

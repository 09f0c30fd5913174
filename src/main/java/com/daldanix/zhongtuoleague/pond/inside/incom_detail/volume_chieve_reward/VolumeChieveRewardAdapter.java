/*
 * Binds each reward record to one row: the terminal serial number and brand source after fixed
 * Chinese labels, the creation time as given, and the amount after a plus sign.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.volume_chieve_reward;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class VolumeChieveRewardAdapter extends BaseQuickAdapter<VolumeChieveRewardBean.DataEntity, BaseViewHolder> {
	public VolumeChieveRewardAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(@NonNull BaseViewHolder helper, VolumeChieveRewardBean.DataEntity item) {
		helper.setText(R.id.item_volume_chieve_reward_sn_tv, "SN：" + item.getTerminal_sn());
		helper.setText(R.id.item_volume_chieve_reward_from_tv, "来源：" + item.getBrand_name());
		helper.setText(R.id.item_volume_chieve_reward_time_tv, item.getCreate_time());
		// The money value is joined as text, so an amount of 12.5 shows as "+12.5".
		helper.setText(R.id.item_volume_chieve_reward_price_tv, "+" + item.getMoney());
	}
}

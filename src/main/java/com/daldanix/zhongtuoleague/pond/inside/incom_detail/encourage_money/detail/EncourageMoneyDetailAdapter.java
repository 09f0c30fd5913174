/*
 * Binds each terminal record to one row of the layout given to the constructor, showing its SN and
 * activation time under Chinese labels.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.encourage_money.detail;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class EncourageMoneyDetailAdapter extends BaseQuickAdapter<EncourageMoneyDetailBean.GroupEntity, BaseViewHolder> {

    public EncourageMoneyDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EncourageMoneyDetailBean.GroupEntity item) {
        helper.setText(R.id.item_encourage_money_detail_sn_tv,"SN："+item.getSn());
        helper.setText(R.id.item_encourage_money_detail_time_tv,"激活时间："+item.getAct_time());
    }
}

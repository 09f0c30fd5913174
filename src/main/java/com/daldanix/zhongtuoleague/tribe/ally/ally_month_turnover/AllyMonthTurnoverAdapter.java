/*
 * Binds each turnover record of the selected month, putting its date and transaction amount into
 * the two text views of the row layout.
 */
package com.daldanix.zhongtuoleague.tribe.ally.ally_month_turnover;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class AllyMonthTurnoverAdapter extends BaseQuickAdapter<AllyMonthTurnoverIncomBean, BaseViewHolder> {

    public AllyMonthTurnoverAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AllyMonthTurnoverIncomBean item) {
        //设置时间
        helper.setText(R.id.item_month_turnover_ally_time_tv, item.getDate());
        //设置金额
        helper.setText(R.id.item_month_turnover_ally_price_tv, item.getTransaction());
    }
}

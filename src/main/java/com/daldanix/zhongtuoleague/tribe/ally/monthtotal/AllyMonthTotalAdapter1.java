/*
 * Binds one member row: the nickname, a line built from the month's transaction amount and count,
 * and the avatar loaded through GlideUtils.loadImageRound.
 */
package com.daldanix.zhongtuoleague.tribe.ally.monthtotal;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.main.bottom.GlideUtils;

public class AllyMonthTotalAdapter1 extends BaseQuickAdapter<AllyMonthTotalIncomBean, BaseViewHolder> {

    public AllyMonthTotalAdapter1(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AllyMonthTotalIncomBean item) {

        helper.setText(R.id.item_ally_month_total1_name_tv,item.getOther_nickname());
        // Both values are strings and are shown exactly as received, with no number formatting.
        helper.setText(R.id.item_ally_month_total1_num_tv,"交易额"+item.getMonth_transaction()+"元，交易笔数"+item.getTransaction_count()+"笔" );
        ImageView imageView = helper.getView(R.id.item_ally_month_total1_iv);
        GlideUtils.loadImageRound(mContext, item.getAvatar(),imageView, 2);
    }
}

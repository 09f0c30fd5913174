/*
 * Binds each UserMonthTransactionIncomBean of the selected month's entry list to a row built from
 * the given layout, putting its date and transaction into two text views.
 */
package com.daldanix.zhongtuoleague.tribe.user.user_month_transaction;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class UserMonthTransactionAdapter extends BaseQuickAdapter<UserMonthTransactionIncomBean, BaseViewHolder> {
    public UserMonthTransactionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserMonthTransactionIncomBean item) {
        helper.setText(R.id.item_user_month_transaction_time_tv,item.getDate());
        helper.setText(R.id.item_user_month_transaction_price_tv,item.getTransaction());
    }
}

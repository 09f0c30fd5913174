/*
 * Renders each team or personal transaction row as a name, a summary line of turnover and count,
 * and a progress bar filled from the item's percentage.
 */
package com.daldanix.zhongtuoleague.tribe.all.transaction;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class TeamTransactionAdapter extends BaseQuickAdapter<TeamTransactionBean, BaseViewHolder> {
    public TeamTransactionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeamTransactionBean item) {
        helper.setText(R.id.item_fragment_transaction_data_name_tv,item.getName());
        // For turnover "500" and number "3" the text reads 交易额500(3笔).
        helper.setText(R.id.item_fragment_transaction_data_body_tv,"交易额"+item.getTurnover()+"("+item.getNumber()+"笔)");
        ProgressBar mProgressBar = helper.getView(R.id.item_fragment_transaction_data_progressBar);
        // The percentage must be an integer string: "45" sets progress 45, while "45.5" makes
        // parseInt throw NumberFormatException.
        mProgressBar.setProgress(Integer.parseInt(item.getPercentage()));
    }
}

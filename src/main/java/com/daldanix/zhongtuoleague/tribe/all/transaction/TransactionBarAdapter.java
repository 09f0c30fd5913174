/*
 * Draws a horizontal strip of bars, one per period, each bar's length proportional to that
 * period's total turnover against the largest total. The fragment passes that largest total
 * through setMaxProfit after it sets the data. The checked item is drawn with a different drawable
 * and a darker label so the selected period stands out.
 */
package com.daldanix.zhongtuoleague.tribe.all.transaction;

import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class TransactionBarAdapter extends BaseQuickAdapter<TransactionBarBean, BaseViewHolder> {
    public TransactionBarAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Largest turnover among the current items; every bar's turnover is divided by it.
     */
    private double maxProfit;

    public void setMaxProfit(double maxProfit) {
        this.maxProfit = maxProfit;
        // Rebinds every row so bars already on screen are rescaled to the new maximum.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TransactionBarBean item) {
        ProgressBar mProgressBar = helper.getView(R.id.item_fragment_transaction_progress);
        //设置progressBar样式
        if (item.isChecked()) {
            mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_item_bar1));
            ((TextView) helper.getView(R.id.item_fragment_transaction_month_tv)).setTextColor(Color.parseColor("#333333"));
        } else {
            mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_item_bar2));
            ((TextView) helper.getView(R.id.item_fragment_transaction_month_tv)).setTextColor(Color.parseColor("#999999"));
        }

        double a = Double.parseDouble(item.getTurnover_total());
        // Percent of the maximum: turnover 600 with a maximum of 1200 gives 50. When the maximum
        // is 0, 0/0 is NaN and the int cast below turns it into 0.
        double b = (a / maxProfit)*100;
        // Values below 3 are raised to 3 so a small or zero period still shows a stub; for
        // example, 20 against 1200 is 1.67, cast to 1, and drawn as 3.
        if (((int) b)<3){
            mProgressBar.setProgress(3);
        }else if (100==((int) b)){
            mProgressBar.setProgress(100);
        }else {
            mProgressBar.setProgress(((int) b));
        }
        helper.setText(R.id.item_fragment_transaction_month_tv, item.getIndex());
    }
}

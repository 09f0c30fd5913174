/*
 * Draws each monthly total as a ProgressBar filled to its share of the largest total, with a month
 * label under it. The checked item gets the my_d1 drawable and white text; every other item gets
 * my_d and a light orange text colour.
 */
package com.daldanix.zhongtuoleague.tribe.user.user_month_transaction;

import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class UserMonthTransactionDetailChartAdapter extends BaseQuickAdapter<UserMonthTransactionBean, BaseViewHolder> {

    /**
     * Largest total in the current data, set by the activity right after setNewData; the setter
     * redraws every row.
     */
    private double maxProfit;
    public void setMaxProfit(double maxProfit){
        this.maxProfit = maxProfit;
        notifyDataSetChanged();
    }
    public UserMonthTransactionDetailChartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserMonthTransactionBean item) {

        ProgressBar progressBar = helper.getView(R.id.item_user_month_transaction_detail_chart_progress);
        TextView monthTv = helper.getView(R.id.item_user_month_transaction_detail_chart_tv);

        if (item.isChecked()){
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.my_d1));
            monthTv.setTextColor(Color.parseColor("#ffffff"));
        }else {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.my_d));
            monthTv.setTextColor(Color.parseColor("#fecf8b"));
        }

        // For example, with a = 75 and maxProfit 300, b = 25 and the bar shows 25; with a = 5, b
        // is about 1.7, which truncates below 10, so the bar is raised to 10 to stay visible.
        double a  = Double.parseDouble(item.getTransaction());
        double b = a / maxProfit * 100;
        if ((int)b < 10){
            progressBar.setProgress(10);
        }else if (100 == (int)b){
            progressBar.setProgress(100);
        }else {
            progressBar.setProgress((int)b);
        }

        // The label is the last five characters of the date, so every date must be at least five
        // characters long or substring throws.
        String data = item.getDate();
        monthTv.setText(data.substring(data.length()-5,data.length()));
    }
}

/*
 * Draws one bar per month, scaled against the largest total, with checked and unchecked looks and
 * a month label underneath.
 */
package com.daldanix.zhongtuoleague.tribe.ally.monthtotal;

import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class AllyMonthTotalAdapter extends BaseQuickAdapter<AllyMonthTotalBean, BaseViewHolder> {

    /**
     * Largest total among the bars, set by the activity after each new bar list; every bar is
     * drawn as a share of it.
     */
    private double maxProfit;

    public void setMaxProfit(double maxProfit) {
        this.maxProfit = maxProfit;
        notifyDataSetChanged();
    }

    public AllyMonthTotalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AllyMonthTotalBean item) {

        ProgressBar progressBar = helper.getView(R.id.item_ally_month_total_progress);
        TextView monthTv = helper.getView(R.id.item_ally_month_total_tv);

        if (item.isChecked()) {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.my_d1));
            monthTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.my_d));
            monthTv.setTextColor(Color.parseColor("#fecf8b"));
        }


        double transaction = Double.parseDouble(item.getTransaction());
        // Percent of the maximum, truncated, with a floor of 10 so small totals stay visible: 30
        // against 120 gives 25, while 5 against 120 gives 4.17 and shows 10.
        double percent =  transaction / maxProfit * 100;
        if ((int) percent <10) {
            progressBar.setProgress(10);
        }else if (100 == (int) percent) {
            progressBar.setProgress(100);
        }else {
            progressBar.setProgress((int)percent);
        }

        String data = item.getDate();
       // The label is the date's last five characters, so the date must be at least five
       // characters long.
       monthTv.setText(data.substring(data.length() - 5,data.length()));

    }
}

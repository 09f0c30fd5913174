/*
 * Binds one bar of the monthly turnover chart. Each item's transaction amount is drawn as a
 * ProgressBar filled to its share of the largest amount, and the checked item gets a different
 * drawable and a white label. The activity must provide that largest amount through setMaxProfit,
 * which redraws every bar.
 */
package com.daldanix.zhongtuoleague.tribe.ally.ally_month_turnover;

import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class AllyBarMonthTurnoverAdapter extends BaseQuickAdapter<AllyMonthTurnoverBean, BaseViewHolder> {
    private double maxProfit;//最大值

    /**
     * Calls notifyDataSetChanged, so every visible bar is rebound against the new maximum.
     */
    public void setMaxProfit(double maxProfit) {
        this.maxProfit = maxProfit;
        notifyDataSetChanged();
    }

    public AllyBarMonthTurnoverAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AllyMonthTurnoverBean item) {
        ProgressBar progressBar = helper.getView(R.id.item_month_turnover1_ally_progress);
        TextView monthTv = helper.getView(R.id.item_month_turnover1_ally_tv);
        if (item.isChecked()) {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.my_d1));
            monthTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.my_d));
            monthTv.setTextColor(Color.parseColor("#fecf8b"));
        }
        //设置进度
        double a = Double.parseDouble(item.getTransaction());
        double b = maxProfit;
        // Worked example: an amount of 450 with a maximum of 900 gives 0.5, then 50, so the bar is
        // half full.
        double c = a / b;
        c = c * 100;
        // The cast drops the fraction. Small shares are raised to 10 so every bar stays visible,
        // e.g. 50 of 900 gives 5.55, which becomes 5 and then 10.
        if ((int) c < 10) {
            progressBar.setProgress(10);
        } else if (100 == (int) c) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) c);
        }
        //处理时间
        String data = item.getDate();
        // Shows only the last five characters of the date. Precondition: the date string is at
        // least five characters long.
        monthTv.setText(data.substring(data.length() - 5, data.length()));
    }
}

/*
 * Binds each month bean to a progress bar scaled against the largest month, highlighted when
 * checked, with a label taken from the end of its date.
 */
package com.daldanix.zhongtuoleague.tribe.user.monthtotal;

import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class UserMonthTotalAdapter extends BaseQuickAdapter<UserMonthTotalBean, BaseViewHolder> {
    /**
     * Largest amount in the current data, set by the activity after each new list; every bar is
     * drawn as a percentage of it.
     */
    private double maxProfit;

    public void setMaxProfit(double maxProfit) {
        this.maxProfit = maxProfit;
        notifyDataSetChanged();
    }

    public UserMonthTotalAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, UserMonthTotalBean item) {
            ProgressBar progressBar = (ProgressBar) helper.getView(R.id.item_user_month_total_progress);
            TextView monthTv = (TextView) helper.getView(R.id.item_user_month_total_tv);
            if (item.isChecked()) {
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.my_d1));
                monthTv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.my_d));
                monthTv.setTextColor(Color.parseColor("#fecf8b"));
            }
            double a = Double.parseDouble(item.getTransaction());
            // For example, 30 against a max of 500 gives 6, which is raised to the floor of 10 so
            // that small months stay visible, while 250 gives 50. If the max and the month are
            // both 0, 0/0 is NaN and casts to 0, so the bar also gets 10.
            double b = (a / maxProfit)*100;
            if ((int) b < 10) {
                progressBar.setProgress(10);
            } else if (100 == (int) b) {
                progressBar.setProgress(100);
            } else {
                progressBar.setProgress((int) b);
            }
            String data = item.getDate();
            // Requires a date of at least five characters; the label is its last five.
            monthTv.setText(data.substring(data.length() - 5, data.length()));
        }

}

/*
 * Draws one bar per period in a horizontal chart. Each row's progress is that period's
 * sum_active_num as a percentage of the scale the owner sets through setMaxProfit after loading
 * data. The checked row gets the highlight drawable and a darker label.
 */
package com.daldanix.zhongtuoleague.tribe.all.terminal;

import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class TerminalBarAdapter extends BaseQuickAdapter<TerminalBarBean.ListEntity, BaseViewHolder> {

    /**
     * Scale for the bars, the largest period total. Until it is set it is 0, and dividing by 0
     * gives Infinity or NaN rather than throwing.
     */
    private double maxProfit;

    public void setMaxProfit(double maxProfit) {
        this.maxProfit = maxProfit;
        // Rebinds every row so the existing bars are redrawn against the new scale.
        notifyDataSetChanged();
    }

    public TerminalBarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TerminalBarBean.ListEntity item) {
        ProgressBar progressBar = helper.getView(R.id.item_fragment_terminal_bar_progress);
        if (item.isChecked()) {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_item_bar1));
            ((TextView)helper.getView(R.id.item_fragment_terminal_bar_month_tv)).setTextColor(Color.parseColor("#333333"));
        } else {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_item_bar2));
            ((TextView)helper.getView(R.id.item_fragment_terminal_bar_month_tv)).setTextColor(Color.parseColor("#999999"));
        }
        // Double.parseDouble throws on null or non-numeric text, so every period total must be
        // numeric.
        double activeNum = Double.parseDouble(item.getSum_active_num());
        double bit = activeNum / maxProfit * 100;
        // For example, 12 of 48 gives 25. 1 of 50 gives 2, which is raised to 3 so a small period
        // still shows a visible stub.
        if (((int) (bit)) < 3) {
            progressBar.setProgress(3);
        } else {
            if (100 == ((int) (bit))) {
                progressBar.setProgress(100);
            } else {
                progressBar.setProgress(((int) (bit)));
            }
        }
        helper.setText(R.id.item_fragment_terminal_bar_month_tv, item.getIndex());
    }
}

/*
 * Draws one progress bar for each month entry in a side-scrolling chart. Each bar's length is
 * add_team as a percentage of maxProfit, which the caller must set through setMaxProfit. The
 * checked entry gets bg_item_bar1 and dark label text, and every other entry gets bg_item_bar2 and
 * grey text.
 */
package com.daldanix.zhongtuoleague.tribe.all.team;

import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class TeamBarAdapter extends BaseQuickAdapter<TeamBarBean.ListEntity, BaseViewHolder> {

    /**
     * Divisor for bar lengths; it stays 0 until setMaxProfit is called, and setting it redraws
     * every bar.
     */
    private double maxProfit;

    public void setMaxProfit(double maxProfit) {
        this.maxProfit = maxProfit;
        notifyDataSetChanged();
    }

    public TeamBarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeamBarBean.ListEntity item) {
        ProgressBar progressBar = helper.getView(R.id.item_fragment_team_bar_progress);
        if(item.isChecked()){
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_item_bar1));
            ((TextView)helper.getView(R.id.item_fragment_team_bar_month_tv)).setTextColor(Color.parseColor("#333333"));
        }else {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_item_bar2));
            ((TextView)helper.getView(R.id.item_fragment_team_bar_month_tv)).setTextColor(Color.parseColor("#999999"));
        }
        // add_team arrives as a string and is parsed as a double before scaling.
        double addTeamValue=Double.parseDouble(item.getAdd_team());
        // Worked example: add_team "12" with maxProfit 40 gives 30.0, which is drawn as progress
        // 30.
        double percent=(addTeamValue/maxProfit)*100;
        // Truncated values below 3 are raised to 3, so a small month still shows a sliver; for
        // example, "1" against 40 gives 2.5, which becomes 3.
        if((int)percent<3){
            progressBar.setProgress(3);
        }else if(100 ==(int)percent){
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int)percent);
        }
        helper.setText(R.id.item_fragment_team_bar_month_tv,item.getIndex());
    }
}

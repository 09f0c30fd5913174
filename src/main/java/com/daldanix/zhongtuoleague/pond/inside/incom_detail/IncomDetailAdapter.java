/*
 * Draws one progress bar per month for the horizontal chart, each with a month label. Each bar's
 * fill is the month's profit as a percentage of maxProfit, with a floor of 10. The checked month
 * uses the my_d1 drawable and white text, and the other months use my_d and a second text colour.
 * Taps go to OnIncomDetailListener with the adapter position. The activity uses that position as
 * an index into the same list.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.pond.inside.accumulative_profit.AccumulativeProfitBean;

import java.util.List;

public class IncomDetailAdapter extends RecyclerView.Adapter<IncomDetailAdapter.MyViewHolder> {

    private Context context;
    private List<AccumulativeProfitBean> list;
    /**
     * The largest profit in the list, passed in together with it. Each bar's fill is measured
     * against it.
     */
    private double maxProfit;
    private OnIncomDetailListener onIncomDetailListener;

    public void setList(List<AccumulativeProfitBean> list, double maxProfit) {
        this.list = list;
        this.maxProfit = maxProfit;
        notifyDataSetChanged();
    }

    public void setOnIncomDetailListener(OnIncomDetailListener onIncomDetailListener) {
        this.onIncomDetailListener = onIncomDetailListener;
    }

    public IncomDetailAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_incom_detail, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        // Both branches set the drawable and the colour, so a recycled holder never keeps a stale
        // highlight.
        if (list.get(position).isChecked()) {
            myViewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.my_d1));
            myViewHolder.monthTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            myViewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.my_d));
            myViewHolder.monthTv.setTextColor(Color.parseColor("#fecf8b"));
        }

        // The listener captures position at bind time. The activity's full refresh after each tap
        // rebinds every row.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIncomDetailListener != null) {
                    onIncomDetailListener.OnIncomDetailItemClick(v, position);
                }
            }
        });

        double profit = Double.parseDouble(list.get(position).getProfit());
        // Example: profit 30 with maxProfit 120 gives d = 25, so the bar shows 25. Profit 6 gives
        // 5, which is raised to 10. The top month gives exactly 100.
        double d = (profit / maxProfit) * 100;
        int percent = (int) d;
        // Any result below 10, including zero or negative profits, draws at 10 so that small
        // months stay visible.
        if (percent < 10) {
            // 设置进度条的进度
            myViewHolder.progressBar.setProgress( 10);
        } else if (100 == percent){
            myViewHolder.progressBar.setProgress( 100);
        } else {
            // 设置进度条的进度
            myViewHolder.progressBar.setProgress((int) d);
        }

        String data = list.get(position).getDate();
        // Shows the last five characters of the date, so each date must be at least five
        // characters long.
        myViewHolder.monthTv.setText(data.substring(data.length() - 5, data.length()));
    }

    @Override
    public int getItemCount() {
        // A null list before the first setList gives an empty chart.
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;        // 收益
        private TextView monthTv;               // 月份

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.item_incom_detail_progress);
            monthTv = itemView.findViewById(R.id.item_incom_detail_tv);
        }
    }

    public interface OnIncomDetailListener {
        /**
         * index is the position in the adapter's list, which the activity shares.
         */
        public void OnIncomDetailItemClick(View v, int index);
    }
}

/*
 * Feeds a vertical list that has one header row followed by one row per AccumulativeProfitBean.
 * Rows are placed by counts: headCount is 1 and footCount is 0. Position 0 is the header, which
 * shows total_profit followed by 元. Any position p of 1 or more shows bean p - 1's date and
 * profit. Setting either the list or the total refreshes the whole list.
 */
package com.daldanix.zhongtuoleague.pond.inside.accumulative_profit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class AccumulativeProfitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AccumulativeProfitBean> list;
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    /**
     * Number of rows placed before the body. The position - 1 offset in onBindViewHolder assumes
     * it is exactly 1.
     */
    private int headCount = 1;                  // 头部数量
    /**
     * With 0 footer rows, isFoot always returns false, so getItemViewType never returns FOOT_TYPE.
     */
    private int footCount = 0;                  // 尾部数量
    private String total_profit = "";           // 累计收益

    public AccumulativeProfitAdapter(Context context) {
        this.context = context;
    }

    public void setTotal_profit(String total_profit) {
        this.total_profit = total_profit;
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference. A null list counts as zero body rows in getBodySize.
     */
    public void setList(List<AccumulativeProfitBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEAD_TYPE:
                return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_accumulative_profit_head, parent, false));
            case BODY_TYPE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_accumulative_profit, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class rather than on the view type. Example: with three beans,
        // position 2 binds list.get(1).
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).priceTv.setText(total_profit + "元");
        } else if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).timeTv.setText(list.get(position - 1).getDate());
            ((MyViewHolder) holder).priceTv.setText(list.get(position - 1).getProfit());
        }
    }

    private int getBodySize() {
        return list != null ? list.size() : 0;
    }

    private boolean isHead(int position) {
        return headCount != 0 && position < headCount;
    }

    private boolean isFoot(int position) {
        // Footer rows would start right after the header and body. With one header and 3 beans,
        // that is position 4.
        return footCount != 0 && position >= (getBodySize() + headCount);
    }

    @Override
    public int getItemCount() {
        // Example: 3 beans give 1 + 3 + 0 = 4 rows. An empty or null list still yields the header
        // row.
        return headCount + getBodySize() + footCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_TYPE;
        }
        if (isFoot(position)) {
            return FOOT_TYPE;
        }
        return BODY_TYPE;
    }

    // Item
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView lineTv;                // 线
        private TextView timeTv;                // 时间
        private TextView priceTv;               // 价格

        public MyViewHolder(View itemView) {
            super(itemView);
            lineTv = itemView.findViewById(R.id.item_accumulative_profit_line_tv);
            timeTv = itemView.findViewById(R.id.item_accumulative_profit_time_tv);
            priceTv = itemView.findViewById(R.id.item_accumulative_profit_price_tv);
        }
    }

    // 头布局
    class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView priceTv;

        public HeadViewHolder(View itemView) {
            super(itemView);
            // item_accumulative_profit_head must contain a view with this id, because
            // onBindViewHolder writes the total into it.
            priceTv = itemView.findViewById(R.id.activity_accumulative_profit_price_tv);
        }
    }
}

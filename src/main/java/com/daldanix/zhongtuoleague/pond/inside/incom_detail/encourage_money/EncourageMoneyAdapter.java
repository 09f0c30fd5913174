/*
 * RecyclerView adapter that shows one row per incentive record, followed by a single footer row.
 * getItemViewType maps each position to a type by range, onCreateViewHolder inflates the row or
 * footer layout, and onBindViewHolder fills only row holders from the list set through setList.
 * Row taps go to OnEncourageMoneyListener with the record's brand, a composed summary text and its
 * activation time.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.encourage_money;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class EncourageMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    /**
     * headCount 0 and footCount 1 give an item count of records + 1. For example, 3 records make 4
     * items, with the footer at position 3.
     */
    private int headCount = 0; //头部个数 可以为0  其它为 1
    private int footCount = 1;
    private Context context;
    /**
     * Set by setList and null before that; getBodySize counts null as 0, so only the footer shows.
     */
    private List<EncourageMoneyBean.DataEntity> list;
    private OnEncourageMoneyListener onEncourageMoneyListener;
    public EncourageMoneyAdapter(Context context) {
        this.context = context;
    }

    public void setOnEncourageMoneyListener(OnEncourageMoneyListener onEncourageMoneyListener) {
        this.onEncourageMoneyListener = onEncourageMoneyListener;
    }

    public void setList(List<EncourageMoneyBean.DataEntity> list) {
        // Keeps the caller's list reference, so later changes the activity makes to that list show
        // up here after a notify.
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // HEAD_TYPE shares the row layout, but with headCount 0 getItemViewType never returns it.
        switch (viewType) {
            case HEAD_TYPE:
            case BODY_TYPE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_encourage_money, parent, false));
            case FOOT_TYPE:
                return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_encourage_money_foot, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Footer holders are left unbound. Body positions index list directly, which lines up
        // because headCount is 0, so row k sits at position k.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).numTv.setText("激活数量"+list.get(position).getAct_num()+"/"+list.get(position).getTarget_num());
            ((MyViewHolder) holder).timeTv.setText("统计周期："+list.get(position).getDate());
            ((MyViewHolder) holder).fromTv.setText("来源："+list.get(position).getBrand_name());
            ((MyViewHolder) holder).priceTv.setText("+"+list.get(position).getReward_money());

            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEncourageMoneyListener != null) {
                        // The summary text built here, in the form "激活act/target,奖励money元", is
                        // what the detail screen shows under the brand name.
                        onEncourageMoneyListener.OnEncourageMoneyClick(v,
                                list.get(position).getBrand_id(),
                                list.get(position).getBrand_name(),
                                "激活"+list.get(position).getAct_num()+"/"+list.get(position).getTarget_num()+",奖励"+list.get(position).getReward_money()+"元",
                                list.get(position).getAct_time());
                    }
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView numTv
                , timeTv
                , fromTv
                , priceTv;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            numTv = itemView.findViewById(R.id.item_encourage_money_num_tv);
            timeTv = itemView.findViewById(R.id.item_encourage_money_time_tv);
            fromTv = itemView.findViewById(R.id.item_encourage_money_from_tv);
            priceTv = itemView.findViewById(R.id.item_encourage_money_price_tv);

        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    private int getBodySize() {
        //返回数据数量
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    //判断当前item是否是HeadView
    private boolean isHead(int position) {
        // With headCount 0, this is false for every position.
        return headCount != 0 && position < headCount;
    }

    //判断当前item是否是FootView
    private boolean isFoot(int position) {
        // Every position from headCount + row count onward is the footer; with 3 rows, that is
        // position 3.
        return footCount != 0 && position >= (headCount + getBodySize());
    }

    @Override
    public int getItemCount() {
        return headCount + getBodySize() + footCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            return FOOT_TYPE;
        }

        return BODY_TYPE;
    }



    public interface OnEncourageMoneyListener {
        void OnEncourageMoneyClick(View view, int brand_id, String brand_name, String body,String month);
    }
}

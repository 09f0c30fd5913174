/*
 * Binds activation reward group entries into list rows. Each row shows activation progress against
 * target, the statistics period, the reward amount and the brand, with a fixed money icon. A tap
 * hands the row's brand id, brand name and a one-line summary to the listener set by the hosting
 * screen.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_reward;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class ActivationRewardAdapter extends RecyclerView.Adapter<ActivationRewardAdapter.MyViewHolder> {
    private Context context;
    private List<ActivationRewardBean.GroupEntity> list;
    private OnActivationRewardListener onActivationRewardListener;

    public void setOnActivationRewardListener(OnActivationRewardListener onActivationRewardListener) {
        this.onActivationRewardListener = onActivationRewardListener;
    }

    /**
     * Keeps the caller's list instance itself, so the caller appends to that list and notifies
     * again.
     */
    public void setList(List<ActivationRewardBean.GroupEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ActivationRewardAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activation_reward, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Progress reads as activated over target, e.g. act_num 3 and target_num 10 show as 3/10.
        holder.snTv.setText("激活数量:"+list.get(position).getAct_num()+"/"+list.get(position).getTarget_num());
        holder.timeTv.setText("统计周期："+list.get(position).getDate());
        holder.priceTv.setText("+" + list.get(position).getCount_reward_money());
        holder.fromTv.setText("来源：" + list.get(position).getBrand_name());
        // The colour is set on every bind, so a recycled row never keeps a different amount
        // colour.
        holder.priceTv.setTextColor(Color.parseColor("#ff5f31"));

        // Loads the same bundled drawable for every row through Picasso.
        Picasso.with(context).load(R.drawable.item_encourage_money_iv1).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the summary at tap time from the list entry at the position captured when
                // the row was bound, e.g. 3 of 10 activations with a reward of 50 give
                // 激活3/10,奖励50元.
                if (onActivationRewardListener != null)
                    onActivationRewardListener.OnActivationRewardItemClick(v, list.get(position).getBrand_id(),
                            list.get(position).getBrand_name(),
                            "激活"
                            +list.get(position).getAct_num()+"/"+list.get(position).getTarget_num()+
                            ",奖励"+list.get(position).getCount_reward_money()+"元");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setList is called.
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView snTv, timeTv, priceTv, fromTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_activation_reward_iv);
            snTv = itemView.findViewById(R.id.item_activation_reward_sn_tv);
            timeTv = itemView.findViewById(R.id.item_activation_reward_time_tv);
            priceTv = itemView.findViewById(R.id.item_activation_reward_price_tv);
            fromTv = itemView.findViewById(R.id.item_activation_reward_from_tv);
        }
    }

    /**
     * Tap callback carrying the brand id, the brand name and the summary text built in
     * onBindViewHolder.
     */
    public interface OnActivationRewardListener {
        void OnActivationRewardItemClick(View view, int brand_id, String brand_name, String body);
    }
}

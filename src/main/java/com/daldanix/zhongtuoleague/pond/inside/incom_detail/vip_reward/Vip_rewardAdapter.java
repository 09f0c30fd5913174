/*
 * Binds each VIP reward entry to one row of item_vip_reward, writing seven fields into text views
 * with fixed labels around them. The list comes from setList, and zero rows are reported while it
 * is null.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.vip_reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class Vip_rewardAdapter extends RecyclerView.Adapter<Vip_rewardAdapter.MyViewHolder> {
    private List<VipRewardBean> list;
    private Context context;
    /**
     * Keeps the given reference, which is the presenter's accumulated list, and notifies so every
     * row rebinds.
     */
    public void setList(List<VipRewardBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    public Vip_rewardAdapter(Context context){
        this.context=context;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_vip_reward,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        //赋值
        holder.monthTv.setText(list.get(position).getMonth()+"个月");
        holder.snTv.setText("SN："+list.get(position).getTerminal_sn());
        holder.timeTv.setText("开通时间："+list.get(position).getStart_time());
        holder.sourceUserTv.setText("来源："+list.get(position).getBrand_name());
        holder.moneyTv.setText("+"+list.get(position).getMoney());
        holder.typeTv.setText(list.get(position).getType());
        holder.merchantTv.setText("（"+list.get(position).getSource_user()+"）");
    }
    @Override
    public int getItemCount() {
        // Reporting zero rows while no list has been set keeps onBindViewHolder from reading a
        // null list.
        return list!=null?list.size():0;
    }
    /**
     * Finds the seven row text views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView monthTv;
        private TextView snTv;
        private TextView timeTv;
        private TextView sourceUserTv;
        private TextView moneyTv;
        private TextView typeTv;
        private TextView merchantTv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            monthTv=itemView.findViewById(R.id.item_vip_reward_month_tv);
            snTv=itemView.findViewById(R.id.item_vip_reward_sn_tv);
            timeTv=itemView.findViewById(R.id.item_vip_reward_time_tv);
            sourceUserTv=itemView.findViewById(R.id.item_vip_reward_source_user_tv);
            moneyTv=itemView.findViewById(R.id.item_vip_reward_money_tv);
            typeTv=itemView.findViewById(R.id.item_vip_reward_type_tv);
            merchantTv=itemView.findViewById(R.id.item_vip_reward_merchant_tv);
        }
    }
}

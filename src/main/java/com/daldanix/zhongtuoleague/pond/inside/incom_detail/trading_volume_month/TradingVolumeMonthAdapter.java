/*
 * Binds each row of the list to an inflated item view showing brand, SN, target amount, type,
 * statistics time and reward. The list arrives through setList, which replaces the reference and
 * redraws everything. The copy button of a row reports that row's raw SN to the registered
 * listener.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_month;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class TradingVolumeMonthAdapter extends RecyclerView.Adapter<TradingVolumeMonthAdapter.MyViewHolder> {

    private Context context;
    /**
     * Same list object the presenter keeps and appends to, so it changes without setList being
     * called again; null until the first call.
     */
    private List<TradingVolumeMonthBean.DataEntity> list;
    private OnTradingVolumeMonthListener onTradingVolumeMonthListener;

    public void setOnTradingVolumeMonthListener(OnTradingVolumeMonthListener onTradingVolumeMonthListener) {
        this.onTradingVolumeMonthListener = onTradingVolumeMonthListener;
    }

    public void setList(List<TradingVolumeMonthBean.DataEntity> list) {
        this.list = list;
        // Redraws every row, which is also how appended rows appear after a load-more when the
        // adapter is already attached.
        notifyDataSetChanged();
    }

    public TradingVolumeMonthAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_trading_volume_month, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        /*
        绑定数据
         */
        //加载sn
        holder.snTv.setText("SN:" + list.get(position).getTerminal_sn());

        /*
        复制按钮
         */
        holder.copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the copy button do nothing; the listener gets the raw SN,
                // not the text with the "SN:" prefix.
                if (onTradingVolumeMonthListener != null) {
                    onTradingVolumeMonthListener.OnTVMClick(v, position,list.get(position).getTerminal_sn());
                }
            }
        });
        //加载达标金额
        holder.standardTv.setText(list.get(position).getTarget_money());

        //加载机器激活
        holder.activateTv.setText(list.get(position).getType());

        //加载统计时间
        holder.statisticsTimeTv.setText(list.get(position).getTarget_time());

        //加载数额
        holder.rewardPriceTv.setText("+" + list.get(position).getReward_money());

        //加载品牌名称
        holder.nameTv.setText(list.get(position).getBrand_name());
    }

    @Override
    public int getItemCount() {
        // Zero before setList has run, so binding is never reached with a null list.
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /*
        品牌名称
         */
        private TextView nameTv;

        /*
        列表SN标识
         */
        private TextView snTv;

        /*
        复制按钮
         */
        private TextView copyTv;

        /*
        达标线
         */
        private TextView standardTv;

        /*
        机器激活
         */
        private TextView activateTv;

        /*
        统计日期
         */
        private TextView statisticsTimeTv;

        /*
        奖励金额
         */
        private TextView rewardPriceTv;

        /**
         * Each view is looked up once per inflated row and reused on every rebind.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_trading_volume_month_name_tv);
            snTv = itemView.findViewById(R.id.item_trading_volume_month_sn_tv);
            standardTv = itemView.findViewById(R.id.item_trading_volume_month_standard_tv);
            activateTv = itemView.findViewById(R.id.item_trading_volume_month_activate_tv);
            statisticsTimeTv = itemView.findViewById(R.id.item_trading_volume_month_statistics_time_tv);
            rewardPriceTv = itemView.findViewById(R.id.item_trading_volume_month_reward_price_tv);
            copyTv = itemView.findViewById(R.id.item_trading_volume_month_copy_tv);
        }
    }

    public interface OnTradingVolumeMonthListener{
        /**
         * position is the index the row had when it was last bound; sn may be empty, which the
         * activity treats as nothing to copy.
         */
        void OnTVMClick(View view, int position,String sn);
    }
}

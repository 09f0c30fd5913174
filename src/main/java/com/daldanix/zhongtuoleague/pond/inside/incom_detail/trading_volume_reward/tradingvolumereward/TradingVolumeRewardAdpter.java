/*
 * Binds one tab's list of TradingVolumeRewardBean rows to item_trading_volume_reward views.
 * setList replaces the row list and the tab index together and redraws, and the tab index decides
 * whether each row's extra divider and layout are visible. Tapping a row's copy text sends that
 * row's terminal SN to the OnTVRListener, which the fragment implements to put the SN on the
 * clipboard.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_reward.tradingvolumereward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class TradingVolumeRewardAdpter extends RecyclerView.Adapter<TradingVolumeRewardAdpter.MyViewHolder> {
    /**
     * Held by reference, not copied. The presenter appends to this same list on load-more, so the
     * caller must trigger a redraw after such a change.
     */
    private List<TradingVolumeRewardBean> list;
    private Context context;
    private OnTVRListener onTVRListener;
    /**
     * Tab index of the owning fragment; only 0 changes the row layout.
     */
    private int pos;

    public void setOnTVRListener(OnTVRListener onTVRListener) {
        this.onTVRListener = onTVRListener;
    }

    /**
     * Replaces the row source and tab index, then redraws every row. Passing null empties the
     * view, because getItemCount counts a null list as zero rows.
     */
    public void setList(List<TradingVolumeRewardBean> list, int pos) {
        this.list = list;
        this.pos = pos;
        notifyDataSetChanged();
    }

    public TradingVolumeRewardAdpter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trading_volume_reward, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Values are shown as received. Only the SN gets the "SN：" prefix and the reward a "+"
        // prefix, so a reach_award of "50" shows as "+50".
        holder.nameTv.setText(list.get(position).getBrand_name());
        holder.snTv.setText("SN：" + list.get(position).getTerminal_sn());
        holder.reachTransactionTv.setText(list.get(position).getReach_transaction());
        holder.nowTransactionTv.setText(list.get(position).getNow_transaction());
        holder.reachTimeTv.setText(list.get(position).getReach_time());
        holder.endTimeTv.setText(list.get(position).getEnd_time());
        holder.reachAwardTv.setText("+" + list.get(position).getReach_award());
        // A new listener is set on each bind and replaces the one left from the row's previous
        // item. It captures the bind-time position and reads onTVRListener at click time, so a
        // listener set after binding still receives the click.
        holder.copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTVRListener != null) {
                    onTVRListener.OnCopyClick(view, list.get(position).getTerminal_sn());
                }
            }
        });
        // The extra line and layout are only shown on the first tab
        if (pos == 0) {
            holder.lineTv.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.VISIBLE);
        } else {
            holder.lineTv.setVisibility(View.GONE);
            holder.layout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until the first setList, because list starts null.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat the
     * lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv, snTv, reachTransactionTv, nowTransactionTv, reachTimeTv, endTimeTv, copyTv, lineTv, reachAwardTv;
        private RelativeLayout layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_trading_volume_reward_name_tv);
            snTv = itemView.findViewById(R.id.item_trading_volume_reward_sn_tv);
            reachTransactionTv = itemView.findViewById(R.id.item_trading_volume_reward_reach_transaction_tv);
            nowTransactionTv = itemView.findViewById(R.id.item_trading_volume_reward_now_transaction_tv);
            reachTimeTv = itemView.findViewById(R.id.item_trading_volume_reward_reach_time_tv);
            endTimeTv = itemView.findViewById(R.id.item_trading_volume_reward_end_time_tv);
            copyTv = itemView.findViewById(R.id.item_trading_volume_reward_copy_tv);
            lineTv = itemView.findViewById(R.id.item_trading_volume_reward_line_tv3);
            layout = itemView.findViewById(R.id.item_trading_volume_reward_layout);
            reachAwardTv = itemView.findViewById(R.id.item_trading_volume_reward_reach_award_tv);
        }
    }

    /**
     * Receives the clicked view and the row's terminal SN when the copy text is tapped.
     */
    public interface OnTVRListener {
        public void OnCopyClick(View view, String sn);
    }
}

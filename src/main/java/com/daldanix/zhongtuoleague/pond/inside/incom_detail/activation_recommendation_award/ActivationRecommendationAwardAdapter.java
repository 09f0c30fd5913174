/*
 * Binds activation recommendation award rows into list items and forwards item taps to a listener
 * set by the hosting screen. The caller owns the list and passes the same instance in through
 * setList. Each row shows the award's serial, time, amount, comment, source and counterpart
 * nickname. It also shows a round badge holding the nickname's first character, tinted from a
 * fixed six-colour cycle.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_recommendation_award;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class ActivationRecommendationAwardAdapter extends RecyclerView.Adapter<ActivationRecommendationAwardAdapter.MyViewHolder> {
    private Context context;
    private List<ActivationRecommendationAwardBean> list;
    private OnActivationRecommendationAwardListener onActivationRecommendationAwardListener;
    /**
     * Badge tints, picked by row position modulo the array length.
     */
    private String[] colors = new String[] {"#5DC2D2", "#F2A749","#51A497","#DB6159","#8DC35F", "#57B5F0"};

    public ActivationRecommendationAwardAdapter(Context context) {
        this.context = context;
    }

    public void setOnActivationRecommendationAwardListener(OnActivationRecommendationAwardListener onActivationRecommendationAwardListener) {
        this.onActivationRecommendationAwardListener = onActivationRecommendationAwardListener;
    }

    /**
     * Stores the reference without copying, so later changes the caller makes to the list show up
     * after the next notify.
     */
    public void setList(List<ActivationRecommendationAwardBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activation_recommendation_award, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The listener captures the position at bind time; it is null-checked because setting a
        // listener is optional.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActivationRecommendationAwardListener != null)
                    onActivationRecommendationAwardListener.OnActivationRecommendationAwardItemClick(view, position);
            }
        });
        holder.snTv.setText("SN: "+list.get(position).getSn());
        holder.timeTv.setText(list.get(position).getCreate_time());
        holder.priceTv.setText("+" + list.get(position).getMoney());
        holder.statusTv.setText(list.get(position).getComment());
        holder.fromTv.setText("来源：" + list.get(position).getBrand_name() + "（" + list.get(position).getGoods_name() + "）");
        holder.titleTv.setText(list.get(position).getOther_nickname());

        holder.headTv.setVisibility(View.VISIBLE);
        String name = list.get(position).getOther_nickname();
        // Expects a non-null nickname; an empty one gives a blank badge rather than an
        // out-of-range substring.
        if (name.length()>0){
            holder.headTv.setText(name.substring(0, 1));
        } else {
            holder.headTv.setText("");
        }
        // The badge background in the item layout must be a GradientDrawable or this cast throws;
        // setColor then tints it in place.
        GradientDrawable myGrad = (GradientDrawable)holder.headTv.getBackground();

        int index = colors.length;
        // Cycles through the six tints, e.g. position 7 gives 7 % 6 = 1, the second colour.
        int  color = Color.parseColor(colors[position%index]);

        myGrad.setColor(color);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setList has been called.
        return list != null ? list.size() :  0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv, timeTv, priceTv, statusTv, snTv ,headTv, fromTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_activation_recommendation_award_title_tv);
            timeTv = itemView.findViewById(R.id.item_activation_recommendation_award_time_tv);
            priceTv = itemView.findViewById(R.id.item_activation_recommendation_award_price_tv);
            statusTv = itemView.findViewById(R.id.item_activation_recommendation_award_status_tv);
            snTv = itemView.findViewById(R.id.item_activation_recommendation_award_sn_tv);
            headTv = itemView.findViewById(R.id.item_activation_recommendation_award_head_tv);
            fromTv = itemView.findViewById(R.id.item_activation_recommendation_award_from_tv);
        }
    }

    /**
     * Callback for row taps; it receives the tapped view and the adapter position captured when
     * the row was bound.
     */
    public interface OnActivationRecommendationAwardListener {
        void OnActivationRecommendationAwardItemClick(View view, int position);
    }
}

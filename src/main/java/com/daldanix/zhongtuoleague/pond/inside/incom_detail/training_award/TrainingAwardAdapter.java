/*
 * Binds PromotionAwardBean records to item_training_award rows: a Picasso-loaded avatar, nickname,
 * creation time, money with a "+" prefix, and brand name after a source label. The data comes from
 * setList, which keeps the reference passed in, so the activity's later appends show up after a
 * notify. Row taps are forwarded with their bound position to an optional OnTrainingAwardListener.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.training_award;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.promotion_award.PromotionAwardBean;

import java.util.List;

public class TrainingAwardAdapter extends RecyclerView.Adapter<TrainingAwardAdapter.MyViewHolder> {
    private Context context;
    /**
     * Null until setList is called. getItemCount then reports 0, so nothing is bound before data
     * arrives.
     */
    private List<PromotionAwardBean> list;

    /**
     * Stores the caller's list itself, not a copy, and redraws all rows.
     */
    public void setList(List<PromotionAwardBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private OnTrainingAwardListener onTrainingAwardListener;

    public void setOnTrainingAwardListener(OnTrainingAwardListener onTrainingAwardListener) {
        this.onTrainingAwardListener = onTrainingAwardListener;
    }

    public interface OnTrainingAwardListener {
        void OnTrainingAwardItemClick(View view, int position);
    }


    public TrainingAwardAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_training_award, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A new listener is made on each bind and captures the position at bind time. Taps are
        // ignored until a listener has been set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTrainingAwardListener != null) {
                    onTrainingAwardListener.OnTrainingAwardItemClick(view, position);
                }
            }
        });
        String avatar = list.get(position).getAvatar();
        // A null, empty or whitespace-only avatar is passed to Picasso as null, so the placeholder
        // head image is shown instead of requesting a blank path. A failed load falls back to the
        // same drawable.
        Picasso.with(context).load(avatar != null && avatar.trim().length() > 0 ? avatar : null).placeholder(R.drawable.item_ally_head_iv).error(R.drawable.item_ally_head_iv).into(holder.roundedImageView);
        holder.nameTv.setText(list.get(position).getOther_nickname());
        holder.timeTv.setText(list.get(position).getCreate_time());
        // Money is shown with a plus sign, for example "+5.00" when the field is "5.00".
        holder.moneyTv.setText("+" + list.get(position).getMoney());
        holder.fromTv.setText("来源：" + list.get(position).getBrand_name());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the five row views once per inflated row so binding does not search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView roundedImageView;
        private TextView nameTv, timeTv, moneyTv, fromTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            roundedImageView = itemView.findViewById(R.id.item_training_award_roundedImageView);
            nameTv = itemView.findViewById(R.id.item_training_award_name_tv);
            timeTv = itemView.findViewById(R.id.item_training_award_time_tv);
            moneyTv = itemView.findViewById(R.id.item_training_award_money_tv);
            fromTv = itemView.findViewById(R.id.item_training_award_from_tv);
        }
    }
}

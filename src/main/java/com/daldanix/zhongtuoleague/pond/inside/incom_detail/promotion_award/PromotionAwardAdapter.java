/*
 * Binds promotion reward records to rows showing an avatar, nickname, time, amount and source
 * brand, and passes row clicks to an optional listener. The activity supplies the list through
 * setList, and the adapter keeps that reference. Rows the activity later adds to the same list
 * therefore show up once it notifies. Until setList is called, the adapter reports no rows.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.promotion_award;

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

import java.util.List;

public class PromotionAwardAdapter extends RecyclerView.Adapter<PromotionAwardAdapter.MyViewHolder> {
    /**
     * Null until setList; holds the caller's list object itself.
     */
    private List<PromotionAwardBean> list;
    private Context context;

    public void setList(List<PromotionAwardBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the activity; receives the clicked row view and the position it was bound at.
     */
    public interface OnPromotionAwardListener{
        void OnPromotionAwardItemClick(View view,int position);
    }
    private OnPromotionAwardListener onPromotionAwardListener;
    public void setOnPromotionAwardListener(OnPromotionAwardListener onPromotionAwardListener){
        this.onPromotionAwardListener = onPromotionAwardListener;
    }
    public PromotionAwardAdapter(Context context){
        this.context = context;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_promotion_award,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPromotionAwardListener != null){
                    onPromotionAwardListener.OnPromotionAwardItemClick(view,position);
                }
            }
        });
        String avatar = list.get(position).getAvatar();
        // A null or whitespace-only avatar is given to Picasso as null, so no image is fetched and
        // the placeholder is shown.
        Picasso.with(context).load(avatar != null && avatar.trim().length() > 0 ? avatar : null)
                .placeholder(R.drawable.item_ally_head_iv)
                .error(R.drawable.item_ally_head_iv)
                .into(holder.roundedImageView);
        holder.nameTv.setText(list.get(position).getOther_nickname());
        holder.timeTv.setText(list.get(position).getCreate_time());
        // The amount gets a leading plus sign; a money value of 12.5 displays as +12.5.
        holder.moneyTv.setText("+" + list.get(position).getMoney());
        // The brand name is shown after a fixed source label.
        holder.fromTv.setText("来源：" + list.get(position).getBrand_name());
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been set.
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private RoundedImageView roundedImageView;
        private TextView nameTv,timeTv,moneyTv,fromTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.item_promotion_award_roundedImageView);
            nameTv = itemView.findViewById(R.id.item_promotion_award_name_tv);
            timeTv = itemView.findViewById(R.id.item_promotion_award_time_tv);
            moneyTv = itemView.findViewById(R.id.item_promotion_award_money_tv);
            fromTv = itemView.findViewById(R.id.item_promotion_award_from_tv);
        }
    }
}

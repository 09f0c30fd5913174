/*
 * Binds RecommendAllyBean rows into the item_recommend_ally layout: the avatar through Picasso
 * with a default head image, a masked nickname, and a one-line count and amount label. setList
 * swaps the list wholesale and redraws every row. Taps on a row go to the optional
 * OnRecommendAllyListener with the row position.
 */
package com.daldanix.zhongtuoleague.tribe.ally.recommend_ally;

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

public class RecommendAllyAdapter extends RecyclerView.Adapter<RecommendAllyAdapter.MyViewHolder> {

    private Context context;
    private List<RecommendAllyBean> list;
    private RecommendAllyAdapter.OnRecommendAllyListener onRecommendAllyListener;

    /**
     * Keeps the caller's list reference and redraws every row; a null list shows no rows.
     */
    public void setList(List<RecommendAllyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnRecommendAllyListener(RecommendAllyAdapter.OnRecommendAllyListener onRecommendAllyListener) {
        this.onRecommendAllyListener = onRecommendAllyListener;
    }

    public RecommendAllyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_ally, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A new listener is attached on every bind. position is the value at bind time, and a null
        // listener makes taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecommendAllyListener != null) {
                    onRecommendAllyListener.OnRecommendAllyItemClick(v, position);
                }
            }
        });

        // An empty avatar string uses the default image. Otherwise Picasso shows that same default
        // image while loading and if the load fails.
        if (!"".equals(list.get(position).getAvatar())) {
            Picasso.with(context).load(list.get(position).getAvatar()).placeholder(R.drawable.item_ally_head_iv).error(R.drawable.item_ally_head_iv).into(holder.roundedImageView);
        } else {
            // Cancelling first stops an earlier request for this recycled view from later
            // replacing the default image.
            Picasso.with(context).cancelRequest(holder.roundedImageView);
            holder.roundedImageView.setImageResource(R.drawable.item_ally_head_iv);
        }

        // Masks the nickname to its first character plus one '*' per remaining character, e.g.
        // "abcd" becomes "a***". A single character is shown unmasked, and an empty name clears
        // the text view. Lengths count UTF-16 units.
        String str = list.get(position).getOther_nickname();
        if (str.length() > 0) {
            if (str.length() == 1) {
                holder.nameTv.setText(str);
            } else {
                StringBuilder str1 = new StringBuilder(str.substring(0, 1));
                for (int i = 0; i < str.length() - 1; i++) {
                    str1.append("*");
                }
                holder.nameTv.setText(str1.toString());
            }
        } else {
            holder.nameTv.setText("");
        }

        // The label is built by string concatenation, so month_money appears exactly as received,
        // with no number formatting.
        holder.numTv.setText("T队" + list.get(position).getT_num() + "人/当月总额" + list.get(position).getMonth_money() + "元");
    }

    @Override
    public int getItemCount() {
        // Null-safe so the adapter can exist and be attached before the first setList.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the three views once per inflated row, so binds do not search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView roundedImageView;
        private TextView nameTv, numTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            roundedImageView = itemView.findViewById(R.id.item_recommend_ally_head_iv);
            nameTv = itemView.findViewById(R.id.item_recommend_ally_name_tv);
            numTv = itemView.findViewById(R.id.item_recommend_ally_num_tv);
        }
    }

    /**
     * Implemented by RecommendAllyActivity; receives the tapped row view and its bind-time
     * position.
     */
    public interface OnRecommendAllyListener {
        public void OnRecommendAllyItemClick(View view, int position);
    }
}

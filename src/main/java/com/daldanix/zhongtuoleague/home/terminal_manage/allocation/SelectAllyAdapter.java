/*
 * Binds AllyBean records to ally rows with an avatar, nickname, phone and a team and monthly total
 * line. setList stores the given list and rebinds every row; until then the count is 0. A row tap
 * is forwarded to the registered SelectAllyListener with the position the row was bound at, and
 * SelectAllyActivity looks the ally up by that position in its own list.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.allocation;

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
import com.daldanix.zhongtuoleague.tribe.ally.AllyBean;

import java.util.List;

public class SelectAllyAdapter extends RecyclerView.Adapter<SelectAllyAdapter.MyViewHolder> {

    private Context context;
    private List<AllyBean> list;
    private SelectAllyListener selectAllyListener;

    public void setList(List<AllyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Single row-tap callback; the listener is read at click time, so it may be set before or
     * after binding.
     */
    public interface SelectAllyListener {
        public void OnSelectAllyItemClick(View view, int position);
    }

    public void setSelectAllyListener(SelectAllyListener selectAllyListener) {
        this.selectAllyListener = selectAllyListener;
    }

    public SelectAllyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_ally, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SelectAllyAdapter.this.selectAllyListener != null) {
                    selectAllyListener.OnSelectAllyItemClick(view, position);
                }
            }
        });
        // A null or blank avatar URL is passed to Picasso as null, which shows the placeholder
        // without starting a request; a failed download falls back to the same head image.
        String avatar = list.get(position).getAvatar();
        Picasso.with(context)
                .load(avatar != null && avatar.trim().length() > 0 ? avatar : null)
                .placeholder(R.drawable.item_ally_head_iv)
                .error(R.drawable.item_ally_head_iv)
                .into(holder.roundedImageView);

        holder.nameTv.setText(list.get(position).getOther_nickname());
        holder.phoneTv.setText("(" + list.get(position).getPhone() + ")");
        // Example: ally_num 5 and month_transaction 1200 give "团队总数5个，当月总额1200元".
        holder.numTv.setText("团队总数" + list.get(position).getAlly_num() + "个，当月总额" + list.get(position).getMonth_transaction() + "元");
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView roundedImageView;
        private TextView nameTv, phoneTv, numTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            roundedImageView = ((RoundedImageView) itemView.findViewById(R.id.item_select_ally_head_iv));
            nameTv = ((TextView) itemView.findViewById(R.id.item_select_ally_name_tv));
            phoneTv = ((TextView) itemView.findViewById(R.id.item_select_ally_phone_tv));
            numTv = ((TextView) itemView.findViewById(R.id.item_select_ally_num_tv));
        }
    }
}

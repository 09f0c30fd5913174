/*
 * Shows a list of terminal records in a RecyclerView, one inflated item_user_sn row per
 * UserSnBean.GroupEntity. The caller builds it with a Context, hands rows in through setList, and
 * may register an OnUserSnListener. onBindViewHolder fills each recycled holder from the row at
 * its position, picks a status icon and a content icon by exact string match, and loads them with
 * Picasso. A click on a row goes to the listener with that bind's position, and a click does
 * nothing while no listener is set.
 */
package com.daldanix.zhongtuoleague.tribe.user.sn;

import android.content.Context;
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

public class UserSnAdapter extends RecyclerView.Adapter<UserSnAdapter.MyViewHolder> {
    /**
     * Used both to inflate rows and as the Picasso context, so it must stay valid while the list
     * is shown.
     */
    private Context context;
    /**
     * Null until setList is called; getItemCount reports 0 in that case, so no bind reads it.
     */
    private List<UserSnBean.GroupEntity> list;

    /**
     * Looks up the six row views once when a row is inflated, so each rebind only sets their
     * content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private TextView snTv;
        private ImageView imageView;
        private TextView merchantNumberTv;
        private ImageView contentIv;
        private TextView contentTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_user_sn_name_tv);
            snTv = itemView.findViewById(R.id.item_user_sn_sn_tv);
            imageView = itemView.findViewById(R.id.item_user_sn_iv);
            merchantNumberTv = itemView.findViewById(R.id.item_user_sn_merchant_number_tv);
            contentIv = itemView.findViewById(R.id.item_user_sn_content_iv);
            contentTv = itemView.findViewById(R.id.item_user_sn_content_tv);
        }
    }

    private OnUserSnListener onUserSnListener;

    /**
     * Stores the caller's list itself, not a copy, and redraws every row. Later changes to that
     * list are not shown until this or another notify call runs.
     */
    public void setList(List<UserSnBean.GroupEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnUserSnListener(OnUserSnListener onUserSnListener) {
        this.onUserSnListener = onUserSnListener;
    }

    public UserSnAdapter(Context context) {
        this.context = context;
    }

    public interface OnUserSnListener {
        void OnUserSnItemClick(View view, int position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params and
        // leaves the attach to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_sn, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The status text is compared exactly against five literals. A null status or any other
        // value leaves imageView empty.
        String status = list.get(position).getStatus();
        if ("审核中".equals(status)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv13).into(holder.imageView);
        } else if ("已激活".equals(status)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv4).into(holder.imageView);
        } else if ("未激活".equals(status)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv3).into(holder.imageView);
        } else if ("更换中".equals(status)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv5).into(holder.imageView);
        } else if ("入网失败".equals(status)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv14).into(holder.imageView);
        } else {
            // Holders are reused across rows, so the load is cancelled before the image is
            // cleared; otherwise a load started for this holder's previous row could land after
            // the reset.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        holder.nameTv.setText(list.get(position).getGoods_name());
        // String concatenation turns a null sn into the text null rather than throwing, giving
        // "SN：null".
        holder.snTv.setText("SN：" + list.get(position).getSn());
        holder.merchantNumberTv.setText("商户编号：" + list.get(position).getMerchant_number());
        String is_enjoy = list.get(position).getIs_enjoy();
        // is_enjoy is compared as text, so only the exact strings "1", "2" and "3" choose an icon.
        // Any other value leaves contentIv empty.
        if ("1".equals(is_enjoy)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv6).into(holder.contentIv);
        } else if ("2".equals(is_enjoy)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv7).into(holder.contentIv);
        } else if ("3".equals(is_enjoy)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv8).into(holder.contentIv);
        } else {
            Picasso.with(context).cancelRequest(holder.contentIv);
            holder.contentIv.setImageDrawable(null);
        }
        holder.contentTv.setText(list.get(position).getBody());
        // A new listener is set on every bind so the captured position matches the row just bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUserSnListener != null) {
                    onUserSnListener.OnUserSnItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}

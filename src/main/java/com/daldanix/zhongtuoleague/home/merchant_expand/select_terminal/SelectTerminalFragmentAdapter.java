/*
 * Binds a list of terminal group entries into selectable rows: setList swaps in the data and
 * redraws, and onBindViewHolder picks a check-state background, a status badge and an is_enjoy
 * image for each row and fills its text fields. Row taps are passed to the registered listener
 * along with the row's position. The list is held by reference and read on every bind, so later
 * changes to it reach the screen only when the adapter is notified again, as setList does.
 */
package com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal;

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

public class SelectTerminalFragmentAdapter extends RecyclerView.Adapter<SelectTerminalFragmentAdapter.MyViewHolder> {
    private Context context;
    /**
     * Rows to show. It is null until setList is called, and while it is null getItemCount reports
     * zero rows, so no binding happens.
     */
    private List<SelectTerminalFragmentBean.GroupEntity> list;
    /**
     * Optional. Taps are dropped while it is null.
     */
    private OnSelectTerminalFragmentListener onSelectTerminalFragmentListener;

    public void setOnSelectTerminalFragmentListener(OnSelectTerminalFragmentListener onSelectTerminalFragmentListener) {
        this.onSelectTerminalFragmentListener = onSelectTerminalFragmentListener;
    }

    /**
     * Keeps the caller's list by reference and redraws every row. Passing null empties the view.
     */
    public void setList(List<SelectTerminalFragmentBean.GroupEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SelectTerminalFragmentAdapter(Context context) {
        this.context = context;
    }

    public interface OnSelectTerminalFragmentListener {
        void OnSelectTerminalFragmentItemClick(View view, int position);
    }

    @Override
    @NonNull
    public SelectTerminalFragmentAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent so the row gets layout params, but not attached (false),
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_terminal_fragment, parent, false);
        SelectTerminalFragmentAdapter.MyViewHolder myViewHolder = new SelectTerminalFragmentAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectTerminalFragmentAdapter.MyViewHolder holder, int position) {
        // A checked entry gets the iv2 background and an unchecked one gets iv1. It is set on
        // every bind, so a recycled row does not keep the previous entry's state.
        if (list.get(position).isChecked()) {
            holder.imageView.setBackgroundResource(R.drawable.item_terminal_change_iv2);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.item_terminal_change_iv1);
        }
        holder.nameTv.setText(list.get(position).getGoods_name());

        // The SN and merchant-number labels are prefixed in code. A null value shows as the text
        // "null" through string concatenation.
        holder.snTv.setText("SN："+list.get(position).getSn());
        holder.merchantNumberTv.setText("商户编号："+list.get(position).getMerchant_number());

        String status = list.get(position).getStatus();
        // Only these three status strings load an image; any other status, including null, leaves
        // headIv empty.
        if ("已激活".equals(status)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv4).into(holder.headIv);
        } else if ("未激活".equals(status)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv3).into(holder.headIv);
        } else if ("更换中".equals(status)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv5).into(holder.headIv);
        } else {
            // Cancels any Picasso load still pending for this recycled view before clearing it, so
            // an older request cannot fill the badge later.
            Picasso.with(context).cancelRequest(holder.headIv);
            holder.headIv.setImageDrawable(null);
        }
        String is_enjoy = list.get(position).getIs_enjoy();
        // is_enjoy values "1", "2" and "3" pick images iv6, iv7 and iv8. Any other value,
        // including null, loads nothing here.
        if ("1".equals(is_enjoy)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv6).into(holder.contentIv);
        } else if ("2".equals(is_enjoy)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv7).into(holder.contentIv);
        } else if ("3".equals(is_enjoy)) {
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv8).into(holder.contentIv);
        }
        holder.contentTv.setText(list.get(position).getBody());

        // A new listener is set on every bind. It captures the position passed to this bind and
        // checks for a listener only at tap time, so a listener registered after binding still
        // receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectTerminalFragmentListener != null) {
                    onSelectTerminalFragmentListener.OnSelectTerminalFragmentItemClick(view, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the row's views, found once per inflated row so that binding does not search the view
     * tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView headIv;
        private TextView nameTv;
        private TextView snTv;
        private TextView merchantNumberTv;
        private ImageView contentIv;
        private TextView contentTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_select_terminal_fragment_iv);
            headIv = (ImageView) itemView.findViewById(R.id.item_select_terminal_fragment_head_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_select_terminal_fragment_name_tv);
            snTv = (TextView) itemView.findViewById(R.id.item_select_terminal_fragment_sn_tv);
            merchantNumberTv = (TextView) itemView.findViewById(R.id.item_select_terminal_fragment_merchant_number_tv);
            contentIv = (ImageView) itemView.findViewById(R.id.item_select_terminal_fragment_content_iv);
            contentTv = (TextView) itemView.findViewById(R.id.item_select_terminal_fragment_content_tv);

        }
    }
}

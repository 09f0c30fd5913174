/*
 * Binds each order row from a list it shares by reference with the fragment: name, brief, item
 * count and price, a Picasso-loaded image, and a status label with an optional action button
 * chosen by send_out. The fragment's changes to that list show up after notifyDataSetChanged. Row
 * taps and button taps reach the registered listener along with the bound position.
 */
package com.daldanix.zhongtuoleague.my.order;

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

public class MyOrderFragmentAdapter extends RecyclerView.Adapter<MyOrderFragmentAdapter.MyViewHolder> {
    private Context context;
    private OnMyOrderFragmentListener onMyOrderFragmentListener;
    private List<MyOrderBean.GroupEntity> list;

    public void setOnMyOrderFragmentListener(OnMyOrderFragmentListener onMyOrderFragmentListener) {
        this.onMyOrderFragmentListener = onMyOrderFragmentListener;
    }

    /**
     * Stores the caller's list itself rather than a copy, so the fragment's later add, clear and
     * remove calls act on these rows.
     */
    public void setList(List<MyOrderBean.GroupEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MyOrderFragmentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The listener receives the position captured at bind time, and the fragment uses it as an
        // index into its own list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyOrderFragmentListener != null) {
                    onMyOrderFragmentListener.OnMyOrderFragmentItemClick(view, position);
                }
            }
        });
        holder.nameTv.setText(list.get(position).getGoods_name());
        int send_out= list.get(position).getSend_out();
        // 0 shows "not shipped" with no button. 1 shows "shipped" with a confirm-receipt button. 2
        // shows "completed" with a buy-again button.
        if (send_out==0){//0=>未发货1=>已发货2=>已完成
            holder.stateTv.setText("未发货");
            holder.typeTv.setVisibility(View.GONE);
        }else if (1==send_out){
            holder.stateTv.setText("已发货");
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.typeTv.setText("确认收货");
        }else if (2==send_out){
            holder.stateTv.setText("已完成");
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.typeTv.setText("再次购买");
        }
        Picasso.with(context).load(list.get(position).getSmall_img()).into(holder.imageView);
        holder.infoTv.setText(list.get(position).getGoods_brief());
        // Example: buy_num 2 and price 39.9 give "共2件商品   实付款:Ұ39.9".
        holder.priceTv.setText("共" + list.get(position).getBuy_num() + "件商品   实付款:Ұ" + list.get(position).getPrice());
        // Passes the row's order_id along with the send_out read at bind time. The fragment
        // chooses between confirm and buy again from that send_out.
        holder.typeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyOrderFragmentListener != null) {
                    onMyOrderFragmentListener.OnMyOrderFragmentItemState(view, list.get(position).getOrder_id(), send_out, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setList the list is null, so the view shows zero rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up each child view once per holder, so rebinding only sets data on them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView typeTv, nameTv, stateTv, infoTv, priceTv;
        public ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            typeTv = itemView.findViewById(R.id.item_my_order_type_tv);
            nameTv = itemView.findViewById(R.id.item_my_order_name_tv);
            stateTv = itemView.findViewById(R.id.item_my_order_state_tv);
            imageView = itemView.findViewById(R.id.item_my_order_name_body_iv);
            infoTv = itemView.findViewById(R.id.item_my_order_name_info_tv);
            priceTv = itemView.findViewById(R.id.item_my_order_name_price_tv);
        }
    }

    /**
     * Implemented by the fragment. Both calls carry the adapter position, and the second also
     * carries the order id and send_out state.
     */
    public interface OnMyOrderFragmentListener {
        void OnMyOrderFragmentItemClick(View view, int position);

        void OnMyOrderFragmentItemState(View view, int order, int send_out, int position);
    }
}

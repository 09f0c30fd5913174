/*
 * Binds order entries to rows inflated from item_my_order_search, showing the cover image, name,
 * brief, a count-and-price line, and a shipping state. The caller supplies the list through
 * setMylist and a click callback through setOnMyOrderSearchListener. getItemCount treats a null
 * list as empty, so the adapter can exist before data arrives. Row clicks report only the view and
 * position; the listener looks up the entry in its own list.
 */
package com.daldanix.zhongtuoleague.my.order.search;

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
import com.daldanix.zhongtuoleague.my.order.MyOrderBean;

import java.util.List;

public class MyOrderSearchAdapter extends RecyclerView.Adapter<MyOrderSearchAdapter.MyViewHolder> {
    private Context context;
    private List<MyOrderBean.GroupEntity> mylist;
    private OnMyOrderSearchListener onMyOrderSearchListener;

    public void setOnMyOrderSearchListener(OnMyOrderSearchListener onMyOrderSearchListener) {
        this.onMyOrderSearchListener = onMyOrderSearchListener;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, then redraws every row with
     * notifyDataSetChanged.
     */
    public void  setMylist(List<MyOrderBean.GroupEntity> mylist){
        this.mylist=mylist;
        notifyDataSetChanged();
    }
    public MyOrderSearchAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order_search, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Picasso loads the cover image URL asynchronously into the row's ImageView.
        Picasso.with(context).load(mylist.get(position).getCover_img()).into(holder.imageView);
        holder.infoTv.setText(mylist.get(position).getGoods_brief());
        // Builds the summary line from the count and price; for example, buy_num 2 and price 59
        // give "共2件商品   实付款:Ұ59".
        holder.priceTv.setText("共"+mylist.get(position).getBuy_num()+"件商品   实付款:"+"Ұ"+mylist.get(position).getPrice());
        holder.nameTv.setText(mylist.get(position).getGoods_name());
        // Values 0, 1 and 2 map to not shipped, shipped and completed. Any other value sets no
        // text, so stateTv keeps whatever it already held.
        int send_out=mylist.get(position).getSend_out();
        if(send_out==0){
            holder.stateTv.setText("未发货");
        }else if(1==send_out){
            holder.stateTv.setText("已发货");
        }else if(2==send_out){
            holder.stateTv.setText("已完成");
        }
        // A new listener is attached on each bind and captures the position passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener has been set.
                if (onMyOrderSearchListener!=null){
                    onMyOrderSearchListener.OnMyOrderSearchItemClick(v,position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing before setMylist is
        // called.
        return mylist!=null?mylist.size():0;
    }

    /**
     * Looks up the five row views once when a row is inflated, so binding does not repeat
     * findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameTv;
        public TextView stateTv;
        public TextView infoTv;
        public TextView priceTv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_my_order_search_body_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_my_order_search_name_tv);
            stateTv = (TextView) itemView.findViewById(R.id.item_my_order_search_state_tv);
            infoTv = (TextView) itemView.findViewById(R.id.item_my_order_search_info_tv);
            priceTv = (TextView) itemView.findViewById(R.id.item_my_order_search_price_tv);
        }
    }

    /**
     * Implemented by MyOrderSearchActivity, which opens the order detail for the clicked position.
     */
    public interface OnMyOrderSearchListener {
        void OnMyOrderSearchItemClick(View view,int position );
    }
}

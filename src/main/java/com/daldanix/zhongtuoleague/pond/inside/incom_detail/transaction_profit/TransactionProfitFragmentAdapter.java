/*
 * Binds each profit entry to one row of item_transaction_profit_fragment, showing its name, image,
 * brand name, signed profit, turnover and transaction time. setList keeps the caller's list
 * reference, so the fragment can append to that same list and then only needs to notify.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.transaction_profit;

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

public class TransactionProfitFragmentAdapter extends RecyclerView.Adapter<TransactionProfitFragmentAdapter.MyViewHodler> {
    private List<TransactionProfitBean.DetailEntity> list;
    private Context context;
    /**
     * Assigns the reference rather than copying the list, then notifies so every row rebinds.
     */
    public void setList(List<TransactionProfitBean.DetailEntity> list){
        this.list=list;
        notifyDataSetChanged();
    }
    public TransactionProfitFragmentAdapter(Context context){
        this.context=context;
    }
    @NonNull
    @Override
    public MyViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_transaction_profit_fragment,parent,false);
        MyViewHodler myViewHodler=new MyViewHodler(view);
        return myViewHodler;
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHodler holder, int position) {
        //赋值
        holder.nameTv.setText(list.get(position).getName());
        // A non-empty URL is loaded into the row's image with Picasso. An empty one cancels any
        // pending load and clears the image, because a recycled holder may still show, or still be
        // loading, an earlier row's picture.
        if (!"".equals(list.get(position).getImg_url())){
            Picasso.with(context).load(list.get(position).getImg_url()).into(holder.imageView);
        }else {
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        holder.fromTv.setText(list.get(position).getBrand_name());
        // The profit string is shown with a leading plus, so "12.50" reads "+12.50".
        holder.priceTv.setText("+"+list.get(position).getProfit());
        holder.turnoverTv.setText(list.get(position).getTurnover());
        holder.timeTv.setText(list.get(position).getTransaction_time());
    }
    @Override
    public int getItemCount() {
        // The list is null until setList is called, and reporting zero rows keeps onBindViewHolder
        // from being reached.
        return list!=null?list.size():0;
    }
    /**
     * Looks up the six row views once per inflated row, so binding does not search the layout
     * again.
     */
    class MyViewHodler extends RecyclerView.ViewHolder{
        private TextView nameTv;
        private TextView fromTv;
        private TextView priceTv;
        private TextView turnoverTv;
        private ImageView imageView;
        private TextView timeTv;
        public MyViewHodler(View itemView) {
            super(itemView);
            nameTv=itemView.findViewById(R.id.item_transaction_profit_fragment_name_tv);
            fromTv=itemView.findViewById(R.id.item_transaction_profit_fragment_from_tv);
            priceTv=itemView.findViewById(R.id.item_transaction_profit_fragment_price_tv);
            imageView=itemView.findViewById(R.id.item_transaction_profit_fragment_iv);
            turnoverTv=itemView.findViewById(R.id.item_transaction_profit_fragment_turnover_tv);
            timeTv=itemView.findViewById(R.id.item_transaction_profit_fragment_time_tv);
        }
    }
}

package com.daldanix.zhongtuoleague.pond.inside.incom_detail;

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

/**
 * Lists income detail rows. Each row gets a badge colour from a fixed palette, a divider except on
 * the last row, and an unread dot.
 */
public class IncomDetailAdapter1 extends RecyclerView.Adapter<IncomDetailAdapter1.MyViewHolder> {
    private Context context;

    private OnIncomDetailListener1 onIncomDetailListener1;

    private List<IncomDetailBean> detailBeanList;

    public void setDetailBeanList(List<IncomDetailBean> detailBeanList) {
        this.detailBeanList = detailBeanList;
        notifyDataSetChanged();
    }

    public void setOnIncomDetailListener1(OnIncomDetailListener1 onIncomDetailListener1) {
        this.onIncomDetailListener1 = onIncomDetailListener1;
    }

    public IncomDetailAdapter1(Context context){
        this.context = context;
    }

    /**
     * The palette has seven entries, and onBindViewHolder indexes it with position % 7. Adding or
     * removing a colour means changing that 7 too.
     */
    private String[] colors = {"#ff3131","#ffc100","#2d78e8","#07aa0e","#00FFFF","#0000FF","#8B00FF"};

    @Override
    public @NonNull MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_incom_detail1, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The cast only works if the badge background in item_incom_detail1 is a shape
        // (GradientDrawable).
        GradientDrawable myGrad = (GradientDrawable)holder.textView.getBackground();
        // Colours cycle by position. For example, position 9 gives 9 % 7 = 2, which is "#2d78e8".
        int color = Color.parseColor(colors[position%7]);
        myGrad.setColor(color);
        // Both branches set visibility because recycled holders keep the previous row's state.
        if (position == detailBeanList.size()-1){
            holder.lineTv.setVisibility(View.GONE);
        }else {
            holder.lineTv.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIncomDetailListener1 != null) {
                    onIncomDetailListener1.OnIncomDetailItemClick1(v, detailBeanList.get(position).getStatus(), detailBeanList.get(position).getType(), detailBeanList.get(position).getName(), position,detailBeanList.get(position).getIs_read());
                }
            }
        });

        holder.nameTv.setText(detailBeanList.get(position).getName());
        holder.priceTv.setText("+"+ detailBeanList.get(position).getProfit());
        //null代表已读
        if ("0".equals(detailBeanList.get(position).getIs_read())){
            holder.dotTv.setVisibility(View.VISIBLE);
        }else {
            holder.dotTv.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Shows no rows until setDetailBeanList supplies a list.
        if (detailBeanList != null) {
            return detailBeanList.size();
        }else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private TextView nameTv;
        private TextView priceTv;
        private TextView lineTv;
        private TextView dotTv;

        MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.item_incom_detail1_tv);
            nameTv = (TextView)itemView.findViewById(R.id.item_incom_detail1_name_tv);
            priceTv = (TextView)itemView.findViewById(R.id.item_incom_detail1_price_tv);
            lineTv = (TextView)itemView.findViewById(R.id.item_incom_detail1_line_tv);
            dotTv = (TextView)itemView.findViewById(R.id.item_incom_detail1_dot_tv);
        }
    }

    public interface OnIncomDetailListener1 {
        /**
         * Passes the clicked item's status, type, name and is_read, so the listener does not need
         * to read the adapter's list.
         */
        public abstract void OnIncomDetailItemClick1(View view, int status,int type,String title, int position,String isRead);
    }
}

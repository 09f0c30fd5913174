/*
 * Binds each ActivationBonusBean to a row that shows its SN, creation time, money with a plus
 * sign, comment and brand name after a "来源：" (source) label. Taps on a row go to the registered
 * OnActivationBonusListener with the row position. Rows come from whatever list setList last
 * received.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_bonus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class ActivationBonusAdapter extends RecyclerView.Adapter<ActivationBonusAdapter.MyViewHolder> {

    private Context context;
    /**
     * This is null until setList is called, and getItemCount reports 0 while it is null.
     */
    private List<ActivationBonusBean> list;


    private OnActivationBonusListener onActivationBonusListener;

    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list show after
     * the next notify.
     */
    public void setList(List<ActivationBonusBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public void setOnActivationBonusListener(OnActivationBonusListener onActivationBonusListener) {
        this.onActivationBonusListener = onActivationBonusListener;
    }

    private String[] colors = {"#5DC2D2","#F2A749","#51A497","#DB6159","#8DC35F","#57B5F0"};

    public ActivationBonusAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activation_bonus, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A new click listener is set on every bind, and it captures the position as it was at
        // bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActivationBonusListener != null) {
                    onActivationBonusListener.OnActivationBonusItemClick(view, position);
                }
            }
        });

        // Every text is read from the bean at this position, so the list must hold at least
        // position + 1 items.
        holder.snTv.setText("SN: "+list.get(position).getSn());
        holder.timeTv.setText(list.get(position).getCreate_time());
        holder.priceTv.setText("+"+list.get(position).getMoney());
        holder.statusTv.setText(list.get(position).getComment());
        holder.titleTv.setText("来源："+list.get(position).getBrand_name());

        // Every row shows the image and hides the head text, whatever the bean contains.
        holder.imageView.setVisibility(View.VISIBLE);
        holder.headTv.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTv;
        private TextView timeTv;
        private TextView priceTv;
        private TextView statusTv;
        private TextView snTv;
        private TextView headTv;
        private ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);

            titleTv = (TextView) itemView.findViewById(R.id.item_activation_bonus_title_tv);
            timeTv = (TextView) itemView.findViewById(R.id.item_activation_bonus_time_tv);
            priceTv = (TextView) itemView.findViewById(R.id.item_activation_bonus_price_tv);
            statusTv = (TextView) itemView.findViewById(R.id.item_activation_bonus_status_tv);
            snTv = (TextView) itemView.findViewById(R.id.item_activation_bonus_sn_tv);
            headTv = (TextView) itemView.findViewById(R.id.item_activation_bonus_head_tv);
            imageView = (ImageView) itemView.findViewById(R.id.item_activation_bonus_head_roundedImageView);

        }
    }

    /**
     * ActivationBonusActivity implements this to receive row taps.
     */
    public interface OnActivationBonusListener {
        public abstract void OnActivationBonusItemClick(View view, int position);
    }

}

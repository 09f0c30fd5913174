/*
 * Renders the display rows of one certificate page. Each row's type field chooses the layout: type
 * 2 uses item_exchange_certificate1, types 3 and 4 use fixed layouts with no bound data, and type
 * 0 or any other value uses item_exchange_certificate. Data rows show the class name, the obtained
 * and expiry times, the terminal SN and an image loaded with Picasso. Their copy button calls the
 * listener with the row position and SN. The fragment replaces the whole list through setList.
 */
package com.daldanix.zhongtuoleague.my.exchange_certificate;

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
import com.daldanix.zhongtuoleague.utils.ximageviewlib.RatioImageView;

import java.util.List;

public class ExchangeCertificateFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values match the type field that the fragment sets: 0 and 2 for data rows, 3 for the
     * header and 4 for the footer.
     */
    private static final  int ITEM_TYPE=0;
    private static final  int ITEM2_TYPE=2;
    private static final  int ITEM3_TYPE=3;
    private static final  int ITEM4_TYPE=4;

    /**
     * Null until setList, during which time getItemCount returns 0.
     */
    private List<MyExchangeCertificateBean> list;
    private Context context;
    /**
     * Optional. Copy clicks are ignored while it is null.
     */
    private OnExchangeCertificateListener onExchangeCertificateListener;

    public void setOnExchangeCertificateListener(OnExchangeCertificateListener onExchangeCertificateListener) {
        this.onExchangeCertificateListener = onExchangeCertificateListener;
    }

    public void setList(List<MyExchangeCertificateBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public ExchangeCertificateFragmentAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getItemViewType(int position) {
        // Data rows carry their status here, and placeholders carry 3 or 4.
        return list.get(position).getType();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A type with no case, such as status 1, falls through to the default item layout below.
        switch (viewType) {
            case ITEM_TYPE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange_certificate,parent,false));
            case ITEM2_TYPE:
                return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_exchange_certificate1,parent,false));
            case ITEM3_TYPE:
                return new MyViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_exchange_certificate2,parent,false));
            case ITEM4_TYPE:
                return new MyViewHolder3(LayoutInflater.from(context).inflate(R.layout.item_exchange_certificate3,parent,false));
        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange_certificate,parent,false));
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // MyViewHolder serves type 0 and every unmatched type. Header and footer holders match
        // neither branch and stay unbound.
        if (holder instanceof MyViewHolder){
            ((MyViewHolder)holder).nameTv.setText(list.get(position).getGoods_class_name());
            ((MyViewHolder)holder).timeTv.setText("获得时间："+list.get(position).getCreate_time());
            ((MyViewHolder)holder).endTimeTv.setText("失效日期："+list.get(position).getEnd_time());
            // An empty SN hides the copy button and shows an unknown label instead.
            if ("".equals(list.get(position).getTerminal_sn())){
                ((MyViewHolder)holder).copyTv.setVisibility(View.GONE);
                ((MyViewHolder)holder).sourceTv.setText("SN：未知");
            }else {
                ((MyViewHolder)holder).copyTv.setVisibility(View.VISIBLE);
                ((MyViewHolder)holder).sourceTv.setText("SN："+list.get(position).getTerminal_sn());
            }
            // Picasso rejects an empty path, so an empty URL clears the image instead of loading.
            if (!"".equals(list.get(position).getImg_url())){
                Picasso.with(context).load(list.get(position).getImg_url())
                        .into(((MyViewHolder)holder).shopIv);
            }else {
                // Cancels any load still pending from an earlier binding of this recycled view, so
                // an old image cannot arrive later.
                Picasso.with(context).cancelRequest(((MyViewHolder)holder).shopIv);
                ((MyViewHolder)holder).shopIv.setImageDrawable(null);
            }
            ((MyViewHolder)holder).copyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onExchangeCertificateListener!=null){
                        // position is the one captured at bind time. A notifyDataSetChanged
                        // rebinds the row, which refreshes it.
                        onExchangeCertificateListener.OnCopyClick(position,list.get(position).getTerminal_sn());
                    }
                }
            });
        }else if (holder instanceof MyViewHolder1){
            ((MyViewHolder1)holder).nameTv1.setText(list.get(position).getGoods_class_name());
            ((MyViewHolder1)holder).timeTv1.setText("获得时间："+list.get(position).getCreate_time());
            ((MyViewHolder1)holder).endTimeTv1.setText("失效日期："+list.get(position).getEnd_time());
            // Type 2 rows follow the same SN, image and copy rules as default rows, using their
            // own view ids.
            if ("".equals(list.get(position).getTerminal_sn())){
                ((MyViewHolder1)holder).copyTv1.setVisibility(View.GONE);
                ((MyViewHolder1 )holder).sourceTv1.setText("SN：未知");
            }else {
                ((MyViewHolder1)holder).copyTv1.setVisibility(View.VISIBLE);
                ((MyViewHolder1)holder).sourceTv1.setText("SN："+list.get(position).getTerminal_sn());
            }
            if (!"".equals(list.get(position).getImg_url())){
                Picasso.with(context).load(list.get(position).getImg_url())
                        .into(((MyViewHolder1)holder).shopIv1);
            }else {
                Picasso.with(context).cancelRequest(((MyViewHolder1)holder).shopIv1);
                ((MyViewHolder1)holder).shopIv1.setImageDrawable(null);
            }
            ((MyViewHolder1)holder).copyTv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onExchangeCertificateListener!=null){
                        onExchangeCertificateListener.OnCopyClick(position,list.get(position).getTerminal_sn());
                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // Zero rows until a list is set.
        return list != null ?list.size():0;
    }
    /**
     * Holder for type 0 and any unmatched type. Its image view is a RatioImageView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RatioImageView shopIv;
        private TextView nameTv,timeTv,endTimeTv,sourceTv,copyTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            shopIv=(RatioImageView)itemView.findViewById(R.id.item_exchange_certificate_shop_iv);
            nameTv=(TextView)itemView.findViewById(R.id.item_exchange_certificate_name_tv);
            timeTv=(TextView)itemView.findViewById(R.id.item_exchange_certificate_start_time_tv);
            endTimeTv=(TextView)itemView.findViewById(R.id.item_exchange_certificate_end_time_tv);
            sourceTv=(TextView)itemView.findViewById(R.id.item_exchange_certificate_source_tv);
            copyTv=(TextView)itemView.findViewById(R.id.item_exchange_certificate_copy_tv);
        }
    }
    /**
     * Holder for type 2 rows, whose view ids end in 1.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private ImageView shopIv1;
        private TextView nameTv1,timeTv1,endTimeTv1,sourceTv1,copyTv1;
        public MyViewHolder1(View itemView) {
            super(itemView);
            shopIv1=(ImageView)itemView.findViewById(R.id.item_exchange_certificate_shop_iv1);
            nameTv1=(TextView)itemView.findViewById(R.id.item_exchange_certificate_name_tv1);
            timeTv1=(TextView)itemView.findViewById(R.id.item_exchange_certificate_start_time_tv1);
            endTimeTv1=(TextView)itemView.findViewById(R.id.item_exchange_certificate_end_time_tv1);
            sourceTv1=(TextView)itemView.findViewById(R.id.item_exchange_certificate_source_tv1);
            copyTv1=(TextView)itemView.findViewById(R.id.item_exchange_certificate_copy_tv1);
        }
    }
    /**
     * Header row (type 3). It has no views to bind.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        public MyViewHolder2(View itemView) {
            super(itemView);

        }
    }
    /**
     * Footer row (type 4). It has no views to bind.
     */
    class MyViewHolder3 extends RecyclerView.ViewHolder {
        public MyViewHolder3(View itemView) {
            super(itemView);

        }
    }
    /**
     * Implemented by the fragment. It receives the clicked row's position and terminal SN.
     */
    public interface OnExchangeCertificateListener{
        void OnCopyClick(int position,String sn);
    }
}

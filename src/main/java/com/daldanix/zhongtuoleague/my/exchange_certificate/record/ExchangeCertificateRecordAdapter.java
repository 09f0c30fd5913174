/*
 * Adapts the activity's exchange-record list to a RecyclerView as header rows, body rows and
 * footer rows, counted by headCount, the list size and footCount. getItemCount sums the three, and
 * getItemViewType classifies a position by those same counts. onCreateViewHolder inflates the
 * record row for head and body types and a footer layout for the footer type. Body rows show the
 * goods class name, exchange time, order number and coupons used, and pass copy taps with that
 * row's order number to the registered listener.
 */
package com.daldanix.zhongtuoleague.my.exchange_certificate.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class ExchangeCertificateRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEAD_TYPE =1;
    private static final int BODY_TYPE=2;
    private static final int FOOT_TYPE=3;
    /**
     * No setter changes this, so isHead is always false and a body position equals its index in
     * list.
     */
    private int headCount = 0;
    /**
     * One footer row is shown below the records until setFootCount(0) is called.
     */
    private int footCount = 1;
    private Context context;
    private List<ExchangeCertificateRecordBean.GroupEntity> list;
    private ExchangeCertificateRecordAdapter.OnECRcopyListener onECRcopyListener;

    public ExchangeCertificateRecordAdapter(Context context) {
        this.context= context;
    }

    public void setFootCount(int footCount) {
        this.footCount = footCount;
        notifyDataSetChanged();
    }

    public void setList(List<ExchangeCertificateRecordBean.GroupEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnECRcopyListener(ExchangeCertificateRecordAdapter.OnECRcopyListener onECRcopyListener) {
        this.onECRcopyListener = onECRcopyListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  final int position) {
        // Footer holders are not MyViewHolder, so no data is bound to them.
        if(holder instanceof ExchangeCertificateRecordAdapter.MyViewHolder){
            ((MyViewHolder) holder).copyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onECRcopyListener != null) {//复制订单号点击
                        // position is fixed at bind time, while the order number is read from list
                        // when the tap happens.
                        onECRcopyListener.OnECRcopyClick(view,list.get(position).getOrder_num());
                    }
                }
            });

            ((MyViewHolder) holder).nameTv.setText(list.get(position).getGoods_class_name());
            ((MyViewHolder) holder).timeTv.setText("兑换时间：" + list.get(position).getCreate_time());
            ((MyViewHolder) holder).orderTv.setText("订单号：" + list.get(position).getOrder_num());
            ((MyViewHolder) holder).consumeTv.setText("消耗" + list.get(position).getUse_coupon() + "张");

        }
    }

    /**
     * Example with headCount 0, 3 records and footCount 1: positions 0 to 2 are BODY_TYPE and
     * position 3 is FOOT_TYPE, for an item count of 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHead(position)){
            return HEAD_TYPE;
        }
        if (isFoot(position)){
            return FOOT_TYPE;
        }
        return BODY_TYPE;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // HEAD_TYPE shares the record row layout with BODY_TYPE.
        switch (viewType){
            case HEAD_TYPE:
            case BODY_TYPE:

                return new ExchangeCertificateRecordAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange_certificate_record,parent,false));
            case FOOT_TYPE:
                return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_foot_terminal_manage_record,parent,false));
            default:
                return null;
        }
    }

    /**
     * Looks up the five text views once, so binding only sets their text and the copy listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv,orderTv,timeTv,copyTv,consumeTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            copyTv = itemView.findViewById(R.id.item_exchange_certificate_record_copy_tv);
            nameTv = itemView.findViewById(R.id.item_exchange_certificate_record_name_tv);
            timeTv = itemView.findViewById(R.id.item_exchange_certificate_record_time_tv);
            orderTv = itemView.findViewById(R.id.item_exchange_certificate_record_order_tv);
            consumeTv = itemView.findViewById(R.id.item_exchange_certificate_record_consume_tv);

        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * A null list counts as 0, so the adapter can be counted and drawn before setList is called.
     */
    private int getBodySize(){
        return list!=null?list.size():0;
    }
    private boolean isHead(int position){
        return headCount!=0&&position<headCount;
    }
    /**
     * While footCount is not 0, every position at or past the header and body rows is a footer.
     */
    private boolean isFoot(int position){
        return footCount!=0&& position>=getBodySize()+headCount;
    }

    @Override
    public int getItemCount() {
        return headCount+getBodySize()+footCount;
    }

    /**
     * Implemented by the activity to receive the tapped view and that row's order number.
     */
    public interface OnECRcopyListener {
        void OnECRcopyClick(View view, String orderNum);
    }
}

/*
 * Renders a mixed list of terminal-management records in a RecyclerView, choosing one of three row
 * layouts for each entry from the entry's own type value. A caller builds the adapter with a
 * Context, registers an OnTmrListener and supplies the data through setList. RecyclerView then
 * calls getItemViewType, onCreateViewHolder and onBindViewHolder in turn for each visible
 * position. Every button press goes to the listener with the row position and, for copy buttons,
 * the SN string; the adapter does not itself copy anything or navigate.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class TerminalManageRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional callback target; each click handler checks it for null, so clicks made before
     * setOnTmrListener is called do nothing.
     */
    private OnTmrListener onTmrListener;

    public void setOnTmrListener(OnTmrListener onTmrListener) {
        this.onTmrListener = onTmrListener;
    }

    /**
     * OnTmrCopyClick carries a type 1 row's SN, and OnTmrItemClick fires for a whole type 2 row.
     * OnTmrItemSeeClick serves type 1 rows and OnTmrItemSeeClick2 serves type 3 rows. The two Coyp
     * methods pass a type 3 row's before SN or after SN with its position.
     */
    public interface OnTmrListener{
        void OnTmrCopyClick(View view,String sn);
        void OnTmrItemClick(View view,int position);
        void OnTmrItemSeeClick(View view, int position);
        void OnTmrItemSeeClick2(View view, int position);
        void OnTmrItemCoypClick(View view,int position,String before_sn);
        void OnTmrItemCoypClick1(View view,int position,String after_sn);
    }

    private Context context;
    /**
     * Held by reference; null until setList is called, which getItemCount treats as empty.
     */
    private List<TerminalManageRecordBean.GroupEntity> list;

    public TerminalManageRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * These must match the values returned by GroupEntity.getType, since getItemViewType passes
     * that value straight to onCreateViewHolder.
     */
    private static final int ITEM_TYPE = 1;
    private static final int ITEM2_TYPE = 2;
    private static final int ITEM3_TYPE = 3;

    /**
     * Replaces the whole list and rebinds every visible row; a list changed in place afterwards is
     * not redrawn until something notifies the adapter.
     */
    public void setList(List<TerminalManageRecordBean.GroupEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type code inflates its own layout with attachToRoot false, because RecyclerView
        // attaches the row itself.
        switch (viewType) {
            case ITEM_TYPE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_terminal_manage_record, parent, false));
            case ITEM2_TYPE:
                return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_terminal_manage_record1, parent, false));
            case ITEM3_TYPE:
                return new MyViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_terminal_manage_record2, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder class, fixed by the view type at creation, decides which entry fields are
        // read. Listeners are set again on every bind, replacing those from the row the holder
        // showed before, so a click reports the position of the latest bind.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).snTv.setText("SN码："+list.get(position).getSn());
            ((MyViewHolder) holder).timeTv.setText("提交日期："+list.get(position).getCreate_time());
            ((MyViewHolder) holder).stateTv.setText(list.get(position).getStatus());
            ((MyViewHolder) holder).nameTv.setText(list.get(position).getMerchant_username()+"  "+list.get(position).getMerchant_phone());
            ((MyViewHolder) holder).copyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTmrListener!=null){
                        onTmrListener.OnTmrCopyClick(view,list.get(position).getSn());
                    }
                }
            });
            // Visibility is set in both branches because holders are reused: a holder that last
            // showed a failed row would otherwise keep its See button when rebound. Calling equals
            // on the literal also handles a null status, which simply hides the button.
            if ("入网失败".equals(list.get(position).getStatus())) {
                ((MyViewHolder) holder).seeTv.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).seeTv.setVisibility(View.GONE);
            }
            ((MyViewHolder) holder).seeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTmrListener!=null){
                        onTmrListener.OnTmrItemSeeClick(view,position);
                    }
                }
            });
        } else if (holder instanceof MyViewHolder1) {
            ((MyViewHolder1) holder).nameTv1.setText(list.get(position).getTransfer_type() + "："+list.get(position).getOthername() + ":  " + list.get(position).getPhone());
            ((MyViewHolder1) holder).timeTv1.setText("划拨日期："+list.get(position).getCreate_time());
            ((MyViewHolder1) holder).goodsNameTv1.setText(list.get(position).getGoodsclass_name());
            ((MyViewHolder1) holder).numTv1.setText(list.get(position).getTerminal_num() + "个终端");
            ((MyViewHolder1) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTmrListener!=null){
                        onTmrListener.OnTmrItemClick(view,position);
                    }
                }
            });
        } else if (holder instanceof MyViewHolder2) {
                ((MyViewHolder2) holder).beforeSnTv.setText("更换前：SN码："+list.get(position).getBefore_sn());
                ((MyViewHolder2) holder).afterSnTv.setText("更换后：SN码："+list.get(position).getAfter_sn());
                ((MyViewHolder2) holder).timeTv.setText("提交日期："+list.get(position).getCreate_time());
                ((MyViewHolder2) holder).statusTv.setText(list.get(position).getStatus());
                // Same reuse rule as type 1 rows: only this row kind's exact failure literal shows
                // See, and the else branch hides it again on a recycled holder.
                if ("更换失败".equals(list.get(position).getStatus())){
                    ((MyViewHolder2) holder).seeTv.setVisibility(View.VISIBLE);
                }else {
                    ((MyViewHolder2) holder).seeTv.setVisibility(View.GONE);
                }
                ((MyViewHolder2) holder).seeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onTmrListener!=null){
                        onTmrListener.OnTmrItemSeeClick2(view,position);
                        }
                    }
                });
                ((MyViewHolder2) holder).copySnTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onTmrListener!=null){
                            // The SN is read from the list when the button is pressed, not at bind
                            // time, so it reflects the entry at the bound position at that moment.
                            onTmrListener.OnTmrItemCoypClick(view,position,list.get(position).getBefore_sn());
                        }
                    }
                });
                ((MyViewHolder2) holder).copySnTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onTmrListener!=null){
                            onTmrListener.OnTmrItemCoypClick1(view,position,list.get(position).getAfter_sn());
                        }
                    }
                });
            }


    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps RecyclerView from calling getItemViewType or
        // onBindViewHolder before data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry whose getType returns 3 is created as MyViewHolder2 with the
        // before/after SN layout.
        return list.get(position).getType();
    }


    /**
     * Child views are looked up once at creation so that binds don't search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView snTv;
        private TextView copyTv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView stateTv;
        private TextView seeTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            snTv = itemView.findViewById(R.id.item_terminal_manage_record_sn);
            copyTv = itemView.findViewById(R.id.item_terminal_manage_record_copy_tv);
            nameTv = itemView.findViewById(R.id.item_terminal_manage_record_merchant_username);
            timeTv = itemView.findViewById(R.id.item_terminal_manage_record_time_tv);
            stateTv = itemView.findViewById(R.id.item_terminal_manage_record_state_tv);
            seeTv = itemView.findViewById(R.id.item_terminal_manage_record_see_tv);
        }
    }

    /**
     * The whole itemView of a type 2 row is its click target, so it has no button field.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private TextView nameTv1;
        private TextView timeTv1;
        private TextView goodsNameTv1;
        private TextView numTv1;

        public MyViewHolder1(View itemView) {
            super(itemView);
            nameTv1 = itemView.findViewById(R.id.item_terminal_manage_record1_othername_tv);
            timeTv1 = itemView.findViewById(R.id.item_terminal_manage_record1_time_tv);
            goodsNameTv1 = itemView.findViewById(R.id.item_terminal_manage_record1_goods_name_tv);
            numTv1 = itemView.findViewById(R.id.item_terminal_manage_record1_num_tv);
        }
    }

    class MyViewHolder2 extends RecyclerView.ViewHolder {
        private TextView beforeSnTv;
        private TextView afterSnTv;
        private TextView timeTv;
        private TextView seeTv;
        private TextView statusTv;
        private TextView copySnTv1;
        private TextView copySnTv2;

        public MyViewHolder2(View itemView) {
            super(itemView);
            beforeSnTv = itemView.findViewById(R.id.item_terminal_manage_record2_before_sn_tv);
            afterSnTv = itemView.findViewById(R.id.item_terminal_manage_record2_after_sn_tv);
            timeTv = itemView.findViewById(R.id.item_terminal_manage_record2_time_tv);
            seeTv = itemView.findViewById(R.id.item_terminal_manage_record2_see_tv);
            statusTv = itemView.findViewById(R.id.item_terminal_manage_record2_status_tv);
            copySnTv1 = itemView.findViewById(R.id.item_terminal_manage_record2_copy_sn_tv1);
            copySnTv2 = itemView.findViewById(R.id.item_terminal_manage_record2_copy_sn_tv2);
        }
    }


}

/*
 * Shows each branch bean as an item_open_subbranch row with its branch name and a "联行号：" line
 * number, and reports row taps to a listener together with the bound position. The list is kept by
 * reference as passed to setList, so changes the caller makes to it appear after the next notify.
 */
package com.daldanix.zhongtuoleague.my.wallet.bank.info.open_bubbranch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class OpenSubbranchAdapter extends RecyclerView.Adapter<OpenSubbranchAdapter.MyViewHolder> {
    private Context context;
    private List<OpenSubbranchBean> list;
    private OnOpenSubbranchListener onOpenSubbranchListener;
    /**
     * Stores the reference without copying and refreshes all rows.
     */
    public void setList(List<OpenSubbranchBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    public void setOnOpenSubbranchListener(final OnOpenSubbranchListener onOpenSubbranchListener) {
        this.onOpenSubbranchListener = onOpenSubbranchListener;
    }
    public OpenSubbranchAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_open_subbranch,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        // Zero until setList is called, so nothing is bound before data arrives.
        return list != null?list.size():0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        // The listener is set again on every bind, capturing the position of the row at that time.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been registered.
                if(onOpenSubbranchListener!=null){
                    onOpenSubbranchListener.OnOpenSubbranchItemClick(v,position);
                }
            }
        });
        myViewHolder.nameTv.setText(list.get(position).getBank_branch());
        myViewHolder.nunTv.setText("联行号："+list.get(position).getLine_num());

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView lineTv,nameTv,nunTv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            lineTv=itemView.findViewById(R.id.item_open_subbranch_line_tv);
            nameTv=itemView.findViewById(R.id.item_open_subbranch_name_tv);
            nunTv=itemView.findViewById(R.id.item_open_subbranch_num_tv);
        }
    }
    public interface OnOpenSubbranchListener {
        void OnOpenSubbranchItemClick(View view, int position);
    }

}

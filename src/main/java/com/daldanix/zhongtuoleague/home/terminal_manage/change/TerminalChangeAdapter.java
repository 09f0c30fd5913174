/*
 * Renders each TerminalChangeBean as a row with a checked or unchecked icon, the reason text, and
 * a divider hidden on the last row. Taps are forwarded with the row position to
 * OnTerminalChangeListener. The adapter changes no selection itself: the listener updates the
 * beans and calls notifyDataSetChanged.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.change;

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

/**
 * 终端更换原因适配器
 */
public class TerminalChangeAdapter extends RecyclerView.Adapter<TerminalChangeAdapter.MyViewHolder> {
    /**
     * The same list object the activity passes in, so flag changes made there appear on rebind.
     */
    private List<TerminalChangeBean> list;
    private OnTerminalChangeListener onTerminalChangeListener;
    private Context context;

    public void setOnTerminalChangeListener(OnTerminalChangeListener onTerminalChangeListener) {
        this.onTerminalChangeListener = onTerminalChangeListener;
    }


    public void setList(List<TerminalChangeBean> list) {
        // Refreshes every row, because the whole list is swapped.
        this.list = list;
        notifyDataSetChanged();
    }


    public TerminalChangeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_terminal_change, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The icon is chosen only from the bean's checked flag; iv2 is checked and iv1 is
        // unchecked.
        if(list.get(position).isChecked()){
            holder.imageView.setBackgroundResource(R.drawable.item_terminal_change_iv2);
        }else {
            holder.imageView.setBackgroundResource(R.drawable.item_terminal_change_iv1);
        }
        // The click listener captures the position bound here; the activity reloads every row
        // after each selection.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTerminalChangeListener != null) {
                    onTerminalChangeListener.OnTerminalChangeItemClick(v, position);
                }
            }
        });
        holder.textView.setText(list.get(position).getReason());

        // Hides the divider on the last row only; with four rows, only index 3 lacks it.
        if(position == list.size() - 1){
            holder.lineTv.setVisibility(View.GONE);
        }else {
            holder.lineTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setList, so no row is bound while list is null.
        return list != null ? list.size() : 0;
    }

    public interface OnTerminalChangeListener {
        void OnTerminalChangeItemClick(View v, int position);
    }

    /**
     * Holds the icon, reason text and divider views looked up once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView textView, lineTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_terminal_change_iv);
            textView = (TextView) itemView.findViewById(R.id.item_terminal_change_tv);
            lineTv = (TextView) itemView.findViewById(R.id.item_terminal_change_line_tv);
        }
    }
}

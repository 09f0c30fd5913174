/*
 * Renders the detail screen's rows: one row per group entry showing its serial number, then a
 * single footer row. Because headCount is 0 and footCount is 1, positions 0 to size-1 map straight
 * onto list indexes and the last position is the footer. For example, with three entries
 * getItemCount is 4 and position 3 gets FOOT_TYPE. The activity sets the list by reference.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.record.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class TerminalManageRecordDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    private Context context; // 上下文
    /**
     * This is null until setList is called, and getBodySize treats null as zero rows, so only the
     * footer is counted.
     */
    private List<TerminalManageRecordDetailBean.GroupEntity> list;
    private int headCount = 0; //头部View个数
    private int footCount = 1; //底部View个数



    public TerminalManageRecordDetailAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<TerminalManageRecordDetailBean.GroupEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case HEAD_TYPE:
            // Head rows share the body layout, but with headCount at 0 getItemViewType never
            // returns HEAD_TYPE.
            case BODY_TYPE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_terminal_manage_record_detail, viewGroup, false));
            case FOOT_TYPE:
                return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_foot_terminal_manage_record, viewGroup, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MyViewHolder) {
            // The position is used directly as the list index, which holds only while headCount is
            // 0. The divider under the last entry is hidden, and the else branch shows it again
            // because a recycled holder may still carry GONE from an earlier bind.
            if(i==list.size()-1){
                ((MyViewHolder) viewHolder).lineTv.setVisibility(View.GONE);
            }else{
                ((MyViewHolder) viewHolder).lineTv.setVisibility(View.VISIBLE);
            }
            ((MyViewHolder) viewHolder).snTv.setText(list.get(i).getSn());
        }

    }

    private int getBodySize() {
        return list != null ? list.size() : 0;
    }

    private boolean isHead(int position) {
        return headCount != 0 && position < headCount;
    }

    private boolean isFoot(int position) {
        // Any position at or past the end of the body rows counts as the footer.
        return footCount != 0 && position >= (headCount + getBodySize());
    }

    @Override
    public int getItemCount() {
        return headCount + getBodySize() + footCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            return FOOT_TYPE;
        }
        return BODY_TYPE;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView lineTv,snTv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            lineTv = itemView.findViewById(R.id.item_terminal_manage_record_detail_line);
            snTv = itemView.findViewById(R.id.item_terminal_manage_record_detail_sn_tv);
        }
    }
    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

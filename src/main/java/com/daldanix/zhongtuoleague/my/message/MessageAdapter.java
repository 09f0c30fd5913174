/*
 * Adapts the activity's message list to a RecyclerView. Each body row loads the message image with
 * Picasso and shows its title and creation time, and tapping the row passes its position to the
 * registered listener. Rows are counted as headCount header rows, the list's entries and footCount
 * footer rows, and getItemViewType splits positions by those counts. onCreateViewHolder inflates
 * the message row for head and body types and a separate layout for the footer. The footer starts
 * hidden, and the activity switches it through setFootCount.
 */
package com.daldanix.zhongtuoleague.my.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEAD_TYPE =1;
    private static final int BODY_TYPE=2;
    private static final int FOOT_TYPE=3;
    /**
     * Never changed in this class, so there are no header rows and positions map straight to list
     * indexes.
     */
    private int headCount = 0;
    /**
     * 0 at start. The activity sets it to 1 after an empty page and back to 0 when rows arrive.
     */
    private int footCount = 0;
    private Context context;
    private List<MessageBean.GroupEntity> list;
    private MessageAdapter.OnMessageListener onMessageListener;


    public MessageAdapter(Context context) {
        this.context= context;
    }

    /**
     * Notifies a full change so the footer row appears or disappears at once.
     */
    public void setFootCount(int footCount) {
        this.footCount = footCount;
        notifyDataSetChanged();
    }

    public void setOnMessageListener(OnMessageListener onMessageListener) {
        this.onMessageListener = onMessageListener;
    }

    public void setList(List<MessageBean.GroupEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Footer holders have no views to fill and are skipped.
        if(holder instanceof MessageAdapter.MyViewHolder){

            // Picasso is called only for a non-empty URL; an empty string clears the image view.
            if(!"".equals(list.get(position).getImg_url())){
                Picasso.with(context)
                        .load(list.get(position).getImg_url())
                        .into(((MyViewHolder)holder).roundedImageView);
            } else {
                // Cancelling matters on a recycled row: a load started for an earlier message
                // could otherwise finish later and put its image here.
                Picasso.with(context).cancelRequest(((MyViewHolder)holder).roundedImageView);
                ((MyViewHolder)holder).roundedImageView.setImageDrawable(null);
            }



            ((MyViewHolder) holder).titleTv.setText(list.get(position).getTitle());
            ((MyViewHolder) holder).timeTv.setText(list.get(position).getCreate_time());
            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bind-time position; the activity uses it to read from its own
                    // list.
                    if (onMessageListener != null) {//条目点击
                        onMessageListener.OnMessageItemClick(view, position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)){
            return HEAD_TYPE;
        }
        // Example with 5 messages and footCount 1: positions 0 to 4 are BODY_TYPE and 5 is
        // FOOT_TYPE. With footCount 0, no position is a footer.
        if (isFoot(position)){
            return FOOT_TYPE;
        }
        return BODY_TYPE;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case HEAD_TYPE:
            case BODY_TYPE:

                return new MessageAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message,parent,false));
            case FOOT_TYPE:
                return new MessageAdapter.FootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange_certificate3,parent,false));
            default:
                return null;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv,timeTv;
        private RoundedImageView roundedImageView ;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            roundedImageView = itemView.findViewById(R.id.item_message_iv);
            titleTv = itemView.findViewById(R.id.item_message_title_tv);
            timeTv = itemView.findViewById(R.id.item_message_time_tv);

        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * Treats a null list as empty, so counting works before setList is called.
     */
    private int getBodySize(){
        return list!=null?list.size():0;
    }
    private boolean isHead(int position){
        return headCount!=0&&position<headCount;
    }
    private boolean isFoot(int position){
        return footCount!=0&& position>=getBodySize()+headCount;
    }

    @Override
    public int getItemCount() {
        // Header rows plus list entries plus footer rows; for example, 12 messages with the footer
        // shown give 13 rows.
        return headCount+getBodySize()+footCount;
    }

    /**
     * Implemented by MessageActivity, which reads the message id at the given position.
     */
    public interface OnMessageListener {
        void OnMessageItemClick(View view, int position);
    }
}

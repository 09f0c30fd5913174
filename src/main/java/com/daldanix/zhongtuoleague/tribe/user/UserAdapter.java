/*
 * Feeds a RecyclerView with one header row, one row per user entry and one footer row. The header
 * shows the two monthly strings given to setMoney and passes taps on its first block to the
 * listener. Each body row shows a user's avatar, name, terminal count and monthly total, and
 * reports a tap with the list index and the avatar color chosen for that row. The footer shows how
 * many users there are. Adapter positions are shifted by one for the header, so body position p
 * reads list entry p-1. setList and setMoney each replace their state and redraw every row.
 */
package com.daldanix.zhongtuoleague.tribe.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.main.bottom.GlideUtils;

import java.util.List;
import java.util.Random;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Body entries. While this is null the adapter still shows the header and footer, because
     * getBodySize then returns 0 and getItemCount returns 2.
     */
    private List<UserBean.DetailEntity> list;

    /**
     * Fixed at 1, like footCount. isHead and isFoot treat a count of 0 as "no such row".
     */
    private int headCount = 1;
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    private int footCount = 1;
    /**
     * Palette for text avatars, used only when an entry's head_url is exactly the empty string.
     */
    private String[] colors = {"#5DC2D2","#F2A749","#51A497","#DB6159","#8DC35F","#57B5F0"};
    private String month_money="";
    private String month_active_terminal="";
    /**
     * Last text-avatar color picked by any row. It is shared across rows, so each row copies it
     * into its own rowColor for its click handler.
     */
    private int color;

    public UserAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list
     * appear after the next refresh.
     */
    public void setList(List<UserBean.DetailEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setMoney(String month_money,String month_active_terminal){
        this.month_money = month_money;
        this.month_active_terminal = month_active_terminal;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType. A type outside the three constants falls through
        // and returns null.
        switch (viewType) {
            case HEAD_TYPE:
                return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_head,parent, false));
            case BODY_TYPE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user, parent, false));
            case FOOT_TYPE:
                return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_foot,parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The header needs no list data, so it binds correctly even before setList is called.
        if (holder instanceof HeadViewHolder){
            ((HeadViewHolder) holder).line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onUserListener != null)
                        onUserListener.OnUserMonthLineClick();
                }
            });
            ((HeadViewHolder) holder).monthMoneyTv.setText(month_money);
            ((HeadViewHolder) holder).monthMerchantTv.setText(month_active_terminal);

        }else if (holder instanceof MyViewHolder){
            // Subtracting 1 skips the header: adapter position 1 reads list index 0.
            String name = list.get(position-1).getMerchant_username();
            // The text avatar shows only the last character of the name. An empty name clears
            // it.
            if (name.length()>0) {
                ((MyViewHolder) holder).headTv.setText(name.substring(name.length()-1,name.length()));
            }else {
                ((MyViewHolder) holder).headTv.setText("");
            }
            ((MyViewHolder) holder).numTv.setText("终端总数"+list.get(position-1).getTerminal_num()+"个，当月总额"+list.get(position-1).getTransaction()+"元");
            ((MyViewHolder) holder).nameTv.setText(list.get(position-1).getMerchant_username());

            // This is final so the anonymous click listener can capture the color of this
            // particular row. Image avatars report Color.TRANSPARENT instead.
            final int rowColor;
            // Only an exact empty string selects the text avatar. Any other value goes to the
            // image loader.
            if ("".equals(list.get(position-1).getHead_url())) {
                ((MyViewHolder) holder).headIv.setVisibility(View.GONE);
                ((MyViewHolder) holder).headTv.setVisibility(View.VISIBLE);
                GradientDrawable myGrad = (GradientDrawable) ((MyViewHolder) holder).headTv.getBackground();
                // index is in 1..6, so position % index is in 0..index-1 and always stays within
                // the six colors. For example, position 3 with index 2 gives colors[1].
                int index = new Random().nextInt(6) + 1;
                color = Color.parseColor(colors[position % index]);
                myGrad.setColor(color);
                rowColor = color;
            }else {
                ((MyViewHolder) holder).headIv.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).headTv.setVisibility(View.GONE);
                GlideUtils.loadImageRound(context, list.get(position-1).getHead_url(),((MyViewHolder) holder).headIv,2);
                rowColor = Color.TRANSPARENT;
            }

            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onUserListener != null )
                        onUserListener.OnUserItemClick(v,position-1,rowColor);
                }
            });

            int is_looked = list.get(position-1).getIs_looked();
            // An is_looked value of 0 shows the iv1 marker. Any other value hides it, which also
            // resets the marker on recycled views.
            if (is_looked == 0)
                ((MyViewHolder) holder).iv1.setVisibility(View.VISIBLE);
            else
                ((MyViewHolder) holder).iv1.setVisibility(View.GONE);

        }else if (holder instanceof FootViewHolder){
            ((FootViewHolder) holder).footTv.setText(getBodySize()+" 位联系人");
        }
    }

    private int getBodySize(){
        // A null list and an empty list both count as 0 body rows.
        return (list != null && list.size()!=0) ? list.size() : 0;
    }

    private boolean isHead(int position){
        return headCount != 0 && position < headCount;
    }
    private boolean isFoot(int position){
        // For example, with 3 users there are 5 items: the header is at 0, the bodies at 1 to 3,
        // and the footer at 4, because 4 >= 3 + 1.
        return footCount != 0 && position >= (getBodySize() + headCount);
    }

    @Override
    public int getItemCount() {
        return (getBodySize() + headCount + footCount);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so position 0 is always the header, even when there are no
        // body rows.
        if (isHead(position)) {
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            return FOOT_TYPE;
        } else {
            return BODY_TYPE;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv1,headIv;
        private TextView headTv,nameTv,numTv;
        private RelativeLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv1 = (ImageView)itemView.findViewById(R.id.item_user_iv1);
            headIv = (ImageView) itemView.findViewById(R.id.item_user_head_iv);
            headTv = (TextView) itemView.findViewById(R.id.item_user_head_tv);
            nameTv = (TextView) itemView.findViewById(R.id.item_user_name_tv);
            numTv = (TextView) itemView.findViewById(R.id.item_user_num_tv);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder{

        private TextView monthMoneyTv;
        private TextView monthMerchantTv;
        private LinearLayout line1;

        public HeadViewHolder(View itemView) {
            super(itemView);
            line1 = (LinearLayout) itemView.findViewById(R.id.item_user_head_layout1);
            monthMoneyTv = itemView.findViewById(R.id.item_user_head_month_money_tv);
            monthMerchantTv = itemView.findViewById(R.id.item_user_head_month_merchant_tv);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder{

        private TextView footTv;

        public FootViewHolder(View itemView) {
            super(itemView);
            footTv = (TextView) itemView.findViewById(R.id.item_ally_user_tv);
        }
    }

    /**
     * Null until setOnUserListener is called. Until then, clicks are ignored through the null
     * checks in the listeners.
     */
    private OnUserListener onUserListener;

    public void setOnUserListener(OnUserListener onUserListener) {
        this.onUserListener = onUserListener;
    }

    public interface OnUserListener{
        void OnUserItemClick(View view,int position,int color);
        void OnUserMonthLineClick();
    }
}

/*
 * Binds the home screen's summary card. The monthly activation count, team count and monthly
 * amount are read from the bound HomeBean's value and written into three text views. A tap on the
 * transaction layout is passed to an optional OnTypeFiveListener.
 */
package com.daldanix.zhongtuoleague.home.transaction;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.home.HomeBean;
import com.daldanix.zhongtuoleague.home.TypeAbstractViewHolder;

public class TypeFiveViewHolder extends TypeAbstractViewHolder {
    private TextView totalTransactionTv,teamNumTv,monthActivationNumTv;
    private OnTypeFiveListener onTypeFiveListener;
    private LinearLayout layout;

    public void setOnTypeFiveListener(OnTypeFiveListener onTypeFiveListener) {
        this.onTypeFiveListener = onTypeFiveListener;
    }

    public TypeFiveViewHolder(View itemView, Context context) {
        super(itemView);
    }

    @Override
    public void bindHolder(HomeBean data) {
        // Views are looked up on every bind rather than once in the constructor, so each bind
        // repeats these findViewById calls.
        totalTransactionTv = itemView.findViewById(R.id.home_item5_total_transaction_tv);
        teamNumTv = itemView.findViewById(R.id.home_item5_team_num_tv);
        monthActivationNumTv = itemView.findViewById(R.id.home_item5_month_activation_num_tv);
        monthActivationNumTv.setText(data.getValue().getMonth_activation_num());
        teamNumTv.setText(data.getValue().getTeam_num());
        totalTransactionTv.setText(data.getValue().getMonth_money());
        layout = itemView.findViewById(R.id.home_item5_total_transaction_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, so a listener set after binding
                // is still called. With no listener set, the tap does nothing.
                if(onTypeFiveListener!=null){
                    onTypeFiveListener.onLayoutClick();
                }
            }
        });

    }
    public interface OnTypeFiveListener{
        void onLayoutClick();
    }
}

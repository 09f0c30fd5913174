/*
 * Turns a home-screen item with seven tappable cells into zero-based index events for one
 * listener. The constructor finds the seven LinearLayouts and makes this holder their shared click
 * handler. onClick maps each cell's view id to an index from 0 to 6 and passes the tapped view and
 * that index to the registered OnTypeOneListener. bindHolder does nothing, so the cells stay the
 * same whatever data is bound. Taps that arrive before setOnTypeOneListener is called are dropped.
 */
package com.daldanix.zhongtuoleague.home.nine_palace;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.home.HomeBean;
import com.daldanix.zhongtuoleague.home.TypeAbstractViewHolder;

public class TypeOneViewHolder extends TypeAbstractViewHolder implements View.OnClickListener {

    private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7;

    /**
     * May be called at any time after construction; it replaces any earlier listener, and passing
     * null silences the cells again.
     */
    public void setOnTypeOneListener(OnTypeOneListener onTypeOneListener) {
        this.onTypeOneListener = onTypeOneListener;
    }

    private OnTypeOneListener onTypeOneListener;

    public TypeOneViewHolder(View itemView, final Context context) {
        super(itemView);
        layout1 = (LinearLayout) itemView.findViewById(R.id.home_item1_layout1);
        layout2 = (LinearLayout) itemView.findViewById(R.id.home_item1_layout2);
        layout3 = (LinearLayout) itemView.findViewById(R.id.home_item1_layout3);
        layout4 = (LinearLayout) itemView.findViewById(R.id.home_item1_layout4);
        layout5 = (LinearLayout) itemView.findViewById(R.id.home_item1_layout5);
        layout6 = (LinearLayout) itemView.findViewById(R.id.home_item1_layout6);
        layout7 = (LinearLayout) itemView.findViewById(R.id.home_item1_layout7);
        // All seven cells share this holder as their handler, so onClick tells them apart only by
        // view id.
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);
        layout7.setOnClickListener(this);


    }

    @Override
    public void bindHolder(HomeBean data) {

    }

    @Override
    public void onClick(View v) {
        // With no listener registered, a tap is ignored instead of causing a null dereference.
        if (onTypeOneListener != null) {
            // Cells map in order to indexes, so tapping home_item1_layout3 reports position 2; an
            // id not listed here falls through with no callback.
            switch (v.getId()) {
                case R.id.home_item1_layout1:
                    onTypeOneListener.OnTypeOneItemClick(v, 0);
                    break;
                case R.id.home_item1_layout2:
                    onTypeOneListener.OnTypeOneItemClick(v, 1);
                    break;
                case R.id.home_item1_layout3:
                    onTypeOneListener.OnTypeOneItemClick(v, 2);
                    break;
                case R.id.home_item1_layout4:
                    onTypeOneListener.OnTypeOneItemClick(v, 3);
                    break;
                case R.id.home_item1_layout5:
                    onTypeOneListener.OnTypeOneItemClick(v, 4);
                    break;
                case R.id.home_item1_layout6:
                    onTypeOneListener.OnTypeOneItemClick(v, 5);
                    break;
                case R.id.home_item1_layout7:
                    onTypeOneListener.OnTypeOneItemClick(v, 6);
                    break;
            }
        }
    }

    /**
     * Callback implemented by whoever owns the holder; position is the zero-based cell index from
     * onClick.
     */
    public interface OnTypeOneListener {
        void OnTypeOneItemClick(View v, int position);
    }
}

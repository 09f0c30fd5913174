/*
 * Binds a merchant row: the name, one line with amount and count, and an avatar that is either the
 * image at head_url or, when that url is empty, the name's last character on a coloured
 * background.
 */
package com.daldanix.zhongtuoleague.tribe.user.monthtotal;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.main.bottom.GlideUtils;

import java.util.Random;

public class UserMonthTotalAdapter1 extends BaseQuickAdapter<UserMonthIncomBean, BaseViewHolder> {

    public UserMonthTotalAdapter1(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserMonthIncomBean item) {
        TextView nameTv = (TextView) helper.getView(R.id.item_user_month_total1_name_tv);
        TextView numTv = (TextView) helper.getView(R.id.item_user_month_total1_num_tv);
        TextView headTv = (TextView) helper.getView(R.id.item_user_month_total1_head_tv);
        ImageView headIv = (ImageView) helper.getView(R.id.item_user_month_total1_head_iv);
        String name = item.getMerchant_username();
        nameTv.setText(name);
        // Builds one Chinese label that holds the amount in yuan and the number of transactions.
        numTv.setText("交易额" + item.getTransaction() + "元，交易笔数" + item.getTransaction_count() + "笔");
        // An empty name leaves the letter avatar blank instead of calling substring on it.
        if (name.length() > 0) {
            headTv.setText(name.substring(name.length() - 1, name.length()));
        } else {
            headTv.setText("");
        }
        if ("".equals(item.getHead_url())) {
            headIv.setVisibility(View.GONE);
            headTv.setVisibility(View.VISIBLE);
            // Assumes the text view's background is a GradientDrawable, so that its fill colour
            // can be changed.
            GradientDrawable myGrad = (GradientDrawable) headTv.getBackground();
            Random r = new Random();
            // index runs from 1 to 6, so for a row found in mData, position % index runs from 0 to
            // 5 and stays inside colors; row 7 with index 4 picks colors[3]. Because index is
            // random, a row can get a different colour each time it is rebound.
            int index = r.nextInt(6) + 1;
            int position = mData.indexOf(item);
            int color = Color.parseColor(colors[position % index]);
            myGrad.setColor(color);
        } else {
            headIv.setVisibility(View.VISIBLE);
            headTv.setVisibility(View.GONE);
            GlideUtils.loadImageRound(mContext, item.getHead_url(), headIv, 2);
        }
    }

    private String[] colors = {"#5DC2D2", "#F2A749", "#51A497", "#DB6159", "#8DC35F", "#57B5F0"};
}

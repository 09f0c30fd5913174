/*
 * Fills one ranking row with a name, an "激活N台" line built from active_num, and a progress bar set
 * from the item's percentage.
 */
package com.daldanix.zhongtuoleague.tribe.all.terminal;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class TerminalFromAdpater extends BaseQuickAdapter<TerminalFromBean, BaseViewHolder> {

    public TerminalFromAdpater(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TerminalFromBean item) {
        helper.setText(R.id.item_fragment_terminal_from_name_tv, item.getName());
        helper.setText(R.id.item_fragment_terminal_from_body_tv, "激活" + item.getActive_num() + "台");
        ProgressBar progressBar = helper.getView(R.id.item_fragment_terminal_from_progressBar);
        // percentage must be whole-number text, because Integer.parseInt throws on values such as
        // "12.5", on empty text and on null.
        progressBar.setProgress(Integer.parseInt(item.getPercentage()));
    }
}

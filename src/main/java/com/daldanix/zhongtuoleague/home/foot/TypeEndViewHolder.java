/*
 * Holder whose bindHolder does nothing, so the item keeps its inflated layout whatever HomeBean it
 * gets; the constructor hands only the view to the superclass.
 */
package com.daldanix.zhongtuoleague.home.foot;

import android.content.Context;
import android.view.View;

import com.daldanix.zhongtuoleague.home.HomeBean;
import com.daldanix.zhongtuoleague.home.TypeAbstractViewHolder;

public class TypeEndViewHolder extends TypeAbstractViewHolder {
    public TypeEndViewHolder(View itemView, Context context) {
        super(itemView);
    }

    @Override
    public void bindHolder(HomeBean data) {

    }
}

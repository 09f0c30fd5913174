/*
 * Common base for the home list's holders. HomeAdapter casts each holder to this type and calls
 * bindHolder with the HomeBean at that row's position.
 */
package com.daldanix.zhongtuoleague.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TypeAbstractViewHolder extends RecyclerView.ViewHolder{
    public TypeAbstractViewHolder(@NonNull View itemView) {
        super(itemView);
    }
    public abstract void bindHolder(HomeBean homeBean);
}

/*
 * For each list position, supplies the TViewHolder class to use and whether the item is enabled,
 * plus the total number of holder types.
 */
package com.fenrizo.adapter;

public interface TAdapterDelegate {
	/**
	 * @return 指定位置使用哪种ViewHolder来填充其显示内容
	 */
	public Class<? extends TViewHolder> viewHolderAtPosition(int position);
	
	/**
	 * 总共有多少种类型的ViewHolder，至少要有一种
	 */
	public int getViewTypeCount();
	
	/**
	 * 位于指定位置的条目是否启用
	 */
	public boolean enabled(int position);

}

/*
 * Callbacks a scrolling list can send about its scroll trend and about when views may be
 * reclaimed.
 */
package com.fenrizo.adapter;

public interface IScrollStateListener {
	/**
	 * 当前没有向上或者向下的滚动趋势
	 */
	void onImmutable();

	/**
	 * 控件可以被回收的时机
	 */
	void reclaim();
}

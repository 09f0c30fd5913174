/*
 * Single-method callback that receives one given view to reclaim.
 */
package com.fenrizo.adapter;

import android.view.View;

public interface IViewReclaimer {
	/**
	 * 回收指定控件
	 */
	public void reclaimView(View view);

}

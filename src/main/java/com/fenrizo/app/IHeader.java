package com.fenrizo.app;

import android.view.View;

/**
 * 给 Activity 添加 头部 视图 的基本功能的定义
 * 
 */
public interface IHeader {

	/**
	 * 设置 头部视图
	 */
	public void setHeaderView(View headerView);

}

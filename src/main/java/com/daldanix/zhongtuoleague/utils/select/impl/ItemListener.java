/*
 * Callback that MultipleProvider and MsAdapter use to report an option click.
 */
package com.daldanix.zhongtuoleague.utils.select.impl;

import com.daldanix.zhongtuoleague.utils.select.MyMsBean;

public interface ItemListener {

    void onItemClick(MyMsBean.ValueEntity data,int oldSelectPosition,int position,int childPosition,MyMsBean datas);
}

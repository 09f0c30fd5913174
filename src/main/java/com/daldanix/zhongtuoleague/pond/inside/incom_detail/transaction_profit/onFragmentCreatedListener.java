/*
 * Declares one no-argument callback, onFragmentCreated, for listeners to implement.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.transaction_profit;

//创建Fragment监听
public interface onFragmentCreatedListener {
    void onFragmentCreated();
}

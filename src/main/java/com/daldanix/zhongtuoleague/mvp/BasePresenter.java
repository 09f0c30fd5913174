/*
 * Contract for a presenter bound to one view between attach and detach.
 */
package com.daldanix.zhongtuoleague.mvp;

public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}

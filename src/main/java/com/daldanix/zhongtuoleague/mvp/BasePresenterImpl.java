package com.daldanix.zhongtuoleague.mvp;

/**
 * Holds the view while it is attached; mView is null after detachView.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}

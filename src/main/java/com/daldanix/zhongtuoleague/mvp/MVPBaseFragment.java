package com.daldanix.zhongtuoleague.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.daldanix.zhongtuoleague.beas.BaseFragment;

/**
 * BaseFragment with a presenter (the second type argument), created and attached in onCreate, so
 * it is ready when a subclass's onCreate body runs.
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseFragment implements BaseView {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = MVPBaseActivity.<T>newPresenter(this, 1);
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

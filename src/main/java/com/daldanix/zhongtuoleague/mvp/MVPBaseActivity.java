/*
 * Creates the presenter by reflection from the subclass's type arguments, attaches the activity as
 * its view, and detaches it after destruction. newPresenter is also used by MVPBaseFragment.
 */
package com.daldanix.zhongtuoleague.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.daldanix.zhongtuoleague.beas.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * BaseActivity with a presenter: the presenter (the second type argument) is created and attached
 * before BaseActivity.onCreate runs initView and initData.
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseActivity implements BaseView {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Index 1 picks T, the second type argument.
        mPresenter = MVPBaseActivity.<T>newPresenter(this, 1);
        // This unchecked cast works only if the subclass also implements V.
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /** Instantiates the type argument at index of the nearest generic superclass of owner. */
    @SuppressWarnings("unchecked")
    static <P> P newPresenter(Object owner, int index) {
        Class<?> c = owner.getClass();
        Type type = c.getGenericSuperclass();
        // Walks up past non-generic subclasses. For B extends A extends MVPBaseActivity<V, P>, B's
        // superclass A is not parameterized, so A's own superclass is read instead.
        while (!(type instanceof ParameterizedType)) {
            c = c.getSuperclass();
            type = c.getGenericSuperclass();
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
        // A generic presenter type gives its raw class.
        Class<?> presenterClass = (Class<?>) (arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg);
        try {
            // Needs a no-argument constructor; setAccessible lets it be private.
            java.lang.reflect.Constructor<?> constructor = presenterClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (P) constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create presenter " + presenterClass, e);
        }
    }
}

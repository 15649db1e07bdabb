package com.welvolio.gsekt.mvp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvolio.gsekt.fragment.BaseFragment;

/**
 * BaseFragment with a presenter: attached in onCreate, before the views exist, and detached in
 * onDestroy.
 */
public abstract class MVPBaseFragment<V, T extends BasePresenter<V>> extends BaseFragment {

    protected T mBasePresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasePresenter = getPresenter();
        if (mBasePresenter != null) {
            mBasePresenter.attachView((V) this);
        }
    }

    protected abstract T getPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBasePresenter != null) {
            mBasePresenter.detachView();
        }
    }
}

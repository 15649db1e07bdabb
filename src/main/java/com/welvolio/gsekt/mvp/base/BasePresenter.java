package com.welvolio.gsekt.mvp.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds the view of one screen while it is attached; getView() is null once the screen is gone,
 * so a late network answer has nowhere to go.
 */
public abstract class BasePresenter<T> {

    protected Reference<T> mViewRef;

    public void attachView(T view) {
        mViewRef = new WeakReference<T>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public T getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}

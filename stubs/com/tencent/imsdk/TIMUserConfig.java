// Stand-in for the Tencent IM SDK (not served): the signed-in user's settings and listeners.
package com.tencent.imsdk;

public class TIMUserConfig {

    private TIMUserStatusListener mUserStatusListener;
    private TIMConnListener mConnectionListener;
    private TIMRefreshListener mRefreshListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        mUserStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return mUserStatusListener;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        mConnectionListener = listener;
        return this;
    }

    public TIMConnListener getConnectionListener() {
        return mConnectionListener;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public TIMRefreshListener getRefreshListener() {
        return mRefreshListener;
    }
}

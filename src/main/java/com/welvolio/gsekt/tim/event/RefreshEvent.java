/*
 * Relays the IM SDK's refresh callback to java.util.Observable observers. init must register it on
 * a user config for the callback to arrive.
 */
package com.welvolio.gsekt.tim.event;

import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 数据刷新通知：IM 登录后数据就绪时告诉观察者
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {

    private static final RefreshEvent sInstance = new RefreshEvent();

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        return sInstance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        config.setRefreshListener(this);
        return config;
    }

    @Override
    public void onRefresh() {
        setChanged();
        // Observers get null as data, not a message.
        notifyObservers();
    }
}

/*
 * A single shared relay from the IM SDK to java.util.Observable observers. init adds it once as a
 * global message listener, and each arriving message is broadcast on its own.
 */
package com.welvolio.gsekt.tim.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 新消息通知：把 IM 收到的每条消息交给观察者
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static final MessageEvent sInstance = new MessageEvent();

    /**
     * Prevents the same listener from being added twice when init runs again.
     */
    private boolean mIsRegistered;

    private MessageEvent() {
    }

    public static MessageEvent getInstance() {
        return sInstance;
    }

    /**
     * 注册新消息监听（只注册一次），返回原配置
     */
    public synchronized TIMUserConfig init(TIMUserConfig config) {
        if (!mIsRegistered) {
            TIMManager.getInstance().addMessageListener(this);
            mIsRegistered = true;
        }
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage message : list) {
            // notifyObservers only delivers when the changed flag is set and clears the flag
            // afterwards, so the flag is set again for every message.
            setChanged();
            notifyObservers(message);
        }
        return false;
    }
}

/*
 * Forwards messages from the shared MessageEvent to the chat view only while registered: start
 * adds this presenter as an observer and stop removes it.
 */
package com.welvolio.gsekt.tim.presenter;

import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.welvolio.gsekt.tim.event.MessageEvent;
import com.welvolio.gsekt.tim.viewfeature.StefunChatView;

import java.util.Observable;
import java.util.Observer;

/**
 * 聊天界面的逻辑：start 到 stop 之间把每条新消息交给界面，
 * 消息都来自服务器的账号，由界面自己解析和过滤
 */
public class StefunChatPresent implements Observer {

    private StefunChatView mView;
    /**
     * mIdentify and mType are only written to the log by start.
     */
    private String mIdentify;
    private TIMConversationType mType;

    public StefunChatPresent(StefunChatView view, String identify, TIMConversationType type) {
        mView = view;
        mIdentify = identify;
        mType = type;
    }

    public void start() {
        Logger.d("StefunChatPresent start %s %s", mIdentify, mType);
        // Observable ignores an observer it already holds, so calling start twice does not double
        // the deliveries.
        MessageEvent.getInstance().addObserver(this);
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TIMMessage) {
            mView.getMessageFormTIM((TIMMessage) data);
        }
    }
}

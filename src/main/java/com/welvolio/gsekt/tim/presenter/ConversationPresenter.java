/*
 * Observes the shared MessageEvent from construction onward and hands each TIMMessage to the view;
 * any other notification data is ignored.
 */
package com.welvolio.gsekt.tim.presenter;

import com.tencent.imsdk.TIMMessage;
import com.welvolio.gsekt.tim.event.MessageEvent;
import com.welvolio.gsekt.tim.viewfeature.ConversationView;

import java.util.Observable;
import java.util.Observer;

/**
 * 会话界面的逻辑：把每条新消息交给界面
 */
public class ConversationPresenter implements Observer {

    private ConversationView mView;

    public ConversationPresenter(ConversationView view) {
        mView = view;
        // Registration happens here, so messages can reach the view as soon as the constructor
        // returns.
        MessageEvent.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TIMMessage) {
            mView.updateMessage((TIMMessage) data);
        }
    }
}

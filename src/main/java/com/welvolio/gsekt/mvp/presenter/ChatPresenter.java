package com.welvolio.gsekt.mvp.presenter;

import com.welvolio.gsekt.mvp.base.BasePresenter;
import com.welvolio.gsekt.mvp.view.impl.ChatActivityInterface;

/**
 * LiveChatActivity's presenter; the screen asks nothing of it.
 */
public class ChatPresenter extends BasePresenter<ChatActivityInterface> {
}

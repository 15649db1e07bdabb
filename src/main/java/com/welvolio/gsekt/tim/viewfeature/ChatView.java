package com.welvolio.gsekt.tim.viewfeature;

import com.welvolio.gsekt.bean.ChatRecordServ;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.List;

/**
 * 聊天窗口信息显示
 */
public interface ChatView {

    /**
     * 显示消息
     *
     * @param message 消息
     */
    void showMessage(TIMMessage message);

    /**
     * 显示消息
     *
     * @param messages 消息
     */
    void showMessage(List<TIMMessage> messages);

    /**
     * 显示草稿
     *
     * @param draft 草稿
     */
    void showDraft(TIMMessageDraft draft);

    /**
     * 显示消息到UI
     *
     * @param messages
     */
    void showRecordList(List<ChatRecordServ> messages);

    /**
     * 显示从SERVER发来的聊天消息到UI
     *
     * @param message
     */
    void showMyMessage(ChatRecordServ message);

    /**
     * Shows a short text notice to the user, separate from the message list.
     */
    void showToast(String str);
}

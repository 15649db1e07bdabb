package com.welvolio.gsekt.tim.viewfeature;

import com.tencent.imsdk.TIMMessage;

/**
 * 会话界面
 */
public interface ConversationView {
    /**
     * 更新最新消息显示
     *
     * @param message 最后一条消息
     */
    void updateMessage(TIMMessage message);
}

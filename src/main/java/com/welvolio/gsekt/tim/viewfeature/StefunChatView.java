/*
 * Single callback through which an implementing view receives one TIMMessage.
 */
package com.welvolio.gsekt.tim.viewfeature;

import com.tencent.imsdk.TIMMessage;

public interface StefunChatView {

    void getMessageFormTIM(TIMMessage timMessage);
}

// Stand-in for the Tencent IM SDK (not served): the new message listener.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    /**
     * @return true stops the message going on to the listeners added after this one
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}

// Stand-in for the Tencent IM SDK (not served): the user settings of the message extension.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

public class TIMUserConfigMsgExt extends TIMUserConfig {

    public TIMUserConfigMsgExt(TIMUserConfig config) {
        setUserStatusListener(config.getUserStatusListener());
        setConnectionListener(config.getConnectionListener());
        setRefreshListener(config.getRefreshListener());
    }

    // This stand-in keeps no recent contacts, message store or read receipts, so the three
    // switches below change nothing.

    public TIMUserConfigMsgExt enableRecentContact(boolean enable) {
        return this;
    }

    public TIMUserConfigMsgExt enableStorage(boolean enable) {
        return this;
    }

    public TIMUserConfigMsgExt enableReadReceipt(boolean enable) {
        return this;
    }
}

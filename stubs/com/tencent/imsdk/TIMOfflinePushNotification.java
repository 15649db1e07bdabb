// Stand-in for the Tencent IM SDK (not served): a push delivered while the user is signed out.
package com.tencent.imsdk;

public class TIMOfflinePushNotification {

    private final String mContent;

    TIMOfflinePushNotification(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}

// Stand-in for the Tencent IM SDK (not served): gets pushes while the user is signed out.
package com.tencent.imsdk;

public interface TIMOfflinePushListener {

    void handleNotification(TIMOfflinePushNotification notification);
}

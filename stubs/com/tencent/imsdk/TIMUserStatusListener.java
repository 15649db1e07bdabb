// Stand-in for the Tencent IM SDK (not served): the signed-in user's status listener.
package com.tencent.imsdk;

public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}

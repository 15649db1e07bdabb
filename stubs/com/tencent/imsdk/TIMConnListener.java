// Stand-in for the Tencent IM SDK (not served): the connection state listener.
package com.tencent.imsdk;

public interface TIMConnListener {

    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}

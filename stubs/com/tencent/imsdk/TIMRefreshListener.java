// Stand-in for the Tencent IM SDK (not served): told when the user's data is fresh.
package com.tencent.imsdk;

public interface TIMRefreshListener {

    void onRefresh();
}

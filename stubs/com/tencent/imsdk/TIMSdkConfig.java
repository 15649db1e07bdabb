// Stand-in for the Tencent IM SDK (not served): the SDK's start-up settings.
package com.tencent.imsdk;

public class TIMSdkConfig {

    private final int mSdkAppId;
    private TIMLogLevel mLogLevel = TIMLogLevel.INFO;

    public TIMSdkConfig(int sdkAppId) {
        mSdkAppId = sdkAppId;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel logLevel) {
        mLogLevel = logLevel;
        return this;
    }

    public TIMLogLevel getLogLevel() {
        return mLogLevel;
    }

    public int getSdkAppId() {
        return mSdkAppId;
    }
}

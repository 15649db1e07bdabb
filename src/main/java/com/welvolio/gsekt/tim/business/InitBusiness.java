/*
 * Builds the IM SDK config from the fixed app id and a log level, then initialises the SDK's
 * singleton manager with the given context.
 */
package com.welvolio.gsekt.tim.business;

import android.content.Context;

import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

/**
 * 初始化 IM SDK 的业务类
 */
public class InitBusiness {

    //IM 应用的 SDKAppID
    private static final int SDK_APP_ID = 1400000000;

    private InitBusiness() {
    }

    /**
     * @param logLevel TIMLogLevel 的序号
     */
    public static void start(Context context, int logLevel) {
        // logLevel indexes TIMLogLevel.values(), so a value outside that range throws.
        TIMSdkConfig config = new TIMSdkConfig(SDK_APP_ID)
                .setLogLevel(TIMLogLevel.values()[logLevel]);
        TIMManager.getInstance().init(context, config);
    }
}

// Stands in for Huawei's push agent (not served): token requests are recorded here, not sent to Huawei.
package com.huawei.android.pushagent;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    /** The package name of every requestToken call, in order. */
    public static final List<String> sTokenRequests = new ArrayList<>();

    public static void requestToken(Context context) {
        sTokenRequests.add(context.getPackageName());
        Logger.d("PushManager requestToken " + context.getPackageName());
    }
}

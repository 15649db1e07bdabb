// Stands in for Xiaomi's MiPush client (not served): registration is recorded here, not sent to Xiaomi.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {

    /** Every registerPush call, in order, as {package name, appId, appKey}. */
    public static final List<String[]> sRegistrations = new ArrayList<>();

    public static void registerPush(Context context, String appId, String appKey) {
        sRegistrations.add(new String[]{context.getPackageName(), appId, appKey});
        Logger.d("MiPushClient registerPush " + context.getPackageName() + " appId=" + appId);
    }
}

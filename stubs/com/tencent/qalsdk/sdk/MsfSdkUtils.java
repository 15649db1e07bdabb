// Stands in for the Tencent IM SDK's transport library (com.tencent.qalsdk), which is not served:
// the main-process check.
package com.tencent.qalsdk.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class MsfSdkUtils {

    private MsfSdkUtils() {
    }

    /**
     * @return true when this process is the app's main one, named as its package; true too when
     * the system lists no processes
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos == null || infos.isEmpty()) {
            return true;
        }
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == myPid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}

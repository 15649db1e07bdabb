package tfc.com.gsektlibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * @return the versionName of the app's own package, or "" if it cannot be read
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}

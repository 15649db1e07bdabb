/*
 * Returns the screen's display metrics, taken from the context's resources.
 */
package com.welvolio.gsekt.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}

package com.welvolio.gsekt.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. A flag never written reads as true.
 */
public class SharedUtil {

    private static final String FILE_NAME = "gsekt_config";
    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, true);
    }

    public static void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}

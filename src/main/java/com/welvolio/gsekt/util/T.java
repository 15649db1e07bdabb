/*
 * Shows a short toast with the given text in the given context.
 */
package com.welvolio.gsekt.util;

import android.content.Context;
import android.widget.Toast;

public class T {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

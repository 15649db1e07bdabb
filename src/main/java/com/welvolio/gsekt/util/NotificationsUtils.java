/*
 * Reports whether the user allows this app's notifications, using NotificationManagerCompat.
 */
package com.welvolio.gsekt.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}

package com.welvolio.gsekt.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * @return the current time as "yyyyMMddHHmmss"
     */
    public static String getCurrTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * @param time "HH:mm:ss"
     * @return the seconds of the day, e.g. "01:02:03" gives 3723
     */
    public static long stringTime2Long(String time) {
        String[] parts = time.trim().split(":");
        return Long.parseLong(parts[0].trim()) * 3600
                + Long.parseLong(parts[1].trim()) * 60
                + Long.parseLong(parts[2].trim());
    }
}

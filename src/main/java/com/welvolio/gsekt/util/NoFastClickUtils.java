/*
 * One static timestamp serves every caller in the process.
 */
package com.welvolio.gsekt.util;

import android.os.SystemClock;

/**
 * 防抖：两次点击间隔小于 MIN_CLICK_DELAY_TIME 时，第二次视为重复点击。
 */
public class NoFastClickUtils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting one delay in the past makes the first call return false.
     */
    private static long mLastClickTime = -MIN_CLICK_DELAY_TIME;

    public static synchronized boolean isSecondClick() {
        long now = SystemClock.elapsedRealtime();
        boolean isSecond = now - mLastClickTime < MIN_CLICK_DELAY_TIME;
        // The time is updated even on repeats, so clicks 500 ms apart all remain repeats.
        mLastClickTime = now;
        return isSecond;
    }
}

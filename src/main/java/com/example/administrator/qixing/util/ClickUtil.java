package com.example.administrator.qixing.util;

import android.os.SystemClock;

public class ClickUtil {
    private static long lastClickTime;

    /**
     * True when called again within a second of the last accepted call, which is then ignored.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

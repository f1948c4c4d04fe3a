/*
 * Reads the screen size and the status bar height from the context's resources, in pixels.
 */
package com.example.administrator.qixing.util;

import android.content.Context;

public class UiUtils {

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status_bar_height dimen, or 0 when there is none.
     */
    public static int getStatusBarHeight(Context context) {
        // The dimen is looked up by name in the android package. getIdentifier returns 0 when it
        // is not found, which gives the 0 result.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

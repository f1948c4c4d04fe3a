/*
 * Converts sizes given in units of a design canvas into device pixels, reading the canvas size
 * from the app manifest's meta-data keys design_width and design_height on every call. Widths and
 * padding scale by screen width over design_width. Heights and text sizes scale by screen height
 * over design_height, with or without the status bar. Every method returns 0 when the package
 * lookup throws NameNotFoundException.
 */
package com.example.administrator.qixing.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AutoUiUtils {
    /**
     * Example: design_width 750 on a screen 1080 pixels wide turns width 100 into 100*1080/750 =
     * 144.
     */
    public static float autoHorizontalWidthPx(Context ctx,int width){
        float calculateWidth = 0;
        try {
            int designWidth = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("design_width");
            calculateWidth = width* UiUtils.getScreenWidthPixels(ctx)/designWidth;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return calculateWidth;
    }

    /**
     * Uses only the height below the status bar: with design_height 1000, screen height 1800 and a
     * status bar of 60, height 50 gives 50*1740/1000 = 87.
     */
    public static float autoVerticalHeightNoStatusPx(Context ctx,int height){
        float calculateHeight = 0;
        try {
            int designHeight = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("design_height");
            calculateHeight = height*(UiUtils.getScreenHeightPixels(ctx)-UiUtils.getStatusBarHeight(ctx))/designHeight;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return calculateHeight;
    }

    /**
     * Same as the no-status variant, but it scales by the full screen height, status bar included.
     */
    public static float autoVerticalHeightHaveStatusPx(Context ctx,int height){
        float calculateHeight = 0;
        try {
            int designHeight = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("design_height");
            calculateHeight = height*UiUtils.getScreenHeightPixels(ctx)/designHeight;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return calculateHeight;
    }

    public static float autoPaddingMarginPx(Context ctx,int paddingMargin){
        float calculatePaddingMargin = 0;
        try {
            int designWidth = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("design_width");
            calculatePaddingMargin = paddingMargin*UiUtils.getScreenWidthPixels(ctx)/designWidth;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return calculatePaddingMargin;
    }

    /**
     * Text size follows the same height-below-status-bar ratio as autoVerticalHeightNoStatusPx, so
     * text scales with screen height rather than width.
     */
    public static float autoTextSizePx(Context ctx,int size){
        float calculateHeight = 0;
        try {
            int designHeight = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("design_height");
            calculateHeight = size*(UiUtils.getScreenHeightPixels(ctx)-UiUtils.getStatusBarHeight(ctx))/designHeight;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return calculateHeight;
    }
}

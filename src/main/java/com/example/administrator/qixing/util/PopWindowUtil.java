/*
 * Holds one app-wide helper that builds a PopupWindow around a caller's view and then shows it. A
 * make method must run first, and each one replaces the shared mPopupWindow, so later show calls
 * only ever display the most recently built window. The make methods return the singleton so that
 * a show call can be chained directly. Every show method installs a dismiss handler that forwards
 * to the listener registered through setOnDissmissListener. The showLocation variants also dim the
 * host activity while the window is open.
 */
package com.example.administrator.qixing.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.administrator.qixing.MyApplication;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class PopWindowUtil {
    /**
     * The window the next show call acts on; it is null until a make method has run.
     */
    private PopupWindow mPopupWindow;
    /**
     * Shared by every window this helper shows, so a listener set for one popup still fires for
     * later ones until it is replaced.
     */
    private OnDissmissListener mListener;

    private static PopWindowUtil instance;
    private PopWindowUtil(){}

    /**
     * Lazily creates the single instance on the first call, checking again inside the class lock.
     */
    public static PopWindowUtil getInstance() {
        if (instance == null) {
            synchronized (PopWindowUtil.class) {
                if (instance == null) {
                    instance = new PopWindowUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Full-width, content-height window. Passing true makes it focusable, and the transparent
     * background together with outside-touchable lets a tap outside dismiss it.
     */
    public PopWindowUtil makePopupWindow(View customView) {
        mPopupWindow = new PopupWindow(customView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击空白区域关闭popwondow
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        return instance;
    }

    /**
     * Content-width, full-height window, otherwise set up like makePopupWindow.
     */
    public PopWindowUtil makePopupWindowWrap(View customView) {
        mPopupWindow = new PopupWindow(customView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击空白区域关闭popwondow
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        return instance;
    }
    /**
     * Fills the parent in both directions.
     */
    public PopWindowUtil makePopupWindowMatch(View customView) {
        mPopupWindow = new PopupWindow(customView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击空白区域关闭popwondow
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        return instance;
    }

    /**
     * Width is 258 design units scaled by the usable screen height of ct, not by screen width;
     * height wraps the content.
     */
    public PopWindowUtil makePopupWindowWrapAll(View customView,Context ct) {
        mPopupWindow = new PopupWindow(customView,
                (int) AutoUiUtils.autoVerticalHeightNoStatusPx(ct, 258),
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击空白区域关闭popwondow
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        return instance;
    }

    /**
     * Like makePopupWindowWrapAll, but 650 units wide and scaled through the application context
     * instead of a caller-supplied one.
     */
    public PopWindowUtil makePopupWindowAllWrap(View customView) {
        mPopupWindow = new PopupWindow(customView,
                (int) AutoUiUtils.autoVerticalHeightNoStatusPx(MyApplication.getInstance(), 650),
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击空白区域关闭popwondow
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        return instance;
    }
    /**
     * Square window: both sides are 650 design units scaled by the usable screen height.
     */
    public PopWindowUtil makePopupWindowAllWrapx(View customView) {
        mPopupWindow = new PopupWindow(customView,
                (int) AutoUiUtils.autoVerticalHeightNoStatusPx(MyApplication.getInstance(), 650),
                (int) AutoUiUtils.autoVerticalHeightNoStatusPx(MyApplication.getInstance(), 650), true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击空白区域关闭popwondow
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        return instance;
    }


    /**
     * Anchors the window directly below parent with no offset. A make method must have run first,
     * or mPopupWindow is still null.
     */
    public PopupWindow showLocationWithAnimation(final Context cx, View parent) {
        mPopupWindow.showAsDropDown(parent,0,0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.dissmiss();
                }
            }
        });
        return mPopupWindow;
    }

    public PopupWindow showLocationWithAnimation(final Context cx, View parent,int x , int y) {
        // Drops the window 40 design-height units below parent. With design_height 1000 and 1740
        // usable pixels, that is 69 pixels after the int cast.
        mPopupWindow.showAsDropDown(parent,0,(int)AutoUiUtils.autoVerticalHeightNoStatusPx(cx,40));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.dissmiss();
                }
            }
        });
        return mPopupWindow;
    }

    public PopupWindow showLocation(final Context cx, AutoLinearLayout parent, int location) {
        // cx must be an Activity; its whole window is set to half opacity while the popup shows.
        WindowManager.LayoutParams params = ((Activity) cx).getWindow().getAttributes();
        params.alpha = 0.5f;
        ((Activity) cx).getWindow().setAttributes(params);
        // location is a Gravity value that places the window within the window holding parent.
        mPopupWindow.showAtLocation(parent,location,0,0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity before notifying the listener, so the activity is undimmed
                // by the time the listener runs.
                WindowManager.LayoutParams params = ((Activity) cx).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) cx).getWindow().setAttributes(params);
                if (mListener != null) {
                    mListener.dissmiss();
                }
            }
        });
        return mPopupWindow;
    }

    /**
     * Same dimming behaviour as the AutoLinearLayout overload, for a relative-layout anchor.
     */
    public PopupWindow showLocation(final Context cx, AutoRelativeLayout parent, int location) {
        WindowManager.LayoutParams params = ((Activity) cx).getWindow().getAttributes();
        params.alpha = 0.5f;
        ((Activity) cx).getWindow().setAttributes(params);
        mPopupWindow.showAtLocation(parent,location,0,0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) cx).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) cx).getWindow().setAttributes(params);
                if (mListener != null) {
                    mListener.dissmiss();
                }
            }
        });
        return mPopupWindow;
    }

    /**
     * Replaces any earlier listener; pass null to stop notifications.
     */
    public void setOnDissmissListener(OnDissmissListener listener) {
        this.mListener = listener;
    }

    public interface OnDissmissListener {
        void dissmiss();
    }
}

/*
 * A focusable, full-width popup holding pop_share. Its three items all go to one click listener
 * from the caller, which tells them apart by view id. Showing it through showAtLocation dims the
 * activity window to half alpha, and any dismissal restores alpha 1.
 */
package com.example.administrator.qixing.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.administrator.qixing.R;

/**
 * The share sheet. Its items (weixinghaoyou, pengyouquan, share_cancel) go to the given listener;
 * the screen behind is dimmed while it shows.
 */
public class RewritePopwindow extends PopupWindow {
    private final Activity activity;

    public RewritePopwindow(final Activity activity, View.OnClickListener itemsOnClick) {
        // The last argument, focusable true, lets the back key and outside touches reach the
        // popup.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        view.findViewById(R.id.weixinghaoyou).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pengyouquan).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.share_cancel).setOnClickListener(itemsOnClick);
        // A background lets a touch outside close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Runs whatever closed the popup, so the window never stays dimmed after it goes away.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dimming happens before the popup appears, and only in this show method.
        backgroundAlpha(activity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Sets the alpha of the whole activity window: 1 is opaque, 0.5 is half dimmed.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = bgAlpha;
        activity.getWindow().setAttributes(params);
    }
}

/*
 * Keeps at most one loading dialog in a static field. showprogress first closes any open one, then
 * inflates dialog_loading with the message and shows it in a title-less Dialog with a transparent
 * background. dismissprogress closes it and clears the field, so calling it twice does nothing the
 * second time.
 */
package com.example.administrator.qixing.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.administrator.qixing.R;

/**
 * The one loading dialog of the app; showing a new one closes the previous.
 */
public class LoadingCustom {
    /**
     * Holds the dialog, and with it the Context it was built with, until dismissprogress runs.
     */
    private static Dialog loadingDialog;

    public static void showprogress(Context context, String message, boolean cancelable) {
        dismissprogress();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.loading_msg)).setText(message);
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(view);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(cancelable);
        // A touch outside never closes it; the back key does only when cancelable is true.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismissprogress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}

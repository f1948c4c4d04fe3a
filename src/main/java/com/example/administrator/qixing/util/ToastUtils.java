package com.example.administrator.qixing.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Shows the toast on the main thread, so worker threads may call it too.
     */
    public static void showLong(Context context, final String text) {
        final Context appContext = context.getApplicationContext();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}

/*
 * Wraps an Android Dialog around an inflated layout with a title, a message, two text buttons and
 * a divider. builder() must run first: it creates the views and the dialog that every other method
 * uses, so a setter called before it throws NullPointerException. Setters change text and
 * visibility and return this for chaining; show() decides whether the divider appears and then
 * displays the dialog.
 */
package com.example.administrator.qixing.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.administrator.qixing.R;

/**
 * A confirm dialog built in a chain: new AlertDialog(ctx).builder().setGone().setTitle(..)
 * .setMsg(..).setNegativeButton(..).setPositiveButton(..).show(). A button closes the dialog and
 * then calls its listener.
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View btnLine;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // Inflated without a parent, so the root's size comes from window.setLayout below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        txtTitle = view.findViewById(R.id.alert_title);
        txtMsg = view.findViewById(R.id.alert_msg);
        btnNeg = view.findViewById(R.id.alert_btn_neg);
        btnPos = view.findViewById(R.id.alert_btn_pos);
        btnLine = view.findViewById(R.id.alert_btn_line);
        dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is 0.8 times the value from UiUtils.getScreenWidthPixels, truncated to int: for
        // example, 1080 gives 864. Height follows the content.
        window.setLayout((int) (UiUtils.getScreenWidthPixels(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Hides title, message and buttons; each setter shows its part again.
     */
    public AlertDialog setGone() {
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setNegativeButton(String text, int colorRes, View.OnClickListener listener) {
        setButton(btnNeg, text, colorRes, listener);
        return this;
    }

    public AlertDialog setPositiveButton(String text, int colorRes, View.OnClickListener listener) {
        setButton(btnPos, text, colorRes, listener);
        return this;
    }

    /**
     * colorRes is a color resource id, not a color value; ContextCompat resolves it, and an
     * unknown id throws Resources.NotFoundException. Calling a setter again replaces the earlier
     * listener.
     */
    private void setButton(TextView button, String text, int colorRes, final View.OnClickListener listener) {
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog first, so a null listener still closes it and any listener
                // runs after dismissal.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        // The divider only stands between two buttons.
        boolean both = btnNeg.getVisibility() == View.VISIBLE && btnPos.getVisibility() == View.VISIBLE;
        btnLine.setVisibility(both ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

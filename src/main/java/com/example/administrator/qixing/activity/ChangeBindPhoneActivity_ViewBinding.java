/*
 * Connects a ChangeBindPhoneActivity's views to its fields and click handler, and later undoes
 * that. The constructor looks up each view by id in source, fails if one is absent, and casts it
 * into the target's field. It gives the send-code, confirm and back views a debounced listener
 * that calls target.onViewClicked with the clicked view. It keeps those three clickable views in
 * its own fields so that unbind can detach their listeners after clearing the target's fields.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

public class ChangeBindPhoneActivity_ViewBinding<T extends ChangeBindPhoneActivity> extends BaseActicvity_ViewBinding<T> {
    private View tvSendCodeView;
    private View tvConfimView;
    private View titleBackIvView;

    @UiThread
    public ChangeBindPhoneActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvOldPhone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'tvOldPhone'", TextView.class);
        target.tvNewPhone = Utils.findRequiredViewAsType(source, R.id.tv_new_phone, "field 'tvNewPhone'", EditText.class);
        target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        tvSendCodeView = view;
        // ButterKnife's DebouncingOnClickListener drops a click on any debounced view that comes
        // before the re-enable it posts after the previous click has run, so a quick double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confim, "field 'tvConfim' and method 'onViewClicked'");
        target.tvConfim = Utils.castView(view, R.id.tv_confim, "field 'tvConfim'", TextView.class);
        tvConfimView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon has no field on the target, so only its listener is wired; the view is
        // kept here for unbind.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        titleBackIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind() runs, and the fields below are set
        // to null through that copy.
        T target = this.target;
        super.unbind();
        target.tvOldPhone = null;
        target.tvNewPhone = null;
        target.etCheckCode = null;
        target.tvSendCode = null;
        target.tvConfim = null;

        tvSendCodeView.setOnClickListener(null);
        tvSendCodeView = null;
        tvConfimView.setOnClickListener(null);
        tvConfimView = null;
        titleBackIvView.setOnClickListener(null);
        titleBackIvView = null;
    }
}

/*
 * Binds the change-login-password screen. Three password fields and the confirm text are stored on
 * the target, and the confirm text and the title back arrow get debounced listeners that call
 * target.onViewClicked(View). Each lookup throws IllegalStateException naming its description
 * string if the id is missing or the view has the wrong type. unbind() clears the four fields and
 * detaches both listeners.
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

/**
 * Binds the old, new and confirmation password fields and the confirm button.
 */
public class ChangeLoginPasswordActivity_ViewBinding<T extends ChangeLoginPasswordActivity> extends BaseActicvity_ViewBinding<T> {
    private View viewTvConfim;

    private View viewTitleBackIv;

    @UiThread
    public ChangeLoginPasswordActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_confim, "field 'tvConfim' and method 'onViewClicked'");
        target.tvConfim = Utils.castView(view, R.id.tv_confim, "field 'tvConfim'", TextView.class);
        viewTvConfim = view;
        // The debouncing listener ignores a second tap that lands before its posted re-enable
        // runs, so a quick double tap on confirm reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        viewTitleBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local because the clearing below follows super.unbind().
        T target = this.target;
        super.unbind();

        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etConfirmPassword = null;
        target.tvConfim = null;

        // Removing the listeners releases their captured target; the saved views are null
        // afterwards, so unbind must not run twice.
        viewTvConfim.setOnClickListener(null);
        viewTvConfim = null;
        viewTitleBackIv.setOnClickListener(null);
        viewTitleBackIv = null;
    }
}

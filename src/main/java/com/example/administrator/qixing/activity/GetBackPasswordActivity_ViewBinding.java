/*
 * Wires GetBackPasswordActivity's views. The phone label, the two password inputs, the
 * et_send_message view and the confirm view are found in source and written into target fields.
 * The et_send_message view, the confirm view and the back icon send their clicks to
 * target.onViewClicked(View), which receives the clicked View. unbind() reverses the setup and
 * should run only once, because it leaves the saved views null.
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
 * Binds the reset-password form for a signed-in user, whose phone is shown as text.
 */
public class GetBackPasswordActivity_ViewBinding<T extends GetBackPasswordActivity> extends BaseActicvity_ViewBinding<T> {
    private View viewEtSendMessage;

    private View viewTvConfim;

    private View viewTitleBackIv;

    @UiThread
    public GetBackPasswordActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // The view under et_phone only has to be a TextView here, so an EditText in the layout
        // also passes. findRequiredViewAsType throws IllegalStateException if the id is missing or
        // the type does not match.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'tvPhone'", TextView.class);
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.et_send_message, "field 'etSendMessage' and method 'onViewClicked'");
        target.etSendMessage = Utils.castView(view, R.id.et_send_message, "field 'etSendMessage'", TextView.class);
        viewEtSendMessage = view;
        // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable
        // it posts, so a quick double tap on this view reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confim, "field 'tvConfim' and method 'onViewClicked'");
        target.tvConfim = Utils.castView(view, R.id.tv_confim, "field 'tvConfim'", TextView.class);
        viewTvConfim = view;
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
        T target = this.target;
        super.unbind();

        target.tvPhone = null;
        target.etOldPassword = null;
        target.etConfirmPassword = null;
        target.etSendMessage = null;
        target.tvConfim = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the activity reachable.
        viewEtSendMessage.setOnClickListener(null);
        viewEtSendMessage = null;
        viewTvConfim.setOnClickListener(null);
        viewTvConfim = null;
        viewTitleBackIv.setOnClickListener(null);
        viewTitleBackIv = null;
    }
}

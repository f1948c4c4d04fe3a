/*
 * Ties PasswordManagerActivity to three clickable rows and a back icon, sending every click to
 * target.onViewClicked(View) through debounced listeners. The login and pay rows are also stored
 * in target fields as AutoRelativeLayout. rl_back_password and the back icon are kept only by this
 * binding. unbind() clears the two target fields and removes all four listeners.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the three password rows; each click opens the matching screen.
 */
public class PasswordManagerActivity_ViewBinding<T extends PasswordManagerActivity> extends BaseActicvity_ViewBinding<T> {
    /**
     * Each saved view pairs with one listener set in the constructor, four in all.
     */
    private View viewRlLoginPassword;

    private View viewRlPayPassword;

    private View viewRlBackPassword;

    private View viewTitleBackIv;

    @UiThread
    public PasswordManagerActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // castView checks that the found view is an AutoRelativeLayout and throws
        // IllegalStateException, with the field name in the message, if it is not.
        view = Utils.findRequiredView(source, R.id.rl_login_password, "field 'rlLoginPassword' and method 'onViewClicked'");
        target.rlLoginPassword = Utils.castView(view, R.id.rl_login_password, "field 'rlLoginPassword'", AutoRelativeLayout.class);
        viewRlLoginPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_password, "field 'rlPayPassword' and method 'onViewClicked'");
        target.rlPayPassword = Utils.castView(view, R.id.rl_pay_password, "field 'rlPayPassword'", AutoRelativeLayout.class);
        viewRlPayPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_back_password only has to exist; it is not cast, so its widget type can change
        // without touching this class.
        view = Utils.findRequiredView(source, R.id.rl_back_password, "method 'onViewClicked'");
        viewRlBackPassword = view;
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

        target.rlLoginPassword = null;
        target.rlPayPassword = null;

        // Each of the four listeners must be removed here, or its view keeps a listener that
        // refers to the activity.
        viewRlLoginPassword.setOnClickListener(null);
        viewRlLoginPassword = null;
        viewRlPayPassword.setOnClickListener(null);
        viewRlPayPassword = null;
        viewRlBackPassword.setOnClickListener(null);
        viewRlBackPassword = null;
        viewTitleBackIv.setOnClickListener(null);
        viewTitleBackIv = null;
    }
}

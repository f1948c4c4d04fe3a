/*
 * Binds LoginActivity to its layout. The username and password inputs and the login button go into
 * target fields. Six views get debounced listeners that all call target.onViewClicked(View): the
 * login button, ll_back, tv_register, tv_find_password, the back icon and title_right_tv. The
 * constructor runs on the UI thread and throws IllegalStateException as soon as a required id is
 * missing, leaving the earlier fields already set. unbind() clears the three target fields, then
 * detaches and forgets the six listened views.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

/**
 * Binds the login fields and routes every listed click to onViewClicked(View).
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActicvity_ViewBinding<T> {
    /**
     * One saved View per listener, including views the activity never names, so unbind can reach
     * every listener it set.
     */
    private View viewBtnLogin;

    private View viewLlBack;

    private View viewTvRegister;

    private View viewTvFindPassword;

    private View viewTitleBackIv;

    private View viewTitleRightTv;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_back has no field in the activity; only this binding keeps a reference to it, for use
        // in unbind.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        viewTvRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_find_password, "method 'onViewClicked'");
        viewTvFindPassword = view;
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
        // title_right_tv is the sixth click source. All six go through the same debounce, so of
        // two taps within one frame only the first is delivered.
        view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onViewClicked'");
        viewTitleRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Kept locally because unbind still needs the activity after the base class has run its
        // own unbind.
        T target = this.target;
        super.unbind();

        target.etUsername = null;
        target.etPassword = null;
        target.btnLogin = null;

        // Each of the six listeners is removed; skipping one would leave an anonymous listener
        // holding the activity.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
        viewTvFindPassword.setOnClickListener(null);
        viewTvFindPassword = null;
        viewTitleBackIv.setOnClickListener(null);
        viewTitleBackIv = null;
        viewTitleRightTv.setOnClickListener(null);
        viewTitleRightTv = null;
    }
}

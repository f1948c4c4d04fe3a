/*
 * Binds RegisterActivity's sign-up screen. The cb_agree checkbox, the username, password,
 * et_send_message, et_message and et_recommend_username views and the btn_login button are written
 * into target fields. Seven views route their clicks to target.onViewClicked(View). Views with no
 * click role are fetched by findRequiredViewAsType; clickable ones are fetched by findRequiredView
 * and then castView, so the same View can be both a field and a listener host. unbind() clears the
 * seven target fields and detaches the seven listeners.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

/**
 * Binds the sign-up fields. et_send_message is a TextView used as the SMS button.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseActicvity_ViewBinding<T> {
    /**
     * Seven saved views, one per listener. Five of them have no field in the activity, so only
     * these references let unbind detach them.
     */
    private View viewEtSendMessage;

    private View viewBtnLogin;

    private View viewIvScan;

    private View viewTitleBackIv;

    private View viewTvAgreeAgreement;

    private View viewTvRegister;

    private View viewTitleRightTv;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Bound first; if cb_agree is missing, IllegalStateException is thrown before any other
        // field is set.
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.et_send_message, "field 'etSendMessage' and method 'onViewClicked'");
        target.etSendMessage = Utils.castView(view, R.id.et_send_message, "field 'etSendMessage'", TextView.class);
        viewEtSendMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // et_message sits between two clickable views in binding order but gets no listener.
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
        // btn_login is bound on this screen too; it must be a Button, and its clicks go to the
        // same onViewClicked as all the others here.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etRecommendUsername = Utils.findRequiredViewAsType(source, R.id.et_recommend_username, "field 'etRecommendUsername'", EditText.class);
        // iv_scan is not cast, so any View type is accepted under that id.
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
        viewIvScan = view;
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
        view = Utils.findRequiredView(source, R.id.tv_agree_agreement, "method 'onViewClicked'");
        viewTvAgreeAgreement = view;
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
        // title_right_tv is the last of the seven click sources. Clicks from all of them pass
        // through the shared debounce, so only the first of near-simultaneous taps is delivered.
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
        // Held in a local so clearing the activity's fields does not depend on this.target after
        // super.unbind().
        T target = this.target;
        super.unbind();

        target.cbAgree = null;
        target.etUsername = null;
        target.etPassword = null;
        target.etSendMessage = null;
        target.etMessage = null;
        target.btnLogin = null;
        target.etRecommendUsername = null;

        // Must match the constructor one for one: every view given a listener there is detached
        // and dropped here.
        viewEtSendMessage.setOnClickListener(null);
        viewEtSendMessage = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewIvScan.setOnClickListener(null);
        viewIvScan = null;
        viewTitleBackIv.setOnClickListener(null);
        viewTitleBackIv = null;
        viewTvAgreeAgreement.setOnClickListener(null);
        viewTvAgreeAgreement = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
        viewTitleRightTv.setOnClickListener(null);
        viewTitleRightTv = null;
    }
}

/*
 * Shows a password-management screen whose rows open the change-login-password,
 * change-pay-password and recover-password screens, and the screen closes itself after opening
 * each one. The layout comes from setContentViewRes, the title is set in initTitle, and the event
 * bus is turned off. Every click arrives through onViewClicked, which dispatches on the clicked
 * view's id.
 */
package com.example.administrator.qixing.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.util.ClickUtil;
import com.zhy.autolayout.AutoRelativeLayout;

public class PasswordManagerActivity extends BaseActicvity{

    @BindView(R.id.rl_login_password)
    AutoRelativeLayout rlLoginPassword;
    @BindView(R.id.rl_pay_password)
    AutoRelativeLayout rlPayPassword;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_password_manager;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        titleTV.setText("密码管理");

    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    /**
     * Only the ids listed here are routed to this method. A new row needs both an entry in this
     * list and a matching case below.
     */
    @OnClick({R.id.rl_login_password, R.id.rl_pay_password, R.id.rl_back_password,R.id.title_back_iv})
    public void onViewClicked(View view) {
        // One Intent is created per click and given its destination class inside the chosen case.
        // The back case only finishes.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.rl_login_password:
                if (ClickUtil.isFastClick()) {
                    intent.setClass(this,ChangeLoginPasswordActivity.class);
                    startActivity(intent);
                    // Calling finish() after startActivity removes this screen from the back
                    // stack, so leaving the opened screen does not return here.
                    finish();
                }else {
                    intent.setClass(this,ChangeLoginPasswordActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.rl_pay_password:
                if (ClickUtil.isFastClick()) {
                    intent.setClass(this,ChangePayPasswordActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    intent.setClass(this,ChangePayPasswordActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.rl_back_password:
                if (ClickUtil.isFastClick()) {
                    intent.setClass(this,GetBackPasswordActivity.class);
                    // Passes on the "phone" extra this activity was started with. If none was
                    // supplied, getStringExtra yields null and that null is what gets stored.
                    intent.putExtra("phone",getIntent().getStringExtra("phone"));
                    startActivity(intent);
                    finish();
                }else {
                    intent.setClass(this,GetBackPasswordActivity.class);
                    intent.putExtra("phone",getIntent().getStringExtra("phone"));
                    startActivity(intent);
                    finish();
                }
                break;

            // Closes the screen without opening another one.
            case R.id.title_back_iv://返回键
                finish();
                break;
        }
    }
}

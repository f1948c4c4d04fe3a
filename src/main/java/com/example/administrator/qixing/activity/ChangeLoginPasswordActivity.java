/*
 * Screen for changing the login password, where the user types the old password, a new one and the
 * new one again, then taps confirm. onViewClicked checks the three fields and only then calls
 * changeLoginPassword, which posts the old and new passwords with the stored session header. When
 * the reply arrives, the stored session is wiped and the user is sent to LoginActivity to sign in
 * again.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public class ChangeLoginPasswordActivity extends BaseActicvity {
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_confim)
    TextView tvConfim;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_change_login_password;
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        titleTV.setText("修改登录密码");
    }

    @OnClick({R.id.title_back_iv, R.id.tv_confim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_confim:
                // A repeat tap within a second does nothing.
                if (!ClickUtil.isFastClick()) {
                    // The checks run in order and stop at the first failure. With the old field
                    // empty, only that message shows, even if the others are blank too. With all
                    // three filled but new "abc1" and confirm "abc2", the mismatch message shows
                    // and nothing is sent.
                    if (etOldPassword.getText().toString().equals("")) {
                        ToastUtils.showLong(ChangeLoginPasswordActivity.this, "请先输入旧密码！");
                    } else if (etNewPassword.getText().toString().equals("")) {
                        ToastUtils.showLong(ChangeLoginPasswordActivity.this, "请先输入新密码！");
                    } else if (etConfirmPassword.getText().toString().equals("")) {
                        ToastUtils.showLong(ChangeLoginPasswordActivity.this, "请先输入确认密码！");
                    } else if (!etConfirmPassword.getText().toString().equals(etNewPassword.getText().toString())) {
                        ToastUtils.showLong(ChangeLoginPasswordActivity.this, "两次密码输入不一致！");
                    } else {
                        changeLoginPassword();
                    }
                }
                break;
        }
    }

    /**
     * 修改登录密码
     */
    private void changeLoginPassword() {
        // The authorization header is the "headers" string from the private "session" preferences,
        // or an empty string when none is stored. The confirm field is not sent; it is only
        // compared on the device.
        OkHttpUtils.post().url(URL.MEMBERSSAFE)
                .addParams("password", etOldPassword.getText().toString())
                .addParams("newpassword", etNewPassword.getText().toString())
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        // Each commit writes synchronously, so the saved header is empty and
                        // isLogin is "0" before LoginActivity starts and this screen finishes.
                        getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("headers", "").commit();
                        getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("isLogin", "0").commit();
                        ToastUtils.showLong(ChangeLoginPasswordActivity.this, "修改成功！");
                        Intent intent = new Intent();
                        intent.setClass(ChangeLoginPasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

    }

}

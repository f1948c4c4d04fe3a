/*
 * Signs a user in with phone number and password and records the session locally. Taps reach
 * onViewClicked: the login button runs login(), both back controls close the screen, and the
 * register and find-password links open other screens. login() checks both fields and posts them
 * with the stored authorization header. On a response it saves the login state, user id and
 * trade-password flag in the "session" preferences, binds the id as a push alias, registers the
 * device for push, posts a SetEvent on the default EventBus and closes the screen.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.LoginBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.SetEvent;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.utils.Log;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */

public class LoginActivity extends BaseActicvity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        titleTV.setText("登录");
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText("注册");
    }


    @Override
    protected boolean needEventBus() {
        // The screen reports that it uses EventBus; its own code only posts a SetEvent after a
        // login.
        return true;
    }

    @OnClick({R.id.btn_login, R.id.ll_back, R.id.tv_register, R.id.tv_find_password,R.id.title_back_iv, R.id.title_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // A repeat tap within a second does nothing, here and below.
                if(!ClickUtil.isFastClick()){
                    login();
                }
                break;
            // Both back controls, ll_back and title_back_iv, just close the screen and return no
            // result.
            case R.id.ll_back:
                finish();
                break;
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_find_password:
                if(!ClickUtil.isFastClick()){
                    Intent intent = new Intent(this, GetBackPasswordNotLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Register replaces this screen: login is finished after RegisterActivity starts, so
            // back does not return here. Finding a password leaves login on the stack. The title's
            // "注册" does the same.
            case R.id.title_right_tv:
            case R.id.tv_register:
                if(!ClickUtil.isFastClick()){
                    Intent intent = new Intent(this, RegisterActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Stops at the first empty field with a toast, so a blank phone number is reported before a
     * blank password and no request is sent. Only exact emptiness is checked: text made of spaces
     * passes unchanged.
     */
    private void login() {
        if (etUsername.getText().toString().equals("")) {
            ToastUtils.showLong(this, "请输入手机号！");
            return;
        }
        if (etPassword.getText().toString().equals("")) {
            ToastUtils.showLong(this, "请输入密码！");
            return;
        }
        // The authorization header comes from the "headers" entry of the "session" preferences,
        // and an empty string is sent when none is stored.
        OkHttpUtils.post().addParams("phone", etUsername.getText().toString())
                .addParams("password", etPassword.getText().toString())
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .url(URL.LOGIN).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                // Each value is written with commit(), which writes synchronously, so the userId
                // read back for the push alias below already sees it. Example: a user id of 42 is
                // stored as the string "42" because it is joined with "", while isSetPassword
                // keeps the int from getTradePasswordSet().
                getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("isLogin", "1").commit();
                getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("userId", loginBean.getData().getUserId() + "").commit();
                getSharedPreferences("session", Context.MODE_PRIVATE).edit().putInt("isSetPassword", loginBean.getData().getTradePasswordSet()).commit();

                PushAgent mPushAgent = PushAgent.getInstance(LoginActivity.this);
                //消息推送设置--绑定UserId
                mPushAgent.addAlias(getSharedPreferences("session", Context.MODE_PRIVATE).getString("userId", "0"), "UID", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.e("绑定UserId", message);
                    }
                });
                // Registration results are only logged; a failure here does not stop the login
                // from completing.
                mPushAgent.register(new IUmengRegisterCallback() {

                    @Override
                    public void onSuccess(String deviceToken) {
                        //注册成功会返回device token
                        Log.i("uMeng", "注册成功：deviceToken：-------->  " + deviceToken);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        Log.e("uMeng", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);

                    }
                });

                ToastUtils.showLong(LoginActivity.this, "登录成功！");
                // Subscribers to SetEvent receive it before this screen closes, so they can react
                // to the new login state.
                EventBus.getDefault().post(new SetEvent());
                finish();
            }
        });
    }
}

/*
 * Resets the login password for the phone number passed in the launching Intent under "phone". The
 * user asks for an SMS code, then enters the code and a new password, and the screen posts all
 * three to the server. A successful send starts a java.util.Timer that posts message 0 to the
 * Handler once a second. The Handler counts `time` down on the send button and puts the idle label
 * back at zero; that label is also what allows another send. After a reset the stored session
 * header and login flag are cleared, and the user is taken to LoginActivity.
 */
package com.example.administrator.qixing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class GetBackPasswordActivity extends BaseActicvity {
    @BindView(R.id.et_phone)
    TextView tvPhone;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.et_send_message)
    TextView etSendMessage;
    @BindView(R.id.tv_confim)
    TextView tvConfim;
    private Timer timer;
    /**
     * Seconds left in the current countdown. It is set back to 60 when it reaches zero, so the
     * next countdown starts full.
     */
    private int time = 60;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The value drops before it is shown, and the Timer's first tick comes at
                    // once. So "59s" appears right away, and the 60th tick, about 59 seconds
                    // later, brings back the idle label and cancels the Timer.
                    time--;
                    etSendMessage.setText(time + "s");

                    if (time == 0) {
                        time = 60;
                        etSendMessage.setText("短信验证码");
                        timer.cancel();
                    }
                    break;
            }
        }
    };

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_get_back_password;
    }

    @Override
    protected void initView() {
        // The phone is only displayed here; the send and reset calls each read the same extra
        // again.
        tvPhone.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    protected void initTitle() {
        titleTV.setText("找回登录密码");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @OnClick({R.id.title_back_iv, R.id.tv_confim, R.id.et_send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_confim:
                // A repeat tap within a second does nothing, here and below.
                if (!ClickUtil.isFastClick()) {
                    // Only exact emptiness is rejected, so a field holding just spaces passes.
                    if (etOldPassword.getText().toString().equals("") || etConfirmPassword.getText().toString().equals("")) {
                        ToastUtils.showLong(this, "请补全信息！");
                    } else {
                        findPassword();
                    }
                }
                break;
            case R.id.et_send_message:
                if (!ClickUtil.isFastClick()) {
                    // A send is allowed only while the button shows its idle label, which the
                    // Handler puts back when a countdown ends.
                    if (etSendMessage.getText().equals("短信验证码")) {
                        sendMessage(getIntent().getStringExtra("phone"));
                    }
                }
                break;
        }
    }

    private void findPassword() {
        // As the params show, etConfirmPassword is sent as the SMS code and etOldPassword as the
        // new password.
        OkHttpUtils.post().url(URL.URLBASEURL + "shop/modifypassword")
                .addParams("phone", getIntent().getStringExtra("phone"))
                .addParams("code", etConfirmPassword.getText().toString())
                .addParams("password", etOldPassword.getText().toString())
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // The stored session header is blanked and isLogin is set to "0", so the user must
                // log in again. commit() writes both synchronously before LoginActivity opens.
                getSharedPreferences("session", MODE_PRIVATE).edit().putString("headers", "").commit();
                getSharedPreferences("session", MODE_PRIVATE).edit().putString("isLogin", "0").commit();
                ToastUtils.showLong(GetBackPasswordActivity.this, "找回成功！");
                Intent intent = new Intent();
                intent.setClass(GetBackPasswordActivity.this, LoginActivity.class);
                startActivity(intent);

                finish();
            }
        });
    }

    private void sendMessage(String phone) {
        OkHttpUtils.post().addParams("phone", phone).addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", "")).url(URL.MEMBERSSMS).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                ToastUtils.showLong(GetBackPasswordActivity.this, "短信验证码已发送！");
                // The countdown starts only after the server accepts the send, so a failed request
                // leaves the button idle. A second send made before this reply stops the running
                // Timer first, so one countdown drops once a second.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                };
                // No initial delay, then a tick every 1000 ms.
                timer.schedule(timerTask, 0, 1000);
            }
        });
    }

    /**
     * A countdown still running when the screen closes stops with it.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}

/*
 * Resets the login password of a user who is not logged in, for a phone number typed on this
 * screen. The user requests an SMS code for that number, then submits the number, the code and a
 * new password. Each successful send starts a Timer that posts message 0 to the Handler once a
 * second, and the Handler shows the countdown on the send button. The button's idle label decides
 * whether a new send is allowed. A completed reset shows a toast and closes the screen; stored
 * session data is left as it is.
 */
package com.example.administrator.qixing.activity;

import android.annotation.SuppressLint;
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

public class GetBackPasswordNotLoginActivity extends BaseActicvity {
    @BindView(R.id.et_phone)
    EditText tvPhone;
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
     * Seconds left in the running countdown. It goes back to 60 when the countdown ends.
     */
    private int time = 60;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The number is lowered before it is displayed, so the first tick, which comes
                    // at once, shows "59s". The 60th tick brings back the idle label.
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
        return R.layout.activity_get_back_password_not_login;
    }

    @Override
    protected void initView() {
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
                    // The code is checked before the new password, so only the first missing item
                    // is reported.
                    if (etConfirmPassword.getText().toString().equals("")) {
                        ToastUtils.showLong(this, "请输入验证码！");
                    } else if (etOldPassword.getText().toString().equals("")) {
                        ToastUtils.showLong(this, "请输入新的登录密码！");
                    } else {
                        findPassword();
                    }
                }
                break;
            case R.id.et_send_message:
                if (!ClickUtil.isFastClick()) {
                    if (etSendMessage.getText().equals("短信验证码")) {
                        // Sending needs a number typed in; the value is read straight from the
                        // field and is not checked further.
                        if (tvPhone.getText().toString().equals("")) {
                            ToastUtils.showLong(GetBackPasswordNotLoginActivity.this, "请先输入手机号码！");
                        } else {
                            sendMessage(tvPhone.getText().toString());
                        }
                    }
                }
                break;
        }
    }

    private void findPassword() {
        // The phone is read again from the field at submit time, so it may differ from the number
        // the code was sent to.
        OkHttpUtils.post().url(URL.URLBASEURL + "shop/modifypassword")
                .addParams("phone", tvPhone.getText().toString())
                .addParams("code", etConfirmPassword.getText().toString())
                .addParams("password", etOldPassword.getText().toString())
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // The reset only closes this screen and returns to whatever screen opened it.
                ToastUtils.showLong(GetBackPasswordNotLoginActivity.this, "找回成功！");
                finish();
            }
        });
    }

    private void sendMessage(String phone) {
        OkHttpUtils.post().addParams("phone", phone).addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", "")).url(URL.MEMBERSSMS).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                ToastUtils.showLong(GetBackPasswordNotLoginActivity.this, "短信验证码已发送！");
                // A new Timer is created only on a successful send. The idle-label check keeps a
                // running countdown from being restarted; a second send made before this reply
                // stops the running Timer first, so one countdown drops once a second.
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
                // Ticks begin at once and repeat every 1000 ms.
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

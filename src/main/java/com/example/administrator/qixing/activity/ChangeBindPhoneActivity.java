/*
 * Lets the user replace the bound phone number. It shows the old number from the "phone" extra,
 * sends an SMS code to the new number, and then posts the number and code to URL.MEMBERSSAFE. Both
 * buttons check that the inputs they need are not empty before any request. A successful send
 * starts a Timer whose ticks post message 0 to a main-thread Handler, which counts the time field
 * down on the send button and resets it at zero. The timer field is shared by the send callback,
 * the Handler and onDestroy.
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

/**
 * 更改绑定的手机号
 */

public class ChangeBindPhoneActivity extends BaseActicvity {

    @BindView(R.id.tv_old_phone)
    TextView tvOldPhone; //老手机号码
    @BindView(R.id.tv_new_phone)
    EditText tvNewPhone; //新手机号码
    @BindView(R.id.et_check_code)
    EditText etCheckCode; //验证码
    @BindView(R.id.tv_send_code)
    TextView tvSendCode; //发送验证码
    @BindView(R.id.tv_confim)
    TextView tvConfim; //绑定新手机号
    private Timer timer;
    /**
     * Seconds left in the countdown; the Handler lowers it by one per tick and sets it back to 60
     * when it reaches 0.
     */
    private int time = 60;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_change_bind_phone;
    }

    @Override
    protected void initView() {
        tvOldPhone.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    protected void initTitle() {
        titleTV.setText("修改手机号码");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @OnClick({R.id.title_back_iv, R.id.tv_confim, R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_confim:
                // A repeat tap within a second does nothing.
                if (!ClickUtil.isFastClick()) {
                    // Only emptiness is checked here; the number and code are sent exactly as
                    // typed.
                    if (tvNewPhone.getText().toString().equals("")) {
                        ToastUtils.showLong(this, "请先输入手机号！");
                    } else if (etCheckCode.getText().toString().equals("")) {
                        ToastUtils.showLong(this, "请先输入验证码！");
                    } else {
                        changePhone();
                    }
                }
                break;
            case R.id.tv_send_code:
                if (!ClickUtil.isFastClick()) {
                    // Requesting a code needs only the new number, not the code field.
                    if (tvNewPhone.getText().toString().equals("")) {
                        ToastUtils.showLong(this, "请先输入手机号！");
                    } else {
                        sendMessage();
                    }
                }

                break;
        }
    }

    /**
     * Posts the new number to URL.MEMBERSSMS; the countdown starts only once a reply reaches
     * onResponse.
     */
    private void sendMessage() {
        OkHttpUtils
                .post()
                .addParams("phone", tvNewPhone.getText().toString())
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .url(URL.MEMBERSSMS)
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(ChangeBindPhoneActivity.this, "短信验证码已发送！");
                        // A new Timer is created for each successful send. It ticks every 1000 ms
                        // starting immediately, so the first tick shows 59s. A resend stops the
                        // running one first, so the count still drops once a second.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        TimerTask task = new TimerTask() {
                            public void run() {
                                // TimerTask runs on the Timer's own thread, so it only posts
                                // message 0 and leaves the view change to the Handler.
                                handler.sendEmptyMessage(0);
                            }
                        };
                        timer.schedule(task, 0, 1000);
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Trace: time starts at 60, so the first tick shows 59s. The sixtieth tick
                    // reaches 0, restores the label, cancels the timer and leaves time at 60 for
                    // the next send.
                    time--;
                    tvSendCode.setText(time + "s");
                    if (time == 0) {
                        time = 60;
                        tvSendCode.setText("短信验证码");
                        timer.cancel();
                    }
                    break;
            }
        }
    };

    /**
     * Posts the new number and the code to URL.MEMBERSSAFE and closes the screen once a reply
     * reaches onResponse.
     */
    private void changePhone() {
        OkHttpUtils
                .post()
                .addParams("phone", tvNewPhone.getText().toString())
                .addParams("code", etCheckCode.getText().toString())
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .url(URL.MEMBERSSAFE)
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(ChangeBindPhoneActivity.this, "修改成功！");
                        finish();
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

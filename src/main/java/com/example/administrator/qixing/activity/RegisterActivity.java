/*
 * Runs the sign-up screen: it checks the form, asks the server for an SMS code, posts the
 * registration and then opens LoginActivity. A successful code request starts a Timer whose thread
 * posts message 0 to the handler each second. The handler counts the shared field time down on the
 * UI thread and shows the seconds on the send label. The send label's text also works as the lock:
 * a new code is requested only while it shows its default text, which the countdown puts back when
 * it ends. The agreement screen and the QR scanner are opened for a result, and onActivityResult
 * writes their answers back into the checkbox and the referrer field.
 */
package com.example.administrator.qixing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActicvity {

    /**
     * Must be checked before register() is called; its state is passed to the agreement screen and
     * set again from that screen's result.
     */
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * Tapped to request a code. It also shows the remaining seconds, and its text decides whether
     * a new request goes through.
     */
    @BindView(R.id.et_send_message)
    TextView etSendMessage;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Referrer phone, filled from the launch intent, from a scanned code or by hand; it is
     * required before registering.
     */
    @BindView(R.id.et_recommend_username)
    EditText etRecommendUsername;

    /**
     * A new Timer is created by each successful send. It is cancelled when the countdown ends, by
     * the next send or in onDestroy, and is null until the first send.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown. It is 60 between countdowns, so each run starts from 60
     * again.
     */
    private int time = 60;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The Timer fires at once and then every 1000 ms, so the label reads 59s, 58s,
                // down to 1s. On the 60th tick time reaches 0: it is reset to 60, the default text
                // returns and the timer is cancelled.
                case 0:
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
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // Fills the referrer from the "phone" extra. When the launching intent carries none, the
        // field stays empty.
        etRecommendUsername.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    protected void initTitle() {
        titleTV.setText("注册");
        // Shows the right-hand title text as a shortcut to the login screen; its tap is handled in
        // onViewClicked.
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText("登录");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }


    @OnClick({R.id.iv_scan, R.id.title_back_iv, R.id.tv_agree_agreement, R.id.tv_register, R.id.et_send_message, R.id.title_right_tv, R.id.btn_login})
    public void onViewClicked(View view) {
        // In every case below, the isFastClick() branches run the same steps. The result does not
        // depend on which branch is taken, but isFastClick() is still called one or two times.
        // Registering and sending a code first drop a repeat tap within a second.
        switch (view.getId()) {
            // Back just closes the screen, with no fast-click check.
            case R.id.title_back_iv:
                finish();
                break;
            // Opens LoginActivity and closes this screen, so pressing back from login does not
            // return here.
            case R.id.title_right_tv:
                if (ClickUtil.isFastClick()) {
                    if (ClickUtil.isFastClick()) {
                        Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    if (ClickUtil.isFastClick()) {
                        Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
                break;
            // Fields are checked in a fixed order: agreement, referrer, phone, password, code. The
            // first one that fails shows its toast and nothing is sent; only a form that passes
            // all five reaches register().
            case R.id.btn_login:
                if (ClickUtil.isFastClick()) break;
                if (ClickUtil.isFastClick()) {
                    if (ClickUtil.isFastClick()) {
                        // Only an exactly empty string fails. A field holding just spaces passes
                        // and is sent as typed.
                        if (!cbAgree.isChecked()) {
                            ToastUtils.showLong(this, "请先同意【用户协议】！");
                        } else if (etRecommendUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入推荐人手机号！");
                        } else if (etUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入手机号！");
                        } else if (etPassword.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入密码！");
                        } else if (etMessage.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入验证码！");
                        } else {
                            register();
                        }
                    } else {
                        if (!cbAgree.isChecked()) {
                            ToastUtils.showLong(this, "请先同意【用户协议】！");
                        } else if (etRecommendUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入推荐人手机号！");
                        } else if (etUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入手机号！");
                        } else if (etPassword.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入密码！");
                        } else if (etMessage.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入验证码！");
                        } else {
                            register();
                        }
                    }
                } else {
                    if (ClickUtil.isFastClick()) {
                        if (!cbAgree.isChecked()) {
                            ToastUtils.showLong(this, "请先同意【用户协议】！");
                        } else if (etRecommendUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入推荐人手机号！");
                        } else if (etUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入手机号！");
                        } else if (etPassword.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入密码！");
                        } else if (etMessage.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入验证码！");
                        } else {
                            register();
                        }
                    } else {
                        if (!cbAgree.isChecked()) {
                            ToastUtils.showLong(this, "请先同意【用户协议】！");
                        } else if (etRecommendUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入推荐人手机号！");
                        } else if (etUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入手机号！");
                        } else if (etPassword.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入密码！");
                        } else if (etMessage.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入验证码！");
                        } else {
                            register();
                        }
                    }
                }
                break;
            // A phone number is needed first. While a countdown runs, the label shows seconds
            // instead of the default text, so the tap is ignored without a toast.
            case R.id.et_send_message:
                if (ClickUtil.isFastClick()) break;
                if (ClickUtil.isFastClick()) {
                    if (ClickUtil.isFastClick()) {
                        if (etUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入手机号！");
                        } else if (etSendMessage.getText().equals("短信验证码")) {
                            sendMessage();
                        }
                    } else {
                        if (etUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入手机号！");
                        } else if (etSendMessage.getText().equals("短信验证码")) {
                            sendMessage();
                        }
                    }
                } else {
                    if (ClickUtil.isFastClick()) {
                        if (etUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入手机号！");
                        } else if (etSendMessage.getText().equals("短信验证码")) {
                            sendMessage();
                        }
                    } else {
                        if (etUsername.getText().toString().equals("")) {
                            ToastUtils.showLong(this, "请先输入手机号！");
                        } else if (etSendMessage.getText().equals("短信验证码")) {
                            sendMessage();
                        }
                    }
                }
                break;
            // Opens LoginActivity through the application context and closes this screen, as the
            // title shortcut does.
            case R.id.tv_register:
                if (ClickUtil.isFastClick()) {
                    if (ClickUtil.isFastClick()) {
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getInstance(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getInstance(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (ClickUtil.isFastClick()) {
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getInstance(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getInstance(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            // Opens the agreement screen with the current checkbox state under "check". Request
            // code 7890 is matched in onActivityResult.
            case R.id.tv_agree_agreement:
                if (ClickUtil.isFastClick()) {
                    if (ClickUtil.isFastClick()) {
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getInstance(), UserAgreementActivity.class);
                        intent.putExtra("check", cbAgree.isChecked());
                        startActivityForResult(intent, 7890);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getInstance(), UserAgreementActivity.class);
                        intent.putExtra("check", cbAgree.isChecked());
                        startActivityForResult(intent, 7890);
                    }
                } else {
                    if (ClickUtil.isFastClick()) {
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getInstance(), UserAgreementActivity.class);
                        intent.putExtra("check", cbAgree.isChecked());
                        startActivityForResult(intent, 7890);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getInstance(), UserAgreementActivity.class);
                        intent.putExtra("check", cbAgree.isChecked());
                        startActivityForResult(intent, 7890);
                    }
                }
                break;
            // Opens the QR scanner. Request code 456 is matched in onActivityResult, which reads
            // the scanned text.
            case R.id.iv_scan:
                if (ClickUtil.isFastClick()) {
                    if (ClickUtil.isFastClick()) {
                        Intent intent = new Intent(RegisterActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 456);
                    } else {
                        Intent intent = new Intent(RegisterActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 456);
                    }
                } else {
                    if (ClickUtil.isFastClick()) {
                        Intent intent = new Intent(RegisterActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 456);
                    } else {
                        Intent intent = new Intent(RegisterActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 456);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The agreement screen's answer replaces the checkbox state. A result without a "check"
        // extra checks the box, and a result with no data leaves it as it was.
        if (requestCode == 7890) {
            if (data != null) {
                cbAgree.setChecked(data.getBooleanExtra("check", true));
            }
        } else if (requestCode == 456) {
            if (data != null) {
                String info = data.getStringExtra("codedContent");
                // A code containing "?phone=" is split on "phone=" and the second part is used:
                // "abc?phone=123" gives ["abc?", "123"], so the field gets "123". Any other code
                // is taken whole as the referrer.
                if (info.contains("?phone=")) {
                    String[] infos = info.split("phone=");
                    etRecommendUsername.setText(infos[1]);
                } else {
                    etRecommendUsername.setText(info);
                }
            }
        }

    }


    /**
     * Posts the typed phone with the saved session header. The countdown starts only from
     * onResponse, so until then the label keeps its default text and another tap sends again.
     */
    private void sendMessage() {
        OkHttpUtils.post()
                .addParams("phone", etUsername.getText().toString())
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .url(URL.MEMBERSSMS)
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(RegisterActivity.this, "短信验证码已发送！");
                        // Two sends made before the first reply both land here; the running Timer
                        // is stopped first, so one countdown drops once a second.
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
                        // A delay of 0 makes the first tick run at once, so the label changes to
                        // 59s as soon as the reply is handled.
                        timer.schedule(timerTask, 0, 1000);
                    }
                });
    }

    private void register() {
        // Sends the four form fields as typed, plus the saved session header. On onResponse the
        // user is taken to LoginActivity and this screen finishes; no field is cleared before
        // that.
        OkHttpUtils.post()
                .addParams("phone", etUsername.getText().toString())
                .addParams("password", etPassword.getText().toString())
                .addParams("code", etMessage.getText().toString())
                .addParams("referPhone", etRecommendUsername.getText().toString())
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .url(URL.MEMBERS)
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(RegisterActivity.this, "注册成功！");
                        Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(i);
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

/*
 * Screen for changing the payment password, with an SMS code step. Tapping the send label while it
 * reads "短信验证码" fetches the member record, reads its phone number and posts it to request an SMS.
 * When that reply arrives, a Timer posts a message each second to the handler, which counts the
 * label down and restores it at zero. Confirm checks that the first two fields are filled and
 * equal, then posts them with the third field as "code". The timer, the countdown value and the
 * label are shared by the handler, sendMessage and onDestroy.
 */
package com.example.administrator.qixing.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.example.administrator.qixing.bean.UserInfoBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ChangePayPasswordActivity extends BaseActicvity {
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_confim)
    TextView tvConfim;
    @BindView(R.id.et_send_message)
    TextView etSendMessage;
    /**
     * Null until the first SMS reply, and replaced on each send.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown; it is 60 whenever no countdown is running.
     */
    private int time = 60;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Trace from 60: the first tick, sent at once, shows "59s". The sixtieth tick
                    // shows "0s", and right away the branch below sets time back to 60, restores
                    // the label text and cancels the timer. So the visible count runs from 59s
                    // down to 1s.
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
        return R.layout.activity_change_pay_password;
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
        titleTV.setText("修改支付密码");
    }

    @OnClick({R.id.title_back_iv, R.id.et_send_message, R.id.tv_confim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_send_message:
                // A repeat tap within a second does nothing, here and below.
                if (!ClickUtil.isFastClick()) {
                    // The label reads "短信验证码" only while no countdown runs, since each tick
                    // overwrites it with "Ns". A tap during a countdown therefore sends nothing.
                    if (etSendMessage.getText().equals("短信验证码")) {
                        getUserInfo();
                    }
                }
                break;
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_confim:
                if (!ClickUtil.isFastClick()) {
                    // Only the first two fields are compared, and both must be non-empty and
                    // identical. For example, "1234" and "1234" pass, while "1234" and "1243" show
                    // the mismatch toast. The third field is passed on as the SMS code without a
                    // local check.
                    if (etOldPassword.getText().toString().equals("")) {
                        ToastUtils.showLong(ChangePayPasswordActivity.this, "请输入支付密码！");
                    } else if (etNewPassword.getText().toString().equals("")) {
                        ToastUtils.showLong(ChangePayPasswordActivity.this, "请输入确认密码！");
                    } else if (!etOldPassword.getText().toString().equals(etNewPassword.getText().toString())) {
                        ToastUtils.showLong(ChangePayPasswordActivity.this, "两次密码输入不一致！");
                    } else {
                        changePayPassword();
                    }
                }
                break;
        }
    }

    private void sendMessage(String phone) {
        OkHttpUtils.post()
                .addParams("phone", phone)
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .url(URL.MEMBERSSMS)
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(ChangePayPasswordActivity.this, "短信验证码已发送！");
                        // A new Timer is made for each send. The handler cancels it when time
                        // reaches 0; a second send made before this reply stops the running one
                        // first, so one countdown drops once a second.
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
                        timer.schedule(timerTask, 0, 1000);
                    }
                });
    }

    private void getUserInfo() {
        // The phone number comes from the member record on the server, not from user input. The
        // session header is read through MyApplication's preferences, the same "session" file the
        // other requests use.
        OkHttpUtils.get().url(URL.MEMBERS).addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                UserInfoBean userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                sendMessage(userInfoBean.getData().getPhone());
            }
        });
    }

    /**
     * 修改支付密码
     */
    private void changePayPassword() {
        OkHttpUtils.post().url(URL.MEMBERSSAFE)
                .addParams("TradePassword", etOldPassword.getText().toString())
                .addParams("newTradePassword", etNewPassword.getText().toString())
                .addParams("code", etConfirmPassword.getText().toString())
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(ChangePayPasswordActivity.this, "修改成功！");
                        getSharedPreferences("session", Context.MODE_PRIVATE).edit().putInt("isSetPassword", 1).commit();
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

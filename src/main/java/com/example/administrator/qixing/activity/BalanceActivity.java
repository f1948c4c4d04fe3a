/*
 * Shows the user's balance and lets them recharge it through WeChat Pay or Alipay. onResume
 * reloads the user info from the members endpoint every time the screen returns, and that info
 * also supplies the balance passed to the balance-detail page. The chosen method is kept in
 * payType ("3" for WeChat, "4" for Alipay, starting at WeChat) and is set from a bottom popup.
 * Confirming sends the typed amount and that method to the recharge endpoint. A WeChat reply
 * becomes a PayReq handed to the WeChat app through msgApi. An Alipay reply is paid on a worker
 * thread, whose result comes back to mHandler on the main thread to show a result dialog.
 */
package com.example.administrator.qixing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.AliPayBean;
import com.example.administrator.qixing.bean.UserInfoBean;
import com.example.administrator.qixing.bean.WechatPayBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.AlertDialog;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.PayResult;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

/**
 * 账户余额
 */
public class BalanceActivity extends BaseActicvity {


    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.tv_check_detail)
    TextView tvCheckDetail;
    @BindView(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @BindView(R.id.tv_confirm_withdraw)
    TextView tvConfirmWithdraw;
    @BindView(R.id.rl_parent)
    AutoLinearLayout rlParent;
    @BindView(R.id.tv_recharge_type)
    TextView tvRechargeType;

    /**
     * Null until the first getUserInfo response has been parsed; replaced on every later reload.
     */
    private UserInfoBean userInfoBean;
    /**
     * Created and registered in initView; recharge's WeChat branch sends the payment request
     * through it.
     */
    private IWXAPI msgApi;
    /**
     * Written in the recharge callback and then read by the Alipay worker thread started right
     * after.
     */
    private AliPayBean aliPayBean;
    /**
     * Holds the dialog currently shown, so its button handler can dismiss it.
     */
    private AlertDialog myDialog;
    /**
     * Payment method for the next recharge: "3" for WeChat and "4" for Alipay, as set by the popup
     * choices.
     */
    private String payType = "3";
    /**
     * 处理支付
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        // This Handler is created with the activity on the main thread, so the Alipay thread posts
        // its result here to reach the UI. Only what == 3 is handled. Each result dialog cannot be
        // cancelled, and its button finishes the activity. A resultStatus other than the three
        // checked shows no dialog at all.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: {
                    // msg.obj is the map returned by payV2; PayResult reads resultStatus from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        myDialog = new AlertDialog(BalanceActivity.this).builder();
                        try {
                            myDialog.setGone().setTitle("提示").setCancelable(false).setMsg("支付成功！").setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BalanceActivity.this.finish();
                                    myDialog.dismiss();
                                }
                            }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // 判断resultStatus 为4000则代表支付失败
                        if (TextUtils.equals(resultStatus, "4000")) {
                            myDialog = new AlertDialog(BalanceActivity.this).builder();
                            try {
                                myDialog.setGone().setTitle("提示").setMsg("支付失败！").setCancelable(false)
                                        .setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                BalanceActivity.this.finish();
                                                myDialog.dismiss();
                                            }
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // 判断resultStatus 为6001则代表支付取消

                            if (TextUtils.equals(resultStatus, "6001")) {
                                myDialog = new AlertDialog(BalanceActivity.this).builder();
                                try {
                                    myDialog.setGone().setTitle("提示").setMsg("支付取消！").setCancelable(false)
                                            .setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    BalanceActivity.this.finish();
                                                    myDialog.dismiss();
                                                }
                                            }).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initView() {

        // This must run before any recharge, because the WeChat branch of recharge sends through
        // msgApi.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        // Registers the app id with the WeChat API, which lets later sendReq calls reach the
        // WeChat app.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here rather than in initView refreshes the displayed balance each time the
        // screen comes back to the front.
        getUserInfo();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("账户余额");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }


    @OnClick({R.id.title_back_iv, R.id.tv_check_detail, R.id.tv_confirm_withdraw, R.id.tv_recharge_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_check_detail:
                // userInfoBean stays null until the getUserInfo response arrives; a tap before
                // that, or after that request failed, does nothing.
                if (userInfoBean == null) {
                    break;
                }
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(BalanceActivity.this, BalanceDetailActivity.class);
                    // The balance from the loaded user info goes to the detail page as the "money"
                    // extra.
                    intent.putExtra("money", userInfoBean.getData().getBalance());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BalanceActivity.this, BalanceDetailActivity.class);
                    intent.putExtra("money", userInfoBean.getData().getBalance());
                    startActivity(intent);
                }
                break;
            case R.id.tv_confirm_withdraw:
                // A repeat tap within a second does nothing, so one recharge order starts.
                if (!ClickUtil.isFastClick()) {
                    // Only an empty field is rejected here; any other text is sent as the amount
                    // exactly as typed.
                    if (etWithdrawMoney.getText().toString().equals("")) {
                        ToastUtils.showLong(BalanceActivity.this, "请输入充值金额！");
                    } else {
                        recharge();
                    }
                }
                break;
            case R.id.tv_recharge_type:
                if (ClickUtil.isFastClick()) {
                    // The shared popup layout's camera and photo buttons are relabelled as WeChat
                    // and Alipay.
                    final View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
                    TextView btnWechat = popupView.findViewById(R.id.btn_camera);
                    TextView btnAlipay = popupView.findViewById(R.id.btn_photo);
                    TextView btnCancel = popupView.findViewById(R.id.btn_cancel);
                    btnWechat.setText("微信");
                    btnAlipay.setText("支付宝");
                    //PopupWindow
                    final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    //点击外部消失
                    popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAtLocation(rlParent, Gravity.BOTTOM, 0, 0);
                    // Dims the activity window to half opacity while the popup is open. The
                    // dismiss listener sets it back to 1, so every way of closing the popup
                    // restores it: a choice, cancel or an outside touch.
                    final WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            params.alpha = 1f;
                            getWindow().setAttributes(params);
                        }
                    });
                    //微信
                    btnWechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing only updates payType and the label; nothing is sent until
                            // the confirm button is tapped.
                            payType = "3";
                            tvRechargeType.setText("微信");
                            popupWindow.dismiss();

                        }
                    });
                    //支付宝
                    btnAlipay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payType = "4";
                            tvRechargeType.setText("支付宝");
                            popupWindow.dismiss();

                        }
                    });
                    //取消
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                } else {
                    // Builds the same popup with the same handlers as the branch above.
                    final View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
                    TextView btnWechat = popupView.findViewById(R.id.btn_camera);
                    TextView btnAlipay = popupView.findViewById(R.id.btn_photo);
                    TextView btnCancel = popupView.findViewById(R.id.btn_cancel);
                    btnWechat.setText("微信");
                    btnAlipay.setText("支付宝");
                    //PopupWindow
                    final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    //点击外部消失
                    popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAtLocation(rlParent, Gravity.BOTTOM, 0, 0);
                    final WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            params.alpha = 1f;
                            getWindow().setAttributes(params);
                        }
                    });
                    //微信
                    btnWechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payType = "3";
                            tvRechargeType.setText("微信");
                            popupWindow.dismiss();

                        }
                    });
                    //支付宝
                    btnAlipay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payType = "4";
                            tvRechargeType.setText("支付宝");
                            popupWindow.dismiss();

                        }
                    });
                    //取消
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                }
                break;
        }
    }

    //获取用户信息
    private void getUserInfo() {
        // GET with the session token read from the application's "session" preferences; each
        // response replaces userInfoBean as a whole.
        OkHttpUtils.get().url(URL.MEMBERS)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                        tvBalanceMoney.setText(userInfoBean.getData().getBalance());
                    }
                });
    }

    //充值
    private void recharge() {
        final String payType = this.payType;
        // POSTs the amount and the captured method as form parameters, with the session token as
        // the authorization header.
        OkHttpUtils.post()
                .url(URL.RECHARGEPAY)
                .addParams("amount", etWithdrawMoney.getText().toString())
                .addParams("payType", payType)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        // payType is the one captured when the request was sent, so a method
                        // switched meanwhile does not change how the response is parsed.
                        if (payType.equals("3")) {

                            // The reply is parsed as a WechatPayBean, and the PayReq is filled
                            // from its signed fields. packageValue is the fixed "Sign=WXPay" value
                            // that the WeChat SDK uses for app payments, and the timestamp is
                            // converted to a string.
                            WechatPayBean bean = new Gson().fromJson(response, WechatPayBean.class);
                            PayReq req = new PayReq();
                            req.appId = bean.getData().getAppid();
                            req.partnerId = bean.getData().getPartnerid();
                            req.prepayId = bean.getData().getPrepayid();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = bean.getData().getNoncestr();
                            req.timeStamp = bean.getData().getTimestamp() + "";
                            req.sign = bean.getData().getSign();
                            // sendReq only passes the request to the WeChat app. This screen then
                            // finishes at once and shows no result for WeChat payments.
                            msgApi.sendReq(req);
                            BalanceActivity.this.finish();
                        } else if (payType.equals("4")) {
                            // The data of this reply is the order string that payV2 pays below.
                            aliPayBean = new Gson().fromJson(response, AliPayBean.class);

                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow ends, which is why it
                                    // runs on payThread. Its true argument asks Alipay to show its
                                    // loading indicator.
                                    PayTask alipay = new PayTask(BalanceActivity.this);
                                    Map<String, String> result = alipay.payV2(aliPayBean.getData(), true);
                                    Message msg = new Message();
                                    // what 3 is the only code that mHandler's switch acts on.
                                    msg.what = 3;
                                    //支付结果的返回信息
                                    msg.obj = result;
                                    //发送信息
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 在子线程中发起支付
                            Thread payThread = new Thread(payRunnable);
                            // The thread ends after posting its single result message.
                            payThread.start();
                        }
                    }
                });
    }
}

/*
 * Shows the user's commission screen (team total, commission balance, withdrawal rules and the
 * bank card to withdraw to) and lets the user withdraw to that card or move an amount to the
 * account balance. Each resume starts a chain of three GET requests: the team total, then the bank
 * list, then the user info, each started from the previous response. The loading indicator is
 * shown at the start of that chain and dismissed at its end. bankId is the state that links the
 * card choice to the withdrawal: it is set from the default card in the bank list or from the
 * ChoiseBankActivity result, and withdraw sends it. After a withdrawal or transfer succeeds, the
 * user info is fetched again so the balance text is reloaded.
 */
package com.example.administrator.qixing.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.TeamtotalBean;
import com.example.administrator.qixing.bean.UserBankBean;
import com.example.administrator.qixing.bean.UserInfoBean;
import com.example.administrator.qixing.bean.WithDrawDescBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.AlertDialog;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.LoadingCustom;
import com.example.administrator.qixing.util.PayResult;
import com.example.administrator.qixing.util.PopWindowUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

/**
 * Every request sends the session header stored under "headers" in the "session" preferences, read
 * fresh on each call, or an empty string when none is stored.
 */
public class CommissionActivity extends BaseActicvity {

    @BindView(R.id.tv_check_detail)
    TextView tvCheckDetail;
    @BindView(R.id.tv_left_btn)
    TextView tvLeftBtn;
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @BindView(R.id.tv_confirm_withdraw)
    TextView tvConfirmWithdraw;
    @BindView(R.id.tv_recharge_type)
    TextView tvRechargeType;
    @BindView(R.id.rl_parent)
    AutoLinearLayout rlParent;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_withdraw_desc)
    TextView tvWithDrawDesc;
    @BindView(R.id.iv_recharge_type)
    ImageView ivRechargeType;
    /**
     * These hold the transfer popup's root view and amount field. They are fields so the popup's
     * listeners can read the amount and dismiss the window.
     */
    private View contentview;
    private EditText etTransferAmount;
    private PopupWindow popupWindow;
    /**
     * Filled from the MEMBERS response. Its interest value feeds both the balance text and the
     * amount passed to the detail screen.
     */
    private UserInfoBean userInfoBean;
    private IWXAPI msgApi;
    /**
     * A field rather than a local, so the dialog's own button listener can dismiss it. Each
     * handled payment result replaces it with a new dialog.
     */
    private AlertDialog myDialog;
    /**
     * Handles only what == 3: it parses msg.obj into a PayResult and shows a non-cancelable dialog
     * for status 9000, 4000 or 6001. The dialog's button finishes the activity. Any other status,
     * and any other message code, shows nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // The raw cast needs msg.obj to be a Map; anything else makes it throw before
                    // a dialog is built.
                    PayResult payResult = new PayResult((Map) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        myDialog = new AlertDialog(CommissionActivity.this).builder();
                        try {
                            myDialog.setGone()
                                    .setTitle("提示")
                                    .setCancelable(false)
                                    .setMsg("支付成功！")
                                    .setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                            myDialog.dismiss();
                                        }
                                    }).show();
                        } catch (Exception e) {
                            // If building or showing the dialog throws, only the trace is printed:
                            // no dialog appears and the activity stays open.
                            e.printStackTrace();
                        }

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        myDialog = new AlertDialog(CommissionActivity.this).builder();
                        try {
                            myDialog.setGone()
                                    .setTitle("提示")
                                    .setMsg("支付失败！")
                                    .setCancelable(false)
                                    .setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                            myDialog.dismiss();
                                        }
                                    }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        myDialog = new AlertDialog(CommissionActivity.this).builder();
                        try {
                            myDialog.setGone()
                                    .setTitle("提示")
                                    .setMsg("支付取消！")
                                    .setCancelable(false)
                                    .setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                            myDialog.dismiss();
                                        }
                                    }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * -1 means no card is chosen yet. getUserBank fills it from the default card only while it is
     * -1, onActivityResult overwrites it with the picked card, and the withdraw click refuses to
     * go on while it is still -1.
     */
    private int bankId = -1;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_commission;
    }

    @Override
    protected void initView() {
        // The rules text is requested only here, unlike the team total, bank list and balance,
        // which onResume reloads on each return to the screen.
        getWithDrawDesc();
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume means that coming back from ChoiseBankActivity, or from the detail
        // screen, refreshes the team total and the balance.
        getTeamtotal();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("我的佣金");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    /**
     * In each case below but the withdrawal, both branches of isFastClick run the same steps.
     */
    @OnClick({R.id.title_back_iv, R.id.tv_check_detail, R.id.tv_confirm_withdraw, R.id.tv_recharge_type, R.id.tv_zhuanyue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_check_detail:
                // userInfoBean is only set once getUserInfo has returned; a tap before that, or
                // after that request failed, does nothing.
                if (userInfoBean == null) {
                    break;
                }
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(this, CommissionDetailActivity.class);
                    // The detail screen receives the same interest value shown as the balance,
                    // under the key "money".
                    intent.putExtra("money", userInfoBean.getData().getInterest());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, CommissionDetailActivity.class);
                    intent.putExtra("money", userInfoBean.getData().getInterest());
                    startActivity(intent);
                }
                break;
            case R.id.tv_confirm_withdraw:
                // A repeat tap within a second does nothing, so the amount is withdrawn once.
                if (!ClickUtil.isFastClick()) {
                    // Only an empty field is rejected here. No number or minimum check is made,
                    // and the text is sent exactly as typed.
                    if (etWithdrawMoney.getText().toString().equals("")) {
                        ToastUtils.showLong(this, "请输入提现金额！");
                    } else {
                        if (bankId == -1) {
                            ToastUtils.showLong(this, "请选择提现银行卡！");
                        } else {
                            withdraw();
                        }
                    }
                }
                break;
            case R.id.tv_recharge_type:
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(this, ChoiseBankActivity.class);
                    intent.putExtra("result", -1);
                    // Request code 8888 is the one onActivityResult matches to read back the
                    // chosen card.
                    startActivityForResult(intent, 8888);
                } else {
                    Intent intent = new Intent(this, ChoiseBankActivity.class);
                    intent.putExtra("result", -1);
                    startActivityForResult(intent, 8888);
                }
                break;
            // Builds a fresh popup on each click. contentview, etTransferAmount and popupWindow are
            // replaced each time, so the listeners always refer to the latest popup.
            case R.id.tv_zhuanyue:
                if (ClickUtil.isFastClick()) {
                    contentview = LayoutInflater.from(this).inflate(R.layout.pop_change_nickname, null, false);
                    etTransferAmount = contentview.findViewById(R.id.et_check_code);
                    TextView tvSure = contentview.findViewById(R.id.tv_sure);
                    TextView tvChangeTitle = contentview.findViewById(R.id.tv_change_title);
                    // Number input gives a digits-only keyboard, so the transfer amount is entered
                    // as a whole number with no decimal point.
                    etTransferAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etTransferAmount.setHint("输入转账金额");
                    tvChangeTitle.setText("转账到账户余额");
                    contentview.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    // The sure button rejects an empty field. Otherwise it starts the transfer and
                    // closes the popup at once, without waiting for the response.
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                if (etTransferAmount.getText().toString().equals("")) {
                                    ToastUtils.showLong(CommissionActivity.this, "请输入转账金额！");
                                } else {
                                    zhuanzhang(etTransferAmount.getText().toString());
                                    popupWindow.dismiss();
                                }
                            } else {
                                if (etTransferAmount.getText().toString().equals("")) {
                                    ToastUtils.showLong(CommissionActivity.this, "请输入转账金额！");
                                } else {
                                    zhuanzhang(etTransferAmount.getText().toString());
                                    popupWindow.dismiss();
                                }
                            }
                        }
                    });
                    // The popup is built to wrap its content, shown centred over rlParent, and
                    // stored so the close and sure listeners can dismiss it.
                    popupWindow = PopWindowUtil.getInstance().makePopupWindowAllWrap(contentview).showLocation(this, rlParent, Gravity.CENTER);
                } else {
                    contentview = LayoutInflater.from(this).inflate(R.layout.pop_change_nickname, null, false);
                    etTransferAmount = contentview.findViewById(R.id.et_check_code);
                    TextView tvSure = contentview.findViewById(R.id.tv_sure);
                    TextView tvChangeTitle = contentview.findViewById(R.id.tv_change_title);
                    etTransferAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etTransferAmount.setHint("输入转账金额");
                    tvChangeTitle.setText("转账到账户余额");
                    contentview.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                if (etTransferAmount.getText().toString().equals("")) {
                                    ToastUtils.showLong(CommissionActivity.this, "请输入转账金额！");
                                } else {
                                    zhuanzhang(etTransferAmount.getText().toString());
                                    popupWindow.dismiss();
                                }
                            } else {
                                if (etTransferAmount.getText().toString().equals("")) {
                                    ToastUtils.showLong(CommissionActivity.this, "请输入转账金额！");
                                } else {
                                    zhuanzhang(etTransferAmount.getText().toString());
                                    popupWindow.dismiss();
                                }
                            }
                        }
                    });
                    popupWindow = PopWindowUtil.getInstance().makePopupWindowAllWrap(contentview).showLocation(this, rlParent, Gravity.CENTER);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when ChoiseBankActivity finishes without setting a result, and in that case
        // the current card is kept. resultCode itself is not checked.
        if (requestCode == 8888 && data != null) {
            String number = data.getStringExtra("number");
            // Keeps the last four characters of the number, e.g. "12345678" gives "5678". A number
            // shorter than four characters makes substring throw.
            String lastFour = number.substring(number.length() - 4, number.length());
            tvRechargeType.setText(data.getStringExtra("name") + "(" + lastFour + ")");
            Glide.with(this).load(data.getStringExtra("icon")).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivRechargeType);
            // Overwrites any default card set by getUserBank. Later resumes keep this choice,
            // because bankId is no longer -1.
            bankId = data.getIntExtra("id", 0);
        }
    }

    /**
     * First link of the resume chain. The loading indicator shown here is dismissed only in
     * getUserInfo's response, two requests later.
     */
    private void getTeamtotal() {
        LoadingCustom.showprogress(this, "正在加载", false);
        OkHttpUtils.get()
                .url(URL.TEAMTOTAL)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        TeamtotalBean teamtotalBean = new Gson().fromJson(response, TeamtotalBean.class);
                        tvLeftBtn.setText("团队业绩：" + teamtotalBean.getData().getTeamtotal());
                        // Starting the bank request only from this response keeps the three
                        // requests in a fixed order.
                        getUserBank();
                    }
                });
    }

    /**
     * Last link of the resume chain, and also the refresh after a withdrawal or transfer. It
     * dismisses the loading indicator and sets userInfoBean, which unlocks the detail click.
     */
    private void getUserInfo() {
        OkHttpUtils.get()
                .url(URL.MEMBERS)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        LoadingCustom.dismissprogress();
                        userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                        // The balance shown is the interest value after "¥ ", e.g. 12.5 gives "¥
                        // 12.5".
                        tvBalanceMoney.setText("¥ " + userInfoBean.getData().getInterest());
                    }
                });
    }

    /**
     * Posts the typed amount and bankId as strings, e.g. money "100" and bankId "7". On success it
     * shows a toast, reloads the user info and clears the amount field.
     */
    private void withdraw() {
        OkHttpUtils.post()
                .url(URL.MEMBERSCASH)
                .addParams("money", etWithdrawMoney.getText().toString())
                .addParams("bankId", bankId + "")
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(CommissionActivity.this, "提现成功");
                        getUserInfo();
                        etWithdrawMoney.setText("");
                    }
                });
    }

    private void getWithDrawDesc() {
        OkHttpUtils.post()
                .url(URL.MEMBERSCASHSETTING)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        WithDrawDescBean withDrawDescBean = new Gson().fromJson(response, WithDrawDescBean.class);
                        // The rules text is built from the setting's min and pev values, e.g. min
                        // 100 and pev 2 give a 100 yuan minimum and a 2% fee.
                        tvWithDrawDesc.setText("提现最低限额" + withDrawDescBean.getData().getMin() + "元。\n提现实际到账金额自动扣除" + withDrawDescBean.getData().getPev() + "%的手续费。\n提现金额会在12小时之内自动转账到您绑定的银行卡上。");
                    }
                });
    }

    /**
     * Middle link of the resume chain: it scans the user's card list and then hands on to
     * getUserInfo.
     */
    private void getUserBank() {
        // Runs on every resume after the team total. The default card is shown only while no card
        // is chosen, so one just picked in ChoiseBankActivity stays.
        OkHttpUtils.get()
                .url(URL.MEMBERSBANKS)
                .addParams("limit", "-1")
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        UserBankBean userBankBean = new Gson().fromJson(response, UserBankBean.class);
                        // If several cards are marked default, the first one found wins, because
                        // bankId is no longer -1 when the later ones are checked.
                        for (int i = 0; i < userBankBean.getData().size(); i++) {
                            // Once a card is chosen, bankId is no longer -1 and it is kept. If no
                            // card is marked default, bankId keeps its previous value.
                            if (userBankBean.getData().get(i).getIsDefault() == 1 && bankId == -1) {
                                Glide.with(CommissionActivity.this).load(userBankBean.getData().get(i).getBankLogo()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivRechargeType);
                                // The label is built the same way as in onActivityResult, e.g.
                                // card "12345678" gives "(5678)" after the bank name.
                                String lastFour = userBankBean.getData().get(i).getBankCard().substring(userBankBean.getData().get(i).getBankCard().length() - 4, userBankBean.getData().get(i).getBankCard().length());
                                tvRechargeType.setText(userBankBean.getData().get(i).getBankName() + "(" + lastFour + ")");
                                bankId = userBankBean.getData().get(i).getId();
                            }
                        }
                        // Called after the loop whether or not a default card was found, so the
                        // chain still reaches getUserInfo with no default card.
                        getUserInfo();
                    }
                });
    }

    /**
     * Posts the amount typed in the transfer popup. On success it reloads the user info so the
     * balance text is fetched again.
     */
    private void zhuanzhang(String amount) {
        OkHttpUtils.post()
                .url(URL.TRANSFER)
                .addParams("amount", amount)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(CommissionActivity.this, "转到余额成功！");
                        getUserInfo();
                    }
                });
    }

}

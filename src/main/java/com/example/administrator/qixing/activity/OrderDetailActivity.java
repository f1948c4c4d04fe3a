/*
 * Displays one order handed over in the launching intent and lets the user act on it according to
 * its status. initView reads the order into bean and sets the status label, which buttons are
 * visible and the amounts. onViewClicked then routes each tap by that same status: to a
 * cancel-reason popup, a payment path, a receipt confirmation dialog, or the refund, return,
 * review and logistics screens. Every server call sends the session's "headers" value as the
 * authorization header. Alipay results come back from a worker thread through mHandler, while the
 * other calls finish the activity once MyCallBack delivers a response.
 */
package com.example.administrator.qixing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.LogisticsAdapter;
import com.example.administrator.qixing.adapter.OrderDetailAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.AliPayBean;
import com.example.administrator.qixing.bean.LogisticBean;
import com.example.administrator.qixing.bean.OrderBean;
import com.example.administrator.qixing.bean.WechatPayBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.AlertDialog;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.InnerListView;
import com.example.administrator.qixing.util.PayResult;
import com.example.administrator.qixing.util.PopWindowUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.github.qing.stepviewlib.StepView;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

/**
 * Screen state lives in a few shared fields: bean is the order, payType is the selected payment
 * method, and popupWindow and myDialog are the popup and dialog most recently shown.
 */
public class OrderDetailActivity extends BaseActicvity {


    /**
     * The root layout that every popup on this screen is centred over.
     */
    @BindView(R.id.rl_parent)
    AutoRelativeLayout parent;
    @BindView(R.id.lv_list)
    InnerListView lvList;
    @BindView(R.id.tv_order_statu)
    TextView tvOrderStatu;
    @BindView(R.id.tv_left_btn)
    TextView tvLeftBtn;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_adress)
    TextView tvUserAdress;
    @BindView(R.id.tv_goods_combined)
    TextView tvGoodsCombined;
    @BindView(R.id.tv_points_deduction)
    TextView tvPointsDeduction;
    @BindView(R.id.tv_real_payment)
    TextView tvRealPayment;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.iv_balance_pay)
    ImageView ivBalancePay;
    @BindView(R.id.tv_balance_pay)
    TextView tvBalancePay;
    @BindView(R.id.ll_balance_pay)
    AutoLinearLayout llBalancePay;
    @BindView(R.id.ll_pay_type)
    AutoLinearLayout llPayType;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWechatPay;
    @BindView(R.id.tv_wechat_pay)
    TextView tvWechatPay;
    @BindView(R.id.ll_wechat_pay)
    AutoLinearLayout llWechatPay;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.ll_ali_pay)
    AutoLinearLayout llAliPay;
    @BindView(R.id.tv_align_left_btn)
    TextView tvAlignLeftBtn;
    @BindView(R.id.ll_has_address)
    AutoLinearLayout llHasAddress;
    /**
     * Deserialized from the intent in initView. The refund, return and review screens receive it
     * packed the same way, as a "bundle" extra holding "order".
     */
    private OrderBean.DataBean bean;
    /**
     * Only one reference is kept, so each new popup replaces it. A close icon dismisses whichever
     * popup was stored last.
     */
    private PopupWindow popupWindow;
    /**
     * Written only when the cancel popup's confirm button is pressed, and then sent to the server
     * as the reason.
     */
    private String cancleReason="我不想买了";
    /**
     * This holds the radio choice until the confirm button commits it to cancleReason. Each new
     * popup starts again from the default, as its radios show none picked.
     */
    private String temporaryCancleReason="我不想买了";
    /**
     * Set each time the password popup is built, so the confirm listener reads the digits from the
     * current popup.
     */
    private GridPasswordView gridPasswordView;
    /**
     * "1" selects the balance row and needs a trade password, "3" the WeChat row and "4" the
     * Alipay row. The pay methods send this value as the payType parameter and branch on it when
     * the response arrives.
     */
    private String payType="1";
    /**
     * Created in initView and used in pay(String) to hand the signed request to the WeChat app.
     */
    private IWXAPI msgApi;
    /**
     * A field rather than a local because the Alipay worker thread reads getData() from it.
     */
    private AliPayBean aliPayBean;
    /**
     * Reassigned for each dialog so the button listeners can dismiss the one they belong to.
     */
    private AlertDialog myDialog;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        // Throws if the intent lacks the "bundle" extra, because getBundleExtra then returns null.
        // The rest of the screen depends on bean being non-null.
        bean = (OrderBean.DataBean) getIntent().getBundleExtra("bundle").getSerializable("order");
        // Status 0 and 1 both count as awaiting payment. Any status not tested here leaves the
        // texts and visibility just as the layout defines them.
        if (bean.getStatus()==0||bean.getStatus()==1){
            tvOrderStatu.setText("待付款");
            tvLeftBtn.setText("取消订单");
            tvRightBtn.setText("确认付款");
            tvRightBtn.setVisibility(View.VISIBLE);
            llPayType.setVisibility(View.GONE);
            tvAlignLeftBtn.setVisibility(View.GONE);
        }else if (bean.getStatus()==2){
            tvOrderStatu.setText("待发货");
            tvLeftBtn.setVisibility(View.GONE);
            tvRightBtn.setText("申请退款");
            tvRightBtn.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
            tvAlignLeftBtn.setVisibility(View.GONE);
        }else if (bean.getStatus()==3){
            tvOrderStatu.setText("待收货");
            tvAlignLeftBtn.setText("查看物流");
            tvLeftBtn.setText("申请退货");
            tvRightBtn.setText("确认收货");
            tvLeftBtn.setVisibility(View.GONE);
            tvRightBtn.setVisibility(View.VISIBLE);
            llPayType.setVisibility(View.GONE);
            tvAlignLeftBtn.setVisibility(View.GONE);
        }else if (bean.getStatus()==4){
            tvOrderStatu.setText("待评价");
            tvLeftBtn.setVisibility(View.GONE);
            tvRightBtn.setText("评价");
            tvRightBtn.setVisibility(View.VISIBLE);
            llPayType.setVisibility(View.GONE);
            tvAlignLeftBtn.setVisibility(View.GONE);
        }else if (bean.getStatus()==5){
            tvOrderStatu.setText("订单已取消");
            tvLeftBtn.setVisibility(View.GONE);
            tvRightBtn.setText("订单已取消");
            tvRightBtn.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
            tvAlignLeftBtn.setVisibility(View.GONE);
        }else if (bean.getStatus()==6){
            tvOrderStatu.setText("售后进行中");
            tvLeftBtn.setVisibility(View.GONE);
            tvRightBtn.setText("订单已取消");
            tvRightBtn.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
            tvAlignLeftBtn.setVisibility(View.GONE);
        }else if (bean.getStatus()==8){
            tvOrderStatu.setText("已完成");
            tvLeftBtn.setVisibility(View.GONE);
            tvRightBtn.setText("已完成");
            tvRightBtn.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
            tvAlignLeftBtn.setVisibility(View.GONE);
        }

        // Payment, shipping and total rows all come from bean. The goods subtotal is payment minus
        // the parsed shipping price: a payment of 100.0 with shipping "10" shows "￥ 90.0".
        tvOrderMoney.setText("订单金额：￥"+bean.getPayment());
        tvUserName.setText(bean.getReceiverName());
        tvUserPhone.setText(bean.getReceiverPhone());
        tvUserAdress.setText(bean.getAddrProvince()+bean.getAddrCity()+bean.getAddrArea()+bean.getAddrDetail());
        // Float.parseFloat throws NumberFormatException when the shipping price is not numeric and
        // NullPointerException when it is null, so initView stops at this line in either case.
        tvGoodsCombined.setText("￥ "+(bean.getPayment()- Float.parseFloat(bean.getShippingPrice())));
        // The row bound to tv_points_deduction shows the shipping price string as received.
        tvPointsDeduction.setText("￥ "+bean.getShippingPrice());
        tvRealPayment.setText("￥ "+bean.getPayment());
        tvOrderNumber.setText("订单号："+bean.getOrderId());
        tvOrderDate.setText("下单时间："+bean.getCreateDate());
        // The adapter and the click handler below share the same items list, so a position maps
        // directly to an item.
        OrderDetailAdapter orderDetailAdapter=new OrderDetailAdapter(bean.getItems(),this);
        lvList.setAdapter(orderDetailAdapter);
        // A tap on an order line opens that product's detail screen, with the product id passed as
        // a String extra under "productId".
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()){
                    Intent intent=new Intent(OrderDetailActivity.this,ShopDataDetailActivity.class);
                    intent.putExtra("productId",""+bean.getItems().get(position).getProductId());
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(OrderDetailActivity.this,ShopDataDetailActivity.class);
                    intent.putExtra("productId",""+bean.getItems().get(position).getProductId());
                    startActivity(intent);
                }

            }
        });
        // No app id is passed at creation; it is registered on the next line before any payment
        // request is sent.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initTitle() {
        titleTV.setText("订单详情");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }


    /**
     * Button actions depend on the order status. The left button cancels at 0 or 1 and requests a
     * return at 3. The right button pays at 0 or 1, requests a refund at 2, confirms receipt at 3
     * and opens the review at 4.
     */
    @OnClick({R.id.title_back_iv, R.id.tv_align_left_btn, R.id.tv_left_btn, R.id.tv_right_btn, R.id.ll_balance_pay, R.id.ll_wechat_pay, R.id.ll_ali_pay})
    public void onViewClicked(View view) {
        // The status tests inside each case read bean as loaded in initView. Nothing on this
        // screen updates the status, so actions that change it end by calling finish.
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_align_left_btn:
                if (ClickUtil.isFastClick()){
                    // The order id is converted to a String because the request builder takes
                    // String parameters.
                    checkLogistics(""+bean.getOrderId());
                }else {
                    checkLogistics(""+bean.getOrderId());
                }

                break;
            case R.id.tv_left_btn:
                if (ClickUtil.isFastClick()){
                    if (bean.getStatus()==0||bean.getStatus()==1){
                        // A new popup view is inflated on every tap. Its listeners are therefore
                        // bound fresh, and its radios start with nothing selected.
                        View contentView= LayoutInflater.from(this).inflate(R.layout.pop_cancle_order,null,false);
                        temporaryCancleReason="我不想买了";
                        ImageView ivCancle=contentView.findViewById(R.id.iv_cancle);
                        // The radio group only updates temporaryCancleReason; nothing goes to the
                        // server until the confirm button is pressed.
                        RadioGroup rpReason=contentView.findViewById(R.id.rp_reason);
                        TextView tvConfirmReason=contentView.findViewById(R.id.tv_confirm_reason);
                        ivCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        rpReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // An id not matched here leaves the previous temporary reason in
                                // place.
                                if (checkedId==R.id.rb_no_buy){
                                    temporaryCancleReason="我不想买了";
                                }else if (checkedId==R.id.rb_wrong_renew){
                                    temporaryCancleReason="信息填写错误，重新拍";
                                }else if (checkedId==R.id.rb_other){
                                    temporaryCancleReason="其他原因";
                                }
                            }
                        });
                        tvConfirmReason.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The chosen reason is committed only here, so closing the popup
                                // with the icon keeps cancleReason as it was.
                                cancleReason=temporaryCancleReason;
                                cancleOrder(cancleReason,""+bean.getOrderId());
                            }
                        });

                        // The popup is stored in popupWindow so that the close icon listener above
                        // can dismiss it.
                        popupWindow= PopWindowUtil.getInstance().makePopupWindowAllWrap(contentView).showLocation(this,parent, Gravity.CENTER);
                    }else if (bean.getStatus()==3){
                        // At status 3 the left button opens the return screen with the whole
                        // order.
                        Intent intent=new Intent(this, ApplyRefundGoodActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("order",bean);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }
                }else {
                    // Builds the same cancel-reason popup and return screen as the branch above,
                    // with the same listeners.
                    if (bean.getStatus()==0||bean.getStatus()==1){
                        View contentView= LayoutInflater.from(this).inflate(R.layout.pop_cancle_order,null,false);
                        temporaryCancleReason="我不想买了";
                        ImageView ivCancle=contentView.findViewById(R.id.iv_cancle);
                        RadioGroup rpReason=contentView.findViewById(R.id.rp_reason);
                        TextView tvConfirmReason=contentView.findViewById(R.id.tv_confirm_reason);
                        ivCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        rpReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                if (checkedId==R.id.rb_no_buy){
                                    temporaryCancleReason="我不想买了";
                                }else if (checkedId==R.id.rb_wrong_renew){
                                    temporaryCancleReason="信息填写错误，重新拍";
                                }else if (checkedId==R.id.rb_other){
                                    temporaryCancleReason="其他原因";
                                }
                            }
                        });
                        tvConfirmReason.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancleReason=temporaryCancleReason;
                                cancleOrder(cancleReason,""+bean.getOrderId());
                            }
                        });

                        popupWindow= PopWindowUtil.getInstance().makePopupWindowAllWrap(contentView).showLocation(this,parent, Gravity.CENTER);
                    }else if (bean.getStatus()==3){
                        Intent intent=new Intent(this, ApplyRefundGoodActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("order",bean);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.tv_right_btn:
                if (ClickUtil.isFastClick()){
                    if (bean.getStatus()==0||bean.getStatus()==1){
                        // The balance path needs a trade password. WeChat and Alipay skip the
                        // password popup and call the one-argument pay.
                        if (payType.equals("1")){
                            // A missing "isSetPassword" reads as 0, which sends the user to set a
                            // trade password instead of paying.
                            SharedPreferences session=getSharedPreferences("session",MODE_PRIVATE);
                            int isSetPassword=session.getInt("isSetPassword",0);
                            if (isSetPassword==0){
                                ToastUtils.showLong(OrderDetailActivity.this,"请先设置支付密码！");
                                startActivity(new Intent(this, ChangePayPasswordActivity.class));
                            }else {
                                // Shows a popup with a grid password entry. The payment request
                                // goes out only from the popup's confirm button.
                                View contentView= LayoutInflater.from(this).inflate(R.layout.pop_input_password,null,false);
                                gridPasswordView=contentView.findViewById(R.id.password);
                                TextView mConfirmPassword=contentView.findViewById(R.id.tv_confim_password);
                                mConfirmPassword.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Exactly six characters are required. Any other length
                                        // shows a toast and keeps the popup open, while six
                                        // characters dismiss it and send the password with the
                                        // order id.
                                        if (gridPasswordView.getPassWord().length()!=6){
                                            ToastUtils.showLong(OrderDetailActivity.this,"请输入支付密码！");
                                        }else {
                                            popupWindow.dismiss();
                                            pay(""+bean.getOrderId(),gridPasswordView.getPassWord());
                                        }
                                    }
                                });
                                popupWindow= PopWindowUtil.getInstance().makePopupWindowAllWrap(contentView).showLocation(this,parent, Gravity.CENTER);
                            }

                        }else {
                            // Sends no password. The server response then carries the WeChat or
                            // Alipay parameters that pay(String) reads.
                            pay(""+bean.getOrderId());
                        }
                    }else if (bean.getStatus()==2){
                        // At status 2 the right button opens the refund screen, passing the order
                        // in the same bundle format as initView reads it.
                        Intent intent=new Intent(this, ApplyRefundActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("order",bean);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }else if (bean.getStatus()==3){
                        // Receipt is confirmed only from the positive button. Any exception thrown
                        // while building or showing the dialog is printed, and no dialog appears.
                        myDialog = new AlertDialog(this).builder();
                        try {
                            myDialog.setGone()
                                    .setTitle("提示").setMsg("您是否确认收货")
                                    .setNegativeButton("取消", R.color.black, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            myDialog.dismiss();
                                        }
                                    }).setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmReceive(""+bean.getOrderId());
                                    myDialog.dismiss();
                                }
                            }).show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else if (bean.getStatus()==4){
                        // Only the first item's rating flag is checked. Once it is nonzero the
                        // button does nothing, and an empty items list makes get(0) throw.
                        if (bean.getItems().get(0).getIsRated()==0){
                            Intent intent=new Intent(this, EvaluateOrderActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("order",bean);
                            intent.putExtra("bundle",bundle);
                            startActivity(intent);
                        }
                    }
                }else {
                    // Same status routing as the branch above: password or direct payment, refund
                    // screen, receipt dialog and review screen.
                    if (bean.getStatus()==0||bean.getStatus()==1){
                        if (payType.equals("1")){
                            SharedPreferences session=getSharedPreferences("session",MODE_PRIVATE);
                            int isSetPassword=session.getInt("isSetPassword",0);
                            if (isSetPassword==0){
                                ToastUtils.showLong(OrderDetailActivity.this,"请先设置支付密码！");
                                startActivity(new Intent(this, ChangePayPasswordActivity.class));
                            }else {
                                View contentView= LayoutInflater.from(this).inflate(R.layout.pop_input_password,null,false);
                                gridPasswordView=contentView.findViewById(R.id.password);
                                TextView mConfirmPassword=contentView.findViewById(R.id.tv_confim_password);
                                mConfirmPassword.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (gridPasswordView.getPassWord().length()!=6){
                                            ToastUtils.showLong(OrderDetailActivity.this,"请输入支付密码！");
                                        }else {
                                            popupWindow.dismiss();
                                            pay(""+bean.getOrderId(),gridPasswordView.getPassWord());
                                        }
                                    }
                                });
                                popupWindow= PopWindowUtil.getInstance().makePopupWindowAllWrap(contentView).showLocation(this,parent, Gravity.CENTER);
                            }

                        }else {
                            pay(""+bean.getOrderId());
                        }
                    }else if (bean.getStatus()==2){
                        Intent intent=new Intent(this, ApplyRefundActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("order",bean);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }else if (bean.getStatus()==3){
                        myDialog = new AlertDialog(this).builder();
                        try {
                            myDialog.setGone()
                                    .setTitle("提示").setMsg("您是否确认收货")
                                    .setNegativeButton("取消", R.color.black, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            myDialog.dismiss();
                                        }
                                    }).setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmReceive(""+bean.getOrderId());
                                    myDialog.dismiss();
                                }
                            }).show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else if (bean.getStatus()==4){
                        if (bean.getItems().get(0).getIsRated()==0){
                            Intent intent=new Intent(this, EvaluateOrderActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("order",bean);
                            intent.putExtra("bundle",bundle);
                            startActivity(intent);
                        }

                    }
                }

                break;
            // The three payment rows only set payType and the highlight; the request is sent later
            // by the right button.
            case R.id.ll_balance_pay:
                if (ClickUtil.isFastClick()){
                    payType="1";
                    highlightPayType(ivBalancePay,tvBalancePay);
                }else {
                    payType="1";
                    highlightPayType(ivBalancePay,tvBalancePay);
                }

                break;
            case R.id.ll_wechat_pay:
                if (ClickUtil.isFastClick()){
                    payType="3";
                    highlightPayType(ivWechatPay,tvWechatPay);
                }else {
                    payType="3";
                    highlightPayType(ivWechatPay,tvWechatPay);
                }

                break;
            case R.id.ll_ali_pay:
                if (ClickUtil.isFastClick()){
                    payType="4";
                    highlightPayType(ivAliPay,tvAliPay);
                }else {
                    payType="4";
                    highlightPayType(ivAliPay,tvAliPay);
                }

                break;
        }
    }
    /**
     * All three rows are first reset to black text and the unselected icon, and only then is the
     * chosen row marked. Reversing the order would erase the mark.
     */
    private void highlightPayType(ImageView imageView,TextView textView){
        tvBalancePay.setTextColor(getResources().getColor(R.color.black));
        tvWechatPay.setTextColor(getResources().getColor(R.color.black));
        tvAliPay.setTextColor(getResources().getColor(R.color.black));
        textView.setTextColor(getResources().getColor(R.color.main));
        ivBalancePay.setBackgroundResource(R.mipmap.queren_weixuanzhong);
        ivWechatPay.setBackgroundResource(R.mipmap.queren_weixuanzhong);
        ivAliPay.setBackgroundResource(R.mipmap.queren_weixuanzhong);
        imageView.setBackgroundResource(R.mipmap.queren_xuanzhong);
    }
    /**
     * Fetches tracking data for the order with a GET request and shows it in a popup when the
     * response arrives.
     */
    private void checkLogistics(String orderId){
        OkHttpUtils.get()
                .url(URL.EXPRESS).addParams("orderId",orderId).addHeader("authorization",getSharedPreferences("session",MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        // Gson maps the response straight into LogisticBean. getData() is
                        // dereferenced without checks below, so a body missing that object throws
                        // NullPointerException.
                        LogisticBean logisticBean=new Gson().fromJson(response,LogisticBean.class);
                        View contentView= LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.pop_chack_logistics,null,false);
                        TextView tvLogisticsName=contentView.findViewById(R.id.tv_logistics_name);
                        TextView tvOrderId=contentView.findViewById(R.id.tv_order_id);
                        ListView lvLogistics=contentView.findViewById(R.id.lv_logistic);
                        // The same step list feeds both the StepView timeline and the ListView
                        // below, so each step appears in both.
                        StepView stepView=contentView.findViewById(R.id.step);
                        ImageView ivCancle=contentView.findViewById(R.id.iv_cancle);
                        ivCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        stepView.setDatas(logisticBean.getData().getData());
                        stepView.setBindViewListener(new StepView.BindViewListener() {
                            @Override
                            public void onBindView(TextView itemMsg, TextView itemDate, Object data) {
                                // StepView hands each element back as an Object. The cast holds
                                // because setDatas received the list of
                                // LogisticBean.DataBeanX.DataBean.
                                LogisticBean.DataBeanX.DataBean step = (LogisticBean.DataBeanX.DataBean) data;
                                itemMsg.setText(step.getContext());
                                itemDate.setText(step.getTime());
                            }
                        });
                        tvLogisticsName.setText(logisticBean.getData().getCompanyName());
                        tvOrderId.setText("运单号："+logisticBean.getData().getNu());
                        LogisticsAdapter logisticsAdapter=new LogisticsAdapter(logisticBean.getData().getData(),OrderDetailActivity.this);
                        lvLogistics.setAdapter(logisticsAdapter);

                        // The popup is stored in popupWindow so the close icon above can dismiss
                        // it.
                        popupWindow= PopWindowUtil.getInstance().makePopupWindowAllWrapx(contentView).showLocation(OrderDetailActivity.this,parent,Gravity.CENTER);
                    }
                });

    }
    /**
     * Balance payment: posts payType, the order id and the six-character trade password. When
     * MyCallBack delivers the response it shows a success toast and closes the screen.
     */
    private void pay(String orderId,String password){
        OkHttpUtils.post()
                .url(URL.ORDERSSTATUSPAY).addParams("payType",payType).addParams("orderId",orderId).addParams("tradePassword",password).addHeader("authorization",getSharedPreferences("session",MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(OrderDetailActivity.this,"支付成功！");
                        finish();
                    }
                });
    }
    /**
     * Posts without a password and reads the response according to the payType current when the
     * response arrives. Any type other than "3" or "4" gets no handling here.
     */
    private void pay(String orderId){
        OkHttpUtils.post()
                .url(URL.ORDERSSTATUSPAY).addParams("payType",payType).addParams("orderId",orderId).addHeader("authorization",getSharedPreferences("session",MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        if (payType.equals("3")){
                            // The response is parsed as a WeChat prepay order, and its fields are
                            // copied one by one into a PayReq.
                            WechatPayBean wechatPayBean=new Gson().fromJson(response,WechatPayBean.class);
                            PayReq request = new PayReq();
                            request.appId = wechatPayBean.getData().getAppid();
                            request.partnerId = wechatPayBean.getData().getPartnerid();
                            request.prepayId= wechatPayBean.getData().getPrepayid();
                            // The WeChat SDK's app-payment request takes this fixed package value,
                            // not a value from the server.
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr= wechatPayBean.getData().getNoncestr();
                            // PayReq holds the timestamp as a String, so the numeric value is
                            // concatenated into one.
                            request.timeStamp = wechatPayBean.getData().getTimestamp()+"";
                            request.sign= wechatPayBean.getData().getSign();
                            // The request is handed to the WeChat app and the screen closes
                            // straight away. This method does not wait for the payment result.
                            msgApi.sendReq(request);
                            finish();
                        }else if (payType.equals("4")){
                            aliPayBean=new Gson().fromJson(response,AliPayBean.class);
                            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                            // thread. Passing true asks the SDK to show its loading indicator.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    //构造PayTask 对象*
                                    PayTask alipay = new PayTask(OrderDetailActivity.this);
                                    //调用支付接口，获取支付结果*
                                    Map<String, String> result = alipay.payV2(aliPayBean.getData(), true);
                                    // what = 3 matches the only case mHandler handles. The result
                                    // map is sent as obj and cast back there.
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // The thread only produces a result message. All dialogs are shown
                            // from mHandler, on the thread that created it.
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                    }
                });
    }
    /**
     * Created as an activity field with the no-argument Handler constructor, so it binds to the
     * looper of the thread that builds the activity. That is where the Alipay result arrives.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Case 3 receives the raw map from payV2. PayResult reads the resultStatus from
                // it, and that status alone chooses the dialog.
                case 3:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult(
                            (Map<String, String>) msg.obj);
                    payResult.getResult();
                    // The status is compared as text, so a null status matches none of the
                    // branches.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success, failure and cancel dialogs each set cancelable to false.
                        // Their single button finishes the activity and then dismisses the dialog.
                        myDialog = new AlertDialog(OrderDetailActivity.this).builder();
                        try {
                            myDialog.setGone()
                                    .setTitle("提示").setMsg("支付成功！")
                                    .setCancelable(false).setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                    myDialog.dismiss();
                                }
                            }).show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // "4000" shows the payment-failed message.
                        myDialog = new AlertDialog(OrderDetailActivity.this).builder();
                        try {
                            myDialog.setGone().setTitle("提示").setMsg("支付失败！")
                                    .setCancelable(false).setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                    myDialog.dismiss();
                                }
                            }).show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // "6001" shows the payment-cancelled message.
                        myDialog = new AlertDialog(OrderDetailActivity.this).builder();
                        try {
                            myDialog.setGone().setTitle("提示").setMsg("支付取消！")
                                    .setCancelable(false).setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                    myDialog.dismiss();
                                }
                            }).show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    // Any other resultStatus shows no dialog and leaves the screen open.
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Posts the reason text and the order id. On a response it shows a toast and finishes, so the
     * cancel popup closes along with the screen.
     */
    private void cancleOrder(String reason,String orderId){
        OkHttpUtils.post()
                .url(URL.ORDERSSTATUSCANCLE).addParams("reason",reason).addParams("orderId",orderId).addHeader("authorization",getSharedPreferences("session",MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(OrderDetailActivity.this,"取消订单成功！");
                        finish();
                    }
                });
    }
    /**
     * Posts only the order id to the ORDERSSTATUSEXPRESS endpoint. It is called from the receipt
     * dialog's positive button and finishes the screen once the response arrives.
     */
    private void confirmReceive(String orderId){
        OkHttpUtils.post()
                .url(URL.ORDERSSTATUSEXPRESS).addParams("orderId",orderId).addHeader("authorization",getSharedPreferences("session",MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(OrderDetailActivity.this,"已确认收货");
                        finish();
                    }
                });
    }
}

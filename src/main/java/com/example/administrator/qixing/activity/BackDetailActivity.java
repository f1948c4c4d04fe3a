/*
 * Shows the return or refund request for one order. The order arrives as a serializable bean in
 * the intent's "bundle" extra, its items fill the list, and tapping an item opens that product's
 * detail page. initView then calls getOrder, which fetches the order's refund records and fills
 * the status and detail texts from the first record once the response arrives. The bean field is
 * set in initView before getOrder or any item tap reads it, so both depend on that order of calls.
 */
package com.example.administrator.qixing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.OrderDetailAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.BackBean;
import com.example.administrator.qixing.bean.OrderBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.InnerListView;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.io.IOException;

/**
 * 退货退款详情
 */

public class BackDetailActivity extends BaseActicvity {
    @BindView(R.id.tv_order_statu)
    TextView tvOrderStatu;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.lv_list)
    InnerListView lvList;
    @BindView(R.id.tv_goods_combined)
    TextView tvGoodsCombined;
    @BindView(R.id.tv_points_deduction)
    TextView tvPointsDeduction;
    @BindView(R.id.tv_back_money)
    TextView tvBackMoney;
    @BindView(R.id.tv_real_payment)
    TextView tvRealPayment;
    @BindView(R.id.tv_real_number)
    TextView tvRealNumber;

    /**
     * Order handed in by the caller; set once in initView and read afterwards by the list click
     * listener and by getOrder for its order id.
     */
    private OrderBean.DataBean bean;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_back_detail;
    }

    @Override
    protected void initView() {
        // The caller must put a Bundle under "bundle" holding the order under "order"; both are
        // read here with no null check, so a missing extra stops the screen from opening.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        bean = (OrderBean.DataBean) bundle.getSerializable("order");
        // The adapter and the click listener index the same items list, so a row position maps
        // directly to the item drawn in that row.
        OrderDetailAdapter adapter = new OrderDetailAdapter(bean.getItems(), BackDetailActivity.this);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In either branch the tapped row's productId is converted to a string and passed
                // as the "productId" extra to the product detail page.
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(BackDetailActivity.this, ShopDataDetailActivity.class);

                    intent.putExtra("productId", bean.getItems().get(position).getProductId() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BackDetailActivity.this, ShopDataDetailActivity.class);
                    intent.putExtra("productId", bean.getItems().get(position).getProductId() + "");
                    startActivity(intent);
                }
            }
        });

        // Called last, after bean is set, because the request needs the order's id.
        getOrder();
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
     * The back arrow in the title bar closes this screen.
     */
    @OnClick(R.id.title_back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }


    //获取订单退货退款信息
    private void getOrder() {
        // GET to the refund-status endpoint with orderId as a query parameter. The authorization
        // header is the token saved under "headers" in the private "session" preferences, or an
        // empty string when none is saved.
        GetBuilder builder = OkHttpUtils
                .get()
                .url(URL.ORDERSSTATUSREFUND);
        builder.addParams("orderId", bean.getOrderId() + "");
        builder
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        // The whole body is parsed as BackBean; only the first entry of its data
                        // list is used below.
                        BackBean detailBean = new Gson().fromJson(response, BackBean.class);
                        // Only the first data entry is shown; with none the order has no refund
                        // request to show.
                        if (detailBean.getData() == null || detailBean.getData().isEmpty()) {
                            ToastUtils.showLong(BackDetailActivity.this, "暂无退款信息");
                            return;
                        }
                        // The refunded amount is shown at the top for any refundway value, before
                        // the branch below picks the labels.
                        tvBackMoney.setText("￥ " + detailBean.getData().get(0).getMoney());
                        // refundway 1 uses return labels and refundway 2 uses refund labels; any
                        // other value leaves the status and the four detail lines as the layout
                        // set them. In each branch status 6 shows "in progress", 7 shows
                        // "success", and any other status leaves the status text unchanged. For
                        // example, refundway 2 with status 7 shows 退款成功, and the amount line reads
                        // 退款金额：￥ followed by the money.
                        if (detailBean.getData().get(0).getRefundway() == 1) {
                            if (detailBean.getData().get(0).getStatus() == 6) {
                                tvOrderStatu.setText("退货进行中");
                            } else if (detailBean.getData().get(0).getStatus() == 7) {
                                tvOrderStatu.setText("退货成功");
                            }
                            tvGoodsCombined.setText("退货原因：" + detailBean.getData().get(0).getReason());
                            // In this branch the amount line carries no currency sign, unlike the
                            // refundway 2 branch.
                            tvPointsDeduction.setText("退款金额：" + detailBean.getData().get(0).getMoney());
                            tvRealPayment.setText("申请时间：" + detailBean.getData().get(0).getCreateDate());
                            tvRealNumber.setText("退货编号：" + detailBean.getData().get(0).getOrderId());

                        } else if (detailBean.getData().get(0).getRefundway() == 2) {
                            if (detailBean.getData().get(0).getStatus() == 6) {
                                tvOrderStatu.setText("退款进行中");
                            } else if (detailBean.getData().get(0).getStatus() == 7) {
                                tvOrderStatu.setText("退款成功");
                            }
                            tvGoodsCombined.setText("退款原因：" + detailBean.getData().get(0).getReason());
                            tvPointsDeduction.setText("退款金额：￥ " + detailBean.getData().get(0).getMoney());
                            tvRealPayment.setText("申请时间：" + detailBean.getData().get(0).getCreateDate());
                            tvRealNumber.setText("退款编号：" + detailBean.getData().get(0).getOrderId());
                        }
                        // The view named for the order money receives the request's creation date,
                        // for every refundway.
                        tvOrderMoney.setText(detailBean.getData().get(0).getCreateDate());

                    }
                });
    }
}

/*
 * Lists the member's orders under five status tabs: all, pay, send, receive and finish. The "type"
 * intent extra picks the starting tab. Each onResume starts a fresh row list, highlights that tab
 * and fetches page 1. getOrder turns the tab into status parameters and appends each returned page
 * of up to 10 orders to the shared list, which one reused adapter displays. Pull-to-refresh, tab
 * taps, CarEvent and RefreshEvent all clear the list and restart from page 1, while load-more
 * appends the next page. EventBus delivery is on because needEventBus returns true. The fields
 * type, page, list and orderAdapter are shared by all of these paths.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.OrderAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.OrderBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.CarEvent;
import com.example.administrator.qixing.event.RefreshEvent;
import com.example.administrator.qixing.util.ClickUtil;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends BaseActicvity {
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.view_all)
    View viewAll;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.view_pay)
    View viewPay;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.view_send)
    View viewSend;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    @BindView(R.id.view_receive)
    View viewReceive;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.view_finish)
    View viewFinish;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.refresh)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.rl_none_data)
    AutoRelativeLayout rlNoneData;
    /**
     * Passed to OrderAdapter when it is created.
     */
    @BindView(R.id.ll_parent)
    AutoLinearLayout parent;
    /**
     * One of "all", "pay", "send", "receive" or "finish". It selects both the status filter in
     * getOrder and the highlighted tab.
     */
    private String type;
    private OrderAdapter orderAdapter;
    private OrderBean orderBean;
    /**
     * Starts at 1 and is set back to 1 whenever the list is fetched anew (a tab shown, refresh, a
     * RefreshEvent). loadMore increments it.
     */
    private int page = 1;
    /**
     * Collects rows across loaded pages. Callers clear it before a page-1 fetch, so only load-more
     * adds to existing rows.
     */
    private ArrayList<OrderBean.DataBean> list;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        // Read once, and onResume switches on it. An unlisted value matches no case, so nothing is
        // fetched until a tab is tapped.
        type = getIntent().getStringExtra("type");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list on each resume drops rows loaded before the pause. changeTitle in the
        // matching case sets page back to 1.
        list = new ArrayList<>();
        list.clear();
        switch (type) {
            case "all":
                changeTitle(tvAll, viewAll);
                list.clear();
                getOrder(type);
                break;
            case "pay":
                changeTitle(tvPay, viewPay);
                list.clear();
                getOrder(type);
                break;
            case "send":
                changeTitle(tvSend, viewSend);
                list.clear();
                getOrder(type);
                break;
            case "receive":
                changeTitle(tvReceive, viewReceive);
                list.clear();
                getOrder(type);
                break;
            case "finish":
                changeTitle(tvFinish, viewFinish);
                list.clear();
                getOrder(type);
                break;

        }

        // Set on every resume, replacing the previous listener.
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The spinner is closed before the request is sent, so it stops at once rather
                // than when the data arrives.
                refreshLayout.finishRefresh();
                page = 1;
                list.clear();
                getOrder(type);
            }

            @Override
            public void loadMore() {
                refreshLayout.finishLoadMore();
                // After pages 1 and 2 have loaded, this sets page to 3, and the reply is appended
                // to list, which is not cleared here.
                page++;
                getOrder(type);
            }
        });
    }

    @Override
    protected void initTitle() {
        titleTV.setText("我的订单");
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @OnClick({R.id.title_back_iv, R.id.tv_all, R.id.tv_pay, R.id.tv_send, R.id.tv_receive, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_all:
                if (ClickUtil.isFastClick()) {
                    // a repeat tap within a second does nothing
                } else {
                    type = "all";
                    changeTitle(tvAll, viewAll);
                    list.clear();
                    getOrder(type);
                }
                break;
            case R.id.tv_pay:
                if (ClickUtil.isFastClick()) {
                    // a repeat tap within a second does nothing
                } else {
                    type = "pay";
                    changeTitle(tvPay, viewPay);
                    list.clear();
                    getOrder(type);
                }
                break;
            case R.id.tv_send:
                if (ClickUtil.isFastClick()) {
                    // a repeat tap within a second does nothing
                } else {
                    type = "send";
                    changeTitle(tvSend, viewSend);
                    list.clear();
                    getOrder(type);
                }
                break;
            case R.id.tv_receive:
                if (ClickUtil.isFastClick()) {
                    // a repeat tap within a second does nothing
                } else {
                    type = "receive";
                    changeTitle(tvReceive, viewReceive);
                    list.clear();
                    getOrder(type);
                }
                break;
            case R.id.tv_finish:
                if (ClickUtil.isFastClick()) {
                    // a repeat tap within a second does nothing
                } else {
                    type = "finish";
                    changeTitle(tvFinish, viewFinish);
                    list.clear();
                    getOrder(type);
                }
                break;
        }
    }

    /**
     * Resets all five tabs to black with their underline hidden, then highlights only the given
     * tab and shows its underline. The tab's list starts again from page 1.
     */
    private void changeTitle(TextView textView, View view) {
        page = 1;
        tvAll.setTextColor(getResources().getColor(R.color.black));
        tvSend.setTextColor(getResources().getColor(R.color.black));
        tvPay.setTextColor(getResources().getColor(R.color.black));
        tvReceive.setTextColor(getResources().getColor(R.color.black));
        tvFinish.setTextColor(getResources().getColor(R.color.black));
        viewAll.setVisibility(View.GONE);
        viewSend.setVisibility(View.GONE);
        viewPay.setVisibility(View.GONE);
        viewReceive.setVisibility(View.GONE);
        viewFinish.setVisibility(View.GONE);
        textView.setTextColor(getResources().getColor(R.color.main));
        view.setVisibility(View.VISIBLE);
    }

    private void getOrder(String type) {
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(URL.ORDER);
        // "pay" sends two statuses, status[0]=0 and status[1]=1; send, receive and finish send 2,
        // 3 and 4. "all" adds no status parameter.
        if (type.equals("pay")) {
            getBuilder.addParams("status[0]", "0");
            getBuilder.addParams("status[1]", "1");

        }
        if (type.equals("send")) {
            getBuilder.addParams("status", "2");
        }
        if (type.equals("receive")) {
            getBuilder.addParams("status", "3");
        }
        if (type.equals("finish")) {
            getBuilder.addParams("status", "4");
        }
        // Ten orders per page; page is whatever the caller last left in the field.
        getBuilder.addParams("limit", 10 + "");
        getBuilder.addParams("page", page + "");
        getBuilder.addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        orderBean = new Gson().fromJson(response, OrderBean.class);
                        // Appends the page to the existing rows. Starting from scratch depends on
                        // the caller clearing list first.
                        list.addAll(orderBean.getData());
                        // The no-data panel depends on all collected rows, so an empty later page
                        // still shows the rows already loaded.
                        if (list.size() > 0) {
                            rlNoneData.setVisibility(View.GONE);
                        } else {
                            rlNoneData.setVisibility(View.VISIBLE);
                        }
                        // The adapter is built on the first reply and reused after that.
                        if (orderAdapter == null) {
                            orderAdapter = new OrderAdapter(list, OrderActivity.this, parent);
                            lvList.setAdapter(orderAdapter);
                        } else {
                            // The list is passed again because onResume replaces list with a new
                            // instance that the existing adapter would not otherwise see.
                            orderAdapter.setDataList(list);
                            orderAdapter.notifyDataSetChanged();
                        }

                    }
                });


    }


    /**
     * Clears the shown rows and refetches from page 1, so no order is shown twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarEvent event) {
        page = 1;
        list.clear();
        getOrder(type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Like CarEvent, clears the shown rows and refetches from page 1.
        page = 1;
        // The list is cleared before the request so the reply does not land after stale rows.
        list.clear();
        getOrder(type);
    }
}

/*
 * Shows the balance passed in by the caller and a list of account records loaded from the server.
 * Each onResume sets the amount from the "money" extra and requests URL.MEMBERSACCOUNT again, so
 * the list is rebuilt whenever the screen comes back to the front. The reply is parsed with Gson
 * into BalanceDetailBean, and its data goes to a new BalanceDetailAdapter.
 */
package com.example.administrator.qixing.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.BalanceDetailAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.BalanceDetailBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

/**
 * 余额明细
 */

public class BalanceDetailActivity extends BaseActicvity {
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.lv_list)
    ListView lvList;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_balance_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the "money" extra is missing, getStringExtra returns null and string concatenation
        // makes the text read "￥ null".
        tvBalanceMoney.setText("￥ " + getIntent().getStringExtra("money"));
        getBalanceDetail();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("我的余额");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    /**
     * Bound to the back icon; it takes no view because it handles only one id.
     */
    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        finish();
    }

    private void getBalanceDetail() {
        // type and limit are sent as the strings shown, and the session token stored under
        // "headers" in the "session" preferences goes in the authorization header.
        OkHttpUtils
                .get()
                .url(URL.MEMBERSACCOUNT)
                .addParams("type","1")//类型
                .addParams("limit", "-1")//分页
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        BalanceDetailBean balanceDetailBean = new Gson().fromJson(response, BalanceDetailBean.class);
                        // Each reply builds a new adapter and sets it on the list instead of
                        // updating the old one.
                        BalanceDetailAdapter balanceDetailAdapter = new BalanceDetailAdapter(balanceDetailBean.getData(), BalanceDetailActivity.this);
                        lvList.setAdapter(balanceDetailAdapter);
                    }
                });
    }
}

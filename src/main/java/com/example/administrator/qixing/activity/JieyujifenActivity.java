/*
 * Shows a balance passed in the Intent extra "money" and lists entries of type "3" in a ListView
 * through JifenAdapter. A progress dialog is shown before the request and dismissed when the
 * response arrives. The response is parsed with Gson into CommissionDetailBean, and its data list
 * feeds the adapter.
 */
package com.example.administrator.qixing.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.JifenAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.CommissionDetailBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.LoadingCustom;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public class JieyujifenActivity extends BaseActicvity {
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.lv_list)
    ListView lvList;
    private JifenAdapter jifenAdapter;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_jifen_detail;
    }

    @Override
    protected void initView() {
        tvBalanceMoney.setText(getIntent().getStringExtra("money"));
        // The type is fixed to "3" for this screen.
        getBalanceDetail("3");
    }

    @Override
    protected void initTitle() {
        titleTV.setText("结余积分");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    private void getBalanceDetail(String type){
        LoadingCustom.showprogress(JieyujifenActivity.this, "正在加载", false);
        OkHttpUtils.get().url(URL.MEMBERSINTEREST)
                .addParams("page","1")
                .addParams("limit","1000")
                .addParams("type",type)
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // The dialog is closed before parsing begins.
                LoadingCustom.dismissprogress();
                CommissionDetailBean commissionDetailBean = new Gson().fromJson(response, CommissionDetailBean.class);
                // Each load builds a new adapter from the parsed list and replaces any earlier
                // one.
                jifenAdapter = new JifenAdapter(commissionDetailBean.getData().getList(), JieyujifenActivity.this);
                lvList.setAdapter(jifenAdapter);
            }
        });
    }


    @OnClick(R.id.title_back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
}

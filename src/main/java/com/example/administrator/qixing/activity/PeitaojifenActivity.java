/*
 * Shows a balance received from the starting intent and fills a list with records fetched from the
 * server for type "2". initView sets the balance text and starts the request. The request's
 * callback then parses the JSON with Gson and puts a PeiTaoAdapter over the returned list. A
 * loading dialog covers the time between the request and its response.
 */
package com.example.administrator.qixing.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.PeiTaoAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.CommissionDetailBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.LoadingCustom;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

/**
 * 配套积分
 */

public class PeitaojifenActivity extends BaseActicvity {
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.lv_list)
    ListView lvList;
    private PeiTaoAdapter peiTaoAdapter;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_jifen_detail;
    }

    @Override
    protected void initView() {
        // The balance text is shown exactly as passed in the "money" extra. If the extra is
        // missing, setText receives null and the view shows empty text.
        tvBalanceMoney.setText(getIntent().getStringExtra("money"));
        // The type value is passed to the request unchanged as its "type" parameter.
        getBalanceDetail("2");
    }

    @Override
    protected void initTitle() {
        titleTV.setText("配套积分");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    private void getBalanceDetail(String type){
        // The dialog is shown before the request is sent, and the response handler closes it
        // before parsing.
        LoadingCustom.showprogress(this,"正在加载",false);
        // Asks for a single page of up to 1000 records, so any records beyond that are not shown.
        // The authorization header is the "headers" string saved in the "session" preferences, or
        // an empty string if nothing was saved.
        OkHttpUtils.get()
                .url(URL.MEMBERSINTEREST)
                .addParams("page","1")
                .addParams("limit","1000")
                .addParams("type",type)
                .addHeader("authorization",getSharedPreferences("session",MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        LoadingCustom.dismissprogress();
                        CommissionDetailBean commissionDetailBean =new Gson().fromJson(response, CommissionDetailBean.class);
                        // A new adapter is built from the parsed list on every call and replaces
                        // any adapter already set on lvList.
                        peiTaoAdapter=new PeiTaoAdapter(commissionDetailBean.getData().getList(),PeitaojifenActivity.this);
                        lvList.setAdapter(peiTaoAdapter);
                    }
                });

    }

    /**
     * The back icon is the only click handled, and it closes the screen.
     */
    @OnClick({R.id.title_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv://返回键
                finish();
                break;
        }
    }
}

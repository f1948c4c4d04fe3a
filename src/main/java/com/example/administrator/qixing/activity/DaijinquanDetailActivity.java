/*
 * Shows the account records behind the voucher screen, fetched for one of two type codes and
 * listed through BalanceDetailAdapter. initView prints the "money" extra and loads type "6". The
 * two tab labels reload with "6" or "8" and then highlight themselves through changeTitle. Every
 * load goes through getBalanceDetail, which records the requested type in a field so that only the
 * response for the latest request fills the list.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.view.View;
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
import com.example.administrator.qixing.util.ClickUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public class DaijinquanDetailActivity extends BaseActicvity {
    @BindView(R.id.tv_need_send)
    TextView tvNeedSend;
    @BindView(R.id.tv_aleardy_send)
    TextView tvAleardySend;
    @BindView(R.id.tv_balance_detail)
    TextView tvBalanceDetail;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    /** The type last requested, the one whose tab is highlighted. */
    private String type;
    @Override
    protected int setContentViewRes() {
        return R.layout.activity_commission_detail;
    }

    @Override
    protected void initView() {
        // When the "money" extra is absent, getStringExtra gives null and string concatenation
        // shows "￥ null".
        tvBalanceMoney.setText("￥ "+getIntent().getStringExtra("money"));
        // The first load uses the same type as the tv_aleardy_send tab, but no tab is highlighted
        // until one is clicked.
        getBalanceDetail("6");
    }

    @Override
    protected void initTitle() {
        titleTV.setText("我的代金券");
        tvDesc.setText("我的代金券");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    /**
     * Each call sends a new request and replaces the list adapter when its response arrives.
     * A response for a type other than the one last requested is dropped, so the list follows the
     * highlighted tab. The
     * authorization header comes from the "session" preferences key "headers", or is empty if
     * nothing was stored.
     */
    private void getBalanceDetail(final String type){
        // This must be set before the request goes out, because the callback compares against it.
        // For example, a click for "6" and then one for "8" leaves the field at "8", so the "6"
        // response is dropped when it arrives.
        this.type = type;
        OkHttpUtils.get()
                .url(URL.MEMBERSACCOUNT)
                .addParams("type",type)
                .addParams("limit", "-1")
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        if (!type.equals(DaijinquanDetailActivity.this.type)) {
                            return;
                        }
                        // Gson maps the whole body, and only getData() reaches the adapter.
                        BalanceDetailBean balanceDetailBean = new Gson().fromJson(response, BalanceDetailBean.class);
                        BalanceDetailAdapter balanceDetailAdapter = new BalanceDetailAdapter(balanceDetailBean.getData(),DaijinquanDetailActivity.this);
                        lvList.setAdapter(balanceDetailAdapter);
                    }
                });
    }
    /**
     * A tab click asks for that tab's type and highlights the tab, whatever ClickUtil.isFastClick
     * returns.
     */
    @OnClick({R.id.title_back_iv, R.id.tv_aleardy_send, R.id.tv_need_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_aleardy_send:
                if(ClickUtil.isFastClick()){
                getBalanceDetail("6");
                changeTitle(tvAleardySend);
                }else {
                getBalanceDetail("6");
                changeTitle(tvAleardySend);
                }
                break;
            case R.id.tv_need_send:
                if(ClickUtil.isFastClick()){
                    getBalanceDetail("8");
                    changeTitle(tvNeedSend);

                }else {
                    getBalanceDetail("8");
                    changeTitle(tvNeedSend);

                }

                break;
        }
    }
    /**
     * All three labels are reset to white background and black text before the given one gets the
     * main colour and white text, so after each call only that label stands out. tvBalanceDetail
     * is reset here but is never passed in by the shown callers.
     */
    private void changeTitle(TextView txt){
        tvAleardySend.setBackgroundColor(getResources().getColor(R.color.white));
        tvNeedSend.setBackgroundColor(getResources().getColor(R.color.white));
        tvBalanceDetail.setBackgroundColor(getResources().getColor(R.color.white));

        tvAleardySend.setTextColor(getResources().getColor(R.color.black));
        tvNeedSend.setTextColor(getResources().getColor(R.color.black));
        tvBalanceDetail.setTextColor(getResources().getColor(R.color.black));

        txt.setBackgroundColor(getResources().getColor(R.color.main));
        txt.setTextColor(getResources().getColor(R.color.white));
    }

}

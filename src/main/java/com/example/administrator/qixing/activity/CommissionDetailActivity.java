/*
 * Shows the member's commission amount above a list of commission records, with two tabs, 已发放 and
 * 待发放, that choose which records and which amount appear. Opening the page first requests the
 * member record, and only its response sets the amount and loads the type "5" list, so the list
 * request always follows the member one. A tab tap reloads the list for its type, highlights that
 * tab through changeTitle and shows the matching amount from the stored member record. Both
 * requests send the "headers" value from the "session" preferences as the authorization header.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.CommissionDetailAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.CommissionDetailBean;
import com.example.administrator.qixing.bean.UserInfoBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.LoadingCustom;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

/*
 * 佣金明细详情页
 * */
public class CommissionDetailActivity extends BaseActicvity {

    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;//钱数
    @BindView(R.id.lv_list)
    ListView lvList;//列表
    @BindView(R.id.tv_aleardy_send)
    TextView tvAleardySend;//已发放
    @BindView(R.id.tv_need_send)
    TextView tvNeedSend;//待发放
    @BindView(R.id.tv_balance_detail)
    TextView tvBalanceDetail;//佣金详情
    /**
     * Replaced by a new adapter on every list response, so it only ever holds the one shown last.
     */
    private CommissionDetailAdapter commissionDetailAdapter;
    /**
     * Set once, by the member response in getUserInfo, and read by the tab clicks for the amount
     * to show; it stays null until that response is parsed.
     */
    private UserInfoBean userInfoBean;


    @Override
    protected int setContentViewRes() {
        return R.layout.activity_commission_detail;
    }

    @Override
    protected void initView() {
        getUserInfo();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("佣金明细");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    /**
     * Unlike the list request, this one shows no loading dialog. The first amount shown is the
     * interest field, the same figure the 已发放 tab uses with type "5".
     */
    private void getUserInfo() {
        OkHttpUtils.get().url(URL.MEMBERS)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {

                userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                tvBalanceMoney.setText(userInfoBean.getData().getInterest());
                getCommissionDetail("5");
            }
        });
    }

    /**
     * type is sent as the "type" query parameter: "5" for 已发放 and "4" for 待发放. One page of up to
     * 1000 records is requested, so the list is never paged.
     */
    private void getCommissionDetail(String type) {
        // The dialog is dismissed only in onResponse, so it stays up until a successful response
        // arrives.
        LoadingCustom.showprogress(this, "正在加载", false);
        OkHttpUtils.get().url(URL.MEMBERSINTEREST)
                .addParams("page", "1")
                .addParams("limit", "1000")
                .addParams("type", type)
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                LoadingCustom.dismissprogress();
                CommissionDetailBean commissionDetailBean = new Gson().fromJson(response, CommissionDetailBean.class);
                // Each response builds a fresh adapter from data.list, so switching tabs replaces
                // the whole list rather than adding to it.
                commissionDetailAdapter = new CommissionDetailAdapter(commissionDetailBean.getData().getList(), CommissionDetailActivity.this);
                lvList.setAdapter(commissionDetailAdapter);
            }
        });
    }


    @OnClick({R.id.title_back_iv, R.id.tv_aleardy_send, R.id.tv_need_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_aleardy_send: //已发放
                // The tabs wait for the member record: a tap before it has arrived, or after its
                // request failed, does nothing.
                if (userInfoBean == null) {
                    break;
                }
                // Tapping 已发放 reloads the type "5" records, highlights that tab and shows the
                // interest amount again.
                if (ClickUtil.isFastClick()) {
                    getCommissionDetail("5");
                    changeTitle(tvAleardySend);
                    tvBalanceMoney.setText(userInfoBean.getData().getInterest());
                } else {
                    getCommissionDetail("5");
                    changeTitle(tvAleardySend);
                    tvBalanceMoney.setText(userInfoBean.getData().getInterest());
                }
                break;
            case R.id.tv_need_send: //待发放
                // Same guard as the 已发放 tab: without the member record there is no amount to show,
                // and getData() would be called on null.
                if (userInfoBean == null) {
                    break;
                }
                // Tapping 待发放 loads the type "4" records, highlights that tab and switches the
                // amount to the standby field; a later 已发放 tap switches it back to interest.
                if (ClickUtil.isFastClick()) {
                    getCommissionDetail("4");
                    changeTitle(tvNeedSend);
                    tvBalanceMoney.setText(userInfoBean.getData().getStandby());
                } else {
                    getCommissionDetail("4");
                    changeTitle(tvNeedSend);
                    tvBalanceMoney.setText(userInfoBean.getData().getStandby());
                }
                break;
        }
    }

    /**
     * 更改标签背景样式，选中的标签高亮
     *
     * @param textView 选中的标签
     */
    private void changeTitle(TextView textView) {
        // All three labels, tvBalanceDetail included, are reset to a white background and black
        // text first, so exactly one ends up in the main colour with white text; for example,
        // changeTitle(tvNeedSend) leaves 已发放 and 佣金详情 plain.
        tvAleardySend.setBackgroundColor(getResources().getColor(R.color.white));
        tvNeedSend.setBackgroundColor(getResources().getColor(R.color.white));
        tvBalanceDetail.setBackgroundColor(getResources().getColor(R.color.white));
        tvAleardySend.setTextColor(getResources().getColor(R.color.black));
        tvNeedSend.setTextColor(getResources().getColor(R.color.black));
        tvBalanceDetail.setTextColor(getResources().getColor(R.color.black));
        textView.setBackgroundColor(getResources().getColor(R.color.main));
        textView.setTextColor(getResources().getColor(R.color.white));
    }
}

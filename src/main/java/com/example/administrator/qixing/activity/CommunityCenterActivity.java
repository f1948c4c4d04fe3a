/*
 * Shows two community summaries fetched in one request when the page opens: the direct community
 * from data.self and the managed community from data.refer. Each summary fills a title label with
 * its direct count and a detail label with its VIP and 代言人 counts.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.CommunityCenterBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.LoadingCustom;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

/*
 * 社群中心
 * */
public class CommunityCenterActivity extends BaseActicvity {

    @BindView(R.id.tv_zhishu)
    TextView tvZhishu;//直属社群
    @BindView(R.id.tv_zhishu_desc)
    TextView tvZhishuDesc;//直属社群详情
    @BindView(R.id.tv_guanli)
    TextView tvGuanli;//管理社群
    @BindView(R.id.tv_guanli_desc)
    TextView tvGuanliDesc;//管理社群详情
    @BindView(R.id.LinearLayout1)
    AutoLinearLayout LinearLayout1;//父容器

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_community_center;
    }

    @Override
    protected void initView() {
        getCommunityCenter();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("社群中心");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    /**
     * All four labels are written in one pass from the parsed response; for example, self with
     * direct 3, vip 2 and speaker 1 gives "直属社群(3)" and "VIP(2),代言人(1)", and refer fills the 管理社群
     * pair the same way.
     */
    private void getCommunityCenter() {
        LoadingCustom.showprogress(this, "正在加载", false);
        OkHttpUtils.get().url(URL.MEMBERSCENTER)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // The dialog is closed before parsing, so it is gone even if the response cannot
                // be parsed into CommunityCenterBean.
                LoadingCustom.dismissprogress();
                CommunityCenterBean communityCenterBean = new Gson().fromJson(response, CommunityCenterBean.class);
                tvZhishu.setText("直属社群(" + communityCenterBean.getData().getSelf().getDirect() + ")");
                tvZhishuDesc.setText("VIP(" + communityCenterBean.getData().getSelf().getVip() + "),代言人(" + communityCenterBean.getData().getSelf().getSpeaker() + ")");
                tvGuanli.setText("管理社群(" + communityCenterBean.getData().getRefer().getDirect() + ")");
                tvGuanliDesc.setText("VIP(" + communityCenterBean.getData().getRefer().getVip() + "),代言人(" + communityCenterBean.getData().getRefer().getSpeaker() + ")");
            }
        });

    }

    /**
     * The back icon is the only bound click; it closes the page.
     */
    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        finish();
    }
}

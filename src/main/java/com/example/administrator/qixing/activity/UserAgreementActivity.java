/*
 * Shows the user agreement text fetched from the config endpoint and returns the checkbox state to
 * the caller. initView sets the checkbox from the "check" extra, which defaults to checked, then
 * requests the config list. The response handler renders the entry whose name matches the
 * agreement title as HTML, with images loaded by URLImageParser. The confirm button finishes with
 * result code 7890 and the current checked state under "check". The back button finishes without
 * setting a result.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.ShopContentBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.URLImageParser;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.io.IOException;

public class UserAgreementActivity extends BaseActicvity {


    @BindView(R.id.tv_shop_content)
    TextView tvShopContent;
    @BindView(R.id.brn_confirm)
    Button brnConfirm;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agree_agreement)
    TextView tvAgreeAgreement;
    @BindView(R.id.ll_user_deal)
    AutoLinearLayout llUserDeal;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_shop_content;
    }

    @Override
    protected void initView() {
        // With no "check" extra the box starts checked, since true is passed as the default.
        cbAgree.setChecked(getIntent().getBooleanExtra("check", true));
        getShopContent();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("用户协议");
    }

    @Override
    protected boolean needEventBus() {
        return false;

    }

    /**
     * 获取配置信息并显示用户协议
     */
    private void getShopContent() {
        GetBuilder builder = OkHttpUtils.get().url(URL.CONFIG);
        builder.addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""));

        builder.build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                ShopContentBean shopContentBean = new Gson().fromJson(response, ShopContentBean.class);

                // Every entry is scanned and each match overwrites the text, so the last matching
                // entry wins; if none matches, the text view keeps whatever the layout gave it.
                for (int i = 0; i < shopContentBean.getData().size(); i++) {
                    if (shopContentBean.getData().get(i).getName().equals("用户协议")) {
                        // Html.fromHtml resolves img tags through URLImageParser bound to this
                        // text view and uses no tag handler.
                        tvShopContent.setText(Html.fromHtml(shopContentBean.getData().get(i).getValue(), new URLImageParser(tvShopContent), null));
                    }
                }
            }
        });
    }

    @OnClick({R.id.title_back_iv, R.id.brn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                // Back finishes without setResult, so the caller receives the default canceled
                // result and no "check" extra.
                finish();
                break;
            case R.id.brn_confirm:
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent();
                    // The state goes back under "check", the same key this screen reads on start,
                    // so the caller can pass it in again next time.
                    intent.putExtra("check", cbAgree.isChecked());
                    setResult(7890, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("check", cbAgree.isChecked());
                    setResult(7890, intent);
                    finish();
                }
                break;
        }
    }
}

/*
 * Shows one message's HTML body, passed in the "content" intent extra, in a text view titled
 * "系统消息", with the back icon closing the screen.
 */
package com.example.administrator.qixing.activity;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.util.URLImageParser;

/**
 * 消息详情
 */

public class MessageDetailActivity extends BaseActicvity {
    @BindView(R.id.tv_shop_content)
    TextView tvShopContent;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_shop_content;
    }

    @Override
    protected void initView() {
        // URLImageParser serves as the image getter for img tags, and with no tag handler only the
        // tags Html supports by default are styled.
        tvShopContent.setText(Html.fromHtml(getIntent().getStringExtra("content"), new URLImageParser(tvShopContent), null));
    }

    @Override
    protected void initTitle() {
        titleTV.setText("系统消息");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        finish();
    }
}

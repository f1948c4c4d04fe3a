/*
 * Displays an announcement whose title and HTML body come in as the "title" and "content" intent
 * extras. The body is rendered through Html.fromHtml, with URLImageParser supplying images for the
 * text view and no custom tag handler.
 */
package com.example.administrator.qixing.activity;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.util.URLImageParser;

public class AnnouncementActivity extends BaseActicvity {

    @BindView(R.id.tv_shop_content)
    TextView tvShopContent;
    @Override
    protected int setContentViewRes() {
        return R.layout.activity_shop_content;
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        // The content extra must be present, because Html.fromHtml is given it directly.
        tvShopContent.setText(Html.fromHtml(getIntent().getStringExtra("content"),new URLImageParser(tvShopContent),null));

    }

    @Override
    protected void initTitle() {
        titleTV.setText(getIntent().getStringExtra("title"));
    }


    /**
     * The back arrow only closes the screen.
     */
    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        finish();
    }

}

/*
 * Shows an HTML text passed in the Intent as "fullText" under a title taken from "title";
 * URLImageParser supplies the drawables for its img tags, and the back arrow closes the screen.
 */
package com.example.administrator.qixing.activity;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.util.URLImageParser;

//显示完整文本
public class FullContentActivity extends BaseActicvity {


    @BindView(R.id.tv_shop_content)
    TextView tvShopContent;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_full_content;
    }

    @Override
    protected void initView() {
        // With an ImageGetter, Html.fromHtml asks it for a drawable for each img tag while
        // building the Spanned; the null tag handler leaves unknown tags to the default handling.
        tvShopContent.setText(Html.fromHtml(getIntent().getStringExtra("fullText"), new URLImageParser(tvShopContent), null));
    }

    @Override
    protected void initTitle() {
        titleTV.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }


    @OnClick({R.id.title_back_iv})
    public void onViewClicked() {
        finish();
    }

}

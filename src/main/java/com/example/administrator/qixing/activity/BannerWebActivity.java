package com.example.administrator.qixing.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Shows the web page of a banner or ad (extra "webUrl") under the title from extra "title".
 */
public class BannerWebActivity extends BaseActicvity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_parent)
    AutoLinearLayout parent;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_banner_web;
    }

    @Override
    protected void initView() {
        initWebView();
    }

    @Override
    protected void initTitle() {
        titleTV.setText(getIntent().getStringExtra("title"));
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Links inside the page open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}

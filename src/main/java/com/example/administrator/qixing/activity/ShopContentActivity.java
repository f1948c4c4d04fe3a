/*
 * Shows a help page in a WebView. initView requests the server config with the saved session
 * header, and the response callback picks the entry whose name equals the page title and loads its
 * value as HTML. Until that response arrives, the WebView stays empty.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.ShopContentBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public class ShopContentActivity extends BaseActicvity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_parent)
    AutoRelativeLayout llParent;

    @Override
    protected int setContentViewRes() {
        // Reuses activity_game, which must contain both webView and ll_parent for the bindings
        // above.
        return R.layout.activity_game;
    }

    @Override
    protected void initView() {
        getShopContent();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("帮助");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        finish();
    }

    private void getShopContent() {
        OkHttpUtils.get()
                .url(URL.CONFIG)
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ShopContentBean shopContentBean = new Gson().fromJson(response, ShopContentBean.class);
                        // Every entry is checked, so each match reloads the WebView and the last
                        // one wins; with no match the page stays blank.
                        for (int i = 0; i < shopContentBean.getData().size(); i++) {
                            if (shopContentBean.getData().get(i).getName().equals("帮助")) {
                                initWebView(shopContentBean.getData().get(i).getValue());
                            }
                        }

                    }
                });
    }

    private void initWebView(String value) {
        webView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);

        // setMixedContentMode exists only from API 21, hence the version check; it lets an https
        // page load http images and scripts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Forces images to the view width, e.g. `<img src="a.png">` becomes `<img
        // style="width:100%; height:auto;" src="a.png">`.
        String html = value.replace("<img","<img style=\"width:100%; height:auto;\"");
        // With a null base URL the page has no origin, so relative links and image paths in the
        // HTML do not resolve.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

}

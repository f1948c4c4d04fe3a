/*
 * Hosts the app's H5 pages in a WebView and turns taps on share links into native sharing.
 * initWebView enables JavaScript and DOM storage, loads the H5 root under URL.URLBASEURL, and
 * installs a client that keeps every navigation inside this WebView. When a tapped URL contains
 * "share.html?id=", the URL is split and a RewritePopwindow is shown at the bottom of the screen.
 * Picking one of its two items builds a share link from the split-off part and hands it to
 * ShareUtil with the matching SHARE_MEDIA target.
 */
package com.example.administrator.qixing.activity;

import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.RewritePopwindow;
import com.example.administrator.qixing.util.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.autolayout.AutoRelativeLayout;

public class GameWebActivity extends BaseActicvity {


    @BindView(R.id.webView)
    WebView webView;
    /**
     * The tapped share URL split around "?id=". shareUrlParts[1] is the id placed into the shared link.
     */
    private String[] shareUrlParts;
    /**
     * Created anew on each share-link tap; itemsOnClick dismisses the one created last.
     */
    private RewritePopwindow popwindow;


    @BindView(R.id.ll_parent)
    AutoRelativeLayout llParent;


    @Override
    protected int setContentViewRes() {
        return R.layout.activity_game;
    }

    @Override
    protected void initView() {
        initWebView();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("摩境学院");
        // The back arrow closes the activity rather than stepping back in the WebView history.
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
        settings.setBlockNetworkImage(false);//解决图片不显示
        // KITKAT is API 19: from there on images load automatically, and on older releases
        // automatic loading is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setAppCacheEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Example: for a URL ending in share.html?id=42 the split gives two parts, the
                // second being "42", and the popup's item click uses that second part.
                if (url.contains("share.html?id=")) {
                    shareUrlParts = url.split("\\?id=");
                    popwindow = new RewritePopwindow(GameWebActivity.this, itemsOnClick);
                    popwindow.showAtLocation(llParent, Gravity.BOTTOM
                            | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Log.e("webview", "url: " + url);
                    // Every other URL loads in this same WebView; returning true below tells the
                    // WebView the app has handled the navigation, so it starts no load of its own.
                    view.loadUrl(url);
                }

                return true;
            }
        });

        // Starts at the H5 root; the share links built below reuse this base with a #/share route.
        webView.loadUrl(URL.URLBASEURL + "/h5/dist/#/");


    }


    /**
     * Shared by every popup instance; v is the clicked item view, matched by its id.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Dismissal and the alpha reset run for any clicked view, including ids not matched
            // below.
            popwindow.dismiss();
            popwindow.backgroundAlpha(GameWebActivity.this, 1f);  //设置背景为不透明
            switch (v.getId()) {

                case R.id.weixinghaoyou:
                    // Both items share the same link, title, empty description and launcher icon;
                    // only the SHARE_MEDIA target differs.
                    new ShareUtil(GameWebActivity.this, GameWebActivity.this).setShare(URL.URLBASEURL + "/h5/dist/#/share?id=" + shareUrlParts[1], "摩境商城", "", R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN);

                    break;
                case R.id.pengyouquan:
                    new ShareUtil(GameWebActivity.this, GameWebActivity.this).setShare(URL.URLBASEURL + "/h5/dist/#/share?id=" + shareUrlParts[1], "摩境商城", "", R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

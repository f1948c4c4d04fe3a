/*
 * Shares a web link through the Umeng social SDK to one chosen platform, with a title, description
 * and thumbnail, starting from the activity given at construction.
 */
package com.example.administrator.qixing.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {

    private Context context;
    private Activity activity;

    public ShareUtil(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * image is a drawable resource id loaded as the thumbnail through context; the share itself is
     * launched from activity.
     */
    public void setShare(String url, String title, String description, int image, SHARE_MEDIA shareMedia) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(context, image));  //缩略图
        web.setDescription(description);//描述
        // The fixed text is attached alongside the web card whatever arguments are passed.
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withText("正心")//分享内容
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    // All four callbacks only log the platform name under the tag onstart; nothing
                    // is reported back to the caller.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.e("onstart", share_media.getName());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.e("onstart", share_media.getName());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e("onstart", share_media.getName());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.e("onstart", share_media.getName());
                    }
                })
                .share();
    }
}

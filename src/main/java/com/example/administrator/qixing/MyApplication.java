/*
 * Sets up shared services once per process before any activity runs: an OkHttp client installed
 * into OkHttpUtils, the Universal Image Loader singleton, and the Umeng analytics, share and push
 * SDKs. It also keeps a static reference to itself for getInstance. The network client logs each
 * call, gives up on connects and reads after 10 seconds, and keeps cookies across launches.
 */
package com.example.administrator.qixing;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.mm.opensdk.utils.Log;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.PlatformConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application{

    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the Application has
     * been created.
     */
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        //               网络初始化
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        // PersistentCookieStore keeps cookies on disk, so a server session survives an app
        // restart.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                // 拦截器
                .addInterceptor(new LoggerInterceptor("接口"))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                //其他配置
                .cookieJar(cookieJar)
                .build();

        // Must run before any OkHttpUtils request; later requests go through this client.
        OkHttpUtils.initClient(okHttpClient);


        //图片缓存初始化
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.jiazai)
                .displayer(new FadeInBitmapDisplayer(3000))
                .build();

        // Four loader threads and a memory cache sized around 480x800 pixels; the jiazai
        // placeholder and a 3000 ms fade-in become the defaults for every display call.
        ImageLoaderConfiguration configs = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(4)
                .memoryCacheExtraOptions(480, 800)
                .defaultDisplayImageOptions(options).build();

        ImageLoader.getInstance().init(configs);


        UMConfigure.init(this,"YOUR_UMENG_APP_KEY"
                ,"Umeng",UMConfigure.DEVICE_TYPE_PHONE,"YOUR_UMENG_PUSH_SECRET");

        //微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
//友盟推送平台
        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(this);

        // The alias comes from the "session" userId and defaults to "0" when it was never written;
        // it is read only here, at process start.
        mPushAgent.addAlias(getSharedPreferences("session", Context.MODE_PRIVATE).getString("userId", "0"), "UID", new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e("绑定UserId",message);
            }


        });





        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {

            // Registration finishes asynchronously; both outcomes are only logged, and the device
            // token is not stored.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i("uMeng","注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("uMeng","注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });



    }

    public static MyApplication getInstance(){

        return mInstance;

    }




}

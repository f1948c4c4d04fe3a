package com.example.administrator.qixing.common;

import android.content.Context;

import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.util.LoadingCustom;
import com.example.administrator.qixing.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes a response on only when its envelope says {"code":200,...}; otherwise shows the server's
 * message. Also keeps the token the server sends in the "authorization" header.
 */
public abstract class MyCallBack extends StringCallback {

    public abstract void onResponse(String response) throws IOException;

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        // Runs on the worker thread; every request sends this back as its authorization header.
        String token = response.header("authorization");
        if (token != null && !token.isEmpty()) {
            MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE)
                    .edit().putString("headers", token).apply();
        }
        return super.parseNetworkResponse(response, id);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") == 200) {
                onResponse(response);
                return;
            }
            // The text sits in "msg", in "data" when it is a string, or in data.msg.
            String msg = json.optString("msg");
            Object data = json.opt("data");
            if (msg.isEmpty() && data instanceof String) {
                msg = (String) data;
            }
            if (msg.isEmpty() && data instanceof JSONObject) {
                msg = ((JSONObject) data).optString("msg");
            }
            ToastUtils.showLong(MyApplication.getInstance(), msg);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        LoadingCustom.dismissprogress();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        LoadingCustom.dismissprogress();
        ToastUtils.showLong(MyApplication.getInstance(), "网络连接失败，请稍后重试");
    }
}

/*
 * Lists system messages and opens the screen each one refers to, marking unread ones as read
 * first. onResume calls getMessageData(), which fetches messages with isDiscounts "0", stores the
 * parsed MessagePromotionBean in a field and sets a fresh adapter and click listener. A tap on an
 * unread item goes through setRead(), which sends a PUT and opens a screen only if the answer has
 * code 200. A read item opens its screen at once. Both paths map the message type to a screen in
 * the same way.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.MessageNoticeAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.MessagePromotionBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageNoticeActivity extends BaseActicvity {
    @BindView(R.id.lv_list)
    ListView lvList;
    /**
     * Latest list response; the click listener and setRead() both read the tapped message's id,
     * read flag and type from it by position.
     */
    private MessagePromotionBean messagePromotionBean;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_message_notice;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume is what makes an item marked by setRead() show as read after
        // returning, because the local list is not changed after the PUT.
        getMessageData();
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


    private void getMessageData() {
        // The only query parameter is isDiscounts, set to "0"; the authorization header comes from
        // the "session" preferences.
        OkHttpUtils.get().url(URL.MEMBERSMESSAGE)
                .addParams("isDiscounts", "0")
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                messagePromotionBean = new Gson().fromJson(response, MessagePromotionBean.class);
                // A new adapter replaces the old one on each response, so the list matches the
                // latest body exactly.
                MessageNoticeAdapter messageNoticeAdapter = new MessageNoticeAdapter(messagePromotionBean.getData().getList(), MessageNoticeActivity.this);
                lvList.setAdapter(messageNoticeAdapter);
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A repeat tap within a second does nothing.
                        if(!ClickUtil.isFastClick()){
                            //未读的先标记为已读再跳转，已读的直接跳转
                            if (messagePromotionBean.getData().getList().get(position).getRead() == 0) {
                                // Only a read flag of exactly 0 goes through setRead(); any other
                                // value, such as 1, opens the screen directly.
                                setRead(position);
                            } else {
                                Intent intent = new Intent();
                                // Type 2 opens BalanceActivity, 3 BindBankActivity, 4
                                // OrderActivity with type "receive" and 5 OrderActivity with
                                // "finish"; any other type opens nothing.
                                if (messagePromotionBean.getData().getList().get(position).getType() == 2) {
                                    intent.setClass(MessageNoticeActivity.this, BalanceActivity.class);
                                    startActivity(intent);
                                } else if (messagePromotionBean.getData().getList().get(position).getType() == 3) {
                                    intent.setClass(MessageNoticeActivity.this, BindBankActivity.class);
                                    startActivity(intent);
                                } else if (messagePromotionBean.getData().getList().get(position).getType() == 4) {
                                    intent.setClass(MessageNoticeActivity.this, OrderActivity.class);
                                    intent.putExtra("type", "receive");
                                    startActivity(intent);
                                } else if (messagePromotionBean.getData().getList().get(position).getType() == 5) {
                                    intent.setClass(MessageNoticeActivity.this, OrderActivity.class);
                                    intent.putExtra("type", "finish");
                                    startActivity(intent);
                                }
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * position is final because the callback reads the same message's type once the response
     * arrives. Example: tapping the third item, if unread, sends a PUT to URL.MEMBERSMESSAGE + "/"
     * + its id with the form body read=1, and on code 200 the third item's type picks the screen.
     */
    private void setRead(final int position) {
        // A new OkHttpClient is built for each call, separate from the OkHttpUtils client used to
        // load the list.
        final OkHttpClient okHttpClient = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder().add("read", "1").build();
        // The header is read through the application context from the same "session" key "headers"
        // that the list request uses.
        Request request = new Request.Builder().url(URL.MEMBERSMESSAGE + "/" + messagePromotionBean.getData().getList().get(position).getId())
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .put(requestBody)
                .build();
        // enqueue runs onFailure and onResponse on an OkHttp worker thread, not on the main
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // After a network failure the item stays unread, no screen opens and only a toast
                // is shown.
                ToastUtils.showLong(MessageNoticeActivity.this, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is kept in json for parsing.
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A screen opens only when the body's code is 200; a missing code reads as 0
                    // through optInt and falls to the else branch.
                    if (jsonObject.optInt("code") == 200) {
                        Intent intent = new Intent();
                        if (messagePromotionBean.getData().getList().get(position).getType() == 2) {
                            intent.setClass(MessageNoticeActivity.this, BalanceActivity.class);
                            startActivity(intent);
                        } else if (messagePromotionBean.getData().getList().get(position).getType() == 3) {
                            intent.setClass(MessageNoticeActivity.this, BindBankActivity.class);
                            startActivity(intent);
                        } else if (messagePromotionBean.getData().getList().get(position).getType() == 4) {
                            intent.setClass(MessageNoticeActivity.this, OrderActivity.class);
                            intent.putExtra("type", "receive");
                            startActivity(intent);
                        } else if (messagePromotionBean.getData().getList().get(position).getType() == 5) {
                            intent.setClass(MessageNoticeActivity.this, OrderActivity.class);
                            intent.putExtra("type", "finish");
                            startActivity(intent);
                        }
                    } else {
                        // For any other code, the body's "data" text is shown as the message.
                        ToastUtils.showLong(MessageNoticeActivity.this, jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged: no toast is shown and no
                    // screen opens.
                    e.printStackTrace();
                }
            }
        });
    }
}

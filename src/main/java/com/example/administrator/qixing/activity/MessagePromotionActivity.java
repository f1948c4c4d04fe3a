/*
 * Shows the member's promotion messages in a list and opens the text of a tapped message in
 * MessageDetailActivity. Every onResume fetches the list again with isDiscounts=1 and the session
 * token, then builds a fresh adapter and row-click listener from the parsed reply. A tapped unread
 * row first goes through setRead, which sends a PUT marking that message read and opens the detail
 * only on a success code. The parsed reply is kept in one field, and both the click listener and
 * setRead look up rows in it by list position.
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
import com.example.administrator.qixing.adapter.MessageAdapter;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePromotionActivity extends BaseActicvity {
    @BindView(R.id.lv_list)
    ListView lvList;
    /**
     * Replaced on every fetch. Click handling and setRead index its data list by the tapped
     * position, so it must be the same list the current adapter was built from.
     */
    private MessagePromotionBean messagePromotionBean;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_message_promotion;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in initView reloads the list each time the screen returns from
        // the detail page, so read flags come fresh from the server.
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

    private void getMessageData() {
        // The token is read from the "headers" key of the private "session" preferences, and an
        // empty string is sent when none is stored.
        OkHttpUtils
                .get()
                .url(URL.MEMBERSMESSAGE)
                .addParams("isDiscounts", "1")
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        messagePromotionBean = new Gson().fromJson(response, MessagePromotionBean.class);
                        // Each fetch builds a new adapter and sets a new click listener, replacing
                        // the ones from the previous resume.
                        final MessageAdapter messageAdapter = new MessageAdapter(messagePromotionBean.getData().getList(), MessagePromotionActivity.this);
                        lvList.setAdapter(messageAdapter);

                        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // An unread message (read == 0) opens its detail only after
                                // setRead gets a success reply. A read message opens its detail at
                                // once. A repeat tap within a second does nothing.
                                if (!ClickUtil.isFastClick()) {
                                    // The position indexes the same list that was handed to the
                                    // adapter, so it points at the tapped row.
                                    if (messagePromotionBean.getData().getList().get(position).getRead() == 0) {
                                        setRead(position);
                                    } else {
                                        Intent intent = new Intent(MessagePromotionActivity.this, MessageDetailActivity.class);
                                        intent.putExtra("content", messagePromotionBean.getData().getList().get(position).getContent());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });

                    }
                });


    }

    /**
     * Sends a PUT with form field read=1 to the message URL followed by "/" and the row's id. For
     * id 42 the target is URL.MEMBERSMESSAGE + "/42". Each call builds its own OkHttpClient.
     */
    private void setRead(final int position) {//0:未读  1：已读
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("read", "1")
                .build();
        Request request = new Request.Builder()
                .url(URL.MEMBERSMESSAGE + "/" + messagePromotionBean.getData().getList().get(position).getId())
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .put(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showLong(MessagePromotionActivity.this, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read as a string only once, so it is kept in json for parsing.
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt returns 0 when "code" is absent, so a reply without a code takes the
                    // error branch.
                    if (jsonObject.optInt("code") == 200) {
                        Intent intent = new Intent(MessagePromotionActivity.this, MessageDetailActivity.class);
                        intent.putExtra("content", messagePromotionBean.getData().getList().get(position).getContent());
                        startActivity(intent);
                    } else {
                        // The server's "data" field is used as the error text, and optString gives
                        // an empty string if it is missing.
                        ToastUtils.showLong(MessagePromotionActivity.this, jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    // An unparseable reply is only logged: no toast is shown and the detail page
                    // does not open.
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows the member's message list and opens order screens from it. Each onResume calls
 * getMessageData(), which fetches messages sorted by creation date with the stored authorization
 * header. It keeps the parsed MessageBean in a field and sets a new adapter and item click
 * listener on the list. The click listener reads the tapped message from that same field, so
 * positions match the list the adapter was built from.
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
import com.example.administrator.qixing.adapter.MessageListAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.MessageBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

/**
 * 消息列表
 */

public class MessageActivity extends BaseActicvity {
    @BindView(R.id.lv_list)
    ListView lvList;

    /**
     * Holds the latest response; it is replaced on every reload and read by the click listener for
     * the tapped position.
     */
    private MessageBean messageBean;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        // Fetching here rather than in initView reloads the list each time the screen returns to
        // the front, for example after coming back from an order screen.
        super.onResume();
        getMessageData();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("系统信息");
    }


    @Override
    protected boolean needEventBus() {
        return false;
    }

    private void getMessageData() {
        // limit is sent as "-1" and orderStr as "createDate.desc", so results are ordered by
        // creation date, descending.
        OkHttpUtils.get().url(URL.MEMBERSMESSAGE)
                .addParams("limit", "-1")
                .addParams("orderStr", "createDate.desc")
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                messageBean = new Gson().fromJson(response, MessageBean.class);
                // A fresh adapter is built on each response instead of updating the old one, so
                // the list shows exactly the latest body.
                MessageListAdapter messageListAdapter = new MessageListAdapter(messageBean.getData().getList(), MessageActivity.this);
                lvList.setAdapter(messageListAdapter);
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(ClickUtil.isFastClick()){
                            //4：订单待收货、5：订单完成
                            if (messageBean.getData().getList().get(position).getType()==4) {
                                Intent intent=new Intent();
                                // The component is set from the application context, but
                                // startActivity is called on this activity, so the order screen
                                // opens in the current task.
                                intent.setClass(MyApplication.getInstance(),OrderActivity.class);
                                intent.putExtra("type","receive");
                                startActivity(intent);
                            }else if (messageBean.getData().getList().get(position).getType()==5){
                                Intent intent=new Intent();
                                intent.setClass(MyApplication.getInstance(), OrderActivity.class);
                                intent.putExtra("type","finish");
                                startActivity(intent);
                            }
                        }else{
                            //4：订单待收货、5：订单完成
                            if (messageBean.getData().getList().get(position).getType()==4) {
                                Intent intent=new Intent();
                                intent.setClass(MyApplication.getInstance(),OrderActivity.class);
                                intent.putExtra("type","receive");
                                startActivity(intent);
                            }else if (messageBean.getData().getList().get(position).getType()==5){
                                Intent intent=new Intent();
                                intent.setClass(MyApplication.getInstance(), OrderActivity.class);
                                intent.putExtra("type","finish");
                                startActivity(intent);
                            }
                        }

                    }
                });
            }
        });
    }

    @OnClick(R.id.title_back_iv)
    public void onViewClicked(View view) {
        // Only the title back icon is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
}

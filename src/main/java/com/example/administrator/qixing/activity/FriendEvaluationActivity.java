/*
 * Lets the user write a comment on an item and post it: the right title-bar text sends etSend's
 * text with the Intent's "pid" to URL.COMMENTS, and a response reaching onResponse shows a toast
 * and closes the screen.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

//好友动态评论
public class FriendEvaluationActivity extends BaseActicvity {


    @BindView(R.id.et_send)
    EditText etSend;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_friend_evaluation;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        titleTV.setText("评价内容");
        // Makes the right title view visible and turns it into the send button; every tap posts
        // again, even one made while an earlier request is still running.
        rightTV.setText("发表");
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the text and pid at tap time, so whatever is in the box, including an
                // empty string, is what goes out.
                sendComment(etSend.getText().toString(), getIntent().getStringExtra("pid"));
            }
        });
    }

    @Override
    protected boolean needEventBus() {
        // Answers false because this screen has no subscriber methods.
        return false;
    }

    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        finish();
    }


    /**
     * Posts type 1 and the same pid value as both pid and objectId, with the authorization header
     * read from the "session" preferences; only a response that reaches onResponse closes the
     * screen.
     */
    private void sendComment(String content, String pid) {
        OkHttpUtils
                .post()
                .url(URL.COMMENTS)
                .addParams("type", "1")
                .addParams("content", content)
                .addParams("pid", pid)
                .addParams("objectId", pid)
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {

                        ToastUtils.showLong(FriendEvaluationActivity.this, "评论成功！");
                        finish();
                    }
                });
    }


}

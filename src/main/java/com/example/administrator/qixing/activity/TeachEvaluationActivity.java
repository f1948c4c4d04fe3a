/*
 * Lets the user type a comment and post it for the object whose id arrives as the "pid" extra. The
 * right title button reads the text field and the extra at click time and passes both to
 * sendComment. sendComment posts them to the comments endpoint with type "2" and the stored
 * session header. When the server responds, a success toast is shown and the screen closes; the
 * back button closes it without sending.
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
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;

public class TeachEvaluationActivity extends BaseActicvity {


    @BindView(R.id.et_send)
    EditText etSend;

    @Override
    protected int setContentViewRes() {
        // Uses the friend evaluation layout, which has to contain et_send for the binding to
        // succeed.
        return R.layout.activity_friend_evaluation;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        titleTV.setText("评价内容");
        rightTV.setText("发表");
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the text and the pid are read at tap time, so whatever is typed up to that
                // moment is what gets sent.
                sendComment(etSend.getText().toString(),getIntent().getStringExtra("pid"));
            }
        });
    }

    @Override
    protected boolean needEventBus() {
        // Returns false, so this screen does not ask the base for event bus registration.
        return false;

    }


    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {

        finish();
    }

    /**
     * 发表评论
     */
    private void sendComment(String content, String pid) {
        // The request carries the fixed type "2", the content, and objectId; the authorization
        // header falls back to empty when no session is stored.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(URL.COMMENTS);

        postFormBuilder.addParams("type", "2");
        postFormBuilder.addParams("content", content);
        postFormBuilder.addParams("objectId", pid);
        postFormBuilder.addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""));

        postFormBuilder.build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {



                // The toast and finish happen only in onResponse, so the screen stays open until
                // the server answers.
                ToastUtils.showLong(TeachEvaluationActivity.this, "评论成功！");
                finish();
            }
        });
    }


}

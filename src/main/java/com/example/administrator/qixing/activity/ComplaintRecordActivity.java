/*
 * Lists the user's complaint records, loaded once when the page opens; the only interaction is the
 * back icon.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.ComplaintRecordAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.ComplaintRecordBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

/*
 * 投诉记录
 * */
public class ComplaintRecordActivity extends BaseActicvity {

    @BindView(R.id.lv_list)
    ListView lvList;//投诉记录列表

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_complaint_record;
    }

    @Override
    protected void initView() {
        getComplain();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("投诉记录");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }


    @OnClick(R.id.title_back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    /**
     * No loading dialog is shown for this request. The response's data goes straight into a new
     * ComplaintRecordAdapter, so each call replaces the whole list; the authorization header is
     * the "headers" value from the "session" preferences.
     */
    private void getComplain() {
        OkHttpUtils.get().url(URL.COMPLAIN)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                ComplaintRecordBean complaintRecordBean = new Gson().fromJson(response, ComplaintRecordBean.class);
                ComplaintRecordAdapter complaintRecordAdapter = new ComplaintRecordAdapter(complaintRecordBean.getData(), ComplaintRecordActivity.this);
                lvList.setAdapter(complaintRecordAdapter);
            }
        });
    }
}

/*
 * Shows the member's team as a list of first-level child members, fetched from the member-child
 * endpoint with the session token. The fetch runs once from initView, so coming back to the screen
 * does not reload it. The back arrow closes the screen.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.CustomerAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.CustomerBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public class MyTeamActivity extends BaseActicvity {
    @BindView(R.id.lv_list)
    ListView lvList;
    /**
     * Holds the last parsed reply; only its level-one members reach the adapter.
     */
    private CustomerBean customerBean;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_customer;
    }

    @Override
    protected void initView() {
        // Called once during setup, unlike screens that refetch in onResume.
        getTeam();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("我的团队");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    private void getTeam() {
        OkHttpUtils
                .get()
                .url(URL.MEMBERSCHILD)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        customerBean = new Gson().fromJson(response, CustomerBean.class);
                        // Only getLevel1 is shown, so any deeper levels in the reply are not
                        // listed.
                        CustomerAdapter customerAdapter = new CustomerAdapter(customerBean.getData().getLevel1(), MyTeamActivity.this);
                        lvList.setAdapter(customerAdapter);

                    }
                });


    }

    @OnClick(R.id.title_back_iv)
    public void onViewClicked(View view) {
        // Only the back arrow is bound, so this switch has a single case.
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
}

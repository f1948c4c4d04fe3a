/*
 * Lists the member's bank cards and, when opened for a result, returns the one tapped. Each
 * onResume requests the cards again with the session header, parses them into userBankBean and
 * hands their list to a new ChoiseBankAdapter, so the list is fetched again after returning from
 * AddBankActivity. A tap on a row sends the card's name, number, logo and id back with result code
 * 8888, but only when the launching intent carried the int extra "result" as -1.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.ChoiseBankAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.UserBankBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public class ChoiseBankActivity extends BaseActicvity {
    @BindView(R.id.lv_list)
    ListView lvList;
    private UserBankBean userBankBean;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_choise_bank;
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initView repeats the request every time the screen comes
        // back to the front, including when it is first shown.
        getUserBank();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("选择银行卡");
    }

    @OnClick({R.id.title_back_iv, R.id.tv_add_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_add_bank:
                // Both outcomes of ClickUtil.isFastClick start AddBankActivity, so every tap on
                // the add label opens it.
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(ChoiseBankActivity.this, AddBankActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ChoiseBankActivity.this, AddBankActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void getUserBank() {
        OkHttpUtils.get().url(URL.MEMBERSBANKS).addParams("limit", "-1").addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                userBankBean = new Gson().fromJson(response, UserBankBean.class);
                // A new adapter and a new item listener are set for each response, so the last
                // response to arrive decides what the list shows.
                ChoiseBankAdapter bankAdapter = new ChoiseBankAdapter(userBankBean.getData(), ChoiseBankActivity.this);
                lvList.setAdapter(bankAdapter);
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Both branches do the same thing. When the caller passed "result" as -1,
                        // the tapped card goes back as the result. When the extra is missing,
                        // getIntExtra gives 0 and the tap does nothing.
                        if (ClickUtil.isFastClick()) {
                            if (getIntent().getIntExtra("result", 0) == -1) {
                                Intent intent = new Intent();
                                // position indexes the list held by the userBankBean field, which
                                // the latest response has replaced, matching the list that
                                // response's adapter was built from. For example, tapping the
                                // third row returns getData().get(2).
                                intent.putExtra("name", userBankBean.getData().get(position).getBankName());
                                intent.putExtra("number", userBankBean.getData().get(position).getBankCard());
                                intent.putExtra("icon", userBankBean.getData().get(position).getBankLogo());
                                intent.putExtra("id", userBankBean.getData().get(position).getId());
                                setResult(8888, intent);
                                finish();
                            }
                        } else {
                            if (getIntent().getIntExtra("result", 0) == -1) {
                                Intent intent = new Intent();
                                intent.putExtra("name", userBankBean.getData().get(position).getBankName());
                                intent.putExtra("number", userBankBean.getData().get(position).getBankCard());
                                intent.putExtra("icon", userBankBean.getData().get(position).getBankLogo());
                                intent.putExtra("id", userBankBean.getData().get(position).getId());
                                setResult(8888, intent);
                                finish();
                            }
                        }
                    }
                });
            }
        });
    }
}

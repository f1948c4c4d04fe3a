/*
 * Lists the user's saved bank cards and lets the user add a card, delete one or toggle its default
 * flag. When the screen is opened for a result, it returns the tapped card. Each onResume fetches
 * URL.MEMBERSBANKS; each reply builds a new BankAdapter and hooks item, delete and default
 * listeners to it, all reading the userBankBean field that reply set. Delete and default changes
 * send their request and then call getUserBank again, so the list is reloaded from the server
 * after the change rather than edited locally.
 */
package com.example.administrator.qixing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.BankAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.UserBankBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 绑定银行卡
 */

public class BindBankActivity extends BaseActicvity {

    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_add_bank)
    TextView tvAddBank;
    /**
     * Set by each list reply and read later by the click, delete and default callbacks, so a
     * position only means something against the list the current adapter was built from.
     */
    private UserBankBean userBankBean;
    private BankAdapter bankAdapter;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_bind_bank;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also picks up a card added in AddBankActivity once the user comes back.
        getUserBank();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("银行卡管理");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @OnClick({R.id.title_back_iv, R.id.tv_add_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;

            case R.id.tv_add_bank:
                if (ClickUtil.isFastClick()) {
                    Intent addBankIntent = new Intent(this, AddBankActivity.class);
                    startActivity(addBankIntent);
                } else {
                    Intent addBankIntent = new Intent(this, AddBankActivity.class);
                    startActivity(addBankIntent);
                }

                break;
        }
    }

    private void getUserBank() {
        // limit is sent as the string shown, and the session token stored under "headers" goes in
        // the authorization header.
        OkHttpUtils
                .get()
                .url(URL.MEMBERSBANKS)
                .addParams("limit", "-1")
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        // Each reply replaces both the bean and the adapter, and the listeners
                        // below are set on the new adapter and list.
                        userBankBean = new Gson().fromJson(response, UserBankBean.class);
                        bankAdapter = new BankAdapter(userBankBean.getData(), BindBankActivity.this);
                        lvList.setAdapter(bankAdapter);
                        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if(ClickUtil.isFastClick()){
                                    // Only a caller that put -1 under "result" gets a card back.
                                    // Opened without that extra, getIntExtra gives 0 and a tap
                                    // does nothing.
                                    if(getIntent().getIntExtra("result",0)== -1){
                                        Intent intent = new Intent();
                                        intent.putExtra("name",userBankBean.getData().get(position).getBankName());
                                        intent.putExtra("number",userBankBean.getData().get(position).getBankCard());
                                        intent.putExtra("icon",userBankBean.getData().get(position).getBankLogo());
                                        intent.putExtra("id",userBankBean.getData().get(position).getId());
                                        // The caller receives result code 8888 with the name,
                                        // number, icon and id of the card at the tapped position.
                                        setResult(8888,intent);
                                        finish();
                                    }
                                }else {
                                    if(getIntent().getIntExtra("result",0)== -1){
                                        Intent intent = new Intent();
                                        intent.putExtra("name",userBankBean.getData().get(position).getBankName());
                                        intent.putExtra("number",userBankBean.getData().get(position).getBankCard());
                                        intent.putExtra("icon",userBankBean.getData().get(position).getBankLogo());
                                        intent.putExtra("id",userBankBean.getData().get(position).getId());
                                        setResult(8888,intent);
                                        finish();
                                    }
                                }
                            }
                        });
                        bankAdapter.setDeleteListener(new BankAdapter.DeleteListener() {
                            @Override
                            public void onDelete(int position) {
                                // Appending "" turns the id into a string for the URL path.
                                deleteUserBank(userBankBean.getData().get(position).getId() + "");
                            }
                        });
                        bankAdapter.setChangeListener(new BankAdapter.ChangeListener() {
                            @Override
                            public void onChange(int position) {
                                // The position is passed rather than the id because
                                // setDefultUserBank also needs the card's current isDefault value.
                                setDefultUserBank(position);
                            }
                        });
                    }
                });
    }

    /**
     * Sends DELETE to shop/membersbanks/{id}, then reloads the list in the reply callback.
     */
    private void deleteUserBank(String id) {
        OkHttpUtils
                .delete()
                .url(URL.URLBASEURL + "shop/membersbanks/" + id)
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        getUserBank();
                    }
                });
    }

    private void setDefultUserBank(int position) {
        // Flips the card's flag: isDefault 0 sends "1", and any other value, for example 1, sends
        // "0".
        String isDefault = userBankBean.getData().get(position).getIsDefault() == 0 ? "1" : "0";
        // This request goes through a plain OkHttpClient rather than OkHttpUtils, with a new
        // client built on each call.
        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder()
                .add("isDefault", isDefault)
                .build();


        // The PUT goes to the same shop/membersbanks/{id} path as delete, with the session token
        // in authorization and isDefault as a form field.
        Request request = new Request.Builder()
                .url(URL.URLBASEURL + "shop/membersbanks/" + userBankBean.getData().get(position).getId())
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .put(formBody)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the request off the main thread, and both callbacks run on an OkHttp worker
        // thread, not the UI thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only a connection or I/O failure lands here; a reply with an HTTP error status
                // goes to onResponse.
                ToastUtils.showLong(BindBankActivity.this, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so the list reloads whatever the
                // server answered. The body is not read, only closed.
                response.close();
                getUserBank();
            }
        });

    }
}

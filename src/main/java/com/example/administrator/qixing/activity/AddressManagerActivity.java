/*
 * Shows the signed-in member's saved addresses from the server and lets the user delete one, flip
 * its default flag, edit it, or, when opened for selection, pick one and return it. The list
 * reloads from the server on each onResume. Each load replaces addressManagerBean and builds a
 * fresh AddressManagerAdapter. The row, delete, change and edit callbacks all index that same
 * bean's data by position. Delete and default-toggle requests both finish by calling getUserAdress
 * again, so the list shows the server's state. Every request sends the "headers" string stored in
 * the "session" SharedPreferences as the authorization header.
 */
package com.example.administrator.qixing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.AddressManagerAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.AddressManagerBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.AddressEvent;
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

import org.greenrobot.eventbus.EventBus;

public class AddressManagerActivity extends BaseActicvity {

    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;

    /**
     * Latest parsed list response. It is assigned only in getUserAdress's callback and read by
     * every list and adapter callback, so it is null until the first load returns.
     */
    private AddressManagerBean addressManagerBean;
    @Override
    protected int setContentViewRes() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected boolean needEventBus() {
        // The activity never subscribes to EventBus; it only posts AddressEvent to the default bus
        // in deleteAddress, which needs no registration.
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        // Loading here rather than in initView means coming back from AddressActivity or
        // EditorAressActivity refreshes the list with whatever was added or edited there.
        super.onResume();
        getUserAdress();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("地址管理");
    }



    @OnClick({R.id.title_back_iv, R.id.tv_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_add_address:
                // Either outcome of ClickUtil.isFastClick starts AddressActivity in the same way.
                if (ClickUtil.isFastClick()) {
                    Intent intent=new Intent(this, AddressActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent=new Intent(this, AddressActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }


    /**
     * Sends a GET to URL.MEMBERSADDRESS with limit "-1", then rebuilds the adapter and all its
     * listeners from the response.
     */
    private void getUserAdress (){
        OkHttpUtils
                .get()
                .url(URL.MEMBERSADDRESS)
                .addParams("limit","-1")
                .addHeader("authorization", getSharedPreferences("session",MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                       addressManagerBean=new Gson().fromJson(response,AddressManagerBean.class);
                        // A new adapter replaces the old one on every load, so listeners set on
                        // the previous adapter no longer apply.
                        AddressManagerAdapter addressAdapter=new AddressManagerAdapter(addressManagerBean.getData(),AddressManagerActivity.this);
                        lvList.setAdapter(addressAdapter);
                        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Both outcomes of isFastClick run the same selection code.
                                if (ClickUtil.isFastClick()) {
                                    // Selection happens only when the launching intent carries
                                    // "result" equal to -1. With the extra absent (default 0),
                                    // tapping a row does nothing.
                                    if(getIntent().getIntExtra("result",0)==-1){
                                        Intent intent=new Intent();
                                        intent.putExtra("name",addressManagerBean.getData().get(i).getReceiverName());
                                        intent.putExtra("phone",addressManagerBean.getData().get(i).getReceiverPhone());
                                        // The four parts are joined with no separators: province
                                        // "A", city "B", area "C" and detail "D" give "ABCD".
                                        intent.putExtra("address",addressManagerBean.getData().get(i).getAddrProvince()+addressManagerBean.getData().get(i).getAddrCity()+addressManagerBean.getData().get(i).getAddrArea()+addressManagerBean.getData().get(i).getAddrDetail());
                                        intent.putExtra("id",addressManagerBean.getData().get(i).getId());
                                        // Result code 8888 tells the caller that the data intent
                                        // holds the name, phone, address and id extras.
                                        setResult(8888,intent);
                                        finish();
                                    }
                                } else {
                                    if(getIntent().getIntExtra("result",0)==-1){
                                        Intent intent=new Intent();
                                        intent.putExtra("name",addressManagerBean.getData().get(i).getReceiverName());
                                        intent.putExtra("phone",addressManagerBean.getData().get(i).getReceiverPhone());
                                        intent.putExtra("address",addressManagerBean.getData().get(i).getAddrProvince()+addressManagerBean.getData().get(i).getAddrCity()+addressManagerBean.getData().get(i).getAddrArea()+addressManagerBean.getData().get(i).getAddrDetail());
                                        intent.putExtra("id",addressManagerBean.getData().get(i).getId());
                                        setResult(8888,intent);
                                        finish();
                                    }

                                }


                            }
                        });
                        addressAdapter.setDeleteListener(new AddressManagerAdapter.DeleteListener() {
                            @Override
                            public void onDelete(int position) {
                                // The id is turned into a string because deleteAddress puts it
                                // into the URL path.
                                deleteAddress(addressManagerBean.getData().get(position).getId()+"");

                            }
                        });
                        addressAdapter.setChangeListener(new AddressManagerAdapter.ChangeListener() {
                            @Override
                            public void onChange(int position) {
                                // Position is the row index in addressManagerBean's data, which is
                                // the same list the adapter was built from.
                                toggleDefaultAddress(position);
                            }
                        });

                        addressAdapter.setEditorListener(new AddressManagerAdapter.EditorListener() {
                            @Override
                            public void onEditor(int position) {
                                Intent intent=new Intent(AddressManagerActivity.this, EditorAressActivity.class);
                                Bundle bundle =new Bundle();
                                // The whole address item travels as a Serializable inside a
                                // Bundle. The receiver must first read the "bundle" extra, then
                                // the "address" key inside it.
                                bundle.putSerializable("address",addressManagerBean.getData().get(position));
                                intent.putExtra("bundle",bundle);
                                startActivity(intent);
                            }
                        });

                    }
                });
    }


    /**
     * Sends a DELETE to URLBASEURL + "shop/membersaddress/" + id. The id must be a decimal integer
     * string, because the success callback parses it.
     */
    private void deleteAddress (String id ) {
        OkHttpUtils
                .delete()
                .url(URL.URLBASEURL+"shop/membersaddress/"+id)
                .addHeader("authorization", getSharedPreferences("session",MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        // The toast and the steps after it run whenever onResponse is called; the
                        // response body is not inspected.
                        ToastUtils.showLong(AddressManagerActivity.this,"删除成功！");
                        // The event is posted only when the deleted id equals the "addressId"
                        // extra. For example, if the activity was opened with addressId 12,
                        // deleting "12" posts the event and deleting "7" does not. With no extra,
                        // the default is -1.
                        if(Integer.parseInt(id)==getIntent().getIntExtra("addressId",-1)){
                            EventBus.getDefault().post(new AddressEvent());
                        }
                        // Reloads so the deleted row disappears and positions are re-indexed
                        // against fresh data.
                        getUserAdress();
                    }
                });
    }

    /**
     * Sends the opposite of the row's current isDefault value as a PUT form field. A value of 0
     * becomes "1", and any other value, such as 1 or 2, becomes "0".
     */
    private void toggleDefaultAddress (int index) {
        String isDefault;
        if(addressManagerBean.getData().get(index).getIsDefault()==0){
            isDefault="1";
        }else{
            isDefault="0";
        }
        // This request uses plain OkHttp with its own new client, not OkHttpUtils, so MyCallBack
        // does not handle it.
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("isDefault", isDefault)
                .build();
        final Request request = new Request.Builder()
                .url(URL.URLBASEURL+"shop/membersaddress/"+addressManagerBean.getData().get(index).getId())
                .addHeader("authorization", getSharedPreferences("session",MODE_PRIVATE).getString("headers",""))
                .put(formBody)
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread. On failure the list keeps its old
        // state and the failure is shown.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showLong(AddressManagerActivity.this, "网络连接失败，请稍后重试");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed unread, so any HTTP reply, whatever its status, leads
                // straight to a reload.
                response.close();
                getUserAdress();

            }
        });

    }
}

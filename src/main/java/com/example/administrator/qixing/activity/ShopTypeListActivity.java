/*
 * Shows the products of one category in a grid and opens a product's detail screen when one is
 * tapped. initView reads the category id from the "productId" extra and requests the product list
 * for that category with the stored session header. On response, the callback parses the result
 * into shopDataListBean and sets a new adapter on the grid. The grid's click handler reads from
 * that same bean by position. A FinishEvent delivered on the event bus closes the activity.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.ShopTypeListAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.ShopDataListBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.FinishEvent;
import com.example.administrator.qixing.util.ClickUtil;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopTypeListActivity extends BaseActicvity {


    @BindView(R.id.gv_shop_data_list)
    GridView gvShopDataList;
    @BindView(R.id.ll_parent)
    AutoLinearLayout llParent;
    /**
     * Holds the last parsed response; it is shared by the network callback, which sets it, and the
     * item click handler, which reads it by position.
     */
    private ShopDataListBean shopDataListBean;

    /**
     * initView replaces this with the "productId" extra, which is null when the extra is absent.
     */
    private String categoryId = "";



    @Override
    protected int setContentViewRes() {
        return R.layout.activity_shop_type_list;
    }

    @Override
    protected void initView() {

        // The value under the extra named productId is sent as the categoryId query parameter.
        categoryId = getIntent().getStringExtra("productId");

        setListData();

        gvShopDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen is started only when ClickUtil.isFastClick reports false.
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(ShopTypeListActivity.this, ShopDataDetailActivity.class);
                    // The numeric id is turned into a String by concatenation, so the extra is
                    // stored as a String.
                    intent.putExtra("productId", "" + shopDataListBean.getData().get(position).getId());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initTitle() {

        // The title comes from the caller's "categoryName" extra rather than from the response.
        titleTV.setText(getIntent().getStringExtra("categoryName"));

    }

    @Override
    protected boolean needEventBus() {
        // Returns true so the base can register this activity for the FinishEvent delivered to
        // onEvent.
        return true;
    }


    @OnClick(R.id.title_back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    private void setListData() {


        GetBuilder builder = OkHttpUtils.get().url(URL.GOODSPRODUCTS);
        builder.addParams("limit", "-1");
        builder.addParams("categoryId", categoryId);
        // The session token saved under "headers" in the "session" preferences is sent as
        // authorization; when none is stored, an empty header is sent.
        builder.addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""));


        builder.build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // Each response replaces the bean and sets a fresh adapter, so the grid and the
                // click handler both work on the latest data.
                shopDataListBean = new Gson().fromJson(response, ShopDataListBean.class);

                ShopTypeListAdapter shopTypeListAdapter = new ShopTypeListAdapter(shopDataListBean.getData(), ShopTypeListActivity.this);

                gvShopDataList.setAdapter(shopTypeListAdapter);


            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, where finish is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {

        finish();

    }
}

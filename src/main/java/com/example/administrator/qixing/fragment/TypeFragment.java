/*
 * Shows the goods categories as a selectable list, alongside the selected category's name, group
 * image and product grid. Each onResume resets the selection to the first category and calls
 * setTypeList, which refetches the categories and rebuilds both adapters. typeClickList holds one
 * flag per category and is shared with the category adapter, so the tap handler flips flags in
 * place and calls notifyDataSetChanged. typeClickPosition tells the grid's tap handler which
 * category's products the grid is showing.
 */
package com.example.administrator.qixing.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.activity.ShopDataDetailActivity;
import com.example.administrator.qixing.adapter.TypeFragmentAdapter;
import com.example.administrator.qixing.adapter.TypeFragmentListAdapter;
import com.example.administrator.qixing.base.BaseFragment;
import com.example.administrator.qixing.bean.TypeBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.InnerGridView;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;

public class TypeFragment extends BaseFragment {


    @BindView(R.id.lv_type)
    ListView lvType;
    @BindView(R.id.iv_advertising)
    ImageView ivAdvertising;
    @BindView(R.id.tv_type_fragment_name)
    TextView tvTypeFragmentName;
    @BindView(R.id.gv_recommend_brand)
    InnerGridView gvRecommendBrand;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.title_v)
    AutoRelativeLayout titleV;
    /**
     * Replaced only by a non-empty answer, so the tap handlers keep working on the last loaded
     * categories.
     */
    private TypeBean homeTypeBean;
    /**
     * Index into homeTypeBean's data. It is reset to 0 on each resume and moved by category taps.
     */
    private int typeClickPosition = 0;
    /**
     * Once filled, it holds exactly one true entry, at the selected category.
     */
    private ArrayList<Boolean> typeClickList;
    private TypeFragmentAdapter typeFragmentAdapter;
    private TypeFragmentListAdapter typeFragmentListAdapter;


    @Override
    protected int setContentViewRes() {
        return R.layout.fragment_type;
    }

    @Override
    protected void initView(View mainV) {

        initTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting before the request makes the reloaded screen open on the first category. That
        // category exists whenever setTypeList gets past its empty check.
        typeClickPosition=0;
        setTypeList();

    }

    protected void initTitle() {

        titleTv.setText("商品分类");
        // The title bar of this screen shows no back button.
        titleBackIv.setVisibility(View.GONE);
    }

    @OnClick(R.id.title_right_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_right_tv:

                break;
        }
    }

    private void setTypeList() {
        // The header comes from the application-level "session" preferences, or is an empty string
        // when none is stored.
        OkHttpUtils.get().url(URL.GOODSCATEGORIES).addParams("limit", "-1").addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // An empty answer has no category to select, and leaves the screen as it is.
                TypeBean typeBean = new Gson().fromJson(response, TypeBean.class);
                if (typeBean.getData().isEmpty()) return;
                homeTypeBean = typeBean;

                if(homeTypeBean.getData().get(typeClickPosition)!=null){
                    // Loads the selected category's group image, with the jiazai drawable shown on
                    // a load error.
                    Glide.with(MyApplication.getInstance()).load(homeTypeBean.getData().get(typeClickPosition).getGroupImg()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivAdvertising);
                }else {
                    Glide.with(MyApplication.getInstance()).load("").apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivAdvertising);
                }

                tvTypeFragmentName.setText(homeTypeBean.getData().get(typeClickPosition).getCateName());
                // Builds one false flag per category before the adapter is created, so the adapter
                // and this class hold the same list.
                typeClickList = new ArrayList<>();
                for (int i = 0; i < homeTypeBean.getData().size(); i++) {
                    typeClickList.add(false);
                }
                typeFragmentAdapter = new TypeFragmentAdapter(homeTypeBean.getData(), MyApplication.getInstance(), typeClickList);
                lvType.setAdapter(typeFragmentAdapter);
                // The selected flag is set after the adapter is attached, so notifyDataSetChanged
                // is needed for the highlight to appear.
                typeClickList.set(typeClickPosition, true);
                typeFragmentAdapter.notifyDataSetChanged();
                lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (ClickUtil.isFastClick()) {
                            tvTypeFragmentName.setText(homeTypeBean.getData().get(position).getCateName());

                            for (int i = 0; i < homeTypeBean.getData().size(); i++) {
                                typeClickList.set(i, false);
                            }
                            typeClickList.set(position, true);
                            typeFragmentAdapter.notifyDataSetChanged();
                            // Stored before the grid is refreshed, so the grid's tap handler
                            // indexes the products now on screen.
                            typeClickPosition = position;
                            Glide.with(MyApplication.getInstance()).load(homeTypeBean.getData().get(typeClickPosition).getGroupImg()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivAdvertising);
                            if (homeTypeBean.getData().get(typeClickPosition).getProducts() != null && homeTypeBean.getData().get(typeClickPosition).getProducts().size() != 0) {
                                typeFragmentListAdapter.setDataList(homeTypeBean.getData().get(typeClickPosition).getProducts());
                                typeFragmentListAdapter.notifyDataSetChanged();
                            } else {
                                typeFragmentListAdapter.setDataList(new ArrayList<>());
                                typeFragmentListAdapter.notifyDataSetChanged();
                            }
                        }else {
                            tvTypeFragmentName.setText(homeTypeBean.getData().get(position).getCateName());

                            for (int i = 0; i < homeTypeBean.getData().size(); i++) {
                                typeClickList.set(i, false);
                            }
                            typeClickList.set(position, true);
                            typeFragmentAdapter.notifyDataSetChanged();
                            typeClickPosition = position;
                            Glide.with(MyApplication.getInstance()).load(homeTypeBean.getData().get(typeClickPosition).getGroupImg()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivAdvertising);
                            if (homeTypeBean.getData().get(typeClickPosition).getProducts() != null && homeTypeBean.getData().get(typeClickPosition).getProducts().size() != 0) {
                                typeFragmentListAdapter.setDataList(homeTypeBean.getData().get(typeClickPosition).getProducts());
                                typeFragmentListAdapter.notifyDataSetChanged();
                            } else {
                                typeFragmentListAdapter.setDataList(new ArrayList<>());
                                typeFragmentListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                // The category tap handler above reads this field only when tapped, and by then
                // this line has assigned it.
                typeFragmentListAdapter = new TypeFragmentListAdapter(homeTypeBean.getData().get(typeClickPosition).getProducts(), getContext());

                gvRecommendBrand.setAdapter(typeFragmentListAdapter);
                gvRecommendBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (!ClickUtil.isFastClick()) {
                            Intent intent = new Intent(MyApplication.getInstance(), ShopDataDetailActivity.class);
                            // Uses typeClickPosition so the product comes from the category whose
                            // products the grid is showing. The id is sent as a string.
                            intent.putExtra("productId", "" + homeTypeBean.getData().get(typeClickPosition).getProducts().get(i).getProductId());
                            startActivity(intent);
                        }
                    }
                });
                // The adapter may have been built with null products. Swapping in an empty list
                // gives the grid an empty list to show instead.
                if (homeTypeBean.getData().get(typeClickPosition).getProducts() == null || homeTypeBean.getData().get(typeClickPosition).getProducts().size() == 0) {
                    typeFragmentListAdapter.setDataList(new ArrayList<>());
                    typeFragmentListAdapter.notifyDataSetChanged();
                }
            }
        });
    }


}

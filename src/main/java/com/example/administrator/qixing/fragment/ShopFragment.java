/*
 * Builds the shop home screen from two requests that run one after the other. getBannerData is
 * started from initView. It shows a loading dialog and fetches banner data. It fills the sliding
 * banner with every BANNER entry that has a path, shows the first AD entry as a single image, then
 * calls setHomeData. setHomeData fetches the goods categories and closes the dialog. It puts the
 * first category's products in the horizontal strip and the remaining categories in the vertical
 * list. Taps on slides, the ad and strip items open a web page or a product detail. The header
 * icons check the "isLogin" flag in the "session" preferences before opening login, messages or
 * the QR-code screen.
 */
package com.example.administrator.qixing.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.activity.BannerWebActivity;
import com.example.administrator.qixing.activity.ErCodeActivity;
import com.example.administrator.qixing.activity.LoginActivity;
import com.example.administrator.qixing.activity.MessageActivity;
import com.example.administrator.qixing.activity.SearchActivity;
import com.example.administrator.qixing.activity.ShopDataDetailActivity;
import com.example.administrator.qixing.adapter.MainDataAdapter;
import com.example.administrator.qixing.adapter.MainDataItemAdapter;
import com.example.administrator.qixing.base.BaseFragment;
import com.example.administrator.qixing.bean.BannerBean;
import com.example.administrator.qixing.bean.HomeDataBean;
import com.example.administrator.qixing.bean.UserInfoBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.GlideImageLoader;
import com.example.administrator.qixing.util.HorizontalListView;
import com.example.administrator.qixing.util.InnerListView;
import com.example.administrator.qixing.util.LoadingCustom;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment {


    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_to_message)
    ImageView ivToMessage;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.banner1)
    Banner banner1;
    @BindView(R.id.iv_advertising)
    ImageView ivAdvertising;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_type_data)
    TextView tvTypeData;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.hor_list)
    HorizontalListView horList;
    @BindView(R.id.lv_home_data)
    InnerListView lvHomeData;
    private List<String> bannerList;
    private List<String> bannerList1;
    /**
     * Kept after the banner response so that the slide and ad click listeners, which run later,
     * read the same parsed data.
     */
    private BannerBean bannerBean;
    private HomeDataBean homeDataBean;
    private List<HomeDataBean.DataBean> dataBeans;
    /**
     * Products of the first category. The same list object is given to the strip adapter and
     * indexed by the strip click handler, so their positions match.
     */
    private ArrayList<HomeDataBean.DataBean.ProductsBean> list;

    @Override
    protected int setContentViewRes() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView(View mainV) {
        getBannerData();
    }

    private void getBannerData() {
        // The dialog stays up across both requests and is dismissed only in setHomeData's response
        // handler.
        LoadingCustom.showprogress(getContext(), "正在加载", false);
        // The authorization header is the "headers" string from the private "session" preferences,
        // or an empty string when none is stored. Every request in this class sends the same
        // header.
        OkHttpUtils.get().url(URL.BANNER).addHeader("authorization", getContext().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {

            @Override
            public void onResponse(String response) throws IOException {
                bannerBean = new Gson().fromJson(response, BannerBean.class);

                bannerList = new ArrayList<String>();
                bannerList1 = new ArrayList<String>();
                //图片资源
                if (bannerBean.getData().getBANNER() != null) {
                    for (int i = 0; i < bannerBean.getData().getBANNER().size(); i++) {
                        if (bannerBean.getData().getBANNER().get(i).getPath() != null) {
                            bannerList.add(bannerBean.getData().getBANNER().get(i).getPath());
                        }

                    }
                }
                //设置样式及资源

                banner.setDelayTime(3000);
                banner.setImages(bannerList)
                        .setImageLoader(new GlideImageLoader())
                        .start();
                // The tapped slide is the position-th BANNER entry with a path, the entries without
                // one being left out of the slides. "URL" opens the web page only for a non-empty
                // detail. "PRODUCT" sends detail as productId. Other types do nothing.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Walks entries 0..position and bumps position for each null path, which
                        // also widens the loop. With BANNER [A, B (no path), C] the slides are [A,
                        // C]. Tapping slide 1 checks A, then B bumps position to 2, then C ends
                        // the loop, so entry 2 (C) is opened.
                        for (int i = 0; i <= position; i++) if (bannerBean.getData().getBANNER().get(i).getPath() == null) position++;
                        if (!ClickUtil.isFastClick()) {
                            if (bannerBean.getData().getBANNER().get(position).getBannerType().equals("URL")) {
                                if (bannerBean.getData().getBANNER().get(position).getDetail() != null && !bannerBean.getData().getBANNER().get(position).getDetail().equals("")) {
                                    Intent intent = new Intent(getContext(), BannerWebActivity.class);
                                    intent.putExtra("title", "");
                                    intent.putExtra("webUrl", bannerBean.getData().getBANNER().get(position).getDetail());
                                    startActivity(intent);
                                }
                            } else if (bannerBean.getData().getBANNER().get(position).getBannerType().equals("PRODUCT")) {
                                Intent intent = new Intent(getContext(), ShopDataDetailActivity.class);
                                intent.putExtra("productId", "" + bannerBean.getData().getBANNER().get(position).getDetail());
                                startActivity(intent);
                            }
                        }
                    }
                });

                // Only the first AD entry is used. Its image falls back to the jiazai drawable on
                // a load error.
                if (bannerBean.getData().getAD() != null && bannerBean.getData().getAD().size() > 0) {
                    Glide.with(getContext()).load(bannerBean.getData().getAD().get(0).getPath()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivAdvertising);
                    ivAdvertising.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the same dispatch as a banner slide: "URL" with a non-empty
                            // detail opens the web page, "PRODUCT" passes detail as productId, and
                            // any other type does nothing.
                            if (bannerBean.getData().getAD().get(0).getBannerType().equals("URL")) {
                                if (bannerBean.getData().getAD().get(0).getDetail() != null && !bannerBean.getData().getAD().get(0).getDetail().equals("")) {
                                    Intent intent = new Intent(getContext(), BannerWebActivity.class);
                                    intent.putExtra("title", "");
                                    intent.putExtra("webUrl", bannerBean.getData().getAD().get(0).getDetail());
                                    startActivity(intent);
                                }
                            } else if (bannerBean.getData().getAD().get(0).getBannerType().equals("PRODUCT")) {
                                Intent intent = new Intent(getContext(), ShopDataDetailActivity.class);
                                intent.putExtra("productId", "" + bannerBean.getData().getAD().get(0).getDetail());
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    // With no AD entry, the image view gets no click listener.
                    Glide.with(getContext()).load("").apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivAdvertising);
                }

                // Runs only after the banner response has been handled, so the category request
                // never starts before it.
                setHomeData();


            }
        });
    }

    private void setHomeData() {
        // Asks for the goods categories with limit "-1" and businussCode "HEADER", passed as they
        // stand, and with the session header.
        OkHttpUtils.get().url(URL.GOODSCATEGORIES).addParams("limit", "-1").addHeader("authorization", getContext().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", "")).addParams("businussCode", "HEADER").build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // Closes the dialog that getBannerData opened.
                LoadingCustom.dismissprogress();
                homeDataBean = new Gson().fromJson(response, HomeDataBean.class);
                dataBeans = new ArrayList<>();
                list = new ArrayList<>();

                // The strip is filled whenever there is a category. With a single category, only
                // the list stays empty.
                if (homeDataBean.getData().size() > 0) {
                    // The first category feeds the horizontal strip only and is left out of the
                    // vertical list below.
                    list.addAll(homeDataBean.getData().get(0).getProducts());
                    MainDataItemAdapter stripAdapter = new MainDataItemAdapter(list, getContext());
                    horList.setAdapter(stripAdapter);
                    horList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (!ClickUtil.isFastClick()) {
                                Intent intent = new Intent(getContext(), ShopDataDetailActivity.class);
                                // The productId extra is the product's id concatenated onto an
                                // empty string.
                                intent.putExtra("productId", "" + list.get(position).getProductId());
                                startActivity(intent);
                            }
                        }
                    });
                }
                // Starts at 1 so the first category is not repeated. With three categories, the
                // list shows categories 1 and 2.
                for (int i = 1; i < homeDataBean.getData().size(); i++) {
                    dataBeans.add(homeDataBean.getData().get(i));
                }
                // The list adapter is set even when dataBeans is empty, as happens with zero or
                // one category.
                MainDataAdapter rowsAdapter = new MainDataAdapter(dataBeans, getContext());
                lvHomeData.setAdapter(rowsAdapter);


            }
        });
    }


    /**
     * Each branch ignores a tap when ClickUtil.isFastClick returns true. An "isLogin" value of "0"
     * counts as logged out and sends the user to LoginActivity. "0" is also the default when no
     * value is stored.
     */
    @OnClick({R.id.iv_to_message, R.id.iv_message, R.id.et_search, R.id.iv_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_to_message://消息
                if (!ClickUtil.isFastClick()) {
                    if (getContext().getSharedPreferences("session", Context.MODE_PRIVATE).getString("isLogin", "0").equals("0")) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), MessageActivity.class));
                        Log.e("adasdasd", "2");
                    }
                }
                break;
            case R.id.iv_message://我的二维码
                if (!ClickUtil.isFastClick()) {
                    if (getContext().getSharedPreferences("session", Context.MODE_PRIVATE).getString("isLogin", "0").equals("0")) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        // For a logged-in user, the QR-code screen opens only after the member
                        // request in getUserInfo answers.
                        getUserInfo();
                    }
                }
                break;
            case R.id.et_search:
                if (!ClickUtil.isFastClick()) {
                    startActivity(new Intent(getContext(), SearchActivity.class));
                }
                break;
            case R.id.iv_car:
                if (!ClickUtil.isFastClick()) {
                    if (getContext().getSharedPreferences("session", Context.MODE_PRIVATE).getString("isLogin", "0").equals("0")) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the member record with the session header. It then opens ErCodeActivity with the
     * head image, nickname, agent name (as "gradeName") and phone as extras.
     */
    private void getUserInfo() {
        OkHttpUtils.get().url(URL.MEMBERS).addHeader("authorization", getContext().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                UserInfoBean userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                Intent intent = new Intent(getContext(), ErCodeActivity.class);
                intent.putExtra("icon", userInfoBean.getData().getHeadImg());
                intent.putExtra("nickName", userInfoBean.getData().getNickname());
                intent.putExtra("gradeName", userInfoBean.getData().getAgentName());
                intent.putExtra("phone", userInfoBean.getData().getPhone());
                startActivity(intent);
            }
        });
    }
}

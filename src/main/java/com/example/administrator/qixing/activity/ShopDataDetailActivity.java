/*
 * Shows one product, whose id comes from the "productId" intent extra, and lets the user pick a
 * variant, add it to the cart, buy it or mark it as a favourite. Each onResume starts a chain of
 * requests in which each response handler starts the next one: user info (only when logged in),
 * product detail, reviews, recommendations and finally the attribute list. Later steps can
 * therefore read beans filled by earlier ones. The attribute list feeds the variant popups, which
 * share one selection state and the single popupWindow field. A price lookup for each selection
 * supplies the SKU used for the cart and the order, while scrolling fades the tab bar in and
 * highlights the tab of the section in view.
 */
package com.example.administrator.qixing.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.liuzhuang.rcimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.ParameterAdapter;
import com.example.administrator.qixing.adapter.RecommendDataAdapter;
import com.example.administrator.qixing.adapter.ShopDetailSpecificationsAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.CarBean;
import com.example.administrator.qixing.bean.CollectionBean;
import com.example.administrator.qixing.bean.EvaluationBean;
import com.example.administrator.qixing.bean.GoodsDetailBean;
import com.example.administrator.qixing.bean.GoodsSpecofocatiomsBean;
import com.example.administrator.qixing.bean.OrderIntentBean;
import com.example.administrator.qixing.bean.RecommendBean;
import com.example.administrator.qixing.bean.SkuBean;
import com.example.administrator.qixing.bean.SpecificationCountBean;
import com.example.administrator.qixing.bean.UserInfoBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.CarFinishEvent;
import com.example.administrator.qixing.event.FinishEvent;
import com.example.administrator.qixing.event.LoadingDissmiss;
import com.example.administrator.qixing.event.OrderEvent;
import com.example.administrator.qixing.util.AutoUiUtils;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.GlideImageLoader;
import com.example.administrator.qixing.util.LoadingCustom;
import com.example.administrator.qixing.util.MyScrollView;
import com.example.administrator.qixing.util.PopWindowUtil;
import com.example.administrator.qixing.util.StarBarView;
import com.example.administrator.qixing.util.ToImg3;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most fields hold state shared between asynchronous response handlers and popup listeners, so
 * their values depend on which requests have already returned. goodsDetailBean is set by the
 * detail request. guigeList, canshuList and specificationCountBeans are set by the attribute
 * request that ends the load chain, and skuBean by the latest price lookup. The popup views
 * tvReduction, tvNumber, tvAdd, ivIcon and tvSpecificationsMoney are reassigned each time a
 * quantity popup is built, so they point into the one built last.
 */
public class ShopDataDetailActivity extends BaseActicvity {


    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_menu_more)
    ImageView ivMenuMore;
    @BindView(R.id.iv_shop_car)
    AutoRelativeLayout ivShopCar;
    @BindView(R.id.ll_collection)
    AutoLinearLayout llCollection;
    @BindView(R.id.ll_more)
    AutoLinearLayout llMore;
    @BindView(R.id.ll_vip)
    AutoLinearLayout llVip;
    @BindView(R.id.tv_vip_money)
    TextView tvVipMoney;
    @BindView(R.id.ll_sku_name)
    AutoLinearLayout llSkuName;
    @BindView(R.id.ll_sku_name1)
    AutoLinearLayout llSkuName1;
    @BindView(R.id.ll_sku_name2)
    AutoLinearLayout llSkuName2;
    @BindView(R.id.tv_recommend_more)
    TextView tvRecommendMore;

    @BindView(R.id.tv_shop_buy)
    TextView tvShopBuy;
    /**
     * Anchor view for every bottom popup on this screen; each one is shown at Gravity.BOTTOM
     * relative to it.
     */
    @BindView(R.id.slidedetails)
    AutoRelativeLayout slidedetails;
    @BindView(R.id.star_view)
    StarBarView starBarView;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_ledt)
    TextView tvLedt;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_context)
    TextView tvContext;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.rl_specifications)
    AutoRelativeLayout rlSpecifications;
    @BindView(R.id.rl_parameter)
    AutoRelativeLayout rlParameter;
    /**
     * Custom scroll view. getHeightNum sets both the standard scroll-change listener and
     * MyScrollView's own ScrollViewListener on it, and the tab buttons move it with scrollTo.
     */
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.tv_evaluatopn_num)
    TextView tvEvaluationNum;
    @BindView(R.id.gv_recommend)
    GridView gvRecommend;

    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.rl_goods)
    AutoRelativeLayout rlGoods;
    @BindView(R.id.line_goods)
    View lineGoods;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.rl_detail)
    AutoRelativeLayout rlDetail;
    @BindView(R.id.line_details)
    View lineDetails;
    @BindView(R.id.line_evaluation)
    View lineEvaluation;

    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.rl_recommend)
    AutoRelativeLayout rlRecommend;
    @BindView(R.id.line_recommend)
    View lineRecommend;
    /**
     * Tab bar whose opacity follows the scroll position and whose four labels and underlines are
     * switched by changeTitle.
     */
    @BindView(R.id.title_navigation)
    AutoLinearLayout titleNavigation;
    @BindView(R.id.ll_goods)
    AutoLinearLayout llGoods;
    @BindView(R.id.ll_evaluation)
    AutoLinearLayout llEvaluation;
    @BindView(R.id.ll_detail)
    AutoLinearLayout llDetail;
    @BindView(R.id.ll_recommend)
    AutoLinearLayout llRecommend;
    @BindView(R.id.tv_specifications)
    TextView tvSpecifications;
    @BindView(R.id.tv_parameter)
    TextView tvParameter;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.iv_user_name)
    TextView ivUserName;
    @BindView(R.id.iv_user_evaluation)
    TextView ivUserEvaluation;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_back_icon)
    ImageView ivBackIcon;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_evaluation)
    AutoRelativeLayout rlEvaluation;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    /**
     * A linear layout that receives one ImageView per detail image. onResume clears it and the
     * download thread in setGoodsDetail refills it.
     */
    @BindView(R.id.tv_goods_detail)
    AutoLinearLayout tvGoodsDetail;
    @BindView(R.id.star_view1)
    StarBarView starView1;
    @BindView(R.id.iv_user_icon1)
    CircleImageView ivUserIcon1;
    @BindView(R.id.iv_user_name1)
    TextView ivUserName1;
    @BindView(R.id.iv_user_evaluation1)
    TextView ivUserEvaluation1;
    @BindView(R.id.iv_user_icon2)
    CircleImageView ivUserIcon2;
    @BindView(R.id.iv_user_name2)
    TextView ivUserName2;
    @BindView(R.id.iv_user_evaluation2)
    TextView ivUserEvaluation2;
    @BindView(R.id.star_view2)
    StarBarView starView2;
    @BindView(R.id.tv_evaluation_time)
    TextView tvEvaluationTime;
    @BindView(R.id.tv_evaluation_time1)
    TextView tvEvaluationTime1;
    @BindView(R.id.tv_evaluation_time2)
    TextView tvEvaluationTime2;
    /**
     * Rows for the first, second and third review. setEvaluation shows as many of them as there
     * are reviews, up to three, and hides the rest together with their star bars.
     */
    @BindView(R.id.ll_pingjia)
    AutoLinearLayout llPingjia;
    @BindView(R.id.ll_pingjiaer)
    AutoLinearLayout llPingjiaer;
    @BindView(R.id.ll_pingjiasan)
    AutoLinearLayout llPingjiasan;
    @BindView(R.id.tv_evaluation_more)
    TextView tvEvaluationMore;
    @BindView(R.id.tv_add_shop_car)
    TextView tvAddShopCar;
    /**
     * Filled by getUserInfo. Only its agent id is read, to decide whether the VIP price row is
     * shown.
     */
    private UserInfoBean userInfoBean;

    /**
     * Cart badge. It is hidden when logged out; otherwise it shows the number of cart entries
     * returned by setShopCar().
     */
    @BindView(R.id.tv_need_pay_number)
    TextView tvCarNumber;
    /**
     * The one popup slot shared by the parameter, variant, cart, buy and menu popups. Each show
     * replaces the stored popup, and every dismiss call, including the one in the add-to-cart
     * response, acts on whichever popup was stored last.
     */
    private PopupWindow popupWindow;


    private ShopDetailSpecificationsAdapter shopDetailSpecificationsAdapter;


    /**
     * Last cart list fetched for the badge; only its entry count is shown.
     */
    private CarBean carBean;
    /**
     * Product detail from setGoodsDetail. It is null until that response arrives, and the cart and
     * buy popups and setGoodsSpecifications dereference it.
     */
    private GoodsDetailBean goodsDetailBean;
    /**
     * Width, in design units, at which detail images are laid out. AutoUiUtils converts it to
     * pixels, and each image height is scaled by dmWidth divided by the bitmap width.
     */
    private int dmWidth = 680;
    /**
     * Section offsets measured by the layout listeners in getHeightNum. llGoodsHeight holds the
     * top of llEvaluation. The two fields below hold the distance from there to the top of
     * llDetail and from there to the top of llRecommend. All three are 0 until the first layout
     * pass.
     */
    private int llGoodsHeight;
    private int llEvaluationHeight;
    private int llDetailHeight;
    private int refreshPosition = -1;
    /**
     * Text shown in tvSpecifications. setGoodsSpecifications appends to it with +=, so onResume
     * must empty it before each reload or the attribute names would appear twice. The popup
     * handlers rebuild it from scratch.
     */
    private String specificationsText = "";
    /**
     * Comma-joined names of all attributes. It is appended to in the same way and emptied in
     * onResume for the same reason.
     */
    private String parameterText = "";
    /**
     * Minus, count and plus views of the quantity popup built last. The click listeners of that
     * popup edit chooseNumber and write it back into tvNumber.
     */
    private TextView tvReduction;
    private TextView tvNumber;
    private TextView tvAdd;
    /**
     * Quantity chosen in the current popup. Building a popup resets it to 1, and the minus button
     * never takes it below 1. What is sent to the server is tvNumber's text, not this field.
     */
    private int chooseNumber;
    /**
     * Price text and image views of the popup built last. setSpecificationsPrice writes the
     * looked-up SKU's price and image into them, and the no-SKU popups fill them from the product
     * detail.
     */
    private TextView tvSpecificationsMoney;
    private ImageView ivIcon;
    /**
     * Raw attribute response. guigeList keeps only the attributes with isSku == 1, which select a
     * variant; canshuList keeps every attribute and backs the parameter popup.
     */
    private GoodsSpecofocatiomsBean goodsSpecofocatiomsBean;
    private ArrayList<GoodsSpecofocatiomsBean.DataBean> guigeList;
    private ArrayList<GoodsSpecofocatiomsBean.DataBean> canshuList;
    /**
     * One entry per guigeList row, in the same order. getPosition() is the index into guigeList
     * and getI() the index of the chosen value among that row's values. Every row starts at value
     * 0, so the first value of each attribute is preselected.
     */
    private ArrayList<SpecificationCountBean> specificationCountBeans;
    /**
     * The current selection as attribute-id and value-id pairs, serialised as the skuAttrs
     * parameter of the price lookup.
     */
    private String skuAttrs;
    /**
     * Result of the latest price lookup, or null while one is pending. Its data id is the SKU put
     * in the cart or the order.
     */
    private SkuBean skuBean;
    /**
     * SKU id sent by setShopCar. For a product with hasSKU 0 it is the id of the detail's first
     * SKU; otherwise the confirm and buy buttons copy it from skuBean.
     */
    private int skuId;
    /**
     * Recommendations, kept in a field because the grid's item click handler reads an item by its
     * position.
     */
    private RecommendBean recommendBean;
    /**
     * Server id of this product's favourite record, taken from the detail response or from
     * setCollection. deleteCollection puts it in the request path.
     */
    private int collectionId;
    /**
     * Whether the product counts as a favourite. The click handler flips it before its request is
     * sent, and the icon changes only in the response handler.
     */
    private boolean isCollection;
    private int imageIndex;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_shop_data_detail;
    }

    @Override
    protected void initView() {
    }

    /**
     * Everything is reloaded on each resume, so returning from login or any screen opened from
     * here shows the page for the current session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Makes the first review's star bar display-only.
        starBarView.setIsIndicator(true);
        specificationsText = "";
        refreshPosition = -1;
        parameterText = "";
        // Clears the detail image strip; it is refilled once the images of this load have been
        // fetched.
        tvGoodsDetail.removeAllViews();
        // The "isLogin" flag in the "session" preferences picks the path, and a missing value
        // counts as logged out. Logged out, the VIP row and the cart badge are hidden and the
        // detail loads at once. Logged in, getUserInfo sets the VIP row before it starts the
        // detail request, and the cart badge is fetched alongside.
        SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
        String isLogin = session_sp.getString("isLogin", "0");
        if (isLogin.equals("0")) {
            llVip.setVisibility(View.GONE);
            setGoodsDetail();
            tvCarNumber.setVisibility(View.GONE);
        } else {
            getUserInfo();
            setShopCar();

        }
    }

    @Override
    protected void initTitle() {

    }

    /**
     * The onEvent methods at the end are EventBus subscribers; this returns true as this screen's
     * answer to the base class's needEventBus question.
     */
    @Override
    protected boolean needEventBus() {
        return true;
    }


    /**
     * Sets up the scroll-driven UI. Three global layout listeners record section offsets after
     * every layout pass. Each later value subtracts the earlier ones, so they hold distances
     * between section tops, and they follow later growth such as detail images being added. Two
     * scroll listeners follow: the standard one picks the highlighted tab and MyScrollView's own
     * one fades the tab bar.
     */
    private void getHeightNum() {
        llEvaluation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llGoodsHeight = llEvaluation.getTop();
            }
        });
        llDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llEvaluationHeight = llDetail.getTop() - llGoodsHeight;
            }

        });
        llRecommend.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llDetailHeight = llRecommend.getTop() - llGoodsHeight - llEvaluationHeight;
            }
        });
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Every test below compares scrollY plus a fixed offset of 100 design units,
                // converted to pixels, with the section boundaries. A section counts as reached
                // once its top comes within that offset of the top of the view; i is only logged.
                int i = scrollY + (int) (AutoUiUtils.autoVerticalHeightNoStatusPx(ShopDataDetailActivity.this, 100));
                Log.e("滑动距离", i + "");
                // With an offset of 100 px, llGoodsHeight 800, llEvaluationHeight 400 and
                // llDetailHeight 1500: scrollY below 700 picks tvGoods, 700 to 1099 tvDetails,
                // 1100 to 2599 tvEvaluation, and 2600 or more tvRecommend. Before any layout pass
                // all three values are 0, and every position falls into the tvRecommend test.
                if (((int) (AutoUiUtils.autoVerticalHeightNoStatusPx(ShopDataDetailActivity.this, 100)) + scrollY >= llGoodsHeight) && ((int) (AutoUiUtils.autoVerticalHeightNoStatusPx(ShopDataDetailActivity.this, 100)) + scrollY < llGoodsHeight + llEvaluationHeight)) {
                    changeTitle(tvDetails, lineDetails);
                } else if (((int) (AutoUiUtils.autoVerticalHeightNoStatusPx(ShopDataDetailActivity.this, 100)) + scrollY >= llGoodsHeight + llEvaluationHeight) && ((int) (AutoUiUtils.autoVerticalHeightNoStatusPx(ShopDataDetailActivity.this, 100)) + scrollY < llGoodsHeight + llDetailHeight + llEvaluationHeight)) {
                    changeTitle(tvEvaluation, lineEvaluation);
                } else if ((int) (AutoUiUtils.autoVerticalHeightNoStatusPx(ShopDataDetailActivity.this, 100)) + scrollY >= llGoodsHeight + llDetailHeight + llEvaluationHeight) {
                    changeTitle(tvRecommend, lineRecommend);
                } else {
                    changeTitle(tvGoods, lineGoods
                    );
                }
            }
        });
        scrollview.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int l, int t, int oldl, int oldt) {

                // Opacity grows linearly over the first 400 pixels of scroll and is clamped to
                // 0..1: t = 200 gives 0.5, t = 600 gives 1, and a negative t gives 0.
                float alpha = (t + 0.0f) / 400.00f;
                if (alpha > 1.0) {
                    alpha = 1.0f;
                } else if (alpha < 0) {
                    alpha = 0;


                }
                Log.e("滑动距离", alpha + "");
                titleNavigation.setAlpha(alpha);

            }
        });
    }

    /**
     * Marks exactly one tab. All four labels go back to black with their underlines hidden, then
     * the given label gets the Lightmain colour and the given line is shown; tv and line must
     * belong to the same tab.
     */
    private void changeTitle(TextView tv, View line) {
        tvGoods.setTextColor(getResources().getColor(R.color.black));
        tvDetails.setTextColor(getResources().getColor(R.color.black));
        tvEvaluation.setTextColor(getResources().getColor(R.color.black));
        tvRecommend.setTextColor(getResources().getColor(R.color.black));
        tv.setTextColor(getResources().getColor(R.color.Lightmain));
        lineGoods.setVisibility(View.GONE);
        lineDetails.setVisibility(View.GONE);
        lineEvaluation.setVisibility(View.GONE);
        lineRecommend.setVisibility(View.GONE);
        line.setVisibility(View.VISIBLE);
    }

    /**
     * Single dispatcher for the clicks bound by ButterKnife. Every case that tests
     * ClickUtil.isFastClick runs the same steps in both branches, so the test's result does not
     * change what happens. Actions that need an account send a logged-out user to LoginActivity
     * instead.
     */
    @OnClick({R.id.iv_back, R.id.iv_back_icon, R.id.iv_menu_more, R.id.ll_more, R.id.iv_shop_car, R.id.ll_collection, R.id.ll_vip, R.id.rl_detail, R.id.rl_evaluation, R.id.rl_goods, R.id.rl_parameter, R.id.rl_recommend, R.id.rl_specifications, R.id.tv_add_shop_car, R.id.tv_shop_buy,R.id.tv_evaluation_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back_icon:
                finish();
                break;
            // Both menu icons open the same menu, anchored at the icon that was tapped: ivMenuMore
            // here, ivMore for ll_more.
            case R.id.iv_menu_more:
                if (ClickUtil.isFastClick()) {
                    menuMore(ivMenuMore);
                } else {
                    menuMore(ivMenuMore);
                }
                break;
            // With a login, the cart icon posts CarFinishEvent and closes this screen, leaving
            // what is shown next to that event's subscribers.
            case R.id.iv_shop_car:
                if (ClickUtil.isFastClick()) {
                    SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                    String isLogin = session_sp.getString("isLogin", "0");
                    if (isLogin.equals("0")) {
                        Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        EventBus.getDefault().post(new CarFinishEvent());
                        finish();
                    }
                } else {
                    SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                    String isLogin = session_sp.getString("isLogin", "0");
                    if (isLogin.equals("0")) {
                        Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        EventBus.getDefault().post(new CarFinishEvent());
                        finish();
                    }
                }
                break;
            case R.id.ll_more:
                if (ClickUtil.isFastClick()) {
                    menuMore(ivMore);
                } else {
                    menuMore(ivMore);
                }
                break;
            // Toggles the favourite. isCollection is flipped at once; the icon changes in the
            // response handler of deleteCollection or setCollection.
            case R.id.ll_collection:
                if (ClickUtil.isFastClick()) {
                    if (isCollection) {
                        SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                        String isLogin = session_sp.getString("isLogin", "0");
                        if (isLogin.equals("0")) {
                            Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            isCollection = false;
                            deleteCollection();
                        }
                    } else {
                        SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                        String isLogin = session_sp.getString("isLogin", "0");
                        if (isLogin.equals("0")) {
                            Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            isCollection = true;
                            setCollection();
                        }
                    }
                } else {
                    if (isCollection) {
                        SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                        String isLogin = session_sp.getString("isLogin", "0");
                        if (isLogin.equals("0")) {
                            Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            isCollection = false;
                            deleteCollection();
                        }
                    } else {
                        SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                        String isLogin = session_sp.getString("isLogin", "0");
                        if (isLogin.equals("0")) {
                            Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            isCollection = true;
                            setCollection();
                        }
                    }
                }
                break;
            // Forwards the product id exactly as received, so the review list is for the same
            // product.
            case R.id.tv_evaluation_more:
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(ShopDataDetailActivity.this,EvaluationActivity.class);
                    intent.putExtra("productId",getIntent().getStringExtra("productId"));
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(ShopDataDetailActivity.this,EvaluationActivity.class);
                    intent.putExtra("productId",getIntent().getStringExtra("productId"));
                    startActivity(intent);
                }
                break;
            // The target is llGoodsHeight minus the offset, e.g. 800 - 100 = 700, which is the
            // lowest scrollY the scroll listener maps to tvDetails, so the tab chosen here and the
            // one the listener picks agree.
            case R.id.rl_detail:
                if (ClickUtil.isFastClick()) {

                    scrollview.scrollTo(0, llGoodsHeight - (int) (AutoUiUtils.autoVerticalHeightNoStatusPx(this, 100)));
                    changeTitle(tvDetails, lineDetails);
                } else {
                    scrollview.scrollTo(0, llGoodsHeight - (int) (AutoUiUtils.autoVerticalHeightNoStatusPx(this, 100)));
                    changeTitle(tvDetails, lineDetails);
                }
                break;
            // Target llGoodsHeight + llEvaluationHeight - offset, e.g. 800 + 400 - 100 = 1100, the
            // start of the tvEvaluation range.
            case R.id.rl_evaluation:
                if (ClickUtil.isFastClick()) {
                    scrollview.scrollTo(0, llGoodsHeight + llEvaluationHeight - (int) (AutoUiUtils.autoVerticalHeightNoStatusPx(this, 100)));
                    changeTitle(tvEvaluation, lineEvaluation);
                } else {
                    scrollview.scrollTo(0, llGoodsHeight + llEvaluationHeight - (int) (AutoUiUtils.autoVerticalHeightNoStatusPx(this, 100)));
                    changeTitle(tvEvaluation, lineEvaluation);
                }
                break;
            // The top of the page is the goods section.
            case R.id.rl_goods:
                if (ClickUtil.isFastClick()) {

                    scrollview.scrollTo(0, 0);
                    changeTitle(tvGoods, lineGoods);
                } else {
                    scrollview.scrollTo(0, 0);
                    changeTitle(tvGoods, lineGoods);
                }
                break;
            // Lists every attribute, SKU or not, from canshuList. That list is filled by
            // setGoodsSpecifications, the last step of the load chain, and is null until it has
            // answered.
            case R.id.rl_parameter:
                if (ClickUtil.isFastClick()) {
                    View contentview = LayoutInflater.from(this).inflate(R.layout.pop_parameter, null, false);
                    ListView lvParameter = contentview.findViewById(R.id.lv_parameter);
                    Button btnConfirm = contentview.findViewById(R.id.btn_confirm);
                    ParameterAdapter parameterAdapter = new ParameterAdapter(canshuList, this);
                    lvParameter.setAdapter(parameterAdapter);
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    // The confirm button dismisses through the popupWindow field, which this
                    // assignment sets before any tap can happen.
                    popupWindow = PopWindowUtil.getInstance().makePopupWindow(contentview).showLocation(this, slidedetails, Gravity.BOTTOM);
                } else {
                    View contentview = LayoutInflater.from(this).inflate(R.layout.pop_parameter, null, false);
                    ListView lvParameter = contentview.findViewById(R.id.lv_parameter);
                    Button btnConfirm = contentview.findViewById(R.id.btn_confirm);
                    ParameterAdapter parameterAdapter = new ParameterAdapter(canshuList, this);
                    lvParameter.setAdapter(parameterAdapter);
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    popupWindow = PopWindowUtil.getInstance().makePopupWindow(contentview).showLocation(this, slidedetails, Gravity.BOTTOM);
                }
                break;
            // Target e.g. 800 + 1500 + 400 - 100 = 2600, the start of the tvRecommend range.
            case R.id.rl_recommend:
                if (ClickUtil.isFastClick()) {
                    scrollview.scrollTo(0, llGoodsHeight + llDetailHeight + llEvaluationHeight - (int) (AutoUiUtils.autoVerticalHeightNoStatusPx(this, 100)));
                    changeTitle(tvRecommend, lineRecommend);
                } else {
                    scrollview.scrollTo(0, llGoodsHeight + llDetailHeight + llEvaluationHeight - (int) (AutoUiUtils.autoVerticalHeightNoStatusPx(this, 100)));
                    changeTitle(tvRecommend, lineRecommend);
                }
                break;
            // Variant popup with both an add-to-cart and a buy button. It needs guigeList and
            // specificationCountBeans from setGoodsSpecifications. specificationCountBeans is not
            // reset here, so reopening the popup shows the values chosen last.
            case R.id.rl_specifications:
                if (ClickUtil.isFastClick()) {
                    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_specification, null, false);
                    ivIcon = contentView.findViewById(R.id.iv_icon);
                    tvSpecificationsMoney = contentView.findViewById(R.id.tv_specifications_money);
                    ListView lvSpecificationsList = contentView.findViewById(R.id.lv_specifications_list);
                    Button btnConfirm = contentView.findViewById(R.id.btn_add_car);
                    Button btnBuy = contentView.findViewById(R.id.btn_buy);
                    tvReduction = contentView.findViewById(R.id.tv_reduction);

                    tvNumber = contentView.findViewById(R.id.tv_number);
                    tvAdd = contentView.findViewById(R.id.tv_add);


                    contentView.findViewById(R.id.iv_cancle_pop).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    // The count restarts at 1 for each popup; the text first shown in tvNumber
                    // comes from the layout.
                    chooseNumber = 1;
                    tvReduction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The minus button stops at 1, so the buttons cannot reach a quantity
                            // of 0 or less.
                            if (chooseNumber > 1) {
                                chooseNumber--;
                                tvNumber.setText(chooseNumber + "");
                            }
                        }
                    });
                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // No upper limit is applied to the count.
                            chooseNumber++;
                            tvNumber.setText(chooseNumber + "");
                        }
                    });

                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Login is checked again at the moment of the tap, not when the popup
                            // opened.
                            SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                            String isLogin = session_sp.getString("isLogin", "0");
                            if (isLogin.equals("0")) {
                                Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                // skuId comes from skuBean, the result of the price lookup for the
                                // current selection. Until that request has returned, skuBean is
                                // null and the tap does nothing.
                                if (skuBean == null) return;
                                skuId = skuBean.getData().getId();
                                specificationsText = "";
                                // Rebuilds the label from the current selection as name:value
                                // pairs joined by commas, with none after the last. With Colour
                                // set to Red and Size set to L, the text is Colour:Red,Size:L.
                                for (int i = 0; i < specificationCountBeans.size(); i++) {

                                    if (i == specificationCountBeans.size() - 1) {
                                        specificationsText += guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueStr();
                                    } else {
                                        specificationsText += guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueStr() + ",";
                                    }
                                }
                                tvSpecifications.setText(specificationsText);
                                // An empty quantity text shows a toast and keeps the popup open.
                                // Otherwise the text is sent as the cart quantity and the popup
                                // closes.
                                if (!tvNumber.getText().toString().equals("") && tvNumber.getText().toString() != null) {
                                    setShopCar(tvNumber.getText().toString() + "");
                                    popupWindow.dismiss();
                                } else {
                                    ToastUtils.showLong(ShopDataDetailActivity.this, "请填写数量！");
                                }

                            }
                        }
                    });
                    // Buy opens ConfirmOrderActivity with a one-element list of OrderIntentBean
                    // under the "bean" extra. The entry carries the SKU's id, image, name and VIP
                    // price, the product's name, id and type, and the quantity text.
                    btnBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                            String isLogin = session_sp.getString("isLogin", "0");
                            if (isLogin.equals("0")) {
                                Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if (skuBean == null) return;
                                skuId = skuBean.getData().getId();
                                specificationsText = "";
                                for (int i = 0; i < specificationCountBeans.size(); i++) {

                                    if (i == specificationCountBeans.size() - 1) {
                                        specificationsText += guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueStr();
                                    } else {
                                        specificationsText += guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueStr() + ",";
                                    }
                                }
                                tvSpecifications.setText(specificationsText);
                                if (!tvNumber.getText().toString().equals("") && tvNumber.getText().toString() != null) {

                                    Intent intent = new Intent(ShopDataDetailActivity.this, ConfirmOrderActivity.class);
                                    ArrayList<OrderIntentBean> orderIntentBeans = new ArrayList<>();
                                    orderIntentBeans.add(new OrderIntentBean(skuBean.getData().getId(), skuBean.getData().getSkuImg(), skuBean.getData().getSkuName(), goodsDetailBean.getData().getProductName(), skuBean.getData().getVipPrice(), tvNumber.getText().toString(), goodsDetailBean.getData().getId(), goodsDetailBean.getData().getProductType()));
                                    intent.putExtra("bean", orderIntentBeans);
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                } else {
                                    ToastUtils.showLong(ShopDataDetailActivity.this, "请填写数量！");
                                }

                            }
                        }
                    });


                    shopDetailSpecificationsAdapter = new ShopDetailSpecificationsAdapter(guigeList, ShopDataDetailActivity.this, specificationCountBeans);
                    lvSpecificationsList.setAdapter(shopDetailSpecificationsAdapter);
                    // positions is the attribute row that changed and i the value chosen in it.
                    shopDetailSpecificationsAdapter.setSingleRudderListener(new ShopDetailSpecificationsAdapter.SingleRudderListener() {
                        @Override
                        public void onSteeringWheelChanged(int positions, int i) {

                            if (skuBean != null) skuId = skuBean.getData().getId();
                            // Each entry's position equals its own index, as
                            // setGoodsSpecifications creates them, so writing new
                            // SpecificationCountBean(j, i) replaces only the chosen value and
                            // keeps that rule.
                            for (int j = 0; j < specificationCountBeans.size(); j++) {
                                if (specificationCountBeans.get(j).getPosition() == positions) {
                                    specificationCountBeans.set(j, new SpecificationCountBean(j, i));
                                }
                            }
                            // Redraws the rows after the selection list has changed.
                            shopDetailSpecificationsAdapter.notifyDataSetChanged();

                            // Collects one [attributeId,valueId] pair per row, each followed by a
                            // comma. With pairs (3,12) and (5,20) it reads [3,12],[5,20], and the
                            // lines below drop the last comma and wrap the rest, sending
                            // [[3,12],[5,20]].
                            skuAttrs = "";
                            for (int j = 0; j < specificationCountBeans.size(); j++) {
                                skuAttrs += "[" + guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeId() + "," + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueId() + "],";
                            }

                            // With no variant attributes the string stays empty, holds no comma,
                            // and no lookup is made.
                            if (skuAttrs.contains(",")) {
                                String substring = skuAttrs.substring(0, skuAttrs.length() - 1);
                                setSpecificationsPrice("[" + substring + "]");
                            }

                            // The label is refreshed at once, before the price lookup answers.
                            specificationsText = "";
                            for (int j = 0; j < specificationCountBeans.size(); j++) {

                                if (j == specificationCountBeans.size() - 1) {
                                    specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr();
                                } else {
                                    specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr() + ",";
                                }
                            }
                            tvSpecifications.setText(specificationsText);
                        }
                    });
                    // Looks up the SKU for the preselected values as soon as the popup opens, so
                    // the icon and price match before any button is pressed. The confirm handlers
                    // dereference skuBean, which is set only when this response arrives, and do
                    // nothing until then.
                    skuAttrs = "";
                    for (int i = 0; i < specificationCountBeans.size(); i++) {
                        skuAttrs += "[" + guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeId() + "," + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueId() + "],";
                    }
                    if (skuAttrs.contains(",")) {
                        String substring = skuAttrs.substring(0, skuAttrs.length() - 1);
                        setSpecificationsPrice("[" + substring + "]");
                    }

                    // The lookup was sent before this show. Its response writes into ivIcon and
                    // tvSpecificationsMoney, which by now point into this popup's views.
                    popupWindow = PopWindowUtil.getInstance().makePopupWindow(contentView).showLocation(this, slidedetails, Gravity.BOTTOM);
                } else {
                    // Same popup as above, built in the branch taken when ClickUtil.isFastClick
                    // returns false.
                    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_specification, null, false);
                    ivIcon = contentView.findViewById(R.id.iv_icon);
                    tvSpecificationsMoney = contentView.findViewById(R.id.tv_specifications_money);
                    ListView lvSpecificationsList = contentView.findViewById(R.id.lv_specifications_list);
                    Button btnConfirm = contentView.findViewById(R.id.btn_add_car);
                    Button btnBuy = contentView.findViewById(R.id.btn_buy);
                    tvReduction = contentView.findViewById(R.id.tv_reduction);

                    tvNumber = contentView.findViewById(R.id.tv_number);
                    tvAdd = contentView.findViewById(R.id.tv_add);


                    contentView.findViewById(R.id.iv_cancle_pop).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    chooseNumber = 1;
                    tvReduction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (chooseNumber > 1) {
                                chooseNumber--;
                                tvNumber.setText(chooseNumber + "");
                            }
                        }
                    });
                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            chooseNumber++;
                            tvNumber.setText(chooseNumber + "");
                        }
                    });

                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                            String isLogin = session_sp.getString("isLogin", "0");
                            if (isLogin.equals("0")) {
                                Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                // Same guard as in the other branch: the tap does nothing until
                                // the lookup for the current selection has returned.
                                if (skuBean == null) return;
                                skuId = skuBean.getData().getId();
                                specificationsText = "";
                                for (int i = 0; i < specificationCountBeans.size(); i++) {

                                    if (i == specificationCountBeans.size() - 1) {
                                        specificationsText += guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueStr();
                                    } else {
                                        specificationsText += guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueStr() + ",";
                                    }
                                }
                                tvSpecifications.setText(specificationsText);
                                if (!tvNumber.getText().toString().equals("") && tvNumber.getText().toString() != null) {
                                    setShopCar(tvNumber.getText().toString() + "");
                                    popupWindow.dismiss();
                                } else {
                                    ToastUtils.showLong(ShopDataDetailActivity.this, "请填写数量！");
                                }

                            }
                        }
                    });
                    btnBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                            String isLogin = session_sp.getString("isLogin", "0");
                            if (isLogin.equals("0")) {
                                Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if (skuBean == null) return;
                                skuId = skuBean.getData().getId();
                                specificationsText = "";
                                for (int i = 0; i < specificationCountBeans.size(); i++) {

                                    if (i == specificationCountBeans.size() - 1) {
                                        specificationsText += guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueStr();
                                    } else {
                                        specificationsText += guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueStr() + ",";
                                    }
                                }
                                tvSpecifications.setText(specificationsText);
                                if (!tvNumber.getText().toString().equals("") && tvNumber.getText().toString() != null) {

                                    Intent intent = new Intent(ShopDataDetailActivity.this, ConfirmOrderActivity.class);
                                    ArrayList<OrderIntentBean> orderIntentBeans = new ArrayList<>();
                                    orderIntentBeans.add(new OrderIntentBean(skuBean.getData().getId(), skuBean.getData().getSkuImg(), skuBean.getData().getSkuName(), goodsDetailBean.getData().getProductName(), skuBean.getData().getVipPrice(), tvNumber.getText().toString(), goodsDetailBean.getData().getId(), goodsDetailBean.getData().getProductType()));
                                    intent.putExtra("bean", orderIntentBeans);
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                } else {
                                    ToastUtils.showLong(ShopDataDetailActivity.this, "请填写数量！");
                                }

                            }
                        }
                    });


                    // Same selection handling as in the other branch: update the chosen value,
                    // look the SKU up again and refresh the label.
                    shopDetailSpecificationsAdapter = new ShopDetailSpecificationsAdapter(guigeList, ShopDataDetailActivity.this, specificationCountBeans);
                    lvSpecificationsList.setAdapter(shopDetailSpecificationsAdapter);
                    shopDetailSpecificationsAdapter.setSingleRudderListener(new ShopDetailSpecificationsAdapter.SingleRudderListener() {
                        @Override
                        public void onSteeringWheelChanged(int positions, int i) {

                            if (skuBean != null) skuId = skuBean.getData().getId();
                            for (int j = 0; j < specificationCountBeans.size(); j++) {
                                if (specificationCountBeans.get(j).getPosition() == positions) {
                                    specificationCountBeans.set(j, new SpecificationCountBean(j, i));
                                }
                            }
                            shopDetailSpecificationsAdapter.notifyDataSetChanged();

                            skuAttrs = "";
                            for (int j = 0; j < specificationCountBeans.size(); j++) {
                                skuAttrs += "[" + guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeId() + "," + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueId() + "],";
                            }

                            if (skuAttrs.contains(",")) {
                                String substring = skuAttrs.substring(0, skuAttrs.length() - 1);
                                setSpecificationsPrice("[" + substring + "]");
                            }

                            specificationsText = "";
                            for (int j = 0; j < specificationCountBeans.size(); j++) {

                                if (j == specificationCountBeans.size() - 1) {
                                    specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr();
                                } else {
                                    specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr() + ",";
                                }
                            }
                            tvSpecifications.setText(specificationsText);
                        }
                    });
                    // Starts the lookup for the selection kept from earlier, or for the first
                    // values after a reload.
                    skuAttrs = "";
                    for (int i = 0; i < specificationCountBeans.size(); i++) {
                        skuAttrs += "[" + guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeId() + "," + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueId() + "],";
                    }
                    if (skuAttrs.contains(",")) {
                        String substring = skuAttrs.substring(0, skuAttrs.length() - 1);
                        setSpecificationsPrice("[" + substring + "]");
                    }

                    popupWindow = PopWindowUtil.getInstance().makePopupWindow(contentView).showLocation(this, slidedetails, Gravity.BOTTOM);
                }
                break;
            // addShopCar opens the cart popup that suits the product, with or without a variant
            // list.
            case R.id.tv_add_shop_car:
                if (ClickUtil.isFastClick()) {
                    SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                    String isLogin = session_sp.getString("isLogin", "0");
                    if (isLogin.equals("0")) {
                        Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        addShopCar();
                    }
                } else {
                    SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                    String isLogin = session_sp.getString("isLogin", "0");
                    if (isLogin.equals("0")) {
                        Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        addShopCar();
                    }
                }
                break;
            // buyShop opens the matching popup, whose confirm button goes to the order screen.
            case R.id.tv_shop_buy:
                if (ClickUtil.isFastClick()) {

                    SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                    String isLogin = session_sp.getString("isLogin", "0");
                    if (isLogin.equals("0")) {
                        Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        buyShop();
                    }
                } else {
                    SharedPreferences session_sp = getSharedPreferences("session", MODE_PRIVATE);
                    String isLogin = session_sp.getString("isLogin", "0");
                    if (isLogin.equals("0")) {
                        Intent intent = new Intent(ShopDataDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        buyShop();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the pop_specifications popup for adding to the cart, in one of two forms chosen by the
     * product's hasSKU. With 0 the variant list is hidden, the product image and VIP price are
     * shown, and confirm sends skuId, which setGoodsSpecifications set to the first SKU. With any
     * other value the list is shown and driven as in the variant popup, and confirm needs skuBean
     * from a finished lookup.
     */
    private void addShopCar() {
        if (goodsDetailBean.getData().getHasSKU() == 0) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_specifications, null, false);
            ivIcon = contentView.findViewById(R.id.iv_icon);
            // A failed image load shows the R.mipmap.jiazai placeholder.
            Glide.with(this).load(goodsDetailBean.getData().getImgPath()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivIcon);
            tvSpecificationsMoney = contentView.findViewById(R.id.tv_specifications_money);
            tvSpecificationsMoney.setText("¥ " + goodsDetailBean.getData().getVipPrice());

            View rlAddNumber = contentView.findViewById(R.id.rl_add_number);
            rlAddNumber.setVisibility(View.VISIBLE);

            contentView.findViewById(R.id.iv_cancle_pop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            ListView lvSpecificationsList = contentView.findViewById(R.id.lv_specifications_list);
            lvSpecificationsList.setVisibility(View.GONE);
            Button btnConfirm = contentView.findViewById(R.id.brn_confirm);


            tvReduction = contentView.findViewById(R.id.tv_reduction);
            tvNumber = contentView.findViewById(R.id.tv_number);
            tvAdd = contentView.findViewById(R.id.tv_add);


            // The count restarts at 1 whenever this popup is built.
            chooseNumber = 1;


            tvReduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseNumber > 1) {
                        chooseNumber--;
                        tvNumber.setText(chooseNumber + "");
                    }
                }
            });
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    chooseNumber++;
                    tvNumber.setText(chooseNumber + "");
                }
            });

            // Sends the quantity text and closes the popup; the add-to-cart response then
            // dismisses through the same field.
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setShopCar(tvNumber.getText().toString() + "");
                    popupWindow.dismiss();

                }
            });


            popupWindow = PopWindowUtil.getInstance().makePopupWindow(contentView).showLocation(this, slidedetails, Gravity.BOTTOM);
        } else {

            // The image and price stay as in the layout until the lookup started below answers.
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_specifications, null, false);
            ivIcon = contentView.findViewById(R.id.iv_icon);

            tvSpecificationsMoney = contentView.findViewById(R.id.tv_specifications_money);

            View rlAddNumber = contentView.findViewById(R.id.rl_add_number);
            rlAddNumber.setVisibility(View.VISIBLE);

            contentView.findViewById(R.id.iv_cancle_pop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            ListView lvSpecificationsList = contentView.findViewById(R.id.lv_specifications_list);
            Button btnConfirm = contentView.findViewById(R.id.brn_confirm);

            tvReduction = contentView.findViewById(R.id.tv_reduction);
            tvNumber = contentView.findViewById(R.id.tv_number);
            tvAdd = contentView.findViewById(R.id.tv_add);


            chooseNumber = 1;
            tvReduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseNumber > 1) {
                        chooseNumber--;
                        tvNumber.setText(chooseNumber + "");
                    }
                }
            });
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    chooseNumber++;
                    tvNumber.setText(chooseNumber + "");
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens until skuBean has been set by the lookup for the current
                    // selection.
                    if (skuBean == null) return;
                    skuId = skuBean.getData().getId();
                    specificationsText = "";
                    for (int j = 0; j < specificationCountBeans.size(); j++) {

                        if (j == specificationCountBeans.size() - 1) {
                            specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr();
                        } else {
                            specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr() + ",";
                        }
                    }
                    tvSpecifications.setText(specificationsText);
                    if (!tvNumber.getText().toString().equals("") && tvNumber.getText().toString() != null) {
                        setShopCar(tvNumber.getText().toString() + "");
                        popupWindow.dismiss();
                    } else {
                        ToastUtils.showLong(ShopDataDetailActivity.this, "请填写数量！");
                    }

                }
            });


            shopDetailSpecificationsAdapter = new ShopDetailSpecificationsAdapter(guigeList, ShopDataDetailActivity.this, specificationCountBeans);
            lvSpecificationsList.setAdapter(shopDetailSpecificationsAdapter);
            shopDetailSpecificationsAdapter.setSingleRudderListener(new ShopDetailSpecificationsAdapter.SingleRudderListener() {
                @Override
                public void onSteeringWheelChanged(int positions, int i) {

                    if (skuBean != null) skuId = skuBean.getData().getId();
                    for (int j = 0; j < specificationCountBeans.size(); j++) {
                        if (specificationCountBeans.get(j).getPosition() == positions) {
                            specificationCountBeans.set(j, new SpecificationCountBean(j, i));
                        }
                    }
                    shopDetailSpecificationsAdapter.notifyDataSetChanged();

                    skuAttrs = "";
                    for (int j = 0; j < specificationCountBeans.size(); j++) {
                        skuAttrs += "[" + guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeId() + "," + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueId() + "],";
                    }

                    if (skuAttrs.contains(",")) {
                        String substring = skuAttrs.substring(0, skuAttrs.length() - 1);
                        setSpecificationsPrice("[" + substring + "]");
                    }

                    specificationsText = "";
                    for (int j = 0; j < specificationCountBeans.size(); j++) {

                        if (j == specificationCountBeans.size() - 1) {
                            specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr();
                        } else {
                            specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr() + ",";
                        }
                    }
                    tvSpecifications.setText(specificationsText);
                }
            });
            // Looks up the SKU of the kept or preselected values as soon as the popup opens.
            skuAttrs = "";
            for (int i = 0; i < specificationCountBeans.size(); i++) {
                skuAttrs += "[" + guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeId() + "," + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueId() + "],";
            }
            if (skuAttrs.contains(",")) {
                String substring = skuAttrs.substring(0, skuAttrs.length() - 1);
                setSpecificationsPrice("[" + substring + "]");
            }

            popupWindow = PopWindowUtil.getInstance().makePopupWindow(contentView).showLocation(this, slidedetails, Gravity.BOTTOM);

        }
    }

    /**
     * Works like addShopCar, but confirm opens ConfirmOrderActivity instead of adding to the cart.
     * With hasSKU 0 the order entry is built from the product itself: skuId from the first SKU,
     * the product image, an empty SKU name and the product VIP price. With a variant list it is
     * built from skuBean, as in the variant popup.
     */
    private void buyShop() {
        {
            if (goodsDetailBean.getData().getHasSKU() == 0) {
                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_specifications, null, false);
                ivIcon = contentView.findViewById(R.id.iv_icon);
                Glide.with(this).load(goodsDetailBean.getData().getImgPath()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivIcon);
                tvSpecificationsMoney = contentView.findViewById(R.id.tv_specifications_money);
                tvSpecificationsMoney.setText("¥ " + goodsDetailBean.getData().getVipPrice());

                View rlAddNumber = contentView.findViewById(R.id.rl_add_number);
                rlAddNumber.setVisibility(View.VISIBLE);

                contentView.findViewById(R.id.iv_cancle_pop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                ListView lvSpecificationsList = contentView.findViewById(R.id.lv_specifications_list);
                lvSpecificationsList.setVisibility(View.GONE);
                Button btnConfirm = contentView.findViewById(R.id.brn_confirm);


                tvReduction = contentView.findViewById(R.id.tv_reduction);
                tvNumber = contentView.findViewById(R.id.tv_number);
                tvAdd = contentView.findViewById(R.id.tv_add);


                chooseNumber = 1;
                tvReduction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chooseNumber > 1) {
                            chooseNumber--;
                            tvNumber.setText(chooseNumber + "");
                        }
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        chooseNumber++;
                        tvNumber.setText(chooseNumber + "");
                    }
                });

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ShopDataDetailActivity.this, ConfirmOrderActivity.class);
                        ArrayList<OrderIntentBean> orderIntentBeans = new ArrayList<>();
                        // The order list handed to the next screen holds a single entry; its
                        // quantity is tvNumber's text as shown.
                        orderIntentBeans.add(new OrderIntentBean(skuId, goodsDetailBean.getData().getImgPath(), "", goodsDetailBean.getData().getProductName(), goodsDetailBean.getData().getVipPrice(), tvNumber.getText().toString(), goodsDetailBean.getData().getId(), goodsDetailBean.getData().getProductType()));
                        intent.putExtra("bean", orderIntentBeans);
                        startActivity(intent);
                        popupWindow.dismiss();

                    }
                });


                popupWindow = PopWindowUtil.getInstance().makePopupWindow(contentView).showLocation(this, slidedetails, Gravity.BOTTOM);
            } else {
                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_specifications, null, false);
                ivIcon = contentView.findViewById(R.id.iv_icon);

                tvSpecificationsMoney = contentView.findViewById(R.id.tv_specifications_money);

                View rlAddNumber = contentView.findViewById(R.id.rl_add_number);
                rlAddNumber.setVisibility(View.VISIBLE);

                contentView.findViewById(R.id.iv_cancle_pop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                ListView lvSpecificationsList = contentView.findViewById(R.id.lv_specifications_list);
                Button btnConfirm = contentView.findViewById(R.id.brn_confirm);

                tvReduction = contentView.findViewById(R.id.tv_reduction);
                tvNumber = contentView.findViewById(R.id.tv_number);
                tvAdd = contentView.findViewById(R.id.tv_add);


                chooseNumber = 1;
                tvReduction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chooseNumber > 1) {
                            chooseNumber--;
                            tvNumber.setText(chooseNumber + "");
                        }
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        chooseNumber++;
                        tvNumber.setText(chooseNumber + "");
                    }
                });

                // Same order entry as the variant popup's buy button, built from the SKU that the
                // lookup returned.
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No order is opened until the lookup for the current selection has
                        // returned.
                        if (skuBean == null) return;
                        skuId = skuBean.getData().getId();
                        specificationsText = "";
                        for (int j = 0; j < specificationCountBeans.size(); j++) {

                            if (j == specificationCountBeans.size() - 1) {
                                specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr();
                            } else {
                                specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr() + ",";
                            }
                        }
                        tvSpecifications.setText(specificationsText);
                        if (!tvNumber.getText().toString().equals("") && tvNumber.getText().toString() != null) {

                            Intent intent = new Intent(ShopDataDetailActivity.this, ConfirmOrderActivity.class);
                            ArrayList<OrderIntentBean> orderIntentBeans = new ArrayList<>();
                            orderIntentBeans.add(new OrderIntentBean(skuBean.getData().getId(), skuBean.getData().getSkuImg(), skuBean.getData().getSkuName(), goodsDetailBean.getData().getProductName(), skuBean.getData().getVipPrice(), tvNumber.getText().toString(), goodsDetailBean.getData().getId(), goodsDetailBean.getData().getProductType()));
                            intent.putExtra("bean", orderIntentBeans);
                            startActivity(intent);
                            popupWindow.dismiss();
                        } else {
                            ToastUtils.showLong(ShopDataDetailActivity.this, "请填写数量！");
                        }

                    }
                });


                shopDetailSpecificationsAdapter = new ShopDetailSpecificationsAdapter(guigeList, ShopDataDetailActivity.this, specificationCountBeans);
                lvSpecificationsList.setAdapter(shopDetailSpecificationsAdapter);
                shopDetailSpecificationsAdapter.setSingleRudderListener(new ShopDetailSpecificationsAdapter.SingleRudderListener() {
                    @Override
                    public void onSteeringWheelChanged(int positions, int i) {

                        if (skuBean != null) skuId = skuBean.getData().getId();
                        for (int j = 0; j < specificationCountBeans.size(); j++) {
                            if (specificationCountBeans.get(j).getPosition() == positions) {
                                specificationCountBeans.set(j, new SpecificationCountBean(j, i));
                            }
                        }
                        shopDetailSpecificationsAdapter.notifyDataSetChanged();

                        skuAttrs = "";
                        for (int j = 0; j < specificationCountBeans.size(); j++) {
                            skuAttrs += "[" + guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeId() + "," + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueId() + "],";
                        }

                        if (skuAttrs.contains(",")) {
                            String substring = skuAttrs.substring(0, skuAttrs.length() - 1);
                            setSpecificationsPrice("[" + substring + "]");
                        }

                        specificationsText = "";
                        for (int j = 0; j < specificationCountBeans.size(); j++) {

                            if (j == specificationCountBeans.size() - 1) {
                                specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr();
                            } else {
                                specificationsText += guigeList.get(specificationCountBeans.get(j).getPosition()).getAttributeName() + ":" + guigeList.get(specificationCountBeans.get(j).getPosition()).getValues().get(specificationCountBeans.get(j).getI()).getValueStr() + ",";
                            }
                        }
                        tvSpecifications.setText(specificationsText);
                    }
                });
                skuAttrs = "";
                for (int i = 0; i < specificationCountBeans.size(); i++) {
                    skuAttrs += "[" + guigeList.get(specificationCountBeans.get(i).getPosition()).getAttributeId() + "," + guigeList.get(specificationCountBeans.get(i).getPosition()).getValues().get(specificationCountBeans.get(i).getI()).getValueId() + "],";
                }
                if (skuAttrs.contains(",")) {
                    String substring = skuAttrs.substring(0, skuAttrs.length() - 1);
                    setSpecificationsPrice("[" + substring + "]");
                }

                // Shown after the lookup has been sent; its response fills this popup's image and
                // price.
                popupWindow = PopWindowUtil.getInstance().makePopupWindow(contentView).showLocation(this, slidedetails, Gravity.BOTTOM);

            }
        }
    }

    /**
     * Last step of the load chain, and it closes the loading dialog opened by setGoodsDetail. It
     * must run after the detail response because it reads goodsDetailBean's hasSKU and its SKU
     * list. It splits the attributes, preselects the first value of every variant attribute and
     * fills the specification and parameter rows.
     */
    private void setGoodsSpecifications() {
        OkHttpUtils.get().url(URL.GOODSPRODUCTSATTRIBUTES)
                .addParams("productId", getIntent().getStringExtra("productId"))
                .addParams("limit", "-1")
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {

            @Override
            public void onResponse(String response) throws IOException {
                LoadingCustom.dismissprogress();


                goodsSpecofocatiomsBean = new Gson().fromJson(response, GoodsSpecofocatiomsBean.class);
                guigeList = new ArrayList<>();
                canshuList = new ArrayList<>();
                // Each attribute goes into canshuList; those with isSku == 1 also go into
                // guigeList, in response order.
                for (int i = 0; i < goodsSpecofocatiomsBean.getData().size(); i++) {

                    if (goodsSpecofocatiomsBean.getData().get(i).getIsSku() == 1) {
                        guigeList.add(goodsSpecofocatiomsBean.getData().get(i));
                    }
                    canshuList.add(goodsSpecofocatiomsBean.getData().get(i));
                }
                // A fresh selection list replaces any earlier one, so each reload starts at the
                // first value of every attribute.
                specificationCountBeans = new ArrayList<>();
                for (int i = 0; i < guigeList.size(); i++) {
                    specificationCountBeans.add(new SpecificationCountBean(i, 0));
                }
                // With hasSKU 0 the variant row is hidden and the detail's first SKU is the one
                // sold, which needs at least one SKU in the list. With hasSKU 1 the row prompts
                // with all variant attribute names. Any other value leaves the row as it was.
                if (goodsDetailBean.getData().getHasSKU() == 0) {
                    rlSpecifications.setVisibility(View.GONE);
                    skuId = goodsDetailBean.getData().getSkus().get(0).getId();
                } else if (goodsDetailBean.getData().getHasSKU() == 1) {
                    for (int i = 0; i < guigeList.size(); i++) {
                        if (i == guigeList.size() - 1) {
                            specificationsText += guigeList.get(i).getAttributeName();
                        } else {
                            specificationsText += guigeList.get(i).getAttributeName() + ",";
                        }
                    }
                    // A fixed prefix is followed by the names joined by commas, such as
                    // Colour,Size.
                    tvSpecifications.setText("选择" + specificationsText);
                }
                // The parameter row is hidden only when there are no attributes at all.
                if (canshuList.size() == 0) {
                    rlParameter.setVisibility(View.GONE);
                }
                // The names are joined with commas, with none after the last, onto parameterText,
                // which onResume empties.
                for (int i = 0; i < canshuList.size(); i++) {
                    if (i == canshuList.size() - 1) {
                        parameterText += canshuList.get(i).getAttributeName();
                    } else {
                        parameterText += canshuList.get(i).getAttributeName() + ",";
                    }
                }

                tvParameter.setText(parameterText);
            }
        });
    }

    /**
     * Posts productId and the serialised selection. The reply is stored as the SKU, and its image
     * and VIP price are shown in the popup views the fields point to when it arrives. Opening a
     * variant popup and each value change both call this, so several lookups can be pending at
     * once; skuBean holds the one that answered last.
     */
    private void setSpecificationsPrice(String skuAttrs) {
        // The SKU of an earlier choice must not be bought or added while this one is looked up.
        skuBean = null;
        OkHttpUtils.post().url(URL.ATTRTOSKU)
                .addParams("productId", getIntent().getStringExtra("productId"))
                .addParams("skuAttrs", skuAttrs)
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {

            @Override
            public void onResponse(String response) throws IOException {
                skuBean = new Gson().fromJson(response, SkuBean.class);
                Glide.with(ShopDataDetailActivity.this).load(skuBean.getData().getSkuImg()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivIcon);

                tvSpecificationsMoney.setText("￥ " + skuBean.getData().getVipPrice());


            }
        });
    }

    /**
     * Shows a menu popup anchored at the given view, with message, home and search entries. Home
     * posts FinishEvent before finishing this screen, leaving what happens next to the event's
     * subscribers. Message and search open their screens on top of this one.
     */
    private void menuMore(View view) {
        View popMenu = LayoutInflater.from(this).inflate(R.layout.pop_menu_more, null, false);
        AutoLinearLayout llMessage = popMenu.findViewById(R.id.ll_message);
        AutoLinearLayout llHome = popMenu.findViewById(R.id.ll_home);
        AutoLinearLayout llSearch = popMenu.findViewById(R.id.ll_search);
        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    startActivity(new Intent(ShopDataDetailActivity.this, MessageActivity.class));
                } else {
                    startActivity(new Intent(ShopDataDetailActivity.this, MessageActivity.class));
                }
            }
        });
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    EventBus.getDefault().post(new FinishEvent());
                    finish();
                } else {
                    EventBus.getDefault().post(new FinishEvent());
                    finish();
                }
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    startActivity(new Intent(ShopDataDetailActivity.this, SearchActivity.class));
                } else {
                    startActivity(new Intent(ShopDataDetailActivity.this, SearchActivity.class));
                }
            }
        });
        // Uses the shared popupWindow field, replacing any popup stored there.
        popupWindow = PopWindowUtil.getInstance().makePopupWindowWrapAll(popMenu, this).showLocationWithAnimation(this, view, 0, 0);
    }

    private void setGoodsDetail() {
        // The loading dialog stays until setGoodsSpecifications, at the end of the chain, or a
        // LoadingDissmiss event closes it.
        LoadingCustom.showprogress(this, "正在加载", false);
        OkHttpUtils.get().url(URL.URLBASEURL + "shop/goodsproducts/" + getIntent().getStringExtra("productId"))
                .addParams("limit", "-1")
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {

            @Override
            public void onResponse(String response) throws IOException {
                // This response starts everything that follows. It fills the favourite state, the
                // price and text rows, the detail images and the banner, then measures the
                // sections and starts setEvaluation.
                goodsDetailBean = new Gson().fromJson(response, GoodsDetailBean.class);
                // The favourite id is taken even for a product that is not a favourite;
                // setCollection replaces it with the id of a new record.
                collectionId = goodsDetailBean.getData().getFarvirateId();
                // Only the filled heart is set here; for a non-favourite the icon keeps whatever
                // it showed before.
                if (goodsDetailBean.getData().isFarvirate()) {
                    ivCollection.setBackgroundResource(R.mipmap.xiangqing_yishoucang);
                    isCollection = true;
                } else {
                    isCollection = false;
                }

                // The freight text changes only when freeShipping is 0; any other value keeps the
                // layout text.
                if (goodsDetailBean.getData().getFreeShipping() == 0) {
                    tvFreight.setText("快递：免运费");
                }

                tvDesc.setText(goodsDetailBean.getData().getShortDescription());
                // The sale price gets a currency sign; the VIP price is shown as given.
                tvMoney.setText("￥ " + goodsDetailBean.getData().getSalePrice());
                tvVipMoney.setText(goodsDetailBean.getData().getVipPrice());
                tvContext.setText(goodsDetailBean.getData().getProductName());


                // Detail images, the banner and the getHeightNum call in this branch happen only
                // when the detail has content; otherwise only getHeightNum runs.
                if (goodsDetailBean.getData().getContent() != null) {

                    // Each download is submitted and then awaited with get() before the loop moves
                    // on. Images are therefore fetched one at a time and in list order, on a thread
                    // of their own; the image views are added on the UI thread once all are in.
                    ExecutorService executorService = Executors.newSingleThreadExecutor();

                    // Filled by the download thread and read on the UI thread only after the loop
                    // has finished.
                    final ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < goodsDetailBean.getData().getContent().size(); i++) {

                                // imageIndex is a field because the anonymous Callable can only capture
                                // effectively final locals. The callable reads the index of its own
                                // iteration only because get() below waits before i changes.
                                imageIndex = i;


                                Future<Bitmap> download = executorService.submit(new Callable<Bitmap>() {

                                    @Override
                                    public Bitmap call() throws Exception {
                                        return ToImg3.returnBitMap(goodsDetailBean.getData().getContent().get(imageIndex).getPath());
                                    }
                                });
                                try {
                                    // get() blocks this background thread, not the UI thread,
                                    // until the bitmap is returned.
                                    Bitmap bitmap = download.get();

                                    bitmaps.add(bitmap);
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                    // Keeps the indices of the later images in step with their paths.
                                    bitmaps.add(null);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Views may only be changed on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A reload that finished first has added its own views; these
                                    // replace them. An image that failed or did not decode is left out.
                                    tvGoodsDetail.removeAllViews();
                                    for (int i = 0; i < bitmaps.size(); i++) {
                                        if (bitmaps.get(i) == null) continue;
                                        ImageView imageView = new ImageView(ShopDataDetailActivity.this);


                                        // The bitmap is used only for its size; Glide below loads
                                        // the image again from the same path into the view.
                                        int picHeight = bitmaps.get(i).getHeight();

                                        int picWidth = bitmaps.get(i).getWidth();


                                        BigDecimal designWidth = new BigDecimal(dmWidth);
                                        BigDecimal bitmapWidth = new BigDecimal(picWidth);
                                        // The scale factor is design width divided by bitmap width, kept to 2
                                        // decimal places with rounding mode ROUND_HALF_UP. For a 1080 x 1920
                                        // bitmap, 680 / 1080 = 0.6296 rounds to 0.63, and the height is (int)(1920
                                        // * 0.63) = 1209. A bitmap width of 0 makes divide throw
                                        // ArithmeticException.
                                        BigDecimal scale = designWidth.divide(bitmapWidth, 2, BigDecimal.ROUND_HALF_UP);
                                        int height = (int) (picHeight * scale.floatValue());
                                        // Width and height are both converted with the horizontal
                                        // scale, so the view keeps the image's aspect ratio on any
                                        // screen.
                                        imageView.setLayoutParams(new ViewGroup.LayoutParams((int) (AutoUiUtils.autoHorizontalWidthPx(ShopDataDetailActivity.this, dmWidth)), (int) (AutoUiUtils.autoHorizontalWidthPx(ShopDataDetailActivity.this, height))));
                                        // Glide is given the application context, so the load is
                                        // tied to the application's lifetime rather than this
                                        // activity's.
                                        Glide.with(MyApplication.getInstance()).load(goodsDetailBean.getData().getContent().get(i).getPath()).apply(new RequestOptions().fitCenter().error(R.mipmap.jiazai).dontAnimate()).into(imageView);
                                        // FIT_XY fills the view, whose bounds already have the
                                        // image's ratio.
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        tvGoodsDetail.addView(imageView);
                                    }
                                }
                            });
                        }
                    }).start();
                    // Banner entries whose path is null are skipped.
                    List<String> bannerPaths = new ArrayList<>();
                    for (int i = 0; i < goodsDetailBean.getData().getBanners().size(); i++) {
                        if (goodsDetailBean.getData().getBanners().get(i).getPath() != null) {
                            bannerPaths.add(goodsDetailBean.getData().getBanners().get(i).getPath());
                        }

                    }

                    // GlideImageLoader loads each banner path.
                    banner.setImages(bannerPaths)
                            .setImageLoader(new GlideImageLoader())
                            .start();
                    // Section offsets come from layout listeners, so they include the detail
                    // images from the layout pass after they are added.
                    getHeightNum();
                } else {
                    getHeightNum();
                }
                // Reviews load next, whether or not the detail has content.
                setEvaluation();
            }
        });
    }

    /**
     * Creates a favourite record for this product. The reply's id, a string parsed with
     * Integer.parseInt, becomes collectionId, so a later removal deletes this record. The icon
     * turns filled only after a successful reply.
     */
    private void setCollection() {
        OkHttpUtils.post().url(URL.MEMBERSFARVIRATE)
                .addParams("productId", getIntent().getStringExtra("productId"))
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String response) throws IOException {
                        CollectionBean collectionBean = new Gson().fromJson(response, CollectionBean.class);

                        // parseInt throws NumberFormatException for an id that is not a whole
                        // number.
                        collectionId = Integer.parseInt(collectionBean.getData().getId());
                        ToastUtils.showLong(ShopDataDetailActivity.this, "收藏成功");
                        ivCollection.setBackgroundResource(R.mipmap.xiangqing_yishoucang);
                    }
                });
    }

    /**
     * Deletes the record named by collectionId with a DELETE on its path, then shows the empty
     * heart; the caller has already cleared isCollection.
     */
    private void deleteCollection() {
        OkHttpUtils.delete().url(URL.URLBASEURL + "shop/membersfarvirate/" + collectionId).addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(ShopDataDetailActivity.this, "取消成功");

                        ivCollection.setBackgroundResource(R.mipmap.xiangqing_weishoucang);

                    }
                });
    }


    /**
     * Third step of the chain. Shows the total review count in brackets and up to three reviews in
     * the three fixed rows. Each branch hides the rows beyond the number of reviews, and with none
     * every row and star bar is hidden. Then setRecommend runs.
     */
    private void setEvaluation() {
        OkHttpUtils.get().url(URL.GOODSCOMMENTS).addParams("productId", getIntent().getStringExtra("productId"))
                .addParams("limit", "-1")
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String response) throws IOException {


                        EvaluationBean evaluationBean = new Gson().fromJson(response, EvaluationBean.class);
                        // A count of 12 is shown as (12).
                        tvEvaluationNum.setText("(" + evaluationBean.getData().getDataCount() + ")");
                        if(evaluationBean.getData().getList().size()>=3){
                            llPingjia.setVisibility(View.VISIBLE);
                            llPingjiaer.setVisibility(View.VISIBLE);
                            llPingjiasan.setVisibility(View.VISIBLE);
                            starBarView.setVisibility(View.VISIBLE);
                            starView1.setVisibility(View.VISIBLE);
                            starView2.setVisibility(View.VISIBLE);
                            Glide.with(MyApplication.getInstance()).load(evaluationBean.getData().getList().get(0).getHeadImg()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivUserIcon);
                            ivUserName.setText(evaluationBean.getData().getList().get(0).getUsername());
                            ivUserEvaluation.setText(evaluationBean.getData().getList().get(0).getReviewContent());
                            starBarView.setStarRating(evaluationBean.getData().getList().get(0).getReviewMark());
                            // Only the part of the review date before the first space is shown,
                            // followed by a space and the SKU name; a date with no space is shown
                            // whole.
                            String[] split = evaluationBean.getData().getList().get(0).getReviewDate().split(" ");
                            tvEvaluationTime.setText(split[0] + " " + evaluationBean.getData().getList().get(0).getSkuName());

                            Glide.with(MyApplication.getInstance()).load(evaluationBean.getData().getList().get(1).getHeadImg()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivUserIcon1);
                            ivUserName1.setText(evaluationBean.getData().getList().get(1).getUsername());
                            ivUserEvaluation1.setText(evaluationBean.getData().getList().get(1).getReviewContent());
                            starView1.setStarRating(evaluationBean.getData().getList().get(1).getReviewMark());
                            String[] split1 = evaluationBean.getData().getList().get(1).getReviewDate().split(" ");
                            tvEvaluationTime1.setText(split1[0] + " " + evaluationBean.getData().getList().get(1).getSkuName());
                            Glide.with(MyApplication.getInstance()).load(evaluationBean.getData().getList().get(2).getHeadImg()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivUserIcon2);
                            ivUserName2.setText(evaluationBean.getData().getList().get(2).getUsername());
                            ivUserEvaluation2.setText(evaluationBean.getData().getList().get(2).getReviewContent());
                            starView2.setStarRating(evaluationBean.getData().getList().get(2).getReviewMark());
                            String[] split2 = evaluationBean.getData().getList().get(2).getReviewDate().split(" ");
                            tvEvaluationTime2.setText(split2[0] + " " + evaluationBean.getData().getList().get(2).getSkuName());
                        }else if (evaluationBean.getData().getList().size()>=2){
                            llPingjia.setVisibility(View.VISIBLE);
                            llPingjiaer.setVisibility(View.VISIBLE);
                            llPingjiasan.setVisibility(View.GONE);
                            starBarView.setVisibility(View.VISIBLE);
                            starView1.setVisibility(View.VISIBLE);
                            starView2.setVisibility(View.GONE);
                            Glide.with(MyApplication.getInstance()).load(evaluationBean.getData().getList().get(0).getHeadImg()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivUserIcon);
                            ivUserName.setText(evaluationBean.getData().getList().get(0).getUsername());
                            ivUserEvaluation.setText(evaluationBean.getData().getList().get(0).getReviewContent());
                            starBarView.setStarRating(evaluationBean.getData().getList().get(0).getReviewMark());
                            String[] split = evaluationBean.getData().getList().get(0).getReviewDate().split(" ");
                            tvEvaluationTime.setText(split[0] + " " + evaluationBean.getData().getList().get(0).getSkuName());
                            Glide.with(MyApplication.getInstance()).load(evaluationBean.getData().getList().get(1).getHeadImg()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivUserIcon1);
                            ivUserName1.setText(evaluationBean.getData().getList().get(1).getUsername());
                            ivUserEvaluation1.setText(evaluationBean.getData().getList().get(1).getReviewContent());
                            starView1.setStarRating(evaluationBean.getData().getList().get(1).getReviewMark());
                            String[] split1 = evaluationBean.getData().getList().get(1).getReviewDate().split(" ");
                            tvEvaluationTime1.setText(split1[0] + " " + evaluationBean.getData().getList().get(1).getSkuName());
                        }else if (evaluationBean.getData().getList().size()>=1){
                            llPingjia.setVisibility(View.VISIBLE);
                            llPingjiaer.setVisibility(View.GONE);
                            llPingjiasan.setVisibility(View.GONE);
                            starBarView.setVisibility(View.VISIBLE);
                            starView1.setVisibility(View.GONE);
                            starView2.setVisibility(View.GONE);
                            Glide.with(MyApplication.getInstance()).load(evaluationBean.getData().getList().get(0).getHeadImg()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(ivUserIcon);
                            ivUserName.setText(evaluationBean.getData().getList().get(0).getUsername());
                            ivUserEvaluation.setText(evaluationBean.getData().getList().get(0).getReviewContent());
                            starBarView.setStarRating(evaluationBean.getData().getList().get(0).getReviewMark());
                            String[] split = evaluationBean.getData().getList().get(0).getReviewDate().split(" ");
                            tvEvaluationTime.setText(split[0] + " " + evaluationBean.getData().getList().get(0).getSkuName());


                        }else if (evaluationBean.getData().getList().size()==0){
                            // No reviews: every row and star bar is hidden.
                            llPingjia.setVisibility(View.GONE);
                            llPingjiaer.setVisibility(View.GONE);
                            llPingjiasan.setVisibility(View.GONE);
                            starBarView.setVisibility(View.GONE);
                            starView1.setVisibility(View.GONE);
                            starView2.setVisibility(View.GONE);
                        }

                        // Recommendations load only after the reviews are shown.
                        setRecommend();
                    }
                });
    }

    /**
     * Fourth step of the chain: fills the recommendation grid, then starts setGoodsSpecifications.
     */
    private void setRecommend() {
        OkHttpUtils.get().url(URL.GOODSPRODUCTSREFER)
                .addParams("productId", getIntent().getStringExtra("productId"))
                .addParams("limit", "-1")
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String response) throws IOException {
                        recommendBean = new Gson().fromJson(response, RecommendBean.class);

                        RecommendDataAdapter recommendDataAdapter = new RecommendDataAdapter(recommendBean.getData(), ShopDataDetailActivity.this);
                        gvRecommend.setAdapter(recommendDataAdapter);
                        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // A recommended item opens a new instance of this screen for its
                                // id and finishes this one, so the back stack does not grow with
                                // each hop.
                                Intent intent = new Intent(ShopDataDetailActivity.this, ShopDataDetailActivity.class);
                                intent.putExtra("productId", recommendBean.getData().get(i).getId() + "");
                                startActivity(intent);
                                finish();
                            }
                        });
                        // The attribute request comes last, when goodsDetailBean is already set.
                        setGoodsSpecifications();
                    }
                });
    }

    /**
     * Adds num of the SKU in skuId to the cart, so skuId must already be set by the caller or by
     * setGoodsSpecifications. On success it refreshes the badge and dismisses whichever popup the
     * shared field holds.
     */
    private void setShopCar(String num) {
        OkHttpUtils.post().url(URL.MEMBERSCART)
                .addParams("skuId", skuId + "")
                .addParams("quantity", num)
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(ShopDataDetailActivity.this, "加入购物车成功");
                        // Refreshes the badge through the overload without arguments.
                        setShopCar();
                        popupWindow.dismiss();
                    }
                });
    }


    /**
     * First step when logged in. An agent id of 0 hides the VIP price row and any other value
     * shows it; only then does the detail load.
     */
    private void getUserInfo() {
        OkHttpUtils.get().url(URL.MEMBERS)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String response) throws IOException {
                        userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                        if (userInfoBean.getData().getAgentId() == 0) {
                            llVip.setVisibility(View.GONE);
                        } else {
                            llVip.setVisibility(View.VISIBLE);
                        }
                        setGoodsDetail();
                    }
                });
    }

    /**
     * Refreshes the cart badge. The badge shows how many entries the cart list holds, whatever
     * their quantities; setShopCar(String) adds an item and then calls this method.
     */
    private void setShopCar() {
        OkHttpUtils.get().url(URL.MEMBERSCART)
                .addParams("limit", "-1")
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String response) throws IOException {

                        carBean = new Gson().fromJson(response, CarBean.class);
                        tvCarNumber.setVisibility(View.VISIBLE);
                        int quantitySum = 0;
                        for (int i = 0; i < carBean.getData().size(); i++) {
                            quantitySum += carBean.getData().get(i).getQuantity();
                        }
                        // Three cart entries show 3, even if one of them has a quantity of 5.
                        tvCarNumber.setText(carBean.getData().size() + "");

                    }
                });
    }

    /**
     * Closes the loading dialog when another part of the app asks for it; EventBus delivers it on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(LoadingDissmiss event) {
        LoadingCustom.dismissprogress();
    }

    /**
     * An OrderEvent closes this screen; EventBus delivers it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderEvent event) {
        finish();
    }
}

/*
 * Shows the products of one category, fetched from the GOODSPRODUCTS endpoint, in a grid or a list
 * the user can swap between, with sort tabs, a search box and a filter popup for category and
 * price range. Sort taps, searches and filter resets go through setListData. It sends the current
 * categoryId, price bounds and search text with an optional orderStr, rebuilds both adapters from
 * the response and then calls setTypeList to reload the categories the filter popup needs.
 * Confirming the filter goes through setScreenListData, which sends the same filters but does not
 * reload categories. State shared across requests lives in fields: shopDataListBean backs item
 * taps in both views, categoryId, minMoney and maxMoney carry the filter, and homeTypeBean with
 * typeClickList must be loaded before the filter tab does anything.
 */
package com.example.administrator.qixing.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.ShopDataGridAdapter;
import com.example.administrator.qixing.adapter.ShopDataListAdapter;
import com.example.administrator.qixing.adapter.ShopDataListTypeAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.HomeTypeBean;
import com.example.administrator.qixing.bean.ShopDataListBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.FinishEvent;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.KeyboardUtils;
import com.example.administrator.qixing.util.PopWindowUtil;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hooks setContentViewRes, initView, initTitle and needEventBus of BaseActicvity; titleTV, used in
 * initTitle, is inherited from it.
 */
public class ShopDataListActivity extends BaseActicvity {
    @BindView(R.id.iv_comprehensive_icon)
    ImageView ivComprehensiveIcon;
    @BindView(R.id.tv_comprehensive_text)
    TextView tvComprehensiveText;
    @BindView(R.id.ll_comprehensive)
    AutoLinearLayout llComprehensive;
    @BindView(R.id.tv_number_text)
    TextView tvNumberText;
    @BindView(R.id.ll_number)
    AutoLinearLayout llNumber;
    @BindView(R.id.tv_price_text)
    TextView tvPriceText;
    @BindView(R.id.iv_price_icon)
    ImageView ivPriceIcon;
    @BindView(R.id.ll_price)
    AutoLinearLayout llPrice;
    @BindView(R.id.tv_screen_text)
    TextView tvScreenText;
    @BindView(R.id.iv_screen_icon)
    ImageView ivScreenIcon;
    @BindView(R.id.ll_screen)
    AutoLinearLayout llScreen;
    @BindView(R.id.ll_order_type)
    AutoLinearLayout llOrderType;
    @BindView(R.id.iv_change_xml)
    TextView ivChangeXml;
    @BindView(R.id.gv_shop_data_list)
    GridView gvShopDataList;
    @BindView(R.id.lv_shop_list)
    ListView lvShopDataList;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_parent)
    AutoLinearLayout llParent;
    /**
     * Sort popup state: 0 means the default-order row carries the check icon, 1 means the
     * addedDate.desc row does; it only decides which icon shows when the popup is next opened.
     */
    private int comprehensivePosition = 0;
    private int numberPosition = 0;
    /**
     * Price tab state, flipped on every price tap: 0 means the next tap sends salePrice.asc and
     * sets 1, 1 means it sends salePrice.desc and sets 0, so taps alternate asc, desc, asc.
     */
    private int pricePosition = 0;
    /**
     * Layout state: 0 shows the grid and hides the list, 1 shows the list and hides the grid.
     */
    private int gridViewNumPosition = 0;
    /**
     * Holds whichever popup was shown last, sort or filter; the row and button listeners dismiss
     * through this field, so opening a popup replaces the reference the older listeners would use.
     */
    private PopupWindow popupWindow;
    private AutoRelativeLayout rlComprehensiveSequencing;
    private AutoRelativeLayout rlNewTime;
    private ImageView ivComprehensiveSequencing;
    private ImageView ivNewTime;
    /**
     * Last product response; both item click listeners index its data by position, which matches
     * the adapters because onResponse sets this field and both adapters from the same parsed
     * object.
     */
    private ShopDataListBean shopDataListBean;
    private AutoRelativeLayout rlAllType;
    private AutoRelativeLayout rlAllBrand;
    private ImageView ivTypeIcon;
    private ImageView ivBrandIcon;
    /**
     * Categories from setTypeList; stays null until the first setTypeList response, which is why
     * the filter tab is ignored before then.
     */
    private HomeTypeBean homeTypeBean;
    private Button btnReset;
    private Button btnConfirm;
    private GridView gvType;
    private GridView gvBrand;
    private ShopDataListTypeAdapter shopDataListTypeAdapter;
    /**
     * One flag per entry of homeTypeBean data, same index, true marking the chosen category; the
     * type adapter is handed this very list, so changes followed by notifyDataSetChanged redraw
     * the grid.
     */
    private ArrayList<Boolean> typeClickList;
    /**
     * Category sent as categoryId; initView sets it from the "productId" extra, filter confirm
     * overwrites it with the checked category's id and reset restores the extra.
     */
    private String categoryId = "";
    private EditText etMinMoney;
    private EditText etMaxMoney;
    /**
     * Price bounds kept as typed text between requests; "" means no bound, and the request then
     * leaves out the matching salePrice[0] or salePrice[1] parameter.
     */
    private String minMoney = "";
    private String maxMoney = "";

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_shop_data_list;
    }

    @Override
    protected void initView() {
        categoryId = getIntent().getStringExtra("productId");
        // First load; its response chains into setTypeList, after which the filter tab starts
        // working.
        setListData("");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads; the reload passes no orderStr, so a search drops
                // any active sort. Returning false leaves the action unconsumed for the IME's
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(etSearch);
                    setListData("");
                }
                return false;
            }
        });
        gvShopDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped product's id, turned into a string by
                // appending "", as the "productId" extra.
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(ShopDataListActivity.this, ShopDataDetailActivity.class);
                    intent.putExtra("productId", shopDataListBean.getData().get(position).getId() + "");
                    startActivity(intent);
                } else {
                    // Same navigation as the branch above; a change to one branch must be mirrored
                    // in the other.
                    Intent intent = new Intent(ShopDataListActivity.this, ShopDataDetailActivity.class);
                    intent.putExtra("productId", shopDataListBean.getData().get(position).getId() + "");
                    startActivity(intent);
                }
            }
        });
        lvShopDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view opens the detail screen exactly as the grid does, reading the same
                // shopDataListBean by position.
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(ShopDataListActivity.this, ShopDataDetailActivity.class);
                    intent.putExtra("productId", shopDataListBean.getData().get(position).getId() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ShopDataListActivity.this, ShopDataDetailActivity.class);
                    intent.putExtra("productId", shopDataListBean.getData().get(position).getId() + "");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        titleTV.setText("商品分类");
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @OnClick({R.id.iv_search, R.id.ll_comprehensive, R.id.ll_number, R.id.ll_price, R.id.ll_screen, R.id.title_back_iv, R.id.iv_change_xml})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change_xml:
                if (ClickUtil.isFastClick()) {
                    // Swaps which view is visible and the icon; both views always hold adapters
                    // from the last response, so switching needs no new request.
                    if (gridViewNumPosition == 0) {
                        gridViewNumPosition = 1;
                        ivChangeXml.setBackgroundResource(R.mipmap.shangpinsousuo_shu);
                        lvShopDataList.setVisibility(View.VISIBLE);
                        gvShopDataList.setVisibility(View.GONE);
                    } else if (gridViewNumPosition == 1) {
                        gridViewNumPosition = 0;
                        ivChangeXml.setBackgroundResource(R.mipmap.shangpinsousuo_heng);
                        lvShopDataList.setVisibility(View.GONE);
                        gvShopDataList.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Mirrors the branch above; keep both in step when changing the toggle.
                    if (gridViewNumPosition == 0) {
                        gridViewNumPosition = 1;
                        ivChangeXml.setBackgroundResource(R.mipmap.shangpinsousuo_shu);
                        lvShopDataList.setVisibility(View.VISIBLE);
                        gvShopDataList.setVisibility(View.GONE);
                    } else if (gridViewNumPosition == 1) {
                        gridViewNumPosition = 0;
                        ivChangeXml.setBackgroundResource(R.mipmap.shangpinsousuo_heng);
                        lvShopDataList.setVisibility(View.GONE);
                        gvShopDataList.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.iv_search:
                if (ClickUtil.isFastClick()) {
                    // Hides the keyboard and reloads with no orderStr, same as the keyboard search
                    // action.
                    KeyboardUtils.hideKeyboard(etSearch);
                    setListData("");
                } else {
                    KeyboardUtils.hideKeyboard(etSearch);
                    setListData("");
                }
                break;
            case R.id.ll_comprehensive:
                if (ClickUtil.isFastClick()) {
                    // The sort popup is inflated afresh on each tap and its rows are rebound to
                    // the fields; comprehensivePosition picks which check icon starts visible.
                    ivComprehensiveIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou);
                    View contentView = LayoutInflater.from(ShopDataListActivity.this).inflate(R.layout.pop_shop_data_list, null, false);
                    rlComprehensiveSequencing = contentView.findViewById(R.id.rl_comprehensive_sequencing);
                    ivComprehensiveSequencing = contentView.findViewById(R.id.iv_comprehensive_sequencing);
                    rlNewTime = contentView.findViewById(R.id.rl_new_time);
                    ivNewTime = contentView.findViewById(R.id.iv_new_time);
                    if (comprehensivePosition == 0) {
                        ivComprehensiveSequencing.setVisibility(View.VISIBLE);
                    } else if (comprehensivePosition == 1) {
                        ivNewTime.setVisibility(View.VISIBLE);
                    }
                    // popupWindow is assigned before the row listeners are attached, so their
                    // popupWindow.dismiss() calls close this popup rather than an earlier one.
                    popupWindow = PopWindowUtil.getInstance().makePopupWindow(contentView).showLocationWithAnimation(ShopDataListActivity.this, llOrderType);
                    rlComprehensiveSequencing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ivComprehensiveSequencing.setVisibility(View.VISIBLE);
                            ivNewTime.setVisibility(View.GONE);
                            tvComprehensiveText.setText("综合");
                            tvComprehensiveText.setTextColor(getResources().getColor(R.color.main));
                            popupWindow.dismiss();
                            // Sends no orderStr, leaving order to the server default;
                            // comprehensivePosition is set afterwards, which is fine because
                            // setListData does not read it.
                            setListData("");
                            comprehensivePosition = 0;
                            tvNumberText.setTextColor(getResources().getColor(R.color.black));
                            tvPriceText.setTextColor(getResources().getColor(R.color.black));
                            ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou3);
                            tvPriceText.setTextColor(getResources().getColor(R.color.black));
                            tvScreenText.setTextColor(getResources().getColor(R.color.black));
                        }
                    });
                    rlNewTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ivNewTime.setVisibility(View.VISIBLE);
                            ivComprehensiveSequencing.setVisibility(View.GONE);
                            tvComprehensiveText.setText("新品");
                            tvComprehensiveText.setTextColor(getResources().getColor(R.color.main));
                            popupWindow.dismiss();
                            // orderStr takes a field name and a direction joined by a dot, like
                            // the saleCounts.desc and salePrice values sent by the other tabs.
                            setListData("addedDate.desc");
                            comprehensivePosition = 1;
                            tvNumberText.setTextColor(getResources().getColor(R.color.black));
                            tvPriceText.setTextColor(getResources().getColor(R.color.black));
                            ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou3);
                            tvPriceText.setTextColor(getResources().getColor(R.color.black));
                            tvScreenText.setTextColor(getResources().getColor(R.color.black));
                        }
                    });
                    // Runs on every dismissal, including the row taps, and resets the window alpha
                    // to 1.0 and the tab arrow icon.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams parms = getWindow().getAttributes();
                            parms.alpha = 1.0f;
                            getWindow().setAttributes(parms);
                            popupWindow.dismiss();
                            ivComprehensiveIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou1);
                        }
                    });
                } else {
                    // Builds the same sort popup as the branch above; changes must be mirrored in
                    // both.
                    ivComprehensiveIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou);
                    View contentView = LayoutInflater.from(ShopDataListActivity.this).inflate(R.layout.pop_shop_data_list, null, false);
                    rlComprehensiveSequencing = contentView.findViewById(R.id.rl_comprehensive_sequencing);
                    ivComprehensiveSequencing = contentView.findViewById(R.id.iv_comprehensive_sequencing);
                    rlNewTime = contentView.findViewById(R.id.rl_new_time);
                    ivNewTime = contentView.findViewById(R.id.iv_new_time);
                    if (comprehensivePosition == 0) {
                        ivComprehensiveSequencing.setVisibility(View.VISIBLE);
                    } else if (comprehensivePosition == 1) {
                        ivNewTime.setVisibility(View.VISIBLE);
                    }
                    popupWindow = PopWindowUtil.getInstance().makePopupWindow(contentView).showLocationWithAnimation(ShopDataListActivity.this, llOrderType);
                    rlComprehensiveSequencing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ivComprehensiveSequencing.setVisibility(View.VISIBLE);
                            ivNewTime.setVisibility(View.GONE);
                            tvComprehensiveText.setText("综合");
                            tvComprehensiveText.setTextColor(getResources().getColor(R.color.main));
                            popupWindow.dismiss();
                            setListData("");
                            comprehensivePosition = 0;
                            tvNumberText.setTextColor(getResources().getColor(R.color.black));
                            tvPriceText.setTextColor(getResources().getColor(R.color.black));
                            ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou3);
                            tvPriceText.setTextColor(getResources().getColor(R.color.black));
                            tvScreenText.setTextColor(getResources().getColor(R.color.black));
                        }
                    });
                    rlNewTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ivNewTime.setVisibility(View.VISIBLE);
                            ivComprehensiveSequencing.setVisibility(View.GONE);
                            tvComprehensiveText.setText("新品");
                            tvComprehensiveText.setTextColor(getResources().getColor(R.color.main));
                            popupWindow.dismiss();
                            setListData("addedDate.desc");
                            comprehensivePosition = 1;
                            tvNumberText.setTextColor(getResources().getColor(R.color.black));
                            tvPriceText.setTextColor(getResources().getColor(R.color.black));
                            ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou3);
                            tvPriceText.setTextColor(getResources().getColor(R.color.black));
                            tvScreenText.setTextColor(getResources().getColor(R.color.black));
                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams parms = getWindow().getAttributes();
                            parms.alpha = 1.0f;
                            getWindow().setAttributes(parms);
                            popupWindow.dismiss();
                            ivComprehensiveIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou1);
                        }
                    });
                }
                break;
            case R.id.ll_number:
                // Sales tab always sends saleCounts.desc with no toggle, unlike the price tab, and
                // puts the default label back on the first tab.
                if (ClickUtil.isFastClick()) {
                    tvNumberText.setTextColor(getResources().getColor(R.color.main));
                    setListData("saleCounts.desc");
                    tvComprehensiveText.setText("综合");
                    tvComprehensiveText.setTextColor(getResources().getColor(R.color.black));
                    ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou3);
                    tvPriceText.setTextColor(getResources().getColor(R.color.black));
                    tvScreenText.setTextColor(getResources().getColor(R.color.black));
                } else {
                    // Mirrors the branch above.
                    tvNumberText.setTextColor(getResources().getColor(R.color.main));
                    setListData("saleCounts.desc");
                    tvComprehensiveText.setText("综合");
                    tvComprehensiveText.setTextColor(getResources().getColor(R.color.black));
                    ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou3);
                    tvPriceText.setTextColor(getResources().getColor(R.color.black));
                    tvScreenText.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.ll_price:
                // Price tab, traced from pricePosition 0: first tap sends salePrice.asc and sets
                // 1, second sends salePrice.desc and sets 0. Other tabs reset the price icon but
                // not pricePosition, so after leaving and returning, the next price tap continues
                // the alternation from where it stopped.
                if (ClickUtil.isFastClick()) {
                    tvPriceText.setTextColor(getResources().getColor(R.color.main));
                    if (pricePosition == 0) {
                        pricePosition = 1;
                        ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou);
                        setListData("salePrice.asc");
                    } else if (pricePosition == 1) {
                        pricePosition = 0;
                        ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou1);
                        setListData("salePrice.desc");
                    }
                    tvComprehensiveText.setText("综合");
                    tvComprehensiveText.setTextColor(getResources().getColor(R.color.black));
                    tvNumberText.setTextColor(getResources().getColor(R.color.black));
                    tvPriceText.setTextColor(getResources().getColor(R.color.main));
                    tvScreenText.setTextColor(getResources().getColor(R.color.black));
                } else {
                    // Mirrors the branch above.
                    tvPriceText.setTextColor(getResources().getColor(R.color.main));
                    if (pricePosition == 0) {
                        pricePosition = 1;
                        ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou);
                        setListData("salePrice.asc");
                    } else if (pricePosition == 1) {
                        pricePosition = 0;
                        ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou1);
                        setListData("salePrice.desc");
                    }
                    tvComprehensiveText.setText("综合");
                    tvComprehensiveText.setTextColor(getResources().getColor(R.color.black));
                    tvNumberText.setTextColor(getResources().getColor(R.color.black));
                    tvPriceText.setTextColor(getResources().getColor(R.color.main));
                    tvScreenText.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.ll_screen:
                // The popup reads homeTypeBean and typeClickList, which setTypeList fills only
                // after a setListData response, so the filter opens only once they are in.
                if (homeTypeBean == null) break;
                // Filter popup, inflated per tap: price fields are prefilled from minMoney and
                // maxMoney so the last confirmed bounds reappear, and the type grid is built over
                // the current homeTypeBean data and the shared typeClickList.
                if (ClickUtil.isFastClick()) {
                    View popView = LayoutInflater.from(ShopDataListActivity.this).inflate(R.layout.pop_screen, null, false);
                    etMinMoney = popView.findViewById(R.id.et_min_money);
                    etMaxMoney = popView.findViewById(R.id.et_max_money);
                    ivTypeIcon = popView.findViewById(R.id.iv_type_icon);
                    rlAllType = popView.findViewById(R.id.rl_all_type);
                    ivBrandIcon = popView.findViewById(R.id.iv_brand_icon);
                    rlAllBrand = popView.findViewById(R.id.rl_all_brand);
                    btnReset = popView.findViewById(R.id.btn_reset);
                    btnConfirm = popView.findViewById(R.id.btn_confirm);
                    gvType = popView.findViewById(R.id.gv_type);
                    gvBrand = popView.findViewById(R.id.gv_brand);
                    // Finds the same view as the rlAllType field set just above; the visibility
                    // listener is attached to this local.
                    AutoRelativeLayout rlAllType = popView.findViewById(R.id.rl_all_type);
                    etMinMoney.setText(minMoney);
                    etMaxMoney.setText(maxMoney);
                    rlAllType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the type header shows or hides the category grid and flips
                            // its arrow icon.
                            if (gvType.getVisibility() == View.GONE) {
                                gvType.setVisibility(View.VISIBLE);
                                ivTypeIcon.setBackgroundResource(R.mipmap.index_shangjiantou);
                            } else {
                                gvType.setVisibility(View.GONE);
                                ivTypeIcon.setBackgroundResource(R.mipmap.index_xiajiantou);
                            }
                        }
                    });
                    //重置
                    btnReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reset restores the intent category and marks only the entry whose id
                            // equals it, clears both bounds and reloads; the popup stays open. The
                            // extra must parse as a decimal int or Integer.parseInt throws
                            // NumberFormatException.
                            categoryId = getIntent().getStringExtra("productId");
                            for (int j = 0; j < homeTypeBean.getData().size(); j++) {
                                if (homeTypeBean.getData().get(j).getId() == Integer.parseInt(categoryId)) {
                                    typeClickList.set(j, true);
                                } else {
                                    typeClickList.set(j, false);
                                }
                            }
                            shopDataListTypeAdapter.notifyDataSetChanged();
                            etMinMoney.setText("");
                            etMaxMoney.setText("");
                            minMoney = "";
                            maxMoney = "";
                            setListData("");
                        }
                    });
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Scans every flag, and the last true index wins; the grid click keeps
                            // at most one true. Example: flags [false, true, false] make
                            // categoryId the id of entry 1. With no flag true, categoryId keeps
                            // its previous value.
                            for (int i = 0; i < typeClickList.size(); i++) {
                                if (typeClickList.get(i)) {
                                    categoryId = homeTypeBean.getData().get(i).getId() + "";
                                }
                            }
                            // An empty field stores "" so the next request omits that bound;
                            // otherwise the text is kept as typed.
                            if (etMinMoney.getText().toString() == null || etMinMoney.getText().toString().equals("")) {
                                minMoney = "";
                            } else {
                                minMoney = etMinMoney.getText().toString();
                            }
                            if (etMaxMoney.getText().toString() == null || etMaxMoney.getText().toString().equals("")) {
                                maxMoney = "";
                            } else {
                                maxMoney = etMaxMoney.getText().toString();
                            }
                            // Uses setScreenListData, which skips an empty categoryId and does not
                            // call setTypeList, so typeClickList keeps the user's selection.
                            setScreenListData("");
                            popupWindow.dismiss();
                            tvComprehensiveText.setText("综合");
                            tvComprehensiveText.setTextColor(getResources().getColor(R.color.black));
                            tvNumberText.setTextColor(getResources().getColor(R.color.black));
                            tvPriceText.setTextColor(getResources().getColor(R.color.black));
                            ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou3);
                            tvScreenText.setTextColor(getResources().getColor(R.color.main));
                        }
                    });
                    shopDataListTypeAdapter = new ShopDataListTypeAdapter(homeTypeBean.getData(), ShopDataListActivity.this, typeClickList);
                    gvType.setAdapter(shopDataListTypeAdapter);
                    // Single choice that can be cleared: the tapped flag flips and all others
                    // become false. Example: [true, false, false], tap 1 gives [false, true,
                    // false]; tapping 1 again gives all false.
                    gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            for (int j = 0; j < homeTypeBean.getData().size(); j++) {
                                if (position == j) {
                                    if (typeClickList.get(position)) {
                                        typeClickList.set(position, false);
                                    } else {
                                        typeClickList.set(position, true);
                                    }
                                } else {
                                    typeClickList.set(j, false);
                                }
                            }
                            shopDataListTypeAdapter.notifyDataSetChanged();
                        }
                    });
                    // Shown against llParent with Gravity.RIGHT; assigned after the button
                    // listeners are made, but before any of them can fire.
                    popupWindow = PopWindowUtil.getInstance().makePopupWindowWrap(popView).showLocation(ShopDataListActivity.this, llParent, Gravity.RIGHT);
                } else {
                    // Builds the same filter popup as the branch above; any change must be
                    // mirrored here.
                    View popView = LayoutInflater.from(ShopDataListActivity.this).inflate(R.layout.pop_screen, null, false);
                    etMinMoney = popView.findViewById(R.id.et_min_money);
                    etMaxMoney = popView.findViewById(R.id.et_max_money);
                    ivTypeIcon = popView.findViewById(R.id.iv_type_icon);
                    rlAllType = popView.findViewById(R.id.rl_all_type);
                    ivBrandIcon = popView.findViewById(R.id.iv_brand_icon);
                    rlAllBrand = popView.findViewById(R.id.rl_all_brand);
                    btnReset = popView.findViewById(R.id.btn_reset);
                    btnConfirm = popView.findViewById(R.id.btn_confirm);
                    gvType = popView.findViewById(R.id.gv_type);
                    gvBrand = popView.findViewById(R.id.gv_brand);
                    AutoRelativeLayout rlAllType = popView.findViewById(R.id.rl_all_type);
                    etMinMoney.setText(minMoney);
                    etMaxMoney.setText(maxMoney);
                    rlAllType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (gvType.getVisibility() == View.GONE) {
                                gvType.setVisibility(View.VISIBLE);
                                ivTypeIcon.setBackgroundResource(R.mipmap.index_shangjiantou);
                            } else {
                                gvType.setVisibility(View.GONE);
                                ivTypeIcon.setBackgroundResource(R.mipmap.index_xiajiantou);
                            }
                        }
                    });
                    //重置
                    btnReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            categoryId = getIntent().getStringExtra("productId");
                            for (int j = 0; j < homeTypeBean.getData().size(); j++) {
                                if (homeTypeBean.getData().get(j).getId() == Integer.parseInt(categoryId)) {
                                    typeClickList.set(j, true);
                                } else {
                                    typeClickList.set(j, false);
                                }
                            }
                            shopDataListTypeAdapter.notifyDataSetChanged();
                            etMinMoney.setText("");
                            etMaxMoney.setText("");
                            minMoney = "";
                            maxMoney = "";
                            setListData("");
                        }
                    });
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < typeClickList.size(); i++) {
                                if (typeClickList.get(i)) {
                                    categoryId = homeTypeBean.getData().get(i).getId() + "";
                                }
                            }
                            if (etMinMoney.getText().toString() == null || etMinMoney.getText().toString().equals("")) {
                                minMoney = "";
                            } else {
                                minMoney = etMinMoney.getText().toString();
                            }
                            if (etMaxMoney.getText().toString() == null || etMaxMoney.getText().toString().equals("")) {
                                maxMoney = "";
                            } else {
                                maxMoney = etMaxMoney.getText().toString();
                            }
                            setScreenListData("");
                            popupWindow.dismiss();
                            tvComprehensiveText.setText("综合");
                            tvComprehensiveText.setTextColor(getResources().getColor(R.color.black));
                            tvNumberText.setTextColor(getResources().getColor(R.color.black));
                            tvPriceText.setTextColor(getResources().getColor(R.color.black));
                            ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou3);
                            tvScreenText.setTextColor(getResources().getColor(R.color.main));
                        }
                    });
                    shopDataListTypeAdapter = new ShopDataListTypeAdapter(homeTypeBean.getData(), ShopDataListActivity.this, typeClickList);
                    gvType.setAdapter(shopDataListTypeAdapter);
                    gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            for (int j = 0; j < homeTypeBean.getData().size(); j++) {
                                if (position == j) {
                                    if (typeClickList.get(position)) {
                                        typeClickList.set(position, false);
                                    } else {
                                        typeClickList.set(position, true);
                                    }
                                } else {
                                    typeClickList.set(j, false);
                                }
                            }
                            shopDataListTypeAdapter.notifyDataSetChanged();
                        }
                    });
                    popupWindow = PopWindowUtil.getInstance().makePopupWindowWrap(popView).showLocation(ShopDataListActivity.this, llParent, Gravity.RIGHT);
                }
                break;
            case R.id.title_back_iv:
                // The back icon closes the screen.
                finish();
                break;
        }
    }

    private void setListData(String value) {
        // Builds the product GET. Example: value "salePrice.asc", categoryId "12", minMoney "10",
        // maxMoney "" and search "bike" send orderStr=salePrice.asc, limit=-1, categoryId=12,
        // salePrice[0]=10 and productName=bike, with no salePrice[1].
        GetBuilder request = OkHttpUtils.get().url(URL.GOODSPRODUCTS);
        if (!value.equals("")) {
            request.addParams("orderStr", value);
        }
        request.addParams("limit", "-1").addParams("categoryId", categoryId);
        if (!minMoney.equals("")) {
            request.addParams("salePrice[0]", minMoney);
        }
        if (!maxMoney.equals("")) {
            request.addParams("salePrice[1]", maxMoney);
        }
        if (!etSearch.getText().toString().equals("")) {
            request.addParams("productName", etSearch.getText().toString());
        }
        // The authorization header is the "headers" string from the "session" preferences, or ""
        // when none is stored.
        request.addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // Each response replaces the adapters of both views and shopDataListBean together,
                // then chains setTypeList so the categories reload after every such list load.
                shopDataListBean = new Gson().fromJson(response, ShopDataListBean.class);
                ShopDataGridAdapter shopDataGridAdapter = new ShopDataGridAdapter(shopDataListBean.getData(), ShopDataListActivity.this);
                gvShopDataList.setAdapter(shopDataGridAdapter);
                ShopDataListAdapter shopDataListAdapter = new ShopDataListAdapter(shopDataListBean.getData(), ShopDataListActivity.this);
                lvShopDataList.setAdapter(shopDataListAdapter);
                setTypeList();
            }
        });
    }

    private void setScreenListData(String value) {
        // Same filters as setListData, except categoryId is left out when empty and the response
        // does not chain setTypeList.
        GetBuilder request = OkHttpUtils.get().url(URL.GOODSPRODUCTS);
        if (!minMoney.equals("")) {
            request.addParams("salePrice[0]", minMoney);
        }
        if (!maxMoney.equals("")) {
            request.addParams("salePrice[1]", maxMoney);
        }
        if (!categoryId.equals("")) {
            request.addParams("categoryId", categoryId);
        }
        if (!etSearch.getText().toString().equals("")) {
            request.addParams("productName", etSearch.getText().toString());
        }
        if (!value.equals("")) {
            request.addParams("orderStr", value);
        }
        request.addParams("limit", "-1");
        request.addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // Response handling matches setListData: bean and both adapters are replaced
                // together so item taps index the shown data.
                shopDataListBean = new Gson().fromJson(response, ShopDataListBean.class);
                ShopDataGridAdapter shopDataGridAdapter = new ShopDataGridAdapter(shopDataListBean.getData(), ShopDataListActivity.this);
                gvShopDataList.setAdapter(shopDataGridAdapter);
                ShopDataListAdapter shopDataListAdapter = new ShopDataListAdapter(shopDataListBean.getData(), ShopDataListActivity.this);
                lvShopDataList.setAdapter(shopDataListAdapter);
            }
        });
    }

    /**
     * Fetches the categories with pid 0 that back the filter popup's type grid, and sets only the
     * selection flag of categoryId.
     */
    private void setTypeList() {
        OkHttpUtils.get().url(URL.GOODSCATEGORIES)
                .addParams("limit", "-1")
                .addParams("pid", "0")
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // Each successful setListData response refills typeClickList (the same list, so an
                // open filter popup keeps showing it), one entry per category, with only the flag
                // of categoryId set. setScreenListData does not call this.
                homeTypeBean = new Gson().fromJson(response, HomeTypeBean.class);
                if (typeClickList == null) typeClickList = new ArrayList<>(); else typeClickList.clear();
                for (int i = 0; i < homeTypeBean.getData().size(); i++) {
                    // Ids are compared as strings: an entry with id 12 becomes "12" and is flagged
                    // only when categoryId is exactly "12".
                    typeClickList.add((homeTypeBean.getData().get(i).getId() + "").equals(categoryId));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        finish();
    }
}

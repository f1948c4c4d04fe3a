/*
 * Shows product search results for the text passed in the "searchText" extra, in a grid and a list
 * that share one result set, and lets the user re-sort them, filter by price range and category,
 * and switch between the two layouts. Sort taps and searches go through setListData, which builds
 * a GET to the products endpoint from the search box, an optional order string and the filter
 * fields minMoney, maxMoney and categoryId, so a confirmed filter stays in force across later
 * sorts. Its success callback rebuilds both adapters from the new shopDataListBean and then calls
 * setTypeList, which fills homeTypeBean and typeClickList for the filter popup. The filter popup's
 * confirm goes through setScreenListData instead, which sends the same fields but does not refetch
 * categories. Item taps in either view open the detail screen for the product at that position in
 * shopDataListBean.
 */
package com.example.administrator.qixing.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
 * Sort, filter and layout state is kept in fields because each popup is inflated again from its
 * layout on every open and reads its starting state back from them.
 */
public class SearchDataListActivity extends BaseActicvity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_comprehensive)
    AutoLinearLayout llComprehensive;
    @BindView(R.id.iv_comprehensive_icon)
    ImageView ivComprehensiveIcon;
    @BindView(R.id.ll_number)
    AutoLinearLayout llNumber;
    @BindView(R.id.ll_price)
    AutoLinearLayout llPrice;
    @BindView(R.id.iv_price_icon)
    ImageView ivPriceIcon;
    @BindView(R.id.ll_screen)
    AutoLinearLayout llScreen;
    @BindView(R.id.tv_comprehensive_text)
    TextView tvComprehensiveText;
    @BindView(R.id.tv_number_text)
    TextView tvNumberText;
    @BindView(R.id.tv_price_text)
    TextView tvPriceText;
    @BindView(R.id.tv_screen_text)
    TextView tvScreenText;
    @BindView(R.id.ll_parent)
    AutoLinearLayout llParent;
    @BindView(R.id.gv_shop_data_list)
    GridView gvShopDataList;
    /**
     * Shows the same data list as the grid above; the iv_change_xml tap makes one of the two
     * visible and hides the other.
     */
    @BindView(R.id.lv_shop_list)
    ListView lvShopDataList;
    @BindView(R.id.ll_order_type)
    AutoLinearLayout llOrderType;
    @BindView(R.id.iv_screen_icon)
    ImageView ivScreenIcon;
    /**
     * Bound as a TextView; the layout toggle changes only its background resource.
     */
    @BindView(R.id.iv_change_xml)
    TextView ivChangeXml;
    /**
     * Which entry of the sort popup shows its check mark: 0 for the first entry (no order string),
     * 1 for the "addedDate.desc" entry; any other value checks neither.
     */
    private int comprehensivePosition = 0;
    /**
     * Direction the next price tap uses: 0 sends "salePrice.asc" and flips to 1, 1 sends
     * "salePrice.desc" and flips back to 0. Taps on the other tabs leave it unchanged.
     */
    private int pricePosition = 0;
    /**
     * Views of the sort popup, looked up again from a newly inflated layout each time that popup
     * opens.
     */
    private AutoRelativeLayout rlComprehensiveSequencing;
    private AutoRelativeLayout rlNewTime;
    private ImageView ivComprehensiveSequencing;
    private ImageView ivNewTime;
    /**
     * Holds whichever popup, sort or filter, was opened last; the listeners of both popups dismiss
     * through this field.
     */
    private PopupWindow popupWindow;
    /**
     * Price inputs of the filter popup; their text reaches minMoney and maxMoney only when confirm
     * is tapped.
     */
    private EditText etMinMoney;
    private EditText etMaxMoney;
    /**
     * Last parsed product response, replaced on each successful load; item taps index into its
     * data list, the same list both adapters were built from.
     */
    private ShopDataListBean shopDataListBean;
    /**
     * Category response from setTypeList; null until the first category response arrives, which
     * the filter tab checks before opening.
     */
    private HomeTypeBean homeTypeBean;
    /**
     * One flag per entry of homeTypeBean's data, true for the selected category; the grid tap
     * handler leaves at most one flag set.
     */
    private ArrayList<Boolean> typeClickList;
    /**
     * Adapter of the category grid, created again on each filter open; the reset and tap handlers
     * notify it after changing flags.
     */
    private ShopDataListTypeAdapter shopDataListTypeAdapter;
    private ImageView ivTypeIcon;
    private AutoRelativeLayout rlAllType;
    private ImageView ivBrandIcon;
    private AutoRelativeLayout rlAllBrand;
    private Button btnReset;
    private Button btnConfirm;
    private GridView gvType;
    /**
     * The brand grid is only shown or hidden in this class; no adapter is set on it here.
     */
    private GridView gvBrand;
    /**
     * Read by each iv_change_xml tap: 0 switches to the list and stores 1, 1 switches back to the
     * grid and stores 0.
     */
    private int gridViewNumPosition = 0;
    /**
     * Price bounds as last confirmed, kept as typed text; an empty string leaves that bound out of
     * the request.
     */
    private String minMoney = "";
    private String maxMoney = "";
    /**
     * Selected category id as a string; "-1" means none and keeps the categoryId parameter out of
     * requests.
     */
    private String categoryId = "-1";

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_shop_data_list;
    }

    @Override
    protected void initView() {
        // The field starts with the caller's search text, and results load at once with no order
        // string and no filters.
        etSearch.setText(getIntent().getStringExtra("searchText"));
        setListData("");
        // The keyboard's search action reruns the query with the current text and any confirmed
        // filters, but with no order string.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()

        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(etSearch);
                    setListData("");
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after the query is sent.
                return false;
            }
        });

        // The position maps straight into shopDataListBean's data, which lines up with the grid
        // because both came from the same response.
        gvShopDataList.setOnItemClickListener(new AdapterView.OnItemClickListener()

        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Both branches hold the same steps, here and in the other isFastClick checks of
                // this class, so an edit must be made in each.
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(SearchDataListActivity.this, ShopDataDetailActivity.class);
                    // The product id is passed as a string in the "productId" extra.
                    intent.putExtra("productId", shopDataListBean.getData().get(position).getId() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchDataListActivity.this, ShopDataDetailActivity.class);
                    intent.putExtra("productId", shopDataListBean.getData().get(position).getId() + "");
                    startActivity(intent);
                }
            }
        });
        // Same mapping as the grid: the list adapter was built from the same data list in the same
        // response.
        lvShopDataList.setOnItemClickListener(new AdapterView.OnItemClickListener()

        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(SearchDataListActivity.this, ShopDataDetailActivity.class);
                    intent.putExtra("productId", shopDataListBean.getData().get(position).getId() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchDataListActivity.this, ShopDataDetailActivity.class);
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

    /**
     * Closes this screen when a FinishEvent is posted; ThreadMode.MAIN delivers it on the UI
     * thread, where finish must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        finish();
    }

    /**
     * One handler serves the search icon, the four tabs of the sort bar, the back arrow and the
     * layout toggle, told apart by view id.
     */
    @OnClick({R.id.iv_search, R.id.ll_comprehensive, R.id.ll_price, R.id.ll_number, R.id.ll_screen, R.id.title_back_iv, R.id.iv_change_xml})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.ll_comprehensive:
                if (ClickUtil.isFastClick()) {
                    ivComprehensiveIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou1);
                    // The sort popup view is new on every open, so its check marks cannot carry
                    // over and are set from comprehensivePosition instead.
                    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop_data_list, null, false);
                    rlComprehensiveSequencing = contentView.findViewById(R.id.rl_comprehensive_sequencing);
                    ivComprehensiveSequencing = contentView.findViewById(R.id.iv_comprehensive_sequencing);
                    rlNewTime = contentView.findViewById(R.id.rl_new_time);
                    ivNewTime = contentView.findViewById(R.id.iv_new_time);
                    if (comprehensivePosition == 0) {
                        ivComprehensiveSequencing.setVisibility(View.VISIBLE);
                    } else if (comprehensivePosition == 1) {
                        ivNewTime.setVisibility(View.VISIBLE);
                    }
                    // The popup is anchored to the sort bar, and this instance replaces whatever
                    // popupWindow held before.
                    popupWindow = PopWindowUtil.getInstance()
                            .makePopupWindow(contentView).showLocationWithAnimation(SearchDataListActivity.this, llOrderType);
                    // First entry: the tab label goes back to its first text in the main colour,
                    // results reload with no order string and position 0 is recorded; the other
                    // tabs go black and the price arrow returns to its neutral icon.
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
                    // Second entry: same resets as the first, but the label takes the second text,
                    // results are ordered by "addedDate.desc" and position 1 is recorded.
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
                    // Restores the sort tab's arrow icon when the popup closes, whether through an
                    // entry or by a touch outside it.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            popupWindow.dismiss();
                            ivComprehensiveIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou1);
                        }
                    });
                } else {
                    // Same steps as the branch above.
                    ivComprehensiveIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou1);
                    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop_data_list, null, false);
                    rlComprehensiveSequencing = contentView.findViewById(R.id.rl_comprehensive_sequencing);
                    ivComprehensiveSequencing = contentView.findViewById(R.id.iv_comprehensive_sequencing);
                    rlNewTime = contentView.findViewById(R.id.rl_new_time);
                    ivNewTime = contentView.findViewById(R.id.iv_new_time);
                    if (comprehensivePosition == 0) {
                        ivComprehensiveSequencing.setVisibility(View.VISIBLE);
                    } else if (comprehensivePosition == 1) {
                        ivNewTime.setVisibility(View.VISIBLE);
                    }
                    popupWindow = PopWindowUtil.getInstance()
                            .makePopupWindow(contentView).showLocationWithAnimation(SearchDataListActivity.this, llOrderType);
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
                            popupWindow.dismiss();
                            ivComprehensiveIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou1);
                        }
                    });
                }
                break;
            // Sales tab: highlights itself, reloads ordered by "saleCounts.desc" and resets the
            // other tabs; no field records that it is the active sort.
            case R.id.ll_number:
                if (ClickUtil.isFastClick()) {
                    tvNumberText.setTextColor(getResources().getColor(R.color.main));
                    setListData("saleCounts.desc");
                    tvComprehensiveText.setText("综合");
                    tvComprehensiveText.setTextColor(getResources().getColor(R.color.black));
                    ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou3);
                    tvPriceText.setTextColor(getResources().getColor(R.color.black));
                    tvScreenText.setTextColor(getResources().getColor(R.color.black));
                } else {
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
                if (ClickUtil.isFastClick()) {
                    tvPriceText.setTextColor(getResources().getColor(R.color.main));
                    // Worked sequence: pricePosition starts at 0, so the first tap sends
                    // "salePrice.asc" and stores 1, the second sends "salePrice.desc" and stores
                    // 0, the third is ascending again; a sort from another tab in between does not
                    // change the value.
                    if (pricePosition == 0) {
                        pricePosition = 1;
                        ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou2);
                        setListData("salePrice.asc");
                    } else if (pricePosition == 1) {
                        pricePosition = 0;
                        ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou5);
                        setListData("salePrice.desc");
                    }
                    tvComprehensiveText.setText("综合");
                    tvComprehensiveText.setTextColor(getResources().getColor(R.color.black));
                    tvNumberText.setTextColor(getResources().getColor(R.color.black));
                    tvPriceText.setTextColor(getResources().getColor(R.color.main));
                    tvScreenText.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tvPriceText.setTextColor(getResources().getColor(R.color.main));
                    if (pricePosition == 0) {
                        pricePosition = 1;
                        ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou2);
                        setListData("salePrice.asc");
                    } else if (pricePosition == 1) {
                        pricePosition = 0;
                        ivPriceIcon.setBackgroundResource(R.mipmap.shangpinsousuo_jiantou5);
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
                // homeTypeBean and typeClickList are assigned only in setTypeList's callback, which
                // runs after the first list response has arrived. Both branches dereference them
                // when building the category grid, so the filter opens only once they are in.
                if (homeTypeBean == null) break;
                if (ClickUtil.isFastClick()) {
                    // The popup is rebuilt from pop_screen on each open, so the price inputs are
                    // refilled from the stored bounds; text typed but not confirmed is gone on the
                    // next open.
                    View popView = LayoutInflater.from(this).inflate(R.layout.pop_screen, null, false);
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
                    // This local looks up the same id as the field assigned above, so both refer
                    // to the same view.
                    AutoRelativeLayout rlAllType = popView.findViewById(R.id.rl_all_type);

                    etMinMoney.setText(minMoney);
                    etMaxMoney.setText(maxMoney);
                    // Header taps show or hide the category grid and swap its arrow icon, reading
                    // the current state from the grid's own visibility.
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
                    // Same show-or-hide toggle for the brand grid and its arrow.
                    rlAllBrand.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (gvBrand.getVisibility() == View.GONE) {
                                gvBrand.setVisibility(View.VISIBLE);
                                ivBrandIcon.setBackgroundResource(R.mipmap.index_shangjiantou);
                            } else {
                                gvBrand.setVisibility(View.GONE);
                                ivBrandIcon.setBackgroundResource(R.mipmap.index_xiajiantou);
                            }
                        }
                    });
                    // Reset clears all flags, the category and both bounds, then reloads with no
                    // order string; it does not dismiss the popup.
                    btnReset.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Bounding by homeTypeBean's size matches typeClickList, since
                            // setTypeList adds one flag per entry of the same response.
                            for (int i = 0; i < homeTypeBean.getData().size(); i++) {
                                typeClickList.set(i, false);
                            }
                            categoryId = "-1";
                            shopDataListTypeAdapter.notifyDataSetChanged();
                            etMinMoney.setText("");
                            etMaxMoney.setText("");
                            minMoney = "";
                            maxMoney = "";
                            // setListData then calls setTypeList, which refills typeClickList
                            // (all false, as categoryId is "-1") once the categories arrive.
                            setListData("");
                        }
                    });
                    // Confirm takes the category from the set flag, copies the price inputs into
                    // the stored bounds, reloads, closes the popup and marks the filter tab as the
                    // active one.
                    btnConfirm.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Example: with flags [false, true, false], categoryId becomes the id
                            // of entry 1; with no flag set it stays as it was, which the tap
                            // handler has already set to "-1" on deselect.
                            for (int i = 0; i < typeClickList.size(); i++) {
                                if (typeClickList.get(i)) {
                                    categoryId = homeTypeBean.getData().get(i).getId() + "";
                                }
                            }
                            // Empty input clears the stored bound, so the request leaves it out;
                            // any other text is stored and sent as typed.
                            if (etMinMoney.getText().toString() != null && !etMinMoney.getText().toString().equals("")) {
                                minMoney = etMinMoney.getText().toString();
                            } else {
                                minMoney = "";
                            }
                            if (etMaxMoney.getText().toString() != null && !etMaxMoney.getText().toString().equals("")) {
                                maxMoney = etMaxMoney.getText().toString();
                            } else {
                                maxMoney = "";
                            }
                            // The filter query is sent with no order string, through the method
                            // that does not refetch categories.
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
                    // The adapter gets the typeClickList instance, which setTypeList refills in
                    // place, so flag changes always show up.
                    shopDataListTypeAdapter = new ShopDataListTypeAdapter(homeTypeBean.getData(), this, typeClickList);
                    gvType.setAdapter(shopDataListTypeAdapter);
                    // Single choice that can be undone: the tapped flag flips, every other flag is
                    // cleared, and categoryId follows the tapped flag.
                    gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Example with three categories and flags [false, true, false]:
                            // tapping 0 gives [true, false, false] and entry 0's id; tapping 0
                            // again gives all false and "-1".
                            for (int i = 0; i < homeTypeBean.getData().size(); i++) {
                                if (position == i) {
                                    if (typeClickList.get(position)) {
                                        typeClickList.set(position, false);
                                        categoryId = "-1";
                                    } else {
                                        typeClickList.set(position, true);
                                        categoryId = homeTypeBean.getData().get(i).getId() + "";
                                    }
                                } else {
                                    typeClickList.set(i, false);
                                }
                            }
                            shopDataListTypeAdapter.notifyDataSetChanged();
                        }
                    });
                    // Opens at the right of llParent; popupWindow now holds this popup, which
                    // confirm dismisses through that field.
                    popupWindow = PopWindowUtil.getInstance()
                            .makePopupWindowWrap(popView).showLocation(SearchDataListActivity.this, llParent, Gravity.RIGHT);
                } else {
                    // Same steps as the branch above.
                    View popView = LayoutInflater.from(this).inflate(R.layout.pop_screen, null, false);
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
                    rlAllBrand.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (gvBrand.getVisibility() == View.GONE) {
                                gvBrand.setVisibility(View.VISIBLE);
                                ivBrandIcon.setBackgroundResource(R.mipmap.index_shangjiantou);
                            } else {
                                gvBrand.setVisibility(View.GONE);
                                ivBrandIcon.setBackgroundResource(R.mipmap.index_xiajiantou);
                            }
                        }
                    });
                    btnReset.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < homeTypeBean.getData().size(); i++) {
                                typeClickList.set(i, false);
                            }
                            categoryId = "-1";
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
                            if (etMinMoney.getText().toString() != null && !etMinMoney.getText().toString().equals("")) {
                                minMoney = etMinMoney.getText().toString();
                            } else {
                                minMoney = "";
                            }
                            if (etMaxMoney.getText().toString() != null && !etMaxMoney.getText().toString().equals("")) {
                                maxMoney = etMaxMoney.getText().toString();
                            } else {
                                maxMoney = "";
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
                    shopDataListTypeAdapter = new ShopDataListTypeAdapter(homeTypeBean.getData(), this, typeClickList);
                    gvType.setAdapter(shopDataListTypeAdapter);
                    gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            for (int i = 0; i < homeTypeBean.getData().size(); i++) {
                                if (position == i) {
                                    if (typeClickList.get(position)) {
                                        typeClickList.set(position, false);
                                        categoryId = "-1";
                                    } else {
                                        typeClickList.set(position, true);
                                        categoryId = homeTypeBean.getData().get(i).getId() + "";
                                    }
                                } else {
                                    typeClickList.set(i, false);
                                }
                            }
                            shopDataListTypeAdapter.notifyDataSetChanged();
                        }
                    });
                    popupWindow = PopWindowUtil.getInstance()
                            .makePopupWindowWrap(popView).showLocation(SearchDataListActivity.this, llParent, Gravity.RIGHT);
                }
                break;
            // Hides the keyboard and reruns the query with the current text and any confirmed
            // filters, with no order string.
            case R.id.iv_search:
                if (ClickUtil.isFastClick()) {
                    KeyboardUtils.hideKeyboard(etSearch);
                    setListData("");
                } else {
                    KeyboardUtils.hideKeyboard(etSearch);
                    setListData("");
                }
                break;
            // Example: from 0 a tap shows the list, hides the grid and stores 1; the next tap
            // shows the grid, hides the list and stores 0.
            case R.id.iv_change_xml:
                if (ClickUtil.isFastClick()) {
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
        }
    }

    /**
     * Builds and sends the product query; value is an order string such as "salePrice.asc", or
     * empty for none. Example: text "tea", minMoney "10", maxMoney empty, categoryId "3" and an
     * empty value send limit, productName=tea, salePrice[0]=10 and categoryId=3, with no orderStr
     * and no salePrice[1].
     */
    private void setListData(String value) {
        GetBuilder request =
                OkHttpUtils.get().url(URL.GOODSPRODUCTS);
        // limit is sent as "-1" on every call.
        request.addParams("limit", "-1");
        // An empty value leaves the orderStr parameter out entirely.
        if (!value.equals("")) {
            request.addParams("orderStr", value);
        }
        // The box is read at send time, so any edits made since the last search go into this
        // query.
        request.addParams("productName", etSearch.getText().toString());
        if (!minMoney.equals("")) {
            request.addParams("salePrice[0]", minMoney);
        }
        if (!maxMoney.equals("")) {
            request.addParams("salePrice[1]", maxMoney);
        }
        if (!categoryId.equals("-1")) {
            request.addParams("categoryId", categoryId);
        }
        // The authorization header carries the string stored under "headers" in the "session"
        // preferences, or an empty string if none is stored.
        request.addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""));
        // Only the success path is handled here; the parsed result replaces shopDataListBean.
        request.build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                shopDataListBean = new Gson().fromJson(response, ShopDataListBean.class);
                // Both views get new adapters over the same data list, so they always show the
                // same results.
                ShopDataGridAdapter shopDataGridAdapter = new ShopDataGridAdapter(shopDataListBean.getData(), SearchDataListActivity.this);
                gvShopDataList.setAdapter(shopDataGridAdapter);
                ShopDataListAdapter shopDataListAdapter = new ShopDataListAdapter(shopDataListBean.getData(), SearchDataListActivity.this);
                lvShopDataList.setAdapter(shopDataListAdapter);
                // Every successful list load refetches the categories. That refills typeClickList
                // with only the flag of categoryId set, so the popup shows the category in force.
                setTypeList();
            }
        });
    }

    /**
     * Same query as setListData with its parameters added in another order; used by the filter
     * confirm, and its callback rebuilds the adapters without calling setTypeList.
     */
    private void setScreenListData(String value) {
        GetBuilder request =
                OkHttpUtils.get().url(URL.GOODSPRODUCTS);
        if (!minMoney.equals("")) {
            request.addParams("salePrice[0]", minMoney);
        }
        if (!maxMoney.equals("")) {
            request.addParams("salePrice[1]", maxMoney);
        }
        if (!categoryId.equals("-1")) {
            request.addParams("categoryId", categoryId);
        }
        request.addParams("limit", "-1");
        request.addParams("productName", etSearch.getText().toString());
        if (!value.equals("")) {
            request.addParams("orderStr", value);
        }
        request.addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""));
        request.build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                shopDataListBean = new Gson().fromJson(response, ShopDataListBean.class);
                ShopDataGridAdapter shopDataGridAdapter = new ShopDataGridAdapter(shopDataListBean.getData(), SearchDataListActivity.this);
                gvShopDataList.setAdapter(shopDataGridAdapter);
                ShopDataListAdapter shopDataListAdapter = new ShopDataListAdapter(shopDataListBean.getData(), SearchDataListActivity.this);
                lvShopDataList.setAdapter(shopDataListAdapter);
            }
        });
    }

    /**
     * Fetches the categories for the filter popup and sizes typeClickList to match, one flag per
     * category, only the one of categoryId set.
     */
    private void setTypeList() {
        // Requests all categories with pid "0", sending the same authorization header as the
        // product queries.
        OkHttpUtils.get().url(URL.GOODSCATEGORIES)
                .addParams("limit", "-1")
                .addParams("pid", "0")
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        homeTypeBean = new Gson().fromJson(response, HomeTypeBean.class);
                        // The same list object is cleared and refilled, so an open filter popup's
                        // adapter keeps showing the flags that taps change.
                        if (typeClickList == null) typeClickList = new ArrayList<Boolean>(); else typeClickList.clear();
                        // Example: with categoryId "-1" every flag is false; with categoryId "7"
                        // and category ids 3, 7 and 9, the flags come out [false, true, false].
                        for (int i = 0; i < homeTypeBean.getData().size(); i++) {
                            typeClickList.add((homeTypeBean.getData().get(i).getId() + "").equals(categoryId));
                        }
                    }
                });
    }
}

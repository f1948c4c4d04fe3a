/*
 * Turns a list of order items passed in the starting intent into an order, shows its total and
 * sends it to the server. The item total is computed once in initView and split by product type,
 * and the address and member data arrive through asynchronous requests. Opening the discount
 * section subtracts the member's gift or points under separate caps, and writes the amount into
 * the tvYouhuijine label and the new total into tvAllOrderMoney. Those two texts are state that
 * generateOrders reads later: the amount after the colon is sent as a parameter, and a total of
 * "0.00" skips payment. Any other total opens a six-digit password popup whose confirm tap calls
 * pay.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.ConfirmOrderAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.AddressManagerBean;
import com.example.administrator.qixing.bean.GenerateOrdersBean;
import com.example.administrator.qixing.bean.OrderIntentBean;
import com.example.administrator.qixing.bean.UserInfoBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.AddressEvent;
import com.example.administrator.qixing.event.DeleteCarEvent;
import com.example.administrator.qixing.event.OrderEvent;
import com.example.administrator.qixing.util.AlertDialog;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.InnerListView;
import com.example.administrator.qixing.util.LoadingCustom;
import com.example.administrator.qixing.util.PopWindowUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirm-order screen. It totals the cart items and lets part of the price be covered by gift or
 * points balance. It then creates the order and asks for the trade password unless the total has
 * dropped to zero. money is the full total, fixedMoney covers productType 1 items and
 * discountableMoney covers all others; a discount only ever reduces discountableMoney.
 */
public class ConfirmOrderActivity extends BaseActicvity {
    /**
     * ButterKnife fills each field below from the view id in its annotation, using the
     * activity_confirm_order layout.
     */
    @BindView(R.id.ll_has_address)
    AutoLinearLayout llHasAddress;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_adress)
    TextView tvUserAdress;
    @BindView(R.id.lv_list)
    InnerListView lvList;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.btn_confirm_order)
    Button btnConfirmOrder;
    @BindView(R.id.tv_all_order_money)
    TextView tvAllOrderMoney;
    /**
     * Root layout, used only as the anchor when the password popup is shown in the centre of the
     * screen.
     */
    @BindView(R.id.rl_parent)
    AutoRelativeLayout parent;
    /**
     * Tapping this row toggles the discount section open or closed through isOpen.
     */
    @BindView(R.id.ll_daijinquan)
    AutoLinearLayout llDaiJinQuan;
    @BindView(R.id.iv_daijinquan)
    ImageView ivDaijinquan;
    @BindView(R.id.rl_jieyujifen)
    AutoRelativeLayout rlJieyujifen;
    @BindView(R.id.rl_peitaojifen)
    AutoRelativeLayout rlPeitaojifen;
    @BindView(R.id.iv_peitaojifen)
    ImageView ivPeitaojifen;
    @BindView(R.id.iv_jieyujifen)
    ImageView ivJieyujifen;
    /**
     * The row that holds the discount toggle; initView shows it only when at least one item has
     * productType 2.
     */
    @BindView(R.id.rl_daijinquan)
    AutoRelativeLayout rlDaijinquan;
    /**
     * Holds a label, a full-width colon "：" and the deducted amount; generateOrders sends the part
     * after the colon as gift or points.
     */
    @BindView(R.id.tv_youhuijine)
    TextView tvYouhuijine;
    /**
     * Items as id and quantity pairs, for example "[[5,2],[7,1]]", sent to the server as
     * skuAndNum.
     */
    private String goodsIdAndNum;
    /**
     * Items from the intent; they feed the adapter and the totals, and their orderId values feed
     * DeleteCarEvent after an order is created.
     */
    private ArrayList<OrderIntentBean> bean;
    /**
     * The three totals are BigDecimal, so sums of prices such as 0.1 + 0.2 stay exact instead of
     * picking up binary rounding.
     */
    private BigDecimal money = new BigDecimal(0);
    private BigDecimal fixedMoney = new BigDecimal(0);
    private BigDecimal discountableMoney = new BigDecimal(0);
    /**
     * -1 means no address is selected; the confirm button refuses to create an order while it
     * stays -1.
     */
    private int addressId = -1;
    /**
     * Sent as payType on every pay call; nothing in this class changes it.
     */
    private String payType = "1";
    /**
     * Replaced each time the password popup is inflated; the confirm listener reads the entered
     * password from it.
     */
    private GridPasswordView gridPasswordView;
    /**
     * Member data from getUserInfo, including gift, points and tradePasswordSet; it is null until
     * the first response arrives.
     */
    private UserInfoBean userInfoBean;
    private AlertDialog myDialog;
    /**
     * Response of the order request; its data value is passed to pay as the orderId.
     */
    private GenerateOrdersBean generateOrdersBean;
    /**
     * Also controls whether generateOrders adds a gift or points parameter to the order.
     */
    private boolean isOpen = false;
    /**
     * Starts at gift and changes only when one of the two option rows is tapped.
     */
    private int choiseType = 1;//1 gift，2 points

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {
        // The caller puts the list in the intent as a Serializable extra named "bean"; the cast to
        // ArrayList is unchecked.
        bean = (ArrayList<OrderIntentBean>) getIntent().getSerializableExtra("bean");
        ConfirmOrderAdapter confirmOrderAdapter = new ConfirmOrderAdapter(bean, this);
        lvList.setAdapter(confirmOrderAdapter);
        // Runs once per screen creation and each item goes into exactly one of the two parts, so
        // money always equals fixedMoney plus discountableMoney.
        for (int i = 0; i < bean.size(); i++) {
            // Each line adds price times quantity. For example, price 12.5 with number 2 adds 25.0
            // to money and to fixedMoney or discountableMoney, by product type.
            money = money.add(new BigDecimal(bean.get(i).getMoney()).multiply(new BigDecimal(bean.get(i).getNumber())));
            // Only productType 1 counts as fixed; every other type, 2 included, is discountable.
            if (bean.get(i).getProductType() == 1) {
                fixedMoney = fixedMoney.add(new BigDecimal(bean.get(i).getMoney()).multiply(new BigDecimal(bean.get(i).getNumber())));

            } else {
                discountableMoney = discountableMoney.add(new BigDecimal(bean.get(i).getMoney()).multiply(new BigDecimal(bean.get(i).getNumber())));

            }

        }

        // For items (5, qty 2) and (7, qty 1) the loop builds "[5,2],[7,1],". The last comma is
        // then cut and the result wrapped, giving "[[5,2],[7,1]]".
        goodsIdAndNum = "";
        for (int i = 0; i < bean.size(); i++) {
            goodsIdAndNum = goodsIdAndNum + "[" + bean.get(i).getId() + "," + bean.get(i).getNumber() + "],";
        }
        // Needs a non-empty list, because it removes the final character, which is the trailing
        // comma.
        String substring = goodsIdAndNum.substring(0, goodsIdAndNum.length() - 1);
        goodsIdAndNum = "[" + substring + "]";
        // Stops at the first productType 2 item with the row visible; if no item has type 2, the
        // last pass leaves it hidden.
        for (int i = 0; i < bean.size(); i++) {
            if (bean.get(i).getProductType() == 2) {
                rlDaijinquan.setVisibility(View.VISIBLE);
                break;
            } else {
                rlDaijinquan.setVisibility(View.GONE);
            }
        }

        // The address loads once per creation, while member info reloads on every resume.
        getUserAdress();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means returning from ChangePayPasswordActivity gives the confirm handler
        // a fresh tradePasswordSet.
        getUserInfo();

    }

    @Override
    protected void initTitle() {
        // Sets the screen title on titleTV.
        titleTV.setText("确认订单");

    }

    @Override
    protected boolean needEventBus() {
        // Returning true requests EventBus delivery from the base class; onEvent(AddressEvent)
        // depends on it.
        return true;
    }

    @OnClick({R.id.ll_has_address, R.id.tv_no_address, R.id.title_back_iv, R.id.btn_confirm_order, R.id.ll_daijinquan, R.id.rl_jieyujifen, R.id.rl_peitaojifen})
    public void onViewClicked(View view) {
        // One Intent is created per tap; only the address and password branches use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Both branches of isFastClick launch the address manager the same way. It receives
            // the current addressId and request code 8888, and the choice comes back in
            // onActivityResult.
            case R.id.ll_has_address:
                if (ClickUtil.isFastClick()) {
                    intent.setClass(this, AddressManagerActivity.class);
                    intent.putExtra("result", -1);
                    intent.putExtra("addressId", addressId);
                    startActivityForResult(intent, 8888);
                } else {
                    intent.setClass(this, AddressManagerActivity.class);
                    intent.putExtra("result", -1);
                    intent.putExtra("addressId", addressId);
                    startActivityForResult(intent, 8888);
                }
                break;
            // Same launch as the address row; this text is shown in place of the address block
            // when none is selected.
            case R.id.tv_no_address:
                if (ClickUtil.isFastClick()) {
                    intent.setClass(this, AddressManagerActivity.class);
                    intent.putExtra("result", -1);
                    intent.putExtra("addressId", addressId);
                    startActivityForResult(intent, 8888);
                } else {
                    intent.setClass(this, AddressManagerActivity.class);
                    intent.putExtra("result", -1);
                    intent.putExtra("addressId", addressId);
                    startActivityForResult(intent, 8888);
                }


                break;
            case R.id.title_back_iv:
                // Closes the screen without creating an order.
                finish();
                break;
            // The checks run in order: an address is selected, then member data has loaded, then
            // the server reports a trade password. Only then does generateOrders run. Both
            // isFastClick branches apply the same checks.
            case R.id.btn_confirm_order:
                if (ClickUtil.isFastClick()) {
                    if (addressId == -1) {
                        ToastUtils.showLong(this, "请先选择收货地址！");
                    } else if (userInfoBean != null) {
                        // Orders are created only when the server reports a trade password as set
                        // (1); otherwise the user is sent to set one. Until the member has loaded,
                        // the tap does nothing.
                        if (userInfoBean.getData().getTradePasswordSet() == 1) {
                            generateOrders();
                        } else {
                            ToastUtils.showLong(this, "请先设置支付密码！");

                            startActivity(new Intent(this, ChangePayPasswordActivity.class));
                        }

                    }
                } else {
                    if (addressId == -1) {
                        ToastUtils.showLong(this, "请先选择收货地址！");
                    } else if (userInfoBean != null) {
                        if (userInfoBean.getData().getTradePasswordSet() == 1) {
                            generateOrders();
                        } else {
                            ToastUtils.showLong(this, "请先设置支付密码！");
                            startActivity(new Intent(this, ChangePayPasswordActivity.class));
                        }

                    }

                }
                break;
            case R.id.ll_daijinquan:
                // Opening the discount section computes the deduction for the current choiseType.
                // Closing it restores the undiscounted total. Neither happens before the member's
                // gift and points have loaded.
                if (userInfoBean == null) {
                    break;
                }
                if (!isOpen) {
                    isOpen = true;
                    // Swaps the arrow icon to the open state and shows both option rows and the
                    // deduction label.
                    ivDaijinquan.setBackgroundResource(R.mipmap.dizhi_kai);
                    rlJieyujifen.setVisibility(View.VISIBLE);
                    rlPeitaojifen.setVisibility(View.VISIBLE);
                    tvYouhuijine.setVisibility(View.VISIBLE);
                    if (choiseType == 1) {
                        // divide without a MathContext is exact here, because halving any decimal
                        // ends, for example 33.33 / 2 = 16.665.
                        BigDecimal maxGift = discountableMoney.divide(new BigDecimal(2));
                        // Gift may cover at most half of discountableMoney. With discountableMoney
                        // = 100, gift 30 deducts 30 and shows 70 + fixedMoney. Gift 80 is capped at
                        // 50, which shows 50 + fixedMoney.
                        if (new BigDecimal(userInfoBean.getData().getGift()).compareTo(maxGift) == -1 || new BigDecimal(userInfoBean.getData().getGift()).compareTo(maxGift) == 0) {
                            // The gift value is shown as the server gave it; generateOrders later
                            // sends this same text.
                            tvYouhuijine.setText("积分：" + userInfoBean.getData().getGift());
                            tvAllOrderMoney.setText(discountableMoney.subtract(new BigDecimal(userInfoBean.getData().getGift())).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                        } else {
                            // The label is rounded but the total uses the exact cap. With
                            // discountableMoney 33.33 and fixedMoney 0, the label shows 16.67 and
                            // the total 33.33 - 16.665 = 16.665, rounded half up to 16.67.
                            tvYouhuijine.setText("积分：" + maxGift.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                            tvAllOrderMoney.setText(discountableMoney.subtract(maxGift).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                        }
                    } else if (choiseType == 2) {
                        // Points may cover all of discountableMoney but never fixedMoney. With
                        // discountableMoney = 100 and points 120, only 100 is used and the total
                        // shown is fixedMoney alone.
                        if (new BigDecimal(userInfoBean.getData().getPoints()).compareTo(discountableMoney) == -1 || new BigDecimal(userInfoBean.getData().getPoints()).compareTo(discountableMoney) == 0) {
                            tvYouhuijine.setText("积分：" + userInfoBean.getData().getPoints());
                            tvAllOrderMoney.setText(discountableMoney.subtract(new BigDecimal(userInfoBean.getData().getPoints())).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                        } else {
                            tvYouhuijine.setText("积分：" + discountableMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                            // When points cover discountableMoney fully and fixedMoney is 0, this
                            // shows "0.00".
                            // That makes generateOrders skip the password step.
                            tvAllOrderMoney.setText(fixedMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                        }
                    }

                } else {
                    // Closing also stops generateOrders from sending gift or points, because
                    // isOpen is false.
                    isOpen = false;
                    ivDaijinquan.setBackgroundResource(R.mipmap.dizhi_guan);
                    rlJieyujifen.setVisibility(View.GONE);
                    rlPeitaojifen.setVisibility(View.GONE);
                    tvYouhuijine.setVisibility(View.GONE);
                    tvAllOrderMoney.setText(money.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }
                break;
            // Selects points: choiseType becomes 2 before the branch, so the points rule redraws
            // the deduction label and the total.
            case R.id.rl_jieyujifen:
                choiseType = 2;
                // Marks the points image as selected and the gift image as not.
                checkOption(ivJieyujifen);
                if (choiseType == 1) {
                    BigDecimal maxGift = discountableMoney.divide(new BigDecimal(2));
                    if (new BigDecimal(userInfoBean.getData().getGift()).compareTo(maxGift) == -1 || new BigDecimal(userInfoBean.getData().getGift()).compareTo(maxGift) == 0) {
                        tvYouhuijine.setText("积分：" + userInfoBean.getData().getGift());
                        tvAllOrderMoney.setText(discountableMoney.subtract(new BigDecimal(userInfoBean.getData().getGift())).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    } else {
                        tvYouhuijine.setText("积分：" + maxGift.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        tvAllOrderMoney.setText(discountableMoney.subtract(maxGift).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    }
                } else if (choiseType == 2) {
                    if (new BigDecimal(userInfoBean.getData().getPoints()).compareTo(discountableMoney) == -1 || new BigDecimal(userInfoBean.getData().getPoints()).compareTo(discountableMoney) == 0) {
                        tvYouhuijine.setText("积分：" + userInfoBean.getData().getPoints());
                        tvAllOrderMoney.setText(discountableMoney.subtract(new BigDecimal(userInfoBean.getData().getPoints())).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    } else {
                        tvYouhuijine.setText("积分：" + discountableMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        tvAllOrderMoney.setText(fixedMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    }
                }
                break;
            // Selects gift: choiseType becomes 1 first, so the half-of-discountable cap is applied
            // to the label and total.
            case R.id.rl_peitaojifen:
                choiseType = 1;
                checkOption(ivPeitaojifen);
                if (choiseType == 1) {
                    BigDecimal maxGift = discountableMoney.divide(new BigDecimal(2));
                    if (new BigDecimal(userInfoBean.getData().getGift()).compareTo(maxGift) == -1 || new BigDecimal(userInfoBean.getData().getGift()).compareTo(maxGift) == 0) {
                        tvYouhuijine.setText("积分：" + userInfoBean.getData().getGift());
                        tvAllOrderMoney.setText(discountableMoney.subtract(new BigDecimal(userInfoBean.getData().getGift())).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    } else {
                        tvYouhuijine.setText("积分：" + maxGift.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        tvAllOrderMoney.setText(discountableMoney.subtract(maxGift).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    }
                } else if (choiseType == 2) {
                    if (new BigDecimal(userInfoBean.getData().getPoints()).compareTo(discountableMoney) == -1 || new BigDecimal(userInfoBean.getData().getPoints()).compareTo(discountableMoney) == 0) {
                        tvYouhuijine.setText("积分：" + userInfoBean.getData().getPoints());
                        tvAllOrderMoney.setText(discountableMoney.subtract(new BigDecimal(userInfoBean.getData().getPoints())).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    } else {
                        tvYouhuijine.setText("积分：" + discountableMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        tvAllOrderMoney.setText(fixedMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    }
                }
                break;
        }
    }

    /**
     * Resets both option images to unselected before marking the given one, so exactly one appears
     * selected after each call.
     */
    private void checkOption(ImageView view) {
        ivPeitaojifen.setBackgroundResource(R.mipmap.queren_weixuanzhong);
        ivJieyujifen.setBackgroundResource(R.mipmap.queren_weixuanzhong);

        view.setBackgroundResource(R.mipmap.queren_xuanzhong);


    }


    /**
     * Fetches every saved address (limit -1) and fills the address block from the first one marked
     * default. It then redraws the total.
     */
    private void getUserAdress() {
        OkHttpUtils
                .get()
                .url(URL.MEMBERSADDRESS)
                .addParams("limit", "-1")
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {


                    @Override
                    public void onResponse(String response) throws IOException {
                        AddressManagerBean addressManagerBean = new Gson().fromJson(response, AddressManagerBean.class);
                        // An empty list leaves the no-address text showing and addressId
                        // unchanged.
                        if (addressManagerBean.getData().size() == 0) {
                            tvNoAddress.setVisibility(View.VISIBLE);
                            llHasAddress.setVisibility(View.GONE);
                        }
                        // Entries that are not default show the no-address state until a default
                        // entry replaces it and ends the loop. If none is default, the no-address
                        // state stays.
                        for (int i = 0; i < addressManagerBean.getData().size(); i++) {
                            if (addressManagerBean.getData().get(i).getIsDefault() != 1) {
                                tvNoAddress.setVisibility(View.VISIBLE);
                                llHasAddress.setVisibility(View.GONE);
                            } else {
                                tvNoAddress.setVisibility(View.GONE);
                                llHasAddress.setVisibility(View.VISIBLE);
                                tvUserName.setText(addressManagerBean.getData().get(i).getReceiverName());
                                tvUserPhone.setText(addressManagerBean.getData().get(i).getReceiverPhone());
                                tvUserAdress.setText(addressManagerBean.getData().get(i).getAddrProvince() + addressManagerBean.getData().get(i).getAddrCity() + addressManagerBean.getData().get(i).getAddrArea() + addressManagerBean.getData().get(i).getAddrDetail());
                                // From here on the confirm button accepts the order, because
                                // addressId is no longer -1.
                                addressId = addressManagerBean.getData().get(i).getId();
                                break;
                            }
                        }
                        // With the section open, the deduction is redrawn with the same rules as
                        // the toggle, from the current choiseType.
                        if (isOpen) {
                            if (choiseType == 1) {
                                BigDecimal maxGift = discountableMoney.divide(new BigDecimal(2));
                                if (new BigDecimal(userInfoBean.getData().getGift()).compareTo(maxGift) == -1 || new BigDecimal(userInfoBean.getData().getGift()).compareTo(maxGift) == 0) {
                                    tvYouhuijine.setText("积分：" + userInfoBean.getData().getGift());
                                    tvAllOrderMoney.setText(discountableMoney.subtract(new BigDecimal(userInfoBean.getData().getGift())).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                                } else {
                                    tvYouhuijine.setText("积分：" + maxGift.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                                    tvAllOrderMoney.setText(discountableMoney.subtract(maxGift).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                                }
                            } else if (choiseType == 2) {
                                if (new BigDecimal(userInfoBean.getData().getPoints()).compareTo(discountableMoney) == -1 || new BigDecimal(userInfoBean.getData().getPoints()).compareTo(discountableMoney) == 0) {
                                    tvYouhuijine.setText("积分：" + userInfoBean.getData().getPoints());
                                    tvAllOrderMoney.setText(discountableMoney.subtract(new BigDecimal(userInfoBean.getData().getPoints())).add(fixedMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                                } else {
                                    tvYouhuijine.setText("积分：" + discountableMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                                    tvAllOrderMoney.setText(fixedMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                                }

                            }
                        } else {

                            // With the section closed, the option rows are hidden and the
                            // undiscounted total is shown; this is where the screen first gets its
                            // total.
                            rlJieyujifen.setVisibility(View.GONE);
                            rlPeitaojifen.setVisibility(View.GONE);
                            tvYouhuijine.setVisibility(View.GONE);
                            tvAllOrderMoney.setText(money.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        }


                    }

                });


    }

    /**
     * Runs on the main thread. It clears the shown address and resets addressId to -1, so an
     * address must be chosen again before confirming. The event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent event) {
        tvNoAddress.setVisibility(View.VISIBLE);
        llHasAddress.setVisibility(View.GONE);
        addressId = -1;

    }

    /**
     * The result must come from request 8888. A null data intent, as when the user leaves without
     * choosing, keeps the current address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8888) {
            if (data != null) {
                tvNoAddress.setVisibility(View.GONE);
                llHasAddress.setVisibility(View.VISIBLE);
                tvUserName.setText(data.getStringExtra("name"));
                tvUserPhone.setText(data.getStringExtra("phone"));
                tvUserAdress.setText(data.getStringExtra("address"));
                // A missing "id" extra gives 0, which the confirm check treats as a selected
                // address.
                addressId = data.getIntExtra("id", 0);
            }

        }
    }

    /**
     * Posts the order, then either finishes it at once when the shown total is "0.00" or asks for
     * the trade password and pays.
     */
    private void generateOrders() {
        // The progress dialog cannot be cancelled; the order response dismisses it.
        LoadingCustom.showprogress(this, "正在加载", false);
        PostFormBuilder request = OkHttpUtils
                .post()
                .url(URL.ORDERS);
        request.addParams("addressId", addressId + "");
        request.addParams("skuAndNum", goodsIdAndNum);
        // The deduction is sent only while the section is open. The value is the label text after
        // the full-width colon, so a label ending in "：50.00" sends "50.00".
        if (isOpen) {
            if (choiseType == 1) {
                request.addParams("gift", tvYouhuijine.getText().toString().split("：")[1]);

            } else if (choiseType == 2) {
                request.addParams("points", tvYouhuijine.getText().toString().split("：")[1]);

            }
        }
        // Same session header as the other requests, read from the "session" preferences.
        request.addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""));
        request.build()
                .execute(new MyCallBack() {


                    @Override

                    public void onResponse(String response) throws IOException {
                        LoadingCustom.dismissprogress();
                        // Only when the caller set isDelete to -1 are the items' orderId values
                        // joined with commas, for example "11,12", and posted as a DeleteCarEvent.
                        if (getIntent().getIntExtra("isDelete", 0) == -1) {
                            String ids = "";
                            for (int i = 0; i < bean.size(); i++) {
                                if (i == bean.size() - 1) {
                                    ids = ids + bean.get(i).getOrderId();
                                } else {
                                    ids = ids + bean.get(i).getOrderId() + ",";
                                }
                            }
                            EventBus.getDefault().post(new DeleteCarEvent(ids));
                        }
                        // The match is on exact text. setScale(2) makes a zero total show as
                        // "0.00", which counts as paid without calling pay.
                        if (tvAllOrderMoney.getText().toString().equals("0.00")) {

                            ToastUtils.showLong(ConfirmOrderActivity.this, "支付成功！");
                            EventBus.getDefault().post(new OrderEvent());
                            Intent intent = new Intent();
                            intent.setClass(MyApplication.getInstance(), OrderActivity.class);
                            intent.putExtra("type", "send");
                            startActivity(intent);

                            ConfirmOrderActivity.this.finish();
                        } else {
                            // Parsed only on the paying path; its data value becomes the orderId
                            // in pay.
                            generateOrdersBean = new Gson().fromJson(response, GenerateOrdersBean.class);
                            // This second check reads the local isSetPassword preference, not the
                            // server's tradePasswordSet that the confirm button checked.
                            if (ConfirmOrderActivity.this.getSharedPreferences("session", MODE_PRIVATE).getInt("isSetPassword", 0) == 0) {
                                ToastUtils.showLong(ConfirmOrderActivity.this, "请先设置支付密码！");

                                startActivity(new Intent(ConfirmOrderActivity.this, ChangePayPasswordActivity.class));
                            } else {
                                // Inflates the popup with a grid password field and a confirm
                                // text; each order response creates a new view.
                                View contentView = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.pop_input_password, null, false);
                                gridPasswordView = contentView.findViewById(R.id.password);
                                TextView tvConfirmPassword = contentView.findViewById(R.id.tv_confim_password);
                                tvConfirmPassword.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ClickUtil.isFastClick()) {
                                            // The password must have exactly six characters; a
                                            // shorter entry only shows a toast. Both isFastClick
                                            // branches do the same.
                                            if (gridPasswordView.getPassWord().length() != 6) {
                                                ToastUtils.showLong(ConfirmOrderActivity.this, "请输入支付密码！");

                                            } else {

                                                pay(generateOrdersBean.getData(), gridPasswordView.getPassWord());
                                            }
                                        } else {

                                            if (gridPasswordView.getPassWord().length() != 6) {
                                                ToastUtils.showLong(ConfirmOrderActivity.this, "请输入支付密码！");

                                            } else {
                                                pay(generateOrdersBean.getData(), gridPasswordView.getPassWord());
                                            }
                                        }
                                    }
                                });
                                // Shows the popup centred over the root layout with wrap-content
                                // size.
                                PopWindowUtil.getInstance().makePopupWindowAllWrap(contentView).showLocation(ConfirmOrderActivity.this, parent, Gravity.CENTER);
                            }


                        }
                    }
                });
    }

    /**
     * Pays an existing order with the fixed payType, the order id from generateOrders and the
     * typed trade password.
     */
    private void pay(String orderId, String password) {
        OkHttpUtils
                .post()
                .url(URL.ORDERSSTATUSPAY)
                .addParams("payType", payType)
                .addParams("orderId", orderId)
                .addParams("tradePassword", password)
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {


                    @Override
                    public void onResponse(String response) throws IOException {
                        // Dismisses the progress dialog, then treats any response that reaches
                        // this callback as a successful payment.
                        LoadingCustom.dismissprogress();
                        ToastUtils.showLong(ConfirmOrderActivity.this, "支付成功！");
                        // Posts OrderEvent so EventBus subscribers receive it, then opens
                        // OrderActivity with type "send" and closes this screen.
                        EventBus.getDefault().post(new OrderEvent());
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getInstance(), OrderActivity.class);
                        intent.putExtra("type", "send");
                        startActivity(intent);
                        ConfirmOrderActivity.this.finish();
                    }
                });
    }

    /**
     * Loads the member record on every resume and stores it in userInfoBean.
     */
    private void getUserInfo() {
        OkHttpUtils
                .get()
                .url(URL.MEMBERS)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {


                    @Override
                    public void onResponse(String response) throws IOException {
                        // Replaced on every resume. Handlers that run before the first response
                        // arrives see the previous value or null; with null, the confirm button
                        // and the discount toggle do nothing.
                        userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                    }
                });
    }
}

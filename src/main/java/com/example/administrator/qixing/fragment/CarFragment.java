/*
 * Shows the member's shopping cart in a list and keeps a parallel list of per-row selection flags.
 * The total, the select-all box and the bottom button are kept in step with those flags. onResume
 * fetches the cart, which replaces the row data and resets every flag to false; row ticks, the
 * select-all box and quantity changes then recompute the total from the flags and the prices. A
 * quantity change is sent to the server and, on success, posted to the main-thread handler, which
 * refetches and recomputes without resetting the flags. The editor toggle switches the bottom
 * button between ordering the selected rows and deleting them, and DeleteCarEvent events trigger
 * deletions by id from elsewhere.
 */
package com.example.administrator.qixing.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.activity.ConfirmOrderActivity;
import com.example.administrator.qixing.adapter.CarAdapter;
import com.example.administrator.qixing.base.BaseFragment;
import com.example.administrator.qixing.bean.CarBean;
import com.example.administrator.qixing.bean.OrderIntentBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.DeleteCarEvent;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on clickPositionList holding one flag per entry of carBean's data, index for index; every
 * total, the checkout list and the delete list read both lists by the same index.
 */
public class CarFragment extends BaseFragment {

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
    @BindView(R.id.lv_car_list)
    ListView lvCarList;
    @BindView(R.id.cb_all_check)
    CheckBox cbAllCheck;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.tv_delete_pay)
    TextView tvDeletePay;
    @BindView(R.id.tv_editor)
    TextView tvEditor;
    @BindView(R.id.rl_none_data)
    AutoRelativeLayout rlNoneData;
    @BindView(R.id.ll_money)
    AutoLinearLayout llMoney;

    private CarAdapter carAdapter;
    private CarBean carBean;
    /**
     * Replaced by a new list on each full load and by a snapshot copy in the row-tick handler, so
     * the adapter has to be handed the new reference whenever it is swapped.
     */
    private ArrayList<Boolean> clickPositionList;//用来记录每一项是否被选中
    /**
     * Raw body of the last quantity-change response; it is only read inside that response
     * callback.
     */
    private String answer;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_car;
    }

    @Override
    protected void initView(View mainV) {
        titleTv.setText("购物车");
        titleBackIv.setVisibility(View.GONE);
        // Registered here and unregistered in onDestroy, so DeleteCarEvent deliveries reach this
        // fragment for that whole span, not only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Any exception from unregister is only logged, so super.onDestroy still runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Log.e("EventBus", "该类没有销毁eventbus");
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is refetched on every resume, so the list and the flags are rebuilt each time
        // with nothing selected.
        setShopCar();
        // On a repeat resume the listener from the previous resume is still attached, so unticking
        // here can clear the old flags; the asynchronous load then replaces them anyway.
        cbAllCheck.setChecked(false);
        // A new listener replaces the previous one on each resume; it reads carBean and
        // clickPositionList when it fires, so it acts on the latest load.
        cbAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This also fires when setChecked is called from code, not only on a tap. Every
                // row flag is overwritten, so the per-row selection is lost here, and the total is
                // rewritten to match. There is nothing to select before a cart with rows has loaded.
                if (carAdapter == null) {
                    return;
                }
                BigDecimal payMoney = new BigDecimal(0);
                if (isChecked) {//全选时，在点击的数组中将显示都显示为true
                    // Example: rows 10 × 2 and 5 × 3 give 20 + 15 = 35 as the total.
                    for (int i = 0; i < carBean.getData().size(); i++) {
                        clickPositionList.set(i, true);
                        payMoney = payMoney.add(new BigDecimal(carBean.getData().get(i).getVipPrice()).multiply(new BigDecimal(carBean.getData().get(i).getQuantity())));
                    }
                } else {
                    // Unticking leaves payMoney at 0, so the total is shown as 0.
                    for (int i = 0; i < carBean.getData().size(); i++) {
                        clickPositionList.set(i, false);
                    }
                }
                tvMoney.setText("合计：" + payMoney.toString());
                carAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both buttons pass through ClickUtil.isFastClick, and their current label text is the mode
     * state: the action button's text decides between checkout and delete.
     */
    @OnClick({R.id.tv_delete_pay, R.id.tv_editor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_pay:
                if (!ClickUtil.isFastClick()) {
                    // In checkout mode each selected row becomes an OrderIntentBean, in list
                    // order, with its quantity passed as a string.
                    if (tvDeletePay.getText().equals("结算")) {
                        ArrayList<OrderIntentBean> orderIntentBeans = new ArrayList<>();
                        for (int i = 0; i < clickPositionList.size(); i++) {
                            if (clickPositionList.get(i)) {
                                orderIntentBeans.add(new OrderIntentBean(carBean.getData().get(i).getSkuId(), carBean.getData().get(i).getSkuImg(), carBean.getData().get(i).getSkuName(), carBean.getData().get(i).getProductName(), carBean.getData().get(i).getVipPrice(), carBean.getData().get(i).getQuantity() + "", carBean.getData().get(i).getId(), carBean.getData().get(i).getProductType()));
                            }
                        }
                        if (orderIntentBeans.size() == 0) {
                            ToastUtils.showLong(MyApplication.getInstance(), "至少选择一项！");
                        } else {
                            Intent intent = new Intent(MyApplication.getInstance(), ConfirmOrderActivity.class);
                            intent.putExtra("bean", orderIntentBeans);
                            intent.putExtra("isDelete", -1);
                            startActivity(intent);
                        }
                    } else if (tvDeletePay.getText().equals("删除")) {
                        // Builds a comma-separated id list; rows with ids 3 and 7 selected give
                        // "3,7,", and the trailing comma is cut before sending.
                        String ids = "";
                        for (int i = 0; i < clickPositionList.size(); i++) {
                            if (clickPositionList.get(i)) {
                                ids = ids + carBean.getData().get(i).getId() + ",";
                            }
                        }
                        // With nothing selected the string stays empty and has no comma, which is
                        // how an empty selection is detected.
                        if (!ids.contains(",")) {
                            ToastUtils.showLong(MyApplication.getInstance(), "请选择需要删除的商品！");
                        } else {
                            ids = ids.substring(0, ids.length() - 1);
                            deleteShopCar(ids);
                        }
                    }
                }
                break;
            case R.id.tv_editor:
                if (!ClickUtil.isFastClick()) {
                    // The editor toggle hides the total in delete mode and shows it again in
                    // checkout mode; the flags are not touched, so selections carry across the
                    // switch.
                    if (tvEditor.getText().equals("编辑")) {
                        tvEditor.setText("完成");
                        llMoney.setVisibility(View.GONE);
                        tvDeletePay.setText("删除");
                    } else if (tvEditor.getText().equals("完成")) {
                        tvEditor.setText("编辑");
                        llMoney.setVisibility(View.VISIBLE);
                        tvDeletePay.setText("结算");
                    }
                }
                break;
        }
    }

    /**
     * Full load: fetches the cart with limit -1 and the stored session header, replaces carBean
     * and the flag list, and builds a fresh adapter, so any earlier selection is dropped.
     */
    private void setShopCar() {
        OkHttpUtils.get().url(URL.MEMBERSCART).addParams("limit", "-1").addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                carBean = new Gson().fromJson(response, CarBean.class);
                // A new list, not a cleared one, so the adapter created below receives this
                // instance.
                clickPositionList = new ArrayList<>();
                for (int i = 0; i < carBean.getData().size(); i++) {
                    clickPositionList.add(i, false);
                }
                // Every flag is false again, so the count and the total are rewritten on every load.
                tvGoodsNumber.setText("商品：" + carBean.getData().size());
                tvMoney.setText("合计：0.00");
                // On an empty cart only the empty-state view is shown; no adapter is created or
                // set.
                if (carBean.getData().size() > 0) {
                    rlNoneData.setVisibility(View.GONE);
                    carAdapter = new CarAdapter(carBean.getData(), MyApplication.getInstance(), clickPositionList);
                    lvCarList.setAdapter(carAdapter);
                    carAdapter.setSingleRudderListener(new CarAdapter.SingleRudderListener() {
                        @Override
                        public void onSteeringWheelChanged(int position, boolean isChecked) {
                            // Called by the adapter when a row's box changes; the flag is stored
                            // first so the total below includes this row.
                            clickPositionList.set(position, isChecked);
                            //计算合计，若有一项未选中，全选按钮取消勾选
                            BigDecimal payMoney = new BigDecimal(0);
                            int i;
                            // Sums the selected rows only; rows (10 × 2, selected) and (5 × 3, not
                            // selected) give 20.
                            for (i = 0; i < clickPositionList.size(); i++) {
                                if (clickPositionList.get(i)) {
                                    int number = carBean.getData().get(i).getQuantity();
                                    BigDecimal lineTotal = new BigDecimal(carBean.getData().get(i).getVipPrice()).multiply(new BigDecimal(number));
                                    payMoney = payMoney.add(lineTotal);
                                }
                            }
                            tvMoney.setText("合计：" + payMoney.toString());
                            //判断数组中是否全为true,全为true的话，全选按钮显示为true
                            boolean isAllClick = true;
                            for (i = 0; i < clickPositionList.size(); i++) {
                                if (!clickPositionList.get(i)) {
                                    isAllClick = false;
                                }
                            }
                            // This snapshot is taken before setChecked(false). That call fires the
                            // select-all listener, which sets every flag to false and the total to
                            // 0. Restoring the snapshot and the total afterwards keeps the other
                            // rows selected when only one is unticked.
                            ArrayList<Boolean> checkedSnapshot = new ArrayList<>();
                            checkedSnapshot.addAll(clickPositionList);
                            // When every row is ticked, setting the box runs the select-all
                            // branch, which sets every flag true again and writes the same total,
                            // so no restore is needed.
                            if (isAllClick) {
                                cbAllCheck.setChecked(true);
                            } else {
                                cbAllCheck.setChecked(false);
                                clickPositionList = checkedSnapshot;
                                tvMoney.setText("合计：" + payMoney.toString());
                                // The adapter is handed the snapshot that replaced
                                // clickPositionList, so the rows are drawn from the restored
                                // flags.
                                carAdapter.setClickListData(clickPositionList);
                                carAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    carAdapter.setReductionListener(new CarAdapter.ReductionListener() {
                        @Override
                        public void onReduction(int position, int number) {
                            boolean isChecked;
                            // Sends the row's current selection as checked 1 or 0 along with the
                            // new quantity; the local total is recomputed only after the server
                            // accepts the change.
                            if (clickPositionList.get(position)) {
                                isChecked = true;
                            } else {
                                isChecked = false;
                            }
                            changeShopCar(carBean.getData().get(position).getId() + "", number, carBean.getData().get(position).getSkuId() + "", (isChecked ? 1 : 0) + "");
                        }
                    });
                } else {
                    rlNoneData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //刷新数据
    private void setRefreshShopCar() {
        // Partial refresh after a quantity change: only the row data is swapped into the existing
        // adapter, and the current flags are reused by index to recompute the total. This expects
        // the refetched cart to keep the same rows in the same order.
        OkHttpUtils.get().url(URL.MEMBERSCART).addParams("limit", "-1").addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                carBean = new Gson().fromJson(response, CarBean.class);
                carAdapter.setListData(carBean.getData());
                carAdapter.notifyDataSetChanged();
                //刷新完成后，将重新计算价格
                BigDecimal payMoney = new BigDecimal(0);
                for (int i = 0; i < clickPositionList.size(); i++) {
                    if (clickPositionList.get(i)) {
                        BigDecimal price = new BigDecimal(carBean.getData().get(i).getVipPrice());
                        int number = carBean.getData().get(i).getQuantity();
                        payMoney = payMoney.add(price.multiply(new BigDecimal(number)));
                    }
                }
                tvMoney.setText("合计：" + payMoney);
            }
        });
    }

    /**
     * Brings the quantity-change result back to the thread that created the fragment, because the
     * OkHttp callback runs on a worker thread; message 0 starts the partial refresh.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setRefreshShopCar();
                    break;
            }
        }
    };

    /**
     * Sends the new quantity as a PUT form to shop/memberscart/{id}, building a new client on each
     * call; onFailure does nothing, and a reply whose code is not 200 shows the server's data.msg.
     */
    private void changeShopCar(String id, int number, String skuId, String checked) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final FormBody body = new FormBody.Builder().add("quantity", number + "").add("skuId", skuId).add("checked", checked).build();
        Request request = new Request.Builder().url(URL.URLBASEURL + "shop/memberscart/" + id).addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", "")).put(body).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here; views are not touched on this thread, so a success
                // only posts message 0 to the handler.
                answer = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(answer);
                    if (jsonObject.optInt("code") == 200) {
                        handler.sendEmptyMessage(0);
                    } else {
                        // ToastUtils shows the toast on the main thread, so this worker thread
                        // needs no Looper of its own and goes back to its pool.
                        ToastUtils.showLong(MyApplication.getInstance(), jsonObject.optJSONObject("data").optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes all selected ids in one request, resets the bottom bar to checkout mode and then
     * runs a full load, which clears every selection.
     */
    private void deleteShopCar(String ids) {
        OkHttpUtils.post().url(URL.MEMBERSCARTDELETES).addParams("ids", ids).addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                ToastUtils.showLong(MyApplication.getInstance(), "删除成功！");
                tvEditor.setText("编辑");
                llMoney.setVisibility(View.VISIBLE);
                tvDeletePay.setText("结算");
                //刷新购物车
                setShopCar();
            }
        });
    }


    /**
     * Runs on the main thread; the event's ids are split at commas and each id gets its own delete
     * request, and each success resets the bar and runs a full load, so n ids give n reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteCarEvent event) {
        String[] ids = event.getIds().split(",");
        for (int i = 0; i < ids.length; i++) {
            OkHttpUtils.post().url(URL.MEMBERSCARTDELETES).addParams("ids", ids[i]).addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", "")).build().execute(new MyCallBack() {
                @Override
                public void onResponse(String response) throws IOException {
                    tvEditor.setText("编辑");
                    llMoney.setVisibility(View.VISIBLE);
                    tvDeletePay.setText("结算");
                    //刷新购物车
                    setShopCar();
                }
            });
        }
    }
}

/*
 * Feeds a list of orders into a list view, one row per order, showing each order's status, number,
 * goods lines, total price and item count, with up to three action buttons whose labels and
 * visibility follow the order's status code. Row views are reused through a ViewHolder kept in the
 * view's tag, whose fields are bound by id. A button tap either opens a detail, refund, return or
 * evaluation screen with the order passed as a serializable extra, or calls the server to confirm
 * receipt, cancel the order or fetch logistics. Successful confirm and cancel calls post a
 * RefreshEvent on the default EventBus so a listener can reload the list. The cancel-reason popup
 * and the logistics popup share one popupWindow field, which their close buttons and the cancel
 * response dismiss.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.activity.ApplyRefundActivity;
import com.example.administrator.qixing.activity.ApplyRefundGoodActivity;
import com.example.administrator.qixing.activity.EvaluateOrderActivity;
import com.example.administrator.qixing.activity.OrderDetailActivity;
import com.example.administrator.qixing.bean.LogisticBean;
import com.example.administrator.qixing.bean.OrderBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.RefreshEvent;
import com.example.administrator.qixing.util.AlertDialog;
import com.example.administrator.qixing.util.InnerListView;
import com.example.administrator.qixing.util.PopWindowUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.github.qing.stepviewlib.StepView;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderAdapter extends BaseAdapter {

    /**
     * Reason last confirmed in the cancel popup and sent to the server. It starts as the first
     * option's text.
     */
    private String cancleReason = "我不想买了";
    /**
     * Reason picked in the radio group but not yet confirmed. It is copied into cancleReason only
     * when the confirm view is tapped, so a pick is dropped if the popup is closed instead.
     */
    private String temporaryCancleReason = "我不想买了";
    private String payType = "1";
    /**
     * Holds whichever popup was shown last, cancel or logistics, so every dismiss through this
     * field acts on the one assigned most recently.
     */
    private PopupWindow popupWindow;
    /**
     * Orders shown, one per row. A null list gives zero rows.
     */
    private List<OrderBean.DataBean> list;
    private Context mContext;
    /**
     * Confirm-receipt dialog from the latest tap. Its buttons dismiss it through this field.
     */
    private AlertDialog myDialog;
    /**
     * Parent view that both popups are centered over.
     */
    private AutoLinearLayout mParent;
    private TextView tvWechatPay,tvAliPay,tvBalancePay;
    private ImageView ivWechatPay,ivAliPay,ivBalancePay;
    private GridPasswordView gridPasswordView;
    /**
     * Keeps the given list reference itself, so later changes to that list show at the next
     * redraw.
     */
    public OrderAdapter(List<OrderBean.DataBean> list, Context mContext, AutoLinearLayout mParent) {
        super();
        this.list = list;
        this.mContext = mContext;
        this.mParent = mParent;
    }

    @Override
    public int getCount() {
        // With a null list the count is zero, so getView is never asked for a row.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the order object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Row id equals the position, so ids shift when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its holder is stored as the
        // tag so a reused row skips the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Statuses 0 and 1 both show as awaiting payment. Every branch resets the right button and
        // hides the left-aligned button, because a recycled row keeps whatever its previous order
        // set. Only this branch makes the left button visible.
        if (list.get(position).getStatus() == 0 || list.get(position).getStatus() == 1) {  //(1)待付款
            holder.tvOrderStatu.setText("待付款");
            holder.tvRightBtn.setText("确认付款");
            // The right button gets the red border and red text in every status.
            holder.tvRightBtn.setBackgroundResource(R.drawable.borner_red);
            holder.tvRightBtn.setTextColor(Color.parseColor("#ff0000"));
            holder.tvLeftBtn.setText("取消订单");
            holder.tvLeftBtn.setBackgroundResource(R.drawable.borber_gray);
            holder.tvLeftBtn.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvLeftBtn.setVisibility(View.VISIBLE);
            holder.tvAlignLeftBtn.setVisibility(View.GONE);
        }else
            if(list.get(position).getStatus()==2){  //(2)待发货
                holder.tvOrderStatu.setText("待发货");
                holder.tvRightBtn.setText("查看详情");
                holder.tvRightBtn.setBackgroundResource(R.drawable.borner_red);
                holder.tvRightBtn.setTextColor(Color.parseColor("#ff0000"));
                holder.tvLeftBtn.setText("申请退款");
                holder.tvLeftBtn.setBackgroundResource(R.drawable.borber_gray);
                holder.tvLeftBtn.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.tvLeftBtn.setVisibility(View.GONE);
                holder.tvAlignLeftBtn.setVisibility(View.GONE);
            }else
                if(list.get(position).getStatus()==3) {   //(3)待收货
                    holder.tvOrderStatu.setText("待收货");
                    holder.tvRightBtn.setText("确认收货");
                    holder.tvRightBtn.setBackgroundResource(R.drawable.borner_red);
                    holder.tvRightBtn.setTextColor(Color.parseColor("#ff0000"));
                    holder.tvLeftBtn.setText("申请退货");
                    holder.tvLeftBtn.setBackgroundResource(R.drawable.borber_gray);
                    holder.tvLeftBtn.setTextColor(mContext.getResources().getColor(R.color.black));
                    holder.tvAlignLeftBtn.setText("查看物流");
                    holder.tvAlignLeftBtn.setVisibility(View.GONE);
                    holder.tvAlignLeftBtn.setBackgroundResource(R.drawable.borber_gray);
                    holder.tvAlignLeftBtn.setTextColor(mContext.getResources().getColor(R.color.black));
                    holder.tvLeftBtn.setVisibility(View.GONE);
                }else
                    if(list.get(position).getStatus()==4) {   //(4)待评价
                        holder.tvOrderStatu.setText("待评价");
                        holder.tvRightBtn.setText("评价");
                        holder.tvRightBtn.setBackgroundResource(R.drawable.borner_red);
                        holder.tvRightBtn.setTextColor(Color.parseColor("#ff0000"));
                        holder.tvLeftBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.tvAlignLeftBtn.setVisibility(View.GONE);
                        holder.tvLeftBtn.setVisibility(View.GONE);
                        holder.tvLeftBtn.setText("查看物流");
                        holder.tvLeftBtn.setBackgroundResource(R.drawable.borber_gray);
                        holder.tvLeftBtn.setTextColor(mContext.getResources().getColor(R.color.black));
                    }else
                        if(list.get(position).getStatus()==5) {   //(5)订单已取消
                            holder.tvOrderStatu.setText("订单已取消");
                            holder.tvRightBtn.setText("查看详情");
                            holder.tvRightBtn.setBackgroundResource(R.drawable.borner_red);
                            holder.tvRightBtn.setTextColor(Color.parseColor("#ff0000"));
                            holder.tvLeftBtn.setBackgroundResource(R.drawable.border_white);
                            holder.tvLeftBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.tvAlignLeftBtn.setVisibility(View.GONE);
                            holder.tvLeftBtn.setVisibility(View.GONE);
                        }else
                            if(list.get(position).getStatus()==6) {   //(6)售后进行中
                                holder.tvOrderStatu.setText("售后进行中");
                                holder.tvRightBtn.setText("查看详情");
                                holder.tvRightBtn.setBackgroundResource(R.drawable.borner_red);
                                holder.tvRightBtn.setTextColor(Color.parseColor("#ff0000"));
                                holder.tvLeftBtn.setBackgroundResource(R.drawable.border_white);
                                holder.tvLeftBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                                holder.tvAlignLeftBtn.setVisibility(View.GONE);
                                holder.tvLeftBtn.setVisibility(View.GONE);
                            }else
                                if(list.get(position).getStatus()==8) {   //(8)已完成
                                    holder.tvOrderStatu.setText("已完成");
                                    holder.tvRightBtn.setText("查看详情");
                                    holder.tvRightBtn.setBackgroundResource(R.drawable.borner_red);
                                    holder.tvRightBtn.setTextColor(Color.parseColor("#ff0000"));
                                    holder.tvLeftBtn.setBackgroundResource(R.drawable.border_white);
                                    holder.tvLeftBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                                    holder.tvAlignLeftBtn.setVisibility(View.GONE);
                                    holder.tvLeftBtn.setVisibility(View.GONE);
                                }

        // Listeners are set anew on every bind and capture this row's position. The status is read
        // again at tap time, so the action follows the order's status when tapped, not when drawn.
        holder.tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending-payment, awaiting-shipment, cancelled, after-sales and finished orders
                // all open the detail screen, with the order in a bundle stored under "bundle" and
                // keyed "order".
                if (list.get(position).getStatus() == 0 || list.get(position).getStatus() == 1) {  //(1)待付款
                    Intent intent=new Intent(mContext, OrderDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("order",list.get(position));
                    intent.putExtra("bundle",bundle);
                    mContext.startActivity(intent);
                }else
                    if(list.get(position).getStatus()==2){  //(2)待发货
                        Intent intent=new Intent(mContext, OrderDetailActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("order",list.get(position));
                        intent.putExtra("bundle",bundle);
                        mContext.startActivity(intent);
                    }else
                        if(list.get(position).getStatus()==3) {   //(3)待收货
                            // A new dialog is built on each tap. Confirming sends the order id as
                            // text, for example id 1024 becomes "1024".
                            myDialog = new AlertDialog(mContext).builder();
                            // Exceptions while building or showing the dialog are only printed, so
                            // the tap then shows nothing.
                            try {
                                myDialog.setGone().setTitle("提示").setMsg("您是否确认收货")
                                        .setNegativeButton("取消", R.color.black, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                myDialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //执行确认收货操作
                                                confirmReceive(list.get(position).getOrderId()+"");
                                                // Dismissed right after the request is queued,
                                                // before any answer arrives.
                                                myDialog.dismiss();
                                            }
                                        })
                                        .show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else
                            if(list.get(position).getStatus()==4) {   //(4)待评价
                                // Awaiting-review orders open the evaluation screen instead of the
                                // detail screen.
                                Intent intent=new Intent(mContext, EvaluateOrderActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("order",list.get(position));
                                intent.putExtra("bundle",bundle);
                                mContext.startActivity(intent);
                            }else
                                if(list.get(position).getStatus()==5) {   //(5)订单已取消
                                    Intent intent=new Intent(mContext, OrderDetailActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable("order",list.get(position));
                                    intent.putExtra("bundle",bundle);
                                    mContext.startActivity(intent);
                                }else
                                    if(list.get(position).getStatus()==6) {   //(6)售后进行中
                                        Intent intent=new Intent(mContext, OrderDetailActivity.class);
                                        Bundle bundle=new Bundle();
                                        bundle.putSerializable("order",list.get(position));
                                        intent.putExtra("bundle",bundle);
                                        mContext.startActivity(intent);
                                    }else
                                        if(list.get(position).getStatus()==8) {   //(8)已完成
                                            Intent intent=new Intent(mContext, OrderDetailActivity.class);
                                            Bundle bundle=new Bundle();
                                            bundle.putSerializable("order",list.get(position));
                                            intent.putExtra("bundle",bundle);
                                            mContext.startActivity(intent);
                                        }
            }
        });

        // In the binding above the left button is visible only for statuses 0 and 1, so the later
        // branches run only when it is made visible some other way.
        holder.tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getStatus() == 0 || list.get(position).getStatus() == 1) {  //(1)待付款
                    // A fresh popup layout is inflated on every tap, and the reason it sends
                    // starts again from the default, as no radio is shown picked.
                    View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_cancle_order, null, false);
                    temporaryCancleReason = "我不想买了";
                    ImageView ivCancle = contentView.findViewById(R.id.iv_cancle);
                    RadioGroup rpReason = contentView.findViewById(R.id.rp_reason);
                    TextView tvConfirmReason = contentView.findViewById(R.id.tv_confirm_reason);
                    ivCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes whatever popupWindow holds at tap time.
                            popupWindow.dismiss();
                        }
                    });
                    // Each pick overwrites only the pending reason. An id outside the three
                    // options leaves it unchanged.
                    rpReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId == R.id.rb_no_buy) {
                                temporaryCancleReason = "我不想买了";
                            } else if (checkedId == R.id.rb_wrong_renew) {
                                temporaryCancleReason = "信息填写错误，重新拍";
                            } else if (checkedId == R.id.rb_other) {
                                temporaryCancleReason = "其他原因";
                            }
                        }
                    });
                    tvConfirmReason.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Commits the pending reason and sends it with the order id. The popup
                            // stays open until the server answers, because cancleOrder dismisses
                            // it in its response.
                            cancleReason = temporaryCancleReason;
                            cancleOrder(cancleReason, list.get(position).getOrderId()+"");
                        }
                    });
                    // The shown popup is stored so the close button and cancleOrder's response can
                    // dismiss it.
                    popupWindow = PopWindowUtil.getInstance().makePopupWindowAllWrap(contentView).showLocation(mContext, mParent, Gravity.CENTER);
                }else
                    if(list.get(position).getStatus()==2){  //(2)待发货
                        // Awaiting shipment leads to the refund screen, while awaiting receipt
                        // leads to the goods-return screen below.
                        Intent intent=new Intent(mContext, ApplyRefundActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("order",list.get(position));
                        intent.putExtra("bundle",bundle);
                        mContext.startActivity(intent);
                    }else
                        if(list.get(position).getStatus()==3) {   //(3)待收货
                            Intent intent=new Intent(mContext, ApplyRefundGoodActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("order",list.get(position));
                            intent.putExtra("bundle",bundle);
                            mContext.startActivity(intent);
                        }else
                            if(list.get(position).getStatus()==4) {   //(4)待评价
                                // Awaiting review fetches logistics and shows them in a popup.
                                checkLogistics(list.get(position).getOrderId()+"");//请求接口，获取物流信息
                            }
            }
        });

        holder.tvAlignLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches logistics for this row's order whatever its status. Every branch above
                // hides this button, though.
                checkLogistics(list.get(position).getOrderId()+"");//请求接口，获取物流信息
            }
        });

        // A tap on any goods line opens the whole order's detail. position1 is ignored, and the
        // outer position picks the order.
        holder.innerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                Intent intent=new Intent(mContext, OrderDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("order",list.get(position));
                intent.putExtra("bundle",bundle);
                mContext.startActivity(intent);
            }
        });

        // The order id is concatenated as text after the label.
        holder.tvOrderNumber.setText("订单号："+list.get(position).getOrderId());
        // A new inner adapter is made on every bind over this order's item list.
        OrderItemAdapter adapter = new OrderItemAdapter(list.get(position).getItems(),mContext);
        holder.innerList.setAdapter(adapter);
        //计算总金额和商品总数量
        float sum=0;
        int number=0;
        // Adds quantity times sale price, and quantity, for each item. For example, 2 at 9.5 and 1
        // at 3 give sum 22.0 and number 3, shown as "合计：￥22.0" and "共3件商品".
        for(int i=0;i<list.get(position).getItems().size();i++){
            sum+=list.get(position).getItems().get(i).getQuantity()*list.get(position).getItems().get(i).getSalePrice();
            number+=list.get(position).getItems().get(i).getQuantity();
        }
        holder.tvGoodsMoney.setText("合计：￥"+ sum);
        holder.tvGoodsNumber.setText("共"+ number +"件商品");
        return convertView;
    }

    /**
     * Swaps in a new list without calling notifyDataSetChanged. Rows and listeners read this
     * field, so they see the new list once the view redraws or is notified.
     */
    public void setDataList(List<OrderBean.DataBean> list){
        this.list=list;
    }

    /**
     * Holds one row's views, looked up once by id when the row is inflated and reused for every
     * later bind of that view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_order_statu)
        TextView tvOrderStatu;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.inner_list)
        InnerListView innerList;
        @BindView(R.id.tv_goods_money)
        TextView tvGoodsMoney;
        @BindView(R.id.tv_goods_number)
        TextView tvGoodsNumber;
        @BindView(R.id.tv_right_btn)
        TextView tvRightBtn;
        @BindView(R.id.tv_left_btn)
        TextView tvLeftBtn;
        @BindView(R.id.tv_align_left_btn)
        TextView tvAlignLeftBtn;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view. A missing id or a wrong view type
            // fails here.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 确认收货
     */
    private void confirmReceive(String orderId) {
        // Posts the order id to the receipt-status endpoint. The authorization header is the
        // session value saved under "headers", or an empty value if none is saved. On a response
        // it shows a toast and posts a RefreshEvent, and nothing here changes the row itself.
        OkHttpUtils.post()
                .url(URL.ORDERSSTATUSEXPRESS)
                .addParams("orderId",orderId)
                .addHeader("authorization", mContext.getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String str) throws IOException {
                        ToastUtils.showLong(mContext,"已确认收货");
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancleOrder(String reason,String orderId) {
        // Posts the reason and order id to the cancel endpoint with the same session header. The
        // response dismisses popupWindow, which at that moment holds the popup shown last, and
        // posts a RefreshEvent.
        OkHttpUtils.post()
                .url(URL.ORDERSSTATUSCANCLE)
                .addParams("reason",reason)
                .addParams("orderId",orderId)
                .addHeader("authorization", mContext.getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String str) throws IOException {
                        ToastUtils.showLong(mContext,"取消订单成功！");
                        popupWindow.dismiss();
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
    }

    /**
     * 查看物流
     */
    private void checkLogistics(String orderId) {
        // Fetches logistics with a GET carrying the order id and the session header. The JSON
        // reply is parsed with Gson into LogisticBean.
        OkHttpUtils.get()
                .url(URL.EXPRESS)
                .addParams("orderId",orderId)
                .addHeader("authorization", mContext.getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String str) throws IOException {
                        LogisticBean logisticBean = new Gson().fromJson(str, LogisticBean.class);
                        // Only the step list is checked. An empty but non-null list still opens
                        // the popup, and a null list shows a try-later toast instead.
                        if(logisticBean.getData().getData()!=null) {
                            View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_chack_logistics, null, false);
                            TextView tvLogisticsName = contentView.findViewById(R.id.tv_logistics_name);
                            TextView tvOrderId = contentView.findViewById(R.id.tv_order_id);
                            ListView lvLogistics = contentView.findViewById(R.id.lv_logistic);
                            ImageView ivCancle = contentView.findViewById(R.id.iv_cancle);
                            ivCancle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });
                            // Carrier name and waybill number come from the outer data object, not
                            // from the steps.
                            tvLogisticsName.setText(logisticBean.getData().getCompanyName());
                            tvOrderId.setText("运单号：" + logisticBean.getData().getNu());
                            StepView stepView = contentView.findViewById(R.id.step);
                            // The same step list feeds both the StepView and the list view below.
                            stepView.setDatas(logisticBean.getData().getData());
                            stepView.setBindViewListener(new StepView.BindViewListener() {
                                @Override
                                public void onBindView(TextView itemMsg, TextView itemDate, Object data) {
                                    // Each step item is cast back to the step bean to show its
                                    // text and time.
                                    LogisticBean.DataBeanX.DataBean step = (LogisticBean.DataBeanX.DataBean) data;
                                    itemMsg.setText(step.getContext());
                                    itemDate.setText(step.getTime());
                                }
                            });

                            LogisticsAdapter logisticsAdapter = new LogisticsAdapter(logisticBean.getData().getData(), mContext);
                            lvLogistics.setAdapter(logisticsAdapter);
                            // Stored in the shared field, so the close button above dismisses this
                            // popup.
                            popupWindow = PopWindowUtil.getInstance().makePopupWindowAllWrapx(contentView).showLocation(mContext, mParent, Gravity.CENTER);

                            }else{
                            ToastUtils.showLong(mContext, "查询无结果，请隔段时间再查");
                        }

                    }
                });
    }


}

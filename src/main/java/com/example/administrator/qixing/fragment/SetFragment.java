/*
 * Drives the account tab. On each resume it reads the login flag from the "session" preferences
 * and either shows a logged-out layout or fetches the profile and then the order list to fill in
 * the name, phone, figures and order badges. getUserInfo stores the parsed profile in userInfoBean
 * and then calls getOrder, so the order request is sent only after a profile response arrives, and
 * the loading indicator opened by the first request is closed by the second. onViewClicked routes
 * every tap: most entries send a logged-out user to LoginActivity and otherwise open a screen,
 * some passing a figure read from userInfoBean.
 */
package com.example.administrator.qixing.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.activity.AddressManagerActivity;
import com.example.administrator.qixing.activity.BalanceDetailActivity;
import com.example.administrator.qixing.activity.BindBankActivity;
import com.example.administrator.qixing.activity.CollectionActivity;
import com.example.administrator.qixing.activity.CommissionActivity;
import com.example.administrator.qixing.activity.DaijinquanDetailActivity;
import com.example.administrator.qixing.activity.JieyujifenActivity;
import com.example.administrator.qixing.activity.LoginActivity;
import com.example.administrator.qixing.activity.MyTeamActivity;
import com.example.administrator.qixing.activity.OrderActivity;
import com.example.administrator.qixing.activity.PasswordManagerActivity;
import com.example.administrator.qixing.activity.PeitaojifenActivity;
import com.example.administrator.qixing.activity.ShopContentActivity;
import com.example.administrator.qixing.activity.UserInfoActivity;
import com.example.administrator.qixing.base.BaseFragment;
import com.example.administrator.qixing.bean.OrderBean;
import com.example.administrator.qixing.bean.UserInfoBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.ShopEvent;
import com.example.administrator.qixing.util.AlertDialog;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.DataCleanManager;
import com.example.administrator.qixing.util.LoadingCustom;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SetFragment extends BaseFragment {
    /**
     * Views bound by ButterKnife from fragment_set. The fields ending in Number are the order
     * badges that getOrder shows or hides, and most ll_ and rl_ containers are tap targets listed
     * in onViewClicked.
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_user_image)
    CircleImageView ivUserImage;
    @BindView(R.id.iv_user_level)
    TextView ivUserLevel;
    @BindView(R.id.iv_user_phone)
    TextView ivUserPhone;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_need_pay_number)
    TextView tvNeedPayNumber;
    @BindView(R.id.tv_need_send_number)
    TextView tvNeedSendNumber;
    @BindView(R.id.tv_need_receive_number)
    TextView tvNeedReceiveNumber;
    @BindView(R.id.tv_alerdy_finish_number)
    TextView tvAlerdyFinishNumber;
    @BindView(R.id.rl_user)
    AutoRelativeLayout rlUser;
    @BindView(R.id.ll_all_order)
    AutoRelativeLayout llAllOrder;
    @BindView(R.id.ll_need_pay)
    AutoLinearLayout llNeedPay;
    @BindView(R.id.ll_need_send)
    AutoLinearLayout llNeedSend;
    @BindView(R.id.ll_need_receive)
    AutoLinearLayout llNeedReceive;
    @BindView(R.id.ll_alerdy_finish)
    AutoLinearLayout llAlerdyFinish;
    @BindView(R.id.ll_my_yongjin)
    AutoLinearLayout llMyYongjin;
    @BindView(R.id.ll_my_zhanghu)
    AutoLinearLayout llMyZhanghu;
    @BindView(R.id.ll_xueyuan)
    AutoLinearLayout llXueyuan;
    @BindView(R.id.ll_mma)
    AutoLinearLayout llMma;
    @BindView(R.id.ll_shequn)
    AutoLinearLayout llShequn;
    @BindView(R.id.ll_tequan)
    AutoLinearLayout llTequan;
    @BindView(R.id.ll_yinhangka)
    AutoLinearLayout llYinhangka;
    @BindView(R.id.ll_dizhi)
    AutoLinearLayout llDizhi;
    @BindView(R.id.ll_shoucang)
    AutoLinearLayout llShoucang;
    @BindView(R.id.ll_daijinquan)
    AutoLinearLayout llDaiJinQuan;
    @BindView(R.id.ll_bangzhu)
    AutoLinearLayout llBangzhu;
    @BindView(R.id.ll_huancu)
    AutoLinearLayout llHuancu;
    @BindView(R.id.ll_tuichu)
    AutoLinearLayout llTuichu;
    /**
     * Shows the profile's gift figure with 元 appended. The row holding it, llZhanghu, is visible
     * only in the logged-in branch of onResume.
     */
    @BindView(R.id.tv_zhanghu)
    TextView tvZhanghu;
    @BindView(R.id.ll_zhanghu)
    AutoLinearLayout llZhanghu;
    /**
     * Shows the profile's points figure with 元 appended.
     */
    @BindView(R.id.tv_yongjin)
    TextView tvYongjin;
    @BindView(R.id.ll_parent)
    AutoRelativeLayout llParent;
    /**
     * Rebuilt for each cache or logout tap. Both button listeners dismiss through this field, so
     * they act on the most recently built dialog.
     */
    private AlertDialog myDialog;
    /**
     * Assigned only in getUserInfo's response and null until the first profile load returns; every
     * case that calls getData() on it reads whatever that last response held, and does nothing
     * while it is null.
     */
    private UserInfoBean userInfoBean;
    @Override
    protected int setContentViewRes() {
        return R.layout.fragment_set;
    }

    /**
     * Left empty because all view state is set in onResume, which runs again on every return to
     * the tab.
     */
    @Override
    protected void initView(View mainV) {

    }

    /**
     * Redoing the login check here means a login or logout made on another screen shows up as soon
     * as this tab returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A missing isLogin key reads as "0", so a fresh install takes the logged-out branch.
        if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
            tvUserName.setVisibility(View.GONE);
            // In this state the level view acts as the login prompt; its tap case in onViewClicked
            // only opens LoginActivity.
            ivUserLevel.setVisibility(View.VISIBLE);
            ivUserPhone.setVisibility(View.GONE);
            llZhanghu.setVisibility(View.GONE);

            //           清空
            tvNeedPayNumber.setVisibility(View.GONE);
            tvNeedSendNumber.setVisibility(View.GONE);
            tvNeedReceiveNumber.setVisibility(View.GONE);
            tvAlerdyFinishNumber.setVisibility(View.GONE);
            // Replaces whatever image the previous user left in the avatar view with a request
            // whose error image is the default avatar.
            Glide.with(MyApplication.getInstance()).load("").apply(new RequestOptions().error(R.mipmap.morentouxiang)).into(ivUserImage);
        }else {
            tvUserName.setVisibility(View.VISIBLE);
            llZhanghu.setVisibility(View.VISIBLE);
            ivUserLevel.setVisibility(View.GONE);
            ivUserPhone.setVisibility(View.VISIBLE);
            // The name, phone and figure texts keep their old values until getUserInfo's response
            // overwrites them, and the badges keep theirs until getOrder's response.
            getUserInfo();
        }
    }

    /**
     * One handler for all listed ids. A single Intent is filled in per case, while login redirects
     * build a fresh one. Every case first returns when ClickUtil.isFastClick() reports true,
     * dropping the tap. The session flag is read again on each tap, so a logout made in this
     * fragment takes effect on the very next tap without waiting for a resume.
     */
    @OnClick({R.id.iv_user_level, R.id.ll_alerdy_finish, R.id.ll_all_order, R.id.ll_need_receive, R.id.ll_need_send, R.id.ll_need_pay, R.id.ll_dizhi, R.id.ll_huancu, R.id.ll_mma, R.id.ll_my_yongjin, R.id.ll_my_zhanghu, R.id.ll_shequn, R.id.ll_tequan, R.id.ll_tuichu, R.id.ll_xueyuan, R.id.ll_yinhangka, R.id.rl_user,R.id.ll_bangzhu, R.id.ll_shoucang, R.id.ll_daijinquan})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // When logged in this tap does nothing, since only the logged-out branch starts an
            // activity.
            case R.id.iv_user_level:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.ll_alerdy_finish:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    // OrderActivity receives a type extra. The values sent from this handler are
                    // finish, all, pay, receive and send, one per order entry.
                    intent.setClass(MyApplication.getInstance(), OrderActivity.class);
                    intent.putExtra("type", "finish");
                    startActivity(intent);
                }
                break;
            case R.id.ll_all_order:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    intent.setClass(MyApplication.getInstance(), OrderActivity.class);
                    intent.putExtra("type", "all");
                    startActivity(intent);
                }
                break;
            // The help entry is the only screen here that opens without a login check.
            case R.id.ll_bangzhu:
                if (ClickUtil.isFastClick()) return;
                intent.setClass(MyApplication.getInstance(), ShopContentActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_dizhi:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    intent.setClass(MyApplication.getInstance(), AddressManagerActivity.class);
                    startActivity(intent);
                }
                break;
            // Needs no login. The cache size is read while the dialog is built, so the message
            // shows the size at the moment of the tap. The try covers that lookup and the whole
            // builder chain; if anything throws before show(), a trace is printed and no dialog
            // appears.
            case R.id.ll_huancu:
                if (ClickUtil.isFastClick()) return;
                myDialog = new AlertDialog(getContext()).builder();
                try {
                    myDialog.setGone().setTitle("提示")
                            .setMsg("可释放" + DataCleanManager.getTotalCacheSize(getContext())+ "缓存，是否清除？")
                            .setNegativeButton("取消", R.color.black, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    myDialog.dismiss();
                                }
                            })
                            .setPositiveButton("清除", R.color.black, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only clears the cache and shows a toast; nothing else on
                                    // this screen is refreshed.
                                    DataCleanManager.clearAllCache(getContext());
                                    ToastUtils.showLong(MyApplication.getInstance(),"已清除");
                                    myDialog.dismiss();
                                }
                            }).show();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Requires both a login and a loaded profile. When logged in but before the first
            // profile response, userInfoBean is still null and the tap does nothing.
            case R.id.ll_mma:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else if (userInfoBean != null) {
                    intent.setClass(MyApplication.getInstance(), PasswordManagerActivity.class);
                    intent.putExtra("phone", userInfoBean.getData().getPhone());
                    startActivity(intent);
                }
                break;
            // Checks only that a profile is loaded, not the login flag. It passes the points
            // figure, the same value shown in tvYongjin, as the money extra.
            case R.id.ll_my_yongjin:
                if (ClickUtil.isFastClick() || userInfoBean == null) return;
                intent.setClass(getContext(), JieyujifenActivity.class);
                intent.putExtra("money",userInfoBean.getData().getPoints());
                startActivity(intent);
                break;
            // The vouchers screen shows the gift figure as its total.
            case R.id.ll_daijinquan:
                // Same two-step guard as the password entry: logged out opens login, and logged in
                // with no profile yet does nothing.
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else if (userInfoBean != null) {
                    intent.setClass(MyApplication.getInstance(), DaijinquanDetailActivity.class);
                    intent.putExtra("money",userInfoBean.getData().getGift());
                    startActivity(intent);
                }
                break;
            // Like the points entry, this checks only for a loaded profile. It passes gift, the
            // same figure the vouchers entry sends and tvZhanghu displays.
            case R.id.ll_my_zhanghu:
                if (ClickUtil.isFastClick() || userInfoBean == null) return;
                intent.setClass(getContext(), PeitaojifenActivity.class);
                intent.putExtra("money",userInfoBean.getData().getGift());
                startActivity(intent);
                break;
            case R.id.ll_need_pay:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    intent.setClass(MyApplication.getInstance(), OrderActivity.class);
                    intent.putExtra("type", "pay");
                    startActivity(intent);
                }
                break;
            case R.id.ll_need_receive:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    intent.setClass(MyApplication.getInstance(), OrderActivity.class);
                    intent.putExtra("type", "receive");
                    startActivity(intent);
                }
                break;
            case R.id.ll_need_send:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    intent.setClass(MyApplication.getInstance(), OrderActivity.class);
                    intent.putExtra("type", "send");
                    startActivity(intent);
                }
                break;
            // The only case that reads the balance figure; it needs both a login and a loaded
            // profile.
            case R.id.ll_shequn:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else if (userInfoBean != null) {
                    intent.setClass(MyApplication.getInstance(), BalanceDetailActivity.class);
                    intent.putExtra("money",userInfoBean.getData().getBalance());
                    startActivity(intent);
                }
                break;
            case R.id.ll_shoucang:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    intent.setClass(MyApplication.getInstance(), CollectionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_tequan:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    intent.setClass(MyApplication.getInstance(), CommissionActivity.class);
                    startActivity(intent);

                }
                break;
            // Logging out needs confirmation; a logged-out user is sent to login instead of seeing
            // the dialog.
            case R.id.ll_tuichu:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    myDialog = new AlertDialog(getContext()).builder();
                    try {
                        myDialog.setGone().setTitle("提示")
                                .setMsg("确定要退出？")
                                .setNegativeButton("否", R.color.black, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        myDialog.dismiss();
                                    }
                                })
                                .setPositiveButton("是", R.color.black, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // commit() writes each change before returning, so the
                                        // empty header and the "0" flag are both stored before
                                        // LoginActivity starts. On the next resume this fragment
                                        // then takes the logged-out branch.
                                        getContext().getSharedPreferences("session",Context.MODE_PRIVATE).edit().putString("headers","").commit();
                                        getContext().getSharedPreferences("session",Context.MODE_PRIVATE).edit().putString("isLogin","0").commit();
                                        ToastUtils.showLong(getContext(), "退出成功！");
                                        // Posts a ShopEvent on the default EventBus so any
                                        // subscriber can react to the logout.
                                        EventBus.getDefault().post(new ShopEvent());
                                        // A new local Intent shadows the handler's outer one; it
                                        // carries only the LoginActivity target.
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), LoginActivity.class);
                                        startActivity(intent);
                                        myDialog.dismiss();
                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_xueyuan:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    intent.setClass(MyApplication.getInstance(), MyTeamActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_yinhangka:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    intent.setClass(MyApplication.getInstance(), BindBankActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_user:
                if (ClickUtil.isFastClick()) return;
                if (getContext().getSharedPreferences("session",Context.MODE_PRIVATE).getString("isLogin","0").equals("0")){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    intent.setClass(MyApplication.getInstance(), UserInfoActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
    //获取用户信息
    private void getUserInfo() {
        LoadingCustom.showprogress(getContext(), "正在加载", false);
        OkHttpUtils
                .get()
                .url(URL.MEMBERS)
                .addHeader("authorization", MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // Stored before any view is updated; from here on, the click cases that need a
                // profile read this bean.
                userInfoBean = new Gson().fromJson(response, UserInfoBean.class);

                Glide.with(MyApplication.getInstance()).load(userInfoBean.getData().getHeadImg()).apply(new RequestOptions().error(R.mipmap.morentouxiang)).into(ivUserImage);
                // A null or empty nickname both fall back to the fixed text 未设置昵称.
                if (userInfoBean.getData().getNickname() != null && !userInfoBean.getData().getNickname().equals("")){
                    tvUserName.setText(userInfoBean.getData().getNickname());
                }else {
                    tvUserName.setText("未设置昵称");
                }

                // Masks the middle four digits of the phone number, e.g. "13812345678" becomes
                // "138****5678" (characters past the 11th are dropped). A value shorter than 11
                // characters is shown as it is.
                ivUserPhone.setText("手机号：" + userInfoBean.getData().getPhone().replaceFirst("^(.{3}).{4}(.{4}).*", "$1****$2"));

                // Both figures are printed as the server returns them, with 元 appended and no
                // formatting.
                tvZhanghu.setText(userInfoBean.getData().getGift()+"元");
                tvYongjin.setText(userInfoBean.getData().getPoints()+"元");

                // Chaining here makes orders load only after a profile response, and keeps one
                // loading indicator up across both requests.
                getOrder();
            }

        });
    }

    /**
     * Requests the order list with limit set to -1 and the same session header. The response is
     * only counted per status into badges, and no list is kept.
     */
    private void getOrder() {
        OkHttpUtils
                .get()
                .url(URL.ORDER)
                .addParams("limit","-1")
                .addHeader("authorization", getContext().getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // Dismissed first, so the indicator closes before the counting and badge updates
                // run.
                LoadingCustom.dismissprogress();
                OrderBean orderBean = new Gson().fromJson(response, OrderBean.class);
                ArrayList<OrderBean.DataBean>payOrders = new ArrayList<OrderBean.DataBean>();
                ArrayList<OrderBean.DataBean>sendOrders = new ArrayList<OrderBean.DataBean>();
                ArrayList<OrderBean.DataBean>receiveOrders = new ArrayList<OrderBean.DataBean>();
                ArrayList<OrderBean.DataBean>evaluationOrders = new ArrayList<OrderBean.DataBean>();
                ArrayList<OrderBean.DataBean>backOrders = new ArrayList<OrderBean.DataBean>();
                // Buckets each order by status. Statuses 0 and 1 count as awaiting payment, 2 as
                // awaiting shipment, 3 as awaiting receipt and 4 as finished; other statuses reach
                // no badge. For example, statuses [0, 1, 2, 4, 5] give pay 2, send 1, receive 0
                // and finish 1.
                for (int i=0;i<orderBean.getData().size();i++){
                    if (orderBean.getData().get(i).getStatus() == 0 || orderBean.getData().get(i).getStatus() == 1){
                        payOrders.add(orderBean.getData().get(i));
                    }else if (orderBean.getData().get(i).getStatus() == 2){
                        sendOrders.add(orderBean.getData().get(i));
                    }  else if (orderBean.getData().get(i).getStatus() == 3){
                        receiveOrders.add(orderBean.getData().get(i));
                    } else if (orderBean.getData().get(i).getStatus() == 4){
                        evaluationOrders.add(orderBean.getData().get(i));
                    } else if (orderBean.getData().get(i).getStatus() == 6){
                        backOrders.add(orderBean.getData().get(i));
                    }
                }

                // Each badge follows the same rule: a count of zero hides it, and any other count
                // is shown as its decimal text. For the example above, the receive badge is hidden
                // and the pay badge reads "2".
                if (payOrders.size() == 0){
                    tvNeedPayNumber.setVisibility(View.GONE);
                }else {
                    tvNeedPayNumber.setVisibility(View.VISIBLE);
                    tvNeedPayNumber.setText(payOrders.size()+"");
                }

                if (sendOrders.size() == 0){
                    tvNeedSendNumber.setVisibility(View.GONE);
                }else {
                    tvNeedSendNumber.setVisibility(View.VISIBLE);
                    tvNeedSendNumber.setText(sendOrders.size()+"");
                }

                if (receiveOrders.size() == 0){
                    tvNeedReceiveNumber.setVisibility(View.GONE);
                }else {
                    tvNeedReceiveNumber.setVisibility(View.VISIBLE);
                    tvNeedReceiveNumber.setText(receiveOrders.size()+"");
                }

                // The finish badge counts the status-4 orders.
                if (evaluationOrders.size() == 0){
                    tvAlerdyFinishNumber.setVisibility(View.GONE);
                }else {
                    tvAlerdyFinishNumber.setVisibility(View.VISIBLE);
                    tvAlerdyFinishNumber.setText(evaluationOrders.size()+"");
                }
            }
        });
    }
}

/*
 * Looks up a fixed set of views under the given root and stores each one in a field of the
 * fragment or a subclass. Most clickable views also get a debounced listener that forwards to the
 * fragment's single handler, while the trailing account and commission views get fields only. The
 * constructor runs on the UI thread against an inflated hierarchy, and unbind() undoes it once: it
 * nulls every fragment field, detaches every listener through the raw views kept here, and drops
 * the fragment reference. A missing id or a wrong view type fails the constructor with an
 * IllegalStateException from ButterKnife's Utils.
 */
package com.example.administrator.qixing.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the profile tab. Every listed row gets a click that calls onViewClicked(View).
 */
public class SetFragment_ViewBinding<T extends SetFragment> implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind(), and a null value
     * is what makes a second unbind() throw.
     */
    protected T target;

    /**
     * Each view* field keeps the exact View that received a listener, typed as plain View, so
     * unbind() can call setOnClickListener(null) on it after the fragment's typed field has
     * already been nulled.
     */
    private View viewIvUserLevel;

    private View viewRlUser;

    private View viewLlAllOrder;

    private View viewLlNeedPay;

    private View viewLlNeedSend;

    private View viewLlNeedReceive;

    private View viewLlAlerdyFinish;

    private View viewLlMyYongjin;

    private View viewLlMyZhanghu;

    private View viewLlXueyuan;

    private View viewLlMma;

    private View viewLlShequn;

    private View viewLlTequan;

    private View viewLlYinhangka;

    private View viewLlDizhi;

    private View viewLlShoucang;

    private View viewLlBangzhu;

    /**
     * This field is declared after the help row but bound before it in the constructor; field
     * order has no effect on behaviour.
     */
    private View viewLlDaiJinQuan;

    private View viewLlHuancu;

    private View viewLlTuichu;

    /**
     * Fills the target's fields as a side effect; source must already contain every id looked up
     * below.
     */
    @UiThread
    public SetFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the id under source and casts it. If the view is absent or
        // of another type, it throws IllegalStateException, and the quoted description appears in
        // the message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", CircleImageView.class);
        // Scratch variable reused for each clickable view, which needs both the untyped View for
        // the listener and the typed cast for the field.
        View view;
        // One lookup serves both the field and the listener, so the description names both; it
        // appears in the exception text if iv_user_level is missing.
        view = Utils.findRequiredView(source, R.id.iv_user_level, "field 'ivUserLevel' and method 'onViewClicked'");
        // castView only checks and casts the view already found, so this id must stay the same as
        // the one in the lookup above.
        target.ivUserLevel = Utils.castView(view, R.id.iv_user_level, "field 'ivUserLevel'", TextView.class);
        viewIvUserLevel = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks, on this or any other
        // such listener, until the main thread runs the re-enable it posts after a click. A quick
        // double tap across rows therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged. Because every row shares one
                // handler, the view (its id) is the only thing that tells rows apart.
                target.onViewClicked(p0);
            }
        });
        // Phone, name and the four order-count text views are display-only: they get no listener
        // and need no detach in unbind().
        target.ivUserPhone = Utils.findRequiredViewAsType(source, R.id.iv_user_phone, "field 'ivUserPhone'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvNeedPayNumber = Utils.findRequiredViewAsType(source, R.id.tv_need_pay_number, "field 'tvNeedPayNumber'", TextView.class);
        target.tvNeedSendNumber = Utils.findRequiredViewAsType(source, R.id.tv_need_send_number, "field 'tvNeedSendNumber'", TextView.class);
        target.tvNeedReceiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_need_receive_number, "field 'tvNeedReceiveNumber'", TextView.class);
        target.tvAlerdyFinishNumber = Utils.findRequiredViewAsType(source, R.id.tv_alerdy_finish_number, "field 'tvAlerdyFinishNumber'", TextView.class);
        // The user header is cast to AutoRelativeLayout; castView throws IllegalStateException if
        // the layout declares rl_user as another type.
        view = Utils.findRequiredView(source, R.id.rl_user, "field 'rlUser' and method 'onViewClicked'");
        target.rlUser = Utils.castView(view, R.id.rl_user, "field 'rlUser'", AutoRelativeLayout.class);
        viewRlUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The all-orders row is an AutoRelativeLayout, while the four status rows below are
        // AutoLinearLayout. Changing a row's type in the layout XML needs the matching class here.
        view = Utils.findRequiredView(source, R.id.ll_all_order, "field 'llAllOrder' and method 'onViewClicked'");
        target.llAllOrder = Utils.castView(view, R.id.ll_all_order, "field 'llAllOrder'", AutoRelativeLayout.class);
        viewLlAllOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on, each row repeats the same four steps: find the view, cast it into the
        // fragment field, keep the raw view, and attach the debounced listener.
        view = Utils.findRequiredView(source, R.id.ll_need_pay, "field 'llNeedPay' and method 'onViewClicked'");
        target.llNeedPay = Utils.castView(view, R.id.ll_need_pay, "field 'llNeedPay'", AutoLinearLayout.class);
        viewLlNeedPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_need_send, "field 'llNeedSend' and method 'onViewClicked'");
        target.llNeedSend = Utils.castView(view, R.id.ll_need_send, "field 'llNeedSend'", AutoLinearLayout.class);
        viewLlNeedSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_need_receive, "field 'llNeedReceive' and method 'onViewClicked'");
        target.llNeedReceive = Utils.castView(view, R.id.ll_need_receive, "field 'llNeedReceive'", AutoLinearLayout.class);
        viewLlNeedReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alerdy_finish, "field 'llAlerdyFinish' and method 'onViewClicked'");
        target.llAlerdyFinish = Utils.castView(view, R.id.ll_alerdy_finish, "field 'llAlerdyFinish'", AutoLinearLayout.class);
        viewLlAlerdyFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These commission and account rows get listeners. tv_yongjin, tv_zhanghu and ll_zhanghu,
        // bound at the end, get none.
        view = Utils.findRequiredView(source, R.id.ll_my_yongjin, "field 'llMyYongjin' and method 'onViewClicked'");
        target.llMyYongjin = Utils.castView(view, R.id.ll_my_yongjin, "field 'llMyYongjin'", AutoLinearLayout.class);
        viewLlMyYongjin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_zhanghu, "field 'llMyZhanghu' and method 'onViewClicked'");
        target.llMyZhanghu = Utils.castView(view, R.id.ll_my_zhanghu, "field 'llMyZhanghu'", AutoLinearLayout.class);
        viewLlMyZhanghu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_xueyuan, "field 'llXueyuan' and method 'onViewClicked'");
        target.llXueyuan = Utils.castView(view, R.id.ll_xueyuan, "field 'llXueyuan'", AutoLinearLayout.class);
        viewLlXueyuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mma, "field 'llMma' and method 'onViewClicked'");
        target.llMma = Utils.castView(view, R.id.ll_mma, "field 'llMma'", AutoLinearLayout.class);
        viewLlMma = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shequn, "field 'llShequn' and method 'onViewClicked'");
        target.llShequn = Utils.castView(view, R.id.ll_shequn, "field 'llShequn'", AutoLinearLayout.class);
        viewLlShequn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tequan, "field 'llTequan' and method 'onViewClicked'");
        target.llTequan = Utils.castView(view, R.id.ll_tequan, "field 'llTequan'", AutoLinearLayout.class);
        viewLlTequan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yinhangka, "field 'llYinhangka' and method 'onViewClicked'");
        target.llYinhangka = Utils.castView(view, R.id.ll_yinhangka, "field 'llYinhangka'", AutoLinearLayout.class);
        viewLlYinhangka = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dizhi, "field 'llDizhi' and method 'onViewClicked'");
        target.llDizhi = Utils.castView(view, R.id.ll_dizhi, "field 'llDizhi'", AutoLinearLayout.class);
        viewLlDizhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shoucang, "field 'llShoucang' and method 'onViewClicked'");
        target.llShoucang = Utils.castView(view, R.id.ll_shoucang, "field 'llShoucang'", AutoLinearLayout.class);
        viewLlShoucang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_daijinquan is bound before ll_bangzhu. The steps are independent, so the order only
        // decides which missing id is reported first.
        view = Utils.findRequiredView(source, R.id.ll_daijinquan, "field 'llDaiJinQuan' and method 'onViewClicked'");
        target.llDaiJinQuan = Utils.castView(view, R.id.ll_daijinquan, "field 'llDaiJinQuan'", AutoLinearLayout.class);
        viewLlDaiJinQuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bangzhu, "field 'llBangzhu' and method 'onViewClicked'");
        target.llBangzhu = Utils.castView(view, R.id.ll_bangzhu, "field 'llBangzhu'", AutoLinearLayout.class);
        viewLlBangzhu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_huancu, "field 'llHuancu' and method 'onViewClicked'");
        target.llHuancu = Utils.castView(view, R.id.ll_huancu, "field 'llHuancu'", AutoLinearLayout.class);
        viewLlHuancu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tuichu, "field 'llTuichu' and method 'onViewClicked'");
        target.llTuichu = Utils.castView(view, R.id.ll_tuichu, "field 'llTuichu'", AutoLinearLayout.class);
        viewLlTuichu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views take only a field; this binding attaches no listener to tv_zhanghu,
        // ll_zhanghu, tv_yongjin or the root ll_parent.
        target.tvZhanghu = Utils.findRequiredViewAsType(source, R.id.tv_zhanghu, "field 'tvZhanghu'", TextView.class);
        target.llZhanghu = Utils.findRequiredViewAsType(source, R.id.ll_zhanghu, "field 'llZhanghu'", AutoLinearLayout.class);
        target.tvYongjin = Utils.findRequiredViewAsType(source, R.id.tv_yongjin, "field 'tvYongjin'", TextView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran. The check stops a second pass before it
        // dereferences the view fields that were nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields lets the detached views be collected while the fragment
        // object lives on; any later use of them throws NullPointerException.
        target.titleTv = null;
        target.ivRight = null;
        target.ivUserImage = null;
        target.ivUserLevel = null;
        target.ivUserPhone = null;
        target.tvUserName = null;
        target.tvNeedPayNumber = null;
        target.tvNeedSendNumber = null;
        target.tvNeedReceiveNumber = null;
        target.tvAlerdyFinishNumber = null;
        target.rlUser = null;
        target.llAllOrder = null;
        target.llNeedPay = null;
        target.llNeedSend = null;
        target.llNeedReceive = null;
        target.llAlerdyFinish = null;
        target.llMyYongjin = null;
        target.llMyZhanghu = null;
        target.llXueyuan = null;
        target.llMma = null;
        target.llShequn = null;
        target.llTequan = null;
        target.llYinhangka = null;
        target.llDizhi = null;
        target.llShoucang = null;
        target.llDaiJinQuan = null;
        target.llBangzhu = null;
        target.llHuancu = null;
        target.llTuichu = null;
        target.tvZhanghu = null;
        target.llZhanghu = null;
        target.tvYongjin = null;
        target.llParent = null;

        // Each listener is an anonymous class holding target, so clearing it removes the
        // view-to-fragment reference. This has to go through the raw view* fields, because the
        // typed fragment fields are already null.
        viewIvUserLevel.setOnClickListener(null);
        viewIvUserLevel = null;
        viewRlUser.setOnClickListener(null);
        viewRlUser = null;
        viewLlAllOrder.setOnClickListener(null);
        viewLlAllOrder = null;
        viewLlNeedPay.setOnClickListener(null);
        viewLlNeedPay = null;
        viewLlNeedSend.setOnClickListener(null);
        viewLlNeedSend = null;
        viewLlNeedReceive.setOnClickListener(null);
        viewLlNeedReceive = null;
        viewLlAlerdyFinish.setOnClickListener(null);
        viewLlAlerdyFinish = null;
        viewLlMyYongjin.setOnClickListener(null);
        viewLlMyYongjin = null;
        viewLlMyZhanghu.setOnClickListener(null);
        viewLlMyZhanghu = null;
        viewLlXueyuan.setOnClickListener(null);
        viewLlXueyuan = null;
        viewLlMma.setOnClickListener(null);
        viewLlMma = null;
        viewLlShequn.setOnClickListener(null);
        viewLlShequn = null;
        viewLlTequan.setOnClickListener(null);
        viewLlTequan = null;
        viewLlYinhangka.setOnClickListener(null);
        viewLlYinhangka = null;
        viewLlDizhi.setOnClickListener(null);
        viewLlDizhi = null;
        viewLlShoucang.setOnClickListener(null);
        viewLlShoucang = null;
        viewLlBangzhu.setOnClickListener(null);
        viewLlBangzhu = null;
        viewLlDaiJinQuan.setOnClickListener(null);
        viewLlDaiJinQuan = null;
        viewLlHuancu.setOnClickListener(null);
        viewLlHuancu = null;
        viewLlTuichu.setOnClickListener(null);
        viewLlTuichu = null;

        // Cleared last; this is the marker the guard at the top checks.
        this.target = null;
    }
}

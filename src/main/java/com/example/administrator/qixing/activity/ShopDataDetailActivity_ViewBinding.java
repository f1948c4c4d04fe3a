/*
 * Wires a detail screen's layout to its activity. The constructor looks up each view by resource
 * id under source, checks it against the type the activity field declares, and stores it on
 * target. It attaches debounced click listeners to sixteen of those views, and every one of them
 * calls target.onViewClicked. The private View fields keep those sixteen views so that unbind can
 * still detach their listeners after it has nulled the target's fields. The constructor has to run
 * before unbind, because unbind dereferences those private fields.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.liuzhuang.rcimageview.CircleImageView;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.example.administrator.qixing.util.MyScrollView;
import com.example.administrator.qixing.util.StarBarView;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * The type parameter lets a subclass of the activity reuse these bindings, with target typed as
 * that subclass so its fields and onViewClicked resolve directly.
 */
public class ShopDataDetailActivity_ViewBinding<T extends ShopDataDetailActivity> extends BaseActicvity_ViewBinding<T> {
    /**
     * Each of these sixteen fields holds the raw view that received a click listener. unbind
     * clears target.ivBack and the rest before it detaches listeners, so these copies are the only
     * remaining handle on the views at that point.
     */
    private View ivBackView;
    private View rlGoodsView;
    private View rlDetailView;
    private View rlEvaluationView;
    private View rlRecommendView;
    private View llCollectionView;
    private View rlSpecificationsView;
    private View rlParameterView;
    private View tvEvaluationMoreView;
    private View tvRecommendMoreView;
    private View ivBackIconView;
    private View ivMenuMoreView;
    private View ivShopCarView;
    private View tvAddShopCarView;
    private View tvShopBuyView;
    private View llMoreView;

    /**
     * Lookups and listener registration touch views, so this runs on the main thread. Any required
     * id that is missing or has the wrong type throws during construction, which leaves a
     * half-filled target.
     */
    @UiThread
    public ShopDataDetailActivity_ViewBinding(final T target, View source) {
        // The parent constructor runs first with the same target and source, before any of the
        // lookups below.
        super(target, source);

        // findRequiredViewAsType combines the lookup and the cast. The quoted description only
        // feeds the exception message if the id is absent or the class does not match.
        target.titleNavigation = Utils.findRequiredViewAsType(source, R.id.title_navigation, "field 'titleNavigation'", AutoLinearLayout.class);
        // A single local is reused for every view that also gets a listener. It is reassigned
        // before each use, so no listener ever sees a stale value.
        View view;
        // The lookup and the cast are split here because the same view is needed three times: cast
        // into the field, kept privately, and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView throws IllegalStateException naming 'ivBack' if the found view is not an
        // ImageView, rather than letting a ClassCastException escape.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener keeps one enabled flag for all its instances and resets it
        // through a post to the view. So once any bound view is tapped, further taps on any of the
        // sixteen are ignored until that post runs, not only repeat taps on the same view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All click sources share this single handler, and the View argument is the only
                // thing that tells them apart. For example, a tap on the buy button arrives here
                // with v being target.tvShopBuy.
                target.onViewClicked(v);
            }
        });
        target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
        // The underline views are bound as plain View with findRequiredView, so any view type is
        // accepted without a cast check.
        target.lineGoods = Utils.findRequiredView(source, R.id.line_goods, "field 'lineGoods'");
        // Same pattern as the back button. Most of the clickable rows are AutoRelativeLayout, so
        // the cast type varies per view even though the handler is shared.
        view = Utils.findRequiredView(source, R.id.rl_goods, "field 'rlGoods' and method 'onViewClicked'");
        target.rlGoods = Utils.castView(view, R.id.rl_goods, "field 'rlGoods'", AutoRelativeLayout.class);
        rlGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        target.lineDetails = Utils.findRequiredView(source, R.id.line_details, "field 'lineDetails'");
        view = Utils.findRequiredView(source, R.id.rl_detail, "field 'rlDetail' and method 'onViewClicked'");
        target.rlDetail = Utils.castView(view, R.id.rl_detail, "field 'rlDetail'", AutoRelativeLayout.class);
        rlDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tvEvaluation'", TextView.class);
        target.lineEvaluation = Utils.findRequiredView(source, R.id.line_evaluation, "field 'lineEvaluation'");
        view = Utils.findRequiredView(source, R.id.rl_evaluation, "field 'rlEvaluation' and method 'onViewClicked'");
        target.rlEvaluation = Utils.castView(view, R.id.rl_evaluation, "field 'rlEvaluation'", AutoRelativeLayout.class);
        rlEvaluationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.lineRecommend = Utils.findRequiredView(source, R.id.line_recommend, "field 'lineRecommend'");
        view = Utils.findRequiredView(source, R.id.rl_recommend, "field 'rlRecommend' and method 'onViewClicked'");
        target.rlRecommend = Utils.castView(view, R.id.rl_recommend, "field 'rlRecommend'", AutoRelativeLayout.class);
        rlRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here to the next clickable view, the views are only stored on target. They get no
        // listener and no private copy, and unbind clears them through target alone.
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        // The Banner comes from a library and is checked against its own class, so a plain
        // ImageView in the layout under this id would throw.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvVipMoney = Utils.findRequiredViewAsType(source, R.id.tv_vip_money, "field 'tvVipMoney'", TextView.class);
        target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
        // ivCollection is looked up without a listener, while its enclosing llCollection below
        // receives the click. A tap on the icon therefore reaches onViewClicked as long as the
        // icon does not consume it itself.
        target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
        // The description string names both the field and the handler method, so a missing
        // ll_collection is reported as breaking both.
        view = Utils.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'onViewClicked'");
        target.llCollection = Utils.castView(view, R.id.ll_collection, "field 'llCollection'", AutoLinearLayout.class);
        llCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_specifications, "field 'tvSpecifications'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_specifications, "field 'rlSpecifications' and method 'onViewClicked'");
        target.rlSpecifications = Utils.castView(view, R.id.rl_specifications, "field 'rlSpecifications'", AutoRelativeLayout.class);
        rlSpecificationsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvParameter = Utils.findRequiredViewAsType(source, R.id.tv_parameter, "field 'tvParameter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_parameter, "field 'rlParameter' and method 'onViewClicked'");
        target.rlParameter = Utils.castView(view, R.id.rl_parameter, "field 'rlParameter'", AutoRelativeLayout.class);
        rlParameterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These containers are bound for direct access only. The cast types must match the layout
        // XML exactly, because AutoLinearLayout and AutoRelativeLayout are not interchangeable.
        target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", AutoLinearLayout.class);
        // The field is bound as AutoLinearLayout, so the layout element under tv_goods_detail must
        // be that class or construction throws.
        target.tvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail, "field 'tvGoodsDetail'", AutoLinearLayout.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", AutoLinearLayout.class);
        // The two "more" links for the evaluation and recommend sections are TextViews that
        // receive clicks, unlike the section TextViews above, which are bound without listeners.
        view = Utils.findRequiredView(source, R.id.tv_evaluation_more, "field 'tvEvaluationMore' and method 'onViewClicked'");
        target.tvEvaluationMore = Utils.castView(view, R.id.tv_evaluation_more, "field 'tvEvaluationMore'", TextView.class);
        tvEvaluationMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The first evaluation entry uses ImageView for its icon, while entries 1 and 2 further
        // down use CircleImageView. Each must match its own layout element.
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
        target.ivUserName = Utils.findRequiredViewAsType(source, R.id.iv_user_name, "field 'ivUserName'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.ivUserEvaluation = Utils.findRequiredViewAsType(source, R.id.iv_user_evaluation, "field 'ivUserEvaluation'", TextView.class);
        target.llEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_evaluation, "field 'llEvaluation'", AutoLinearLayout.class);
        target.llPingjia = Utils.findRequiredViewAsType(source, R.id.ll_pingjia, "field 'llPingjia'", AutoLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_recommend_more, "field 'tvRecommendMore' and method 'onViewClicked'");
        target.tvRecommendMore = Utils.castView(view, R.id.tv_recommend_more, "field 'tvRecommendMore'", TextView.class);
        tvRecommendMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The GridView is only stored on target; this binding attaches no adapter or item-click
        // listener to it.
        target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'gvRecommend'", GridView.class);
        target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", AutoLinearLayout.class);
        // The scroll container is the custom MyScrollView, and the field type has to be that class
        // for the cast to pass.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
        target.slidedetails = Utils.findRequiredViewAsType(source, R.id.slidedetails, "field 'slidedetails'", AutoRelativeLayout.class);
        // A second back control exists alongside ivBack. Both report to the same handler, and v
        // distinguishes them.
        view = Utils.findRequiredView(source, R.id.iv_back_icon, "field 'ivBackIcon' and method 'onViewClicked'");
        target.ivBackIcon = Utils.castView(view, R.id.iv_back_icon, "field 'ivBackIcon'", ImageView.class);
        ivBackIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu_more, "field 'ivMenuMore' and method 'onViewClicked'");
        target.ivMenuMore = Utils.castView(view, R.id.iv_menu_more, "field 'ivMenuMore'", ImageView.class);
        ivMenuMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivShopCar is checked as AutoRelativeLayout, not ImageView, so the field type and the
        // layout must both use that class.
        view = Utils.findRequiredView(source, R.id.iv_shop_car, "field 'ivShopCar' and method 'onViewClicked'");
        target.ivShopCar = Utils.castView(view, R.id.iv_shop_car, "field 'ivShopCar'", AutoRelativeLayout.class);
        ivShopCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Add-to-cart and buy are separate click sources. A quick tap on one right after the other
        // can be dropped by the shared debounce flag.
        view = Utils.findRequiredView(source, R.id.tv_add_shop_car, "field 'tvAddShopCar' and method 'onViewClicked'");
        target.tvAddShopCar = Utils.castView(view, R.id.tv_add_shop_car, "field 'tvAddShopCar'", TextView.class);
        tvAddShopCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id is written tv_evaluatopn_num as it stands, and it must match the layout's id
        // exactly for this lookup to succeed.
        target.tvEvaluationNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluatopn_num, "field 'tvEvaluationNum'", TextView.class);
        target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", AutoLinearLayout.class);
        // The buy button follows the same find, cast, store and listen sequence as the other
        // clickable views.
        view = Utils.findRequiredView(source, R.id.tv_shop_buy, "field 'tvShopBuy' and method 'onViewClicked'");
        target.tvShopBuy = Utils.castView(view, R.id.tv_shop_buy, "field 'tvShopBuy'", TextView.class);
        tvShopBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three StarBarView fields (starBarView, starView1, starView2) all use the custom util
        // class, so each layout element must be of that class.
        target.starBarView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starBarView'", StarBarView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvLedt = Utils.findRequiredViewAsType(source, R.id.tv_ledt, "field 'tvLedt'", TextView.class);
        target.tvEvaluationTime = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_time, "field 'tvEvaluationTime'", TextView.class);
        target.llSkuName = Utils.findRequiredViewAsType(source, R.id.ll_sku_name, "field 'llSkuName'", AutoLinearLayout.class);
        target.ivUserIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_user_icon1, "field 'ivUserIcon1'", CircleImageView.class);
        target.ivUserName1 = Utils.findRequiredViewAsType(source, R.id.iv_user_name1, "field 'ivUserName1'", TextView.class);
        target.starView1 = Utils.findRequiredViewAsType(source, R.id.star_view1, "field 'starView1'", StarBarView.class);
        target.tvEvaluationTime1 = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_time1, "field 'tvEvaluationTime1'", TextView.class);
        target.llSkuName1 = Utils.findRequiredViewAsType(source, R.id.ll_sku_name1, "field 'llSkuName1'", AutoLinearLayout.class);
        target.ivUserEvaluation1 = Utils.findRequiredViewAsType(source, R.id.iv_user_evaluation1, "field 'ivUserEvaluation1'", TextView.class);
        target.llPingjiaer = Utils.findRequiredViewAsType(source, R.id.ll_pingjiaer, "field 'llPingjiaer'", AutoLinearLayout.class);
        target.ivUserIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_user_icon2, "field 'ivUserIcon2'", CircleImageView.class);
        target.ivUserName2 = Utils.findRequiredViewAsType(source, R.id.iv_user_name2, "field 'ivUserName2'", TextView.class);
        target.starView2 = Utils.findRequiredViewAsType(source, R.id.star_view2, "field 'starView2'", StarBarView.class);
        target.tvEvaluationTime2 = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_time2, "field 'tvEvaluationTime2'", TextView.class);
        target.llSkuName2 = Utils.findRequiredViewAsType(source, R.id.ll_sku_name2, "field 'llSkuName2'", AutoLinearLayout.class);
        target.ivUserEvaluation2 = Utils.findRequiredViewAsType(source, R.id.iv_user_evaluation2, "field 'ivUserEvaluation2'", TextView.class);
        target.llPingjiasan = Utils.findRequiredViewAsType(source, R.id.ll_pingjiasan, "field 'llPingjiasan'", AutoLinearLayout.class);
        // llMore is the last of the sixteen click sources. Its private copy is cleared last in
        // unbind.
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
        target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", AutoLinearLayout.class);
        llMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field tvCarNumber is bound to the id tv_need_pay_number. Field name and id differ,
        // so renaming either one means updating this line.
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_need_pay_number, "field 'tvCarNumber'", TextView.class);
    }

    /**
     * unbind first runs the parent's teardown, then nulls every field the constructor set on
     * target, and finally removes each click listener. After this the activity holds no references
     * to the views, and the views no longer point back at the activity through the listeners.
     */
    @Override
    public void unbind() {
        // target is read into a local before super.unbind(), so the clearing below works through
        // this copy whatever the parent does with this.target.
        T target = this.target;

        // This is called before any local clearing. If the parent's unbind throws, for example on
        // a repeated call, none of the fields below are touched.
        super.unbind();

        // Each of these assignments mirrors one lookup in the constructor. A field added there
        // needs a matching null here, or the activity keeps that view after teardown.
        target.titleNavigation = null;
        target.ivBack = null;
        target.tvGoods = null;
        target.lineGoods = null;
        target.rlGoods = null;
        target.tvDetails = null;
        target.lineDetails = null;
        target.rlDetail = null;
        target.tvEvaluation = null;
        target.lineEvaluation = null;
        target.rlEvaluation = null;
        target.tvRecommend = null;
        target.lineRecommend = null;
        target.rlRecommend = null;
        target.ivMore = null;
        target.banner = null;
        target.tvMoney = null;
        target.tvVipMoney = null;
        target.tvContext = null;
        target.ivCollection = null;
        target.llCollection = null;
        target.tvSpecifications = null;
        target.rlSpecifications = null;
        target.tvParameter = null;
        target.rlParameter = null;
        target.llGoods = null;
        target.tvGoodsDetail = null;
        target.llDetail = null;
        target.tvEvaluationMore = null;
        target.ivUserIcon = null;
        target.ivUserName = null;
        target.tvFreight = null;
        target.ivUserEvaluation = null;
        target.llEvaluation = null;
        target.llPingjia = null;
        target.tvRecommendMore = null;
        target.gvRecommend = null;
        target.llRecommend = null;
        target.scrollview = null;
        target.slidedetails = null;
        target.ivBackIcon = null;
        target.ivMenuMore = null;
        target.ivShopCar = null;
        target.tvAddShopCar = null;
        target.tvEvaluationNum = null;
        target.llVip = null;
        target.tvShopBuy = null;
        target.starBarView = null;
        target.tvDesc = null;
        target.tvLedt = null;
        target.tvEvaluationTime = null;
        target.llSkuName = null;
        target.ivUserIcon1 = null;
        target.ivUserName1 = null;
        target.starView1 = null;
        target.tvEvaluationTime1 = null;
        target.llSkuName1 = null;
        target.ivUserEvaluation1 = null;
        target.llPingjiaer = null;
        target.ivUserIcon2 = null;
        target.ivUserName2 = null;
        target.starView2 = null;
        target.tvEvaluationTime2 = null;
        target.llSkuName2 = null;
        target.ivUserEvaluation2 = null;
        target.llPingjiasan = null;
        target.llMore = null;
        target.tvCarNumber = null;

        // Listeners are removed through the private copies, because target.ivBack and its siblings
        // are already null at this point. Each listener is detached before its field is nulled.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlGoodsView.setOnClickListener(null);
        rlGoodsView = null;
        rlDetailView.setOnClickListener(null);
        rlDetailView = null;
        rlEvaluationView.setOnClickListener(null);
        rlEvaluationView = null;
        rlRecommendView.setOnClickListener(null);
        rlRecommendView = null;
        llCollectionView.setOnClickListener(null);
        llCollectionView = null;
        rlSpecificationsView.setOnClickListener(null);
        rlSpecificationsView = null;
        rlParameterView.setOnClickListener(null);
        rlParameterView = null;
        tvEvaluationMoreView.setOnClickListener(null);
        tvEvaluationMoreView = null;
        tvRecommendMoreView.setOnClickListener(null);
        tvRecommendMoreView = null;
        ivBackIconView.setOnClickListener(null);
        ivBackIconView = null;
        ivMenuMoreView.setOnClickListener(null);
        ivMenuMoreView = null;
        ivShopCarView.setOnClickListener(null);
        ivShopCarView = null;
        tvAddShopCarView.setOnClickListener(null);
        tvAddShopCarView = null;
        tvShopBuyView.setOnClickListener(null);
        tvShopBuyView = null;
        // If unbind runs a second time and the parent's unbind does not stop it, ivBackView is
        // already null and the first setOnClickListener call throws a NullPointerException.
        llMoreView.setOnClickListener(null);
        llMoreView = null;
    }
}

/*
 * Connects the ShopDataListActivity layout to the activity and routes seven clickable views to the
 * single target.onViewClicked(View) handler through debouncing listeners. The constructor first
 * lets the base binding run with the same target and source. It then looks up each required view
 * in the source hierarchy and assigns it to the matching target field. The seven clickable views
 * are also kept in private fields here so that unbind can detach their listeners later. unbind
 * clears the target's fields, then dereferences and nulls the stored views, so it needs the
 * constructor to have run and can only be called once.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

public class ShopDataListActivity_ViewBinding<T extends ShopDataListActivity> extends BaseActicvity_ViewBinding<T> {
    /**
     * These clickable views are stored only so unbind can clear their listeners; title_back_iv and
     * iv_search have no target field, so they would be unreachable otherwise.
     */
    private View ivChangeXmlView;
    private View llComprehensiveView;
    private View llNumberView;
    private View llPriceView;
    private View llScreenView;
    private View titleBackIvView;
    private View ivSearchView;

    @UiThread
    public ShopDataListActivity_ViewBinding(final T target, View source) {
        // The base binding runs first with the same target and source, before any view of this
        // screen is looked up.
        super(target, source);
        View view;
        // findRequiredView throws, quoting this description, if the id is missing from the layout,
        // so a layout lacking any of these ids cannot be bound at all.
        view = Utils.findRequiredView(source, R.id.iv_change_xml, "field 'ivChangeXml' and method 'onViewClicked'");
        // castView checks the found view against TextView and reports the field name on a type
        // mismatch.
        target.ivChangeXml = Utils.castView(view, R.id.iv_change_xml, "field 'ivChangeXml'", TextView.class);
        ivChangeXmlView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // posted back, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view on, so the activity's one handler must
                // switch on the view id to tell the seven sources apart.
                target.onViewClicked(p0);
            }
        });
        // Views that only need a field, and no click method, are found and cast in one
        // findRequiredViewAsType call.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvComprehensiveText = Utils.findRequiredViewAsType(source, R.id.tv_comprehensive_text, "field 'tvComprehensiveText'", TextView.class);
        target.ivComprehensiveIcon = Utils.findRequiredViewAsType(source, R.id.iv_comprehensive_icon, "field 'ivComprehensiveIcon'", ImageView.class);
        // A view that is both a field and a click source is found once, then cast and given a
        // listener from that same reference.
        view = Utils.findRequiredView(source, R.id.ll_comprehensive, "field 'llComprehensive' and method 'onViewClicked'");
        target.llComprehensive = Utils.castView(view, R.id.ll_comprehensive, "field 'llComprehensive'", AutoLinearLayout.class);
        llComprehensiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNumberText = Utils.findRequiredViewAsType(source, R.id.tv_number_text, "field 'tvNumberText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_number, "field 'llNumber' and method 'onViewClicked'");
        target.llNumber = Utils.castView(view, R.id.ll_number, "field 'llNumber'", AutoLinearLayout.class);
        llNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price_text, "field 'tvPriceText'", TextView.class);
        target.ivPriceIcon = Utils.findRequiredViewAsType(source, R.id.iv_price_icon, "field 'ivPriceIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onViewClicked'");
        target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", AutoLinearLayout.class);
        llPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both a grid and a list of the data are bound here; which one is visible is left to the
        // activity.
        target.gvShopDataList = Utils.findRequiredViewAsType(source, R.id.gv_shop_data_list, "field 'gvShopDataList'", GridView.class);
        target.lvShopDataList = Utils.findRequiredViewAsType(source, R.id.lv_shop_list, "field 'lvShopDataList'", ListView.class);
        target.llOrderType = Utils.findRequiredViewAsType(source, R.id.ll_order_type, "field 'llOrderType'", AutoLinearLayout.class);
        target.tvScreenText = Utils.findRequiredViewAsType(source, R.id.tv_screen_text, "field 'tvScreenText'", TextView.class);
        target.ivScreenIcon = Utils.findRequiredViewAsType(source, R.id.iv_screen_icon, "field 'ivScreenIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_screen, "field 'llScreen' and method 'onViewClicked'");
        target.llScreen = Utils.castView(view, R.id.ll_screen, "field 'llScreen'", AutoLinearLayout.class);
        llScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", AutoLinearLayout.class);
        // title_back_iv has only a click method, so the view is kept in this binding but assigned
        // to no target field; iv_search below is handled the same way.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        titleBackIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so the fields can still be cleared
        // if the base drops its own reference.
        T target = this.target;
        super.unbind();

        // Nulling the target fields releases the views along with the layout, and any later use of
        // them after unbind fails at once instead of touching detached views.
        target.ivChangeXml = null;
        target.etSearch = null;
        target.tvComprehensiveText = null;
        target.ivComprehensiveIcon = null;
        target.llComprehensive = null;
        target.tvNumberText = null;
        target.llNumber = null;
        target.tvPriceText = null;
        target.ivPriceIcon = null;
        target.llPrice = null;
        target.gvShopDataList = null;
        target.lvShopDataList = null;
        target.llOrderType = null;
        target.tvScreenText = null;
        target.ivScreenIcon = null;
        target.llScreen = null;
        target.llParent = null;

        // Removing the listeners breaks the anonymous classes' hold on the target, so the views no
        // longer keep the activity reachable.
        ivChangeXmlView.setOnClickListener(null);
        ivChangeXmlView = null;
        llComprehensiveView.setOnClickListener(null);
        llComprehensiveView = null;
        llNumberView.setOnClickListener(null);
        llNumberView = null;
        llPriceView.setOnClickListener(null);
        llPriceView = null;
        llScreenView.setOnClickListener(null);
        llScreenView = null;
        titleBackIvView.setOnClickListener(null);
        titleBackIvView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}

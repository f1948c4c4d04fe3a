/*
 * Shows the reviews of one product, whose id comes from the launching Intent as "productId", in a
 * ListView, and lets the user switch between two server queries with the two tab TextViews.
 * setEvaluation and setEvaluationImage each send a GET to URL.GOODSCOMMENTS with the session's
 * stored authorization header, parse the body with Gson into evaluationBean, and install a fresh
 * EvaluationListAdapter. Tapping an image in a row opens a full-screen PopupWindow whose ViewPager
 * pages through that review's images, starting at the tapped one. The popup is kept in popupWindow
 * so that an ImageDetailEvent posted through EventBus can dismiss it.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.DetailsPagerAdapter;
import com.example.administrator.qixing.adapter.EvaluationListAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.EvaluationBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.ImageDetailEvent;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.PopWindowUtil;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//商品评价
public class EvaluationActivity extends BaseActicvity {


    @BindView(R.id.tv_type_all)
    TextView tvTypeAll;
    @BindView(R.id.tv_type_image)
    TextView tvTypeImage;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.ll_parent)
    AutoLinearLayout parent;
    /**
     * Holds the image popup opened last; it is set only inside the adapters' change callbacks and
     * read by onEvent, so it is null until the user has opened an image.
     */
    private PopupWindow popupWindow;
    /**
     * Replaced by each response of either query, in the same callback that installs the adapter
     * built from it, so a tap's position indexes the list the shown adapter displays.
     */
    private EvaluationBean evaluationBean;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initView() {
        // Loads the unfiltered review list when the screen opens, so that list is what shows
        // first.
        setEvaluation();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("评价");
    }

    @Override
    protected boolean needEventBus() {
        // Answers true because onEvent is an EventBus subscriber, and EventBus only delivers
        // events to registered objects.
        return true;
    }


    /**
     * Back closes the screen; each tab first restyles the tab row through changeTitle and then
     * reloads the list with its own query, whatever ClickUtil.isFastClick returns, so every tab
     * tap refetches from the server.
     */
    @OnClick({R.id.title_back_iv, R.id.tv_type_all, R.id.tv_type_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_type_all:
                if (ClickUtil.isFastClick()) {
                    changeTitle(tvTypeAll);
                    setEvaluation();
                } else {
                    changeTitle(tvTypeAll);
                    setEvaluation();
                }
                break;
            case R.id.tv_type_image:
                if (ClickUtil.isFastClick()) {
                    changeTitle(tvTypeImage);
                    setEvaluationImage();
                } else {
                    changeTitle(tvTypeImage);
                    setEvaluationImage();
                }
                break;
        }
    }

    /**
     * 改变选择
     *
     * @param view
     */
    private void changeTitle(TextView view) {
        // Resets both tabs to black text on the unselected background before marking the given
        // one, so exactly one tab looks selected whichever was selected before; this holds only
        // when the argument is tvTypeAll or tvTypeImage.
        tvTypeAll.setTextColor(getResources().getColor(R.color.black));
        tvTypeImage.setTextColor(getResources().getColor(R.color.black));
        tvTypeAll.setBackgroundResource(R.mipmap.pingjia_weixuanzhong);
        tvTypeImage.setBackgroundResource(R.mipmap.pingjia_weixuanzhong);
        view.setTextColor(getResources().getColor(R.color.main));
        view.setBackgroundResource(R.mipmap.pingjia_xuanzhong);
    }


    /**
     * Fetches the product's reviews with no image filter, sending productId from the Intent, limit
     * -1, and the authorization value saved under "headers" in the "session" preferences, or an
     * empty string when none is saved.
     */
    private void setEvaluation() {
        OkHttpUtils
                .get()
                .url(URL.GOODSCOMMENTS)
                .addParams("limit", "-1")
                .addParams("productId", getIntent().getStringExtra("productId"))
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        evaluationBean = new Gson().fromJson(response, EvaluationBean.class);
                        // Only this unfiltered query writes the review count into the all tab's
                        // label; the image query leaves that label as it was.
                        tvTypeAll.setText("全部(" + evaluationBean.getData().getDataCount() + ")");
                        // Each response builds a new adapter and listener instead of updating the
                        // previous ones.
                        EvaluationListAdapter adapter = new EvaluationListAdapter(evaluationBean.getData().getList(), EvaluationActivity.this);
                        lvList.setAdapter(adapter);
                        adapter.setChangeListener(new EvaluationListAdapter.ChangeListener() {
                            @Override
                            public void onChange(int position, int index) {
                                // Inflated with a null parent because the view goes into a
                                // PopupWindow rather than into this layout.
                                View contentview = LayoutInflater.from(EvaluationActivity.this).inflate(R.layout.pop_image_detail, null, false);
                                ViewPager viewPager = contentview.findViewById(R.id.viewpager);
                                DetailsPagerAdapter pagerAdapter = new DetailsPagerAdapter(evaluationBean.getData().getList().get(position).getImgs(), EvaluationActivity.this);
                                viewPager.setAdapter(pagerAdapter);
                                // Example: tapping the third image of the second row gives
                                // position 1 and index 2, so the pager opens on page 2 of that
                                // review's getImgs list.
                                viewPager.setCurrentItem(index);

                                // The chained result is stored in popupWindow, which is what
                                // onEvent later dismisses; the popup is centred over the root
                                // layout.
                                popupWindow = PopWindowUtil.getInstance().
                                        makePopupWindowMatch(contentview).
                                        showLocation(EvaluationActivity.this, EvaluationActivity.this.parent, Gravity.CENTER);
                            }
                        });
                    }
                });
    }

    /**
     * 获取所有带晒图的评论
     */
    private void setEvaluationImage() {
        // Sends the same request as setEvaluation plus hasImg=1; the tap-to-preview logic below
        // repeats setEvaluation's, so a change to one should be made to both.
        OkHttpUtils
                .get()
                .url(URL.GOODSCOMMENTS)
                .addParams("productId", getIntent().getStringExtra("productId"))
                .addParams("hasImg", "1")
                .addParams("limit", "-1")
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {

                        evaluationBean = new Gson().fromJson(response, EvaluationBean.class);
                        EvaluationListAdapter adapter = new EvaluationListAdapter(evaluationBean.getData().getList(), EvaluationActivity.this);
                        lvList.setAdapter(adapter);
                        adapter.setChangeListener(new EvaluationListAdapter.ChangeListener() {
                            @Override
                            public void onChange(int position, int index) {
                                View contentview = LayoutInflater.from(EvaluationActivity.this).inflate(R.layout.pop_image_detail, null, false);
                                ViewPager viewPager = contentview.findViewById(R.id.viewpager);
                                DetailsPagerAdapter pagerAdapter = new DetailsPagerAdapter(evaluationBean.getData().getList().get(position).getImgs(), EvaluationActivity.this);
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setCurrentItem(index);

                                popupWindow = PopWindowUtil.getInstance().
                                        makePopupWindowMatch(contentview).
                                        showLocation(EvaluationActivity.this, EvaluationActivity.this.parent, Gravity.CENTER);
                            }
                        });
                    }
                });
    }

    /**
     * Runs on the main thread because it touches a PopupWindow, and dismisses the image popup on
     * any ImageDetailEvent posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageDetailEvent event) {
        popupWindow.dismiss();
    }

}

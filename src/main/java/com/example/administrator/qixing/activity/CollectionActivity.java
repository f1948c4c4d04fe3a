/*
 * Shows the signed-in user's saved items in a list and lets them select items and delete them in
 * bulk. Each time the screen resumes, getMyCollection downloads the list, then rebuilds the
 * adapter and a Boolean selection list that is index-aligned with the data. The title's right text
 * toggles edit mode, which shows the bottom bar and the row checkboxes. The select-all box, the
 * per-row checkbox callback and the delete button all read or write that shared selection list. A
 * successful delete leaves edit mode and downloads the list again.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.MyCollectionAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.MyCollectionBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;

public class CollectionActivity extends BaseActicvity {

    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.cb_all_check)
    CheckBox cbAllCheck;
    @BindView(R.id.rl_editor)
    AutoRelativeLayout rlEditor;
    /**
     * Replaced by a new instance on every successful fetch, so click handlers always reach the
     * adapter built for the current data.
     */
    private MyCollectionAdapter myCollectionAdapter;
    /**
     * Passed to each new adapter so that a refetch keeps the current edit mode.
     */
    private boolean checkIsShow;
    /**
     * Holds one entry per item in myCollectionBean.getData(), at the same index, and starts all
     * false after each fetch; the adapter is given this same list object.
     */
    private ArrayList<Boolean> checkPositionList;
    private MyCollectionBean myCollectionBean;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView() {


        // Sets every entry to the box's new state and redraws the list, so selecting all also
        // shows every row checkbox as checked.
        cbAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < checkPositionList.size(); i++) {
                        checkPositionList.set(i, true);
                    }
                } else {
                    for (int i = 0; i < checkPositionList.size(); i++) {
                        checkPositionList.set(i, false);
                    }
                }
                myCollectionAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here means that returning from the detail screen shows the current server
        // state and clears any selection.
        getMyCollection();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("我的收藏");
        rightTV.setText("编辑");
        rightTV.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @OnClick({R.id.title_back_iv, R.id.title_right_tv, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_right_tv:
                if(ClickUtil.isFastClick()){
                    // The visible title text doubles as the mode flag: if it reads "编辑", the
                    // screen enters edit mode; otherwise it leaves it.
                    if (rightTV.getText().equals("编辑")) {
                        rightTV.setText("完成");
                        rlEditor.setVisibility(View.VISIBLE);
                        checkIsShow = true;
                    } else {
                        rightTV.setText("编辑");
                        rlEditor.setVisibility(View.GONE);
                        checkIsShow = false;
                    }

                    // The adapter reads the flag on redraw, so notifyDataSetChanged must follow
                    // for the checkboxes to appear or disappear.
                    myCollectionAdapter.setIsShow(checkIsShow);
                    myCollectionAdapter.notifyDataSetChanged();
                }else {
                    if (rightTV.getText().equals("编辑")) {
                        rightTV.setText("完成");
                        rlEditor.setVisibility(View.VISIBLE);
                        checkIsShow = true;
                    } else {
                        rightTV.setText("编辑");
                        rlEditor.setVisibility(View.GONE);
                        checkIsShow = false;
                    }

                    myCollectionAdapter.setIsShow(checkIsShow);
                    myCollectionAdapter.notifyDataSetChanged();
                }



                break;
            case R.id.tv_delete:
                if(ClickUtil.isFastClick()){
                    // Builds a comma-joined id string from the selected indexes. For example, with
                    // selection [true,false,true] and ids 5,7,9, the loop gives "5,9," and the
                    // trailing comma is cut to send "5,9".
                    String ids = "";
                    for (int i = 0; i < checkPositionList.size(); i++) {
                        if (checkPositionList.get(i)) {
                            ids = ids + myCollectionBean.getData().get(i).getId() + ",";
                        }
                    }

                    // A comma is present only if at least one item was selected, so an empty
                    // selection shows a toast and sends no request.
                    if (!ids.contains(",")) {
                        ToastUtils.showLong(this, "请选择需要删除的商品！");
                        return;
                    }

                    deleteMyCollection(ids.substring(0, ids.length() - 1));
                }else {
                    String ids = "";
                    for (int i = 0; i < checkPositionList.size(); i++) {
                        if (checkPositionList.get(i)) {
                            ids = ids + myCollectionBean.getData().get(i).getId() + ",";
                        }
                    }

                    if (!ids.contains(",")) {
                        ToastUtils.showLong(this, "请选择需要删除的商品！");
                        return;
                    }

                    deleteMyCollection(ids.substring(0, ids.length() - 1));
                }

                break;
        }
    }

    private void getMyCollection() {

        // Sends the stored session value as the authorization header, or an empty string if none
        // is stored, along with limit "-1".
        OkHttpUtils.get()
                .url(URL.MEMBERSFARVIRATE)
                .addParams("limit", "-1")
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String response) throws IOException {
                        myCollectionBean = new Gson().fromJson(response, MyCollectionBean.class);
                        // Each response resets the selection to all false, sized to the new data.
                        checkPositionList = new ArrayList<>();

                        for (int i = 0; i < myCollectionBean.getData().size(); i++) {
                            checkPositionList.add(i, false);
                        }
                        myCollectionAdapter = new MyCollectionAdapter(myCollectionBean.getData(), CollectionActivity.this, checkPositionList, checkIsShow);
                        lvList.setAdapter(myCollectionAdapter);
                        myCollectionAdapter.setSingleRudderListener(new MyCollectionAdapter.SingleRudderListener() {
                            @Override
                            public void onSteeringWheelChanged(int position, boolean isShow) {
                                // Records the row's new state, then scans the list to learn
                                // whether every row is now selected.
                                checkPositionList.set(position, isShow);
                                boolean isAllClick = true;
                                for (int i = 0; i < checkPositionList.size(); i++) {
                                    if (!checkPositionList.get(i)) {
                                        isAllClick = false;
                                    }
                                }
                                // Unchecking the select-all box clears every item, so keep a copy to restore
                                ArrayList<Boolean> booleans = new ArrayList<>();
                                booleans.addAll(checkPositionList);

                                // setChecked fires the select-all listener only when the box's
                                // state changes. Checking the box therefore marks everything true,
                                // which already matches the list.
                                if (isAllClick) {
                                    cbAllCheck.setChecked(true);
                                } else {
                                    cbAllCheck.setChecked(false);
                                    // Restores the snapshot taken before setChecked(false) cleared
                                    // the shared list. The adapter then gets the restored list so
                                    // that rows other than the one just unchecked stay selected.
                                    checkPositionList = booleans;
                                    myCollectionAdapter.setClickPositionList(checkPositionList);
                                    myCollectionAdapter.notifyDataSetChanged();
                                }
                            }

                        });

                        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if(ClickUtil.isFastClick()){
                                    Intent intent = new Intent(CollectionActivity.this, ShopDataDetailActivity.class);
                                    // The product id is sent as a String extra under "productId",
                                    // taken from the row at the clicked position.
                                    intent.putExtra("productId", "" + myCollectionBean.getData().get(position).getProductId());
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(CollectionActivity.this, ShopDataDetailActivity.class);
                                    intent.putExtra("productId", "" + myCollectionBean.getData().get(position).getProductId());
                                    startActivity(intent);
                                }



                            }
                        });

                    }
                });
    }

    /**
     * Posts the joined ids, for example "5,9", under "ids", with the same authorization header as
     * the fetch.
     */
    private void deleteMyCollection(String ids) {

        OkHttpUtils.post()
                .url(URL.MEMBERSFARVIRATEDELETES)
                .addParams("ids", ids)
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {

                    @Override
                    public void onResponse(String response) throws IOException {

                        ToastUtils.showLong(CollectionActivity.this, "删除成功！");
                        rightTV.setText("编辑");
                        rlEditor.setVisibility(View.GONE);
                        // The mode is reset before the refetch because the refetch passes
                        // checkIsShow to the new adapter, which then hides the row checkboxes.
                        checkIsShow = false;
                        getMyCollection();
                    }
                });
    }
}

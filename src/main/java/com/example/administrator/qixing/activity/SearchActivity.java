/*
 * Keeps a history of up to ten search queries and starts searches from it. The history is one
 * string in the "qweqwe" preferences under "record", with each entry followed by a comma, e.g.
 * "a,b,c,". initView splits it into tags for the CSLayout. A tag tap or the search button opens
 * SearchDataListActivity with the query as "searchText" and closes this screen; the button first
 * writes the query into the history. The delete button asks for confirmation and then empties the
 * stored history.
 */
package com.example.administrator.qixing.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.util.AlertDialog;
import com.example.administrator.qixing.util.CSLayout;
import com.example.administrator.qixing.util.ClickUtil;

//搜索页面
public class SearchActivity extends BaseActicvity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.cs_layout)
    CSLayout csLayout;
    @BindView(R.id.iv_search)
    TextView ivSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * Reads the history; the editor below is kept and reused for every write to it.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Rebuilt on each delete tap; its button listeners use this field to close it.
     */
    private AlertDialog myDialog;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        sharedPreferences = getSharedPreferences("qweqwe", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        String record = sharedPreferences.getString("record", "");
        // split drops trailing empty strings, so "a,b," gives ["a","b"]. An empty history gives
        // one empty string.
        String[] strArray = record.split(",");
        csLayout.loadView(strArray);
        //点击item回调
        csLayout.addItemListener(new CSLayout.ItemListener() {
            @Override
            public void onItemClick(int positon, TextView itemTextView) {
                Intent intent = new Intent(SearchActivity.this, SearchDataListActivity.class);
                intent.putExtra("searchText", itemTextView.getText().toString());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // Only runs the base behaviour. The tags are not reloaded here, so they show the history
        // read in initView.
        super.onResume();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("搜索");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @OnClick({R.id.title_back_iv, R.id.iv_delete, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.iv_delete:
                // Both branches of isFastClick build and show the same dialog.
                if (ClickUtil.isFastClick()) {
                    myDialog = new AlertDialog(SearchActivity.this).builder();
                    // Any exception while building or showing the dialog is printed, and the tap
                    // does nothing more.
                    try {
                        myDialog.setGone().setTitle("提示").setMsg("确定清空历史记录吗？").
                                setNegativeButton("取消", R.color.black, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        myDialog.dismiss();
                                    }
                                }).setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming stores an empty history with a synchronous commit and
                                // hides the tag layout instead of reloading it.
                                editor.putString("record", "");
                                editor.commit();
                                csLayout.setVisibility(View.GONE);
                                myDialog.dismiss();
                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    myDialog = new AlertDialog(SearchActivity.this).builder();
                    try {
                        myDialog.setGone().setTitle("提示").setMsg("确定清空历史记录吗？").
                                setNegativeButton("取消", R.color.black, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        myDialog.dismiss();
                                    }
                                }).setPositiveButton("确定", R.color.black, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editor.putString("record", "");
                                editor.commit();
                                csLayout.setVisibility(View.GONE);
                                myDialog.dismiss();
                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_search:
                // Both branches of isFastClick save the query in the same way and open the result
                // list.
                if (ClickUtil.isFastClick()) {
                    String oldRecord = sharedPreferences.getString("record", "");
                    String newRecord = "";
                    // Whole entries are matched, with a comma on each side. An existing entry is
                    // removed and put at the front: with "a,b,c," and query "b", the record
                    // becomes "b,a,c,".
                    if (("," + oldRecord).contains("," + etSearch.getText().toString() + ",")) {
                        String withoutQuery = ("," + oldRecord).replace("," + etSearch.getText().toString() + ",", ",").substring(1);
                        newRecord = etSearch.getText().toString() + "," + withoutQuery;
                    } else {
                        // A new query is added at the end, so the oldest entry stays first.
                        newRecord = sharedPreferences.getString("record", "") + etSearch.getText().toString() + ",";
                    }
                    // The cap is counted on the new record. Above 10 entries, its first entry is
                    // dropped: appending the 11th query to ten entries removes the oldest.
                    if (newRecord.split(",").length > 10) {
                        String[] split = newRecord.split(",");
                        // Cuts the first entry and its comma: "q1,q2,...,q11," becomes
                        // "q2,...,q11,".
                        newRecord = newRecord.substring(split[0].length() + 1);
                    }
                    editor.putString("record", newRecord);
                    // commit writes the history before the next screen starts, and finish() then
                    // closes this screen so back skips it.
                    editor.commit();
                    // 跳转数据列表页面
                    Intent intent = new Intent(this, SearchDataListActivity.class);
                    intent.putExtra("searchText", etSearch.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    // Runs the same steps as the branch above.
                    String oldRecord = sharedPreferences.getString("record", "");
                    String newRecord = "";
                    if (("," + oldRecord).contains("," + etSearch.getText().toString() + ",")) {
                        String withoutQuery = ("," + oldRecord).replace("," + etSearch.getText().toString() + ",", ",").substring(1);
                        newRecord = etSearch.getText().toString() + "," + withoutQuery;
                    } else {
                        newRecord = sharedPreferences.getString("record", "") + etSearch.getText().toString() + ",";
                    }
                    if (newRecord.split(",").length > 10) {
                        String[] split = newRecord.split(",");
                        newRecord = newRecord.substring(split[0].length() + 1);
                    }
                    editor.putString("record", newRecord);
                    editor.commit();
                    // 跳转数据列表页面
                    Intent intent = new Intent(this, SearchDataListActivity.class);
                    intent.putExtra("searchText", etSearch.getText().toString());
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}

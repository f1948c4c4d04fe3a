/*
 * Runs the refund request screen for one order that arrives serialized in the launching Intent. It
 * shows the order's items and their total, lets the user pick a reason from a popup, and keeps up
 * to nine chosen pictures in pictureList, which is shared by the grid adapter, onActivityResult
 * and the EventBus delete handler. On submit, each readable picture is re-encoded to a file of at
 * most about 500 KB, all files go up in a single multipart upload, and the server's returned names
 * are joined by commas. Those names are then sent with the order id, reason and description in a
 * second request, after which the screen closes.
 */
package com.example.administrator.qixing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.ApplyPictureAdapter;
import com.example.administrator.qixing.adapter.OrderDetailAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.OrderBean;
import com.example.administrator.qixing.bean.UpLoadBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.DeletePictureEvent;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.InnerGridView;
import com.example.administrator.qixing.util.InnerListView;
import com.example.administrator.qixing.util.PopWindowUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyRefundActivity extends BaseActicvity {

    @BindView(R.id.lv_list)
    InnerListView lvList;
    @BindView(R.id.gv_list)
    InnerGridView gvList;
    @BindView(R.id.tv_apply_reson)
    TextView tvApplyReson;
    @BindView(R.id.tv_apply_money)
    TextView tvApplyMoney;
    @BindView(R.id.et_apply_desc)
    EditText etApplyDesc;
    @BindView(R.id.parent)
    AutoRelativeLayout mParent;
    @BindView(R.id.tv_top_money)
    TextView tvTopMoney;
    /**
     * Holds the latest radio choice from the reason popup and starts at "不喜欢". It reaches
     * tvApplyReson only when the popup's confirm button is pressed, and it is kept between popup
     * openings.
     */
    private String cancleReason = "不喜欢";
    private PopupWindow popupWindow;
    /**
     * Passed to ImageSelector and matched in onActivityResult, so the two must stay equal.
     */
    private int REQUEST_CODE = 8888;
    /**
     * Picture paths shown by applyPictureAdapter, which gets this same list instance. The picker
     * limit, the upload loop and onEvent all read or change it in place.
     */
    private ArrayList<String> pictureList;
    private ApplyPictureAdapter applyPictureAdapter;
    /**
     * Incremented only for camera results in onActivityResult.
     */
    private int aleardyChoisePictureNum = 0;
    /**
     * Set in initView from the Intent's "bundle" extra under "order". bean.getItems() feeds the
     * list and the total, and bean.getOrderId() is sent by sendRefund, so both rely on initView
     * having run.
     */
    private OrderBean.DataBean bean;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initView() {
        // Assumes the caller put a Bundle under "bundle" holding an OrderBean.DataBean under
        // "order".
        bean = (OrderBean.DataBean) getIntent().getBundleExtra("bundle").getSerializable("order");
        OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(bean.getItems(), this);
        lvList.setAdapter(orderDetailAdapter);

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Either result of ClickUtil.isFastClick() opens ShopDataDetailActivity with the
                // tapped item's product id as a string.
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(ApplyRefundActivity.this, ShopDataDetailActivity.class);
                    intent.putExtra("productId", bean.getItems().get(position).getProductId() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ApplyRefundActivity.this, ShopDataDetailActivity.class);
                    intent.putExtra("productId", bean.getItems().get(position).getProductId() + "");
                    startActivity(intent);
                }
            }

        });
        // The sum of every item's sale price times its quantity, kept as a float. For example,
        // 2 x 10.0 and 1 x 5.5 show "￥ 25.5"; an order with no items shows "￥ 0.0".
        float money = 0;
        for (int i = 0; i < bean.getItems().size(); i++) {
            money = (float) (money + bean.getItems().get(i).getSalePrice() * bean.getItems().get(i).getQuantity());
        }
        tvApplyMoney.setText("￥ " + money);
        // Shows the same total as the maximum refund, with a fixed postage text of ￥0.00.
        tvTopMoney.setText("最多￥" + money + "元，含发货邮费￥0.00元");
        // The adapter receives this exact list, so later in-place edits show after
        // notifyDataSetChanged().
        pictureList = new ArrayList<>();
        applyPictureAdapter = new ApplyPictureAdapter(pictureList, this);
        gvList.setAdapter(applyPictureAdapter);
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    // At nine or more pictures the picker is not opened. Below that, the current
                    // list is passed as preselected and the picker itself caps the selection at
                    // nine.
                    if (pictureList.size() >= 9) {
                        ToastUtils.showLong(ApplyRefundActivity.this, "最多可选择9张图片！");
                    } else {
                        ImageSelector.builder()
                                .useCamera(true) // 设置是否使用拍照
                                .setSingle(false)  //设置是否单选
                                .setMaxSelectCount(9) // 图片的最大选择数量
                                .setSelected(pictureList) // 把已选的图片传入默认选中。
                                .setViewImage(true) //是否点击放大图片查看
                                .start(ApplyRefundActivity.this, REQUEST_CODE); // 打开相册
                    }
                } else {
                    if (pictureList.size() >= 9) {
                        ToastUtils.showLong(ApplyRefundActivity.this, "最多可选择9张图片！");
                    } else {
                        ImageSelector.builder()
                                .useCamera(true) // 设置是否使用拍照
                                .setSingle(false)  //设置是否单选
                                .setMaxSelectCount(9) // 图片的最大选择数量
                                .setSelected(pictureList) // 把已选的图片传入默认选中。
                                .setViewImage(true) //是否点击放大图片查看
                                .start(ApplyRefundActivity.this, REQUEST_CODE); // 打开相册
                    }
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data means the picker returned nothing, so the list is left unchanged.
        if (requestCode == REQUEST_CODE && data != null) {//选择完成
            // When the list is empty, the picker's result is taken as it is, in the order
            // returned.
            if (pictureList.size() == 0) {
                pictureList.clear();
                pictureList.addAll(data.getStringArrayListExtra("select_result"));
            } else if (data.getBooleanExtra("is_camera_image", false)) {//如果是拍照的图片不需要判重
                // A camera result is appended to the existing list without a duplicate check.
                aleardyChoisePictureNum = aleardyChoisePictureNum + 1;
                pictureList.addAll(data.getStringArrayListExtra("select_result"));
            } else {
                // Otherwise the picker's result replaces the list. It first goes through a
                // HashSet, so repeated paths collapse to one and the original order is not kept.
                Set<String> set = new HashSet<>();
                set.addAll(data.getStringArrayListExtra("select_result"));
                ArrayList<String> strings = new ArrayList<>(set);//需要判重
                pictureList.clear();
                pictureList.addAll(strings);
            }
            // The list was changed in place, so a notify is enough for the adapter to redraw.
            applyPictureAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void initTitle() {
        titleTV.setText("申请退款");
    }

    @Override
    protected boolean needEventBus() {
        // Returning true is what lets the @Subscribe onEvent method below receive
        // DeletePictureEvent.
        return true;
    }

    @OnClick({R.id.brn_confirm, R.id.title_back_iv, R.id.tv_apply_reson})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_reson:
                // Builds a new popup on each tap. Its listeners read the popupWindow field only
                // when clicked, after it has been assigned below.
                if (ClickUtil.isFastClick()) {
                    View contentView = LayoutInflater.from(this)
                            .inflate(R.layout.pop_apply_order, null, false);
                    ImageView ivCancle = contentView.findViewById(R.id.iv_cancle);
                    RadioGroup rpReason = contentView.findViewById(R.id.rp_reason);
                    TextView tvConfirmReason = contentView.findViewById(R.id.tv_confirm_reason);
                    ivCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    rpReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Maps each radio id to its reason text. An id not listed leaves
                            // cancleReason unchanged.
                            if (checkedId == R.id.rb_no_like) {
                                cancleReason = "不喜欢";
                            } else if (checkedId == R.id.rb_no_buy) {
                                cancleReason = "我不想买了";
                            } else if (checkedId == R.id.rb_quality) {
                                cancleReason = "商品质量问题";

                            } else if (checkedId == R.id.rb_wrong_good) {
                                cancleReason = "商品错发，漏发";

                            } else if (checkedId == R.id.rb_wrong_renew) {
                                cancleReason = "拍错";

                            } else if (checkedId == R.id.rb_other) {
                                cancleReason = "其他原因";

                            }
                        }
                    });
                    tvConfirmReason.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only this confirm button copies the reason into tvApplyReson.
                            // Closing with the cancel icon keeps the earlier text.
                            tvApplyReson.setText(cancleReason);
                            popupWindow.dismiss();
                        }
                    });
                    // The returned window is stored so the cancel and confirm listeners can
                    // dismiss it.
                    popupWindow = PopWindowUtil.getInstance().
                            makePopupWindowAllWrap(contentView).showLocation(this, mParent, Gravity.CENTER);
                } else {
                    View contentView = LayoutInflater.from(this)
                            .inflate(R.layout.pop_apply_order, null, false);
                    ImageView ivCancle = contentView.findViewById(R.id.iv_cancle);
                    RadioGroup rpReason = contentView.findViewById(R.id.rp_reason);
                    TextView tvConfirmReason = contentView.findViewById(R.id.tv_confirm_reason);
                    ivCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    rpReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId == R.id.rb_no_like) {
                                cancleReason = "不喜欢";
                            } else if (checkedId == R.id.rb_no_buy) {
                                cancleReason = "我不想买了";
                            } else if (checkedId == R.id.rb_quality) {
                                cancleReason = "商品质量问题";

                            } else if (checkedId == R.id.rb_wrong_good) {
                                cancleReason = "商品错发，漏发";

                            } else if (checkedId == R.id.rb_wrong_renew) {
                                cancleReason = "拍错";

                            } else if (checkedId == R.id.rb_other) {
                                cancleReason = "其他原因";

                            }
                        }
                    });
                    tvConfirmReason.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvApplyReson.setText(cancleReason);
                            popupWindow.dismiss();
                        }
                    });
                    popupWindow = PopWindowUtil.getInstance().
                            makePopupWindowAllWrap(contentView).showLocation(this, mParent, Gravity.CENTER);
                }
                break;
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.brn_confirm:
                if (ClickUtil.isFastClick()) {
                    // "请选择" is treated as the not-yet-chosen state. Any other text, including a
                    // reason confirmed in the popup, lets the submit go ahead.
                    if (tvApplyReson.getText().toString().equals("请选择")) {
                        ToastUtils.showLong(this, "请选择退款原因！");
                    } else {
                        // Part keys follow the pictures sent: with three pictures they are
                        // "files[0]", "files[1]", "files[2]". strings and files stay parallel by
                        // index.
                        int xiabiao = -1;
                        ArrayList<String> strings = new ArrayList<String>();
                        ArrayList<File> files = new ArrayList<File>();
                        for (int i = 0; i < pictureList.size(); i++) {
                            // A picture that is gone or cannot be decoded is left out.
                            Bitmap bitmap = getLoacalBitmap(pictureList.get(i));
                            if (bitmap == null) {
                                continue;
                            }
                            xiabiao = xiabiao + 1;
                            strings.add("files[" + xiabiao + "]");
                            files.add(compressImage(bitmap));
                        }
                        // 所有图片压缩完成后只上传一次
                        // (with no pictures it answers an empty list; the request still goes out)
                        uploadImge(strings, files);
                    }

                } else {
                    if (tvApplyReson.getText().toString().equals("请选择")) {
                        ToastUtils.showLong(this, "请选择退款原因！");
                    } else {
                        int xiabiao = -1;
                        ArrayList<String> strings = new ArrayList<String>();
                        ArrayList<File> files = new ArrayList<File>();
                        for (int i = 0; i < pictureList.size(); i++) {
                            // A picture that is gone or cannot be decoded is left out.
                            Bitmap bitmap = getLoacalBitmap(pictureList.get(i));
                            if (bitmap == null) {
                                continue;
                            }
                            xiabiao = xiabiao + 1;
                            strings.add("files[" + xiabiao + "]");
                            files.add(compressImage(bitmap));
                        }
                        // 所有图片压缩完成后只上传一次
                        // (with no pictures it answers an empty list; the request still goes out)
                        uploadImge(strings, files);
                    }
                }
                break;
        }
    }

    /**
     * Sends every file in one multipart POST, pairing key.get(i) with file.get(i), so both lists
     * must have the same length and order. Only a response handled by MyCallBack's onResponse
     * leads to sendRefund, which makes the refund request depend on the upload's reply.
     */
    private void uploadImge(ArrayList<String> key, ArrayList<File> file) {
        PostFormBuilder post = OkHttpUtils.post();
        for (int i = 0; i < key.size(); i++) {
            // Each part's file name is built from the current millisecond, so parts added within
            // the same millisecond share a name. The keys still tell them apart.
            post.addFile(key.get(i), System.currentTimeMillis() + ".png", file.get(i));
        }
        post.url(URL.UPLOAD);
        // The auth header is read from the "session" preferences under "headers". If it is
        // missing, an empty string is sent.
        post.addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""));
        RequestCall build = post.build();
        build.execute(new MyCallBack() {

            @Override
            public void onResponse(String response) throws IOException {
                // Expects JSON whose data field is a list of uploaded image names or paths.
                UpLoadBean upLoadBean = new Gson().fromJson(response, UpLoadBean.class);
                String imgs = "";
                // Joins the names with commas and no trailing comma. For example, ["a","b","c"]
                // gives "a,b,c", and an empty list gives "".
                for (int i = 0; i < upLoadBean.getData().size(); i++) {
                    if (i == upLoadBean.getData().size() - 1) {
                        imgs = imgs + upLoadBean.getData().get(i);
                    } else {
                        imgs = imgs + upLoadBean.getData().get(i) + ",";
                    }
                }
                sendRefund(imgs);
            }
        });
    }

    /**
     * The reason is read from tvApplyReson at send time, not from cancleReason. The description
     * comes from etApplyDesc, and imgs is the comma-joined string from uploadImge.
     */
    private void sendRefund(String imgs) {
        OkHttpUtils.post()
                .url(URL.ORDERSSTATUSREFUND)
                .addParams("orderId", bean.getOrderId())
                .addParams("reason", tvApplyReson.getText().toString())
                .addParams("imgs", imgs)
                .addParams("desc", etApplyDesc.getText().toString())
                .addParams("refundway", "2")
                .addHeader("authorization", getSharedPreferences("session", MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        // A successful response shows a toast and closes the screen. Nothing here
                        // handles an error response.
                        ToastUtils.showLong(ApplyRefundActivity.this, "提交成功！");
                        finish();
                    }
                });
    }

    /**
     * Returns null when the file can't be opened, because FileNotFoundException is an IOException.
     * BitmapFactory.decodeStream also yields null for data it can't decode. Try-with-resources
     * closes the stream either way.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try (FileInputStream fis = new FileInputStream(url)) {
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Re-encodes the bitmap as JPEG and writes it to a new file in the external storage root. It
     * then recycles the bitmap, so the caller must not use it afterwards.
     */
    public static File compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;

        // Lowers the quality by 10 until the size in whole KB is 500 or less. Integer division
        // means 512,500 bytes (500 KB after truncation) already stops the loop.
        while (baos.toByteArray().length / 1024 > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        // yyyyMMddHHmmss plus nanoTime keeps pictures compressed within the same second apart.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String filename = formatter.format(date) + "_" + System.nanoTime();
        // The File is returned even if writing failed, since both catch blocks only log.
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                Log.e("s", e.getMessage());
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            Log.e("s", e.getMessage());
            e.printStackTrace();
        }
        // Called after the bytes are already in baos, so the bitmap's pixels are no longer needed.
        recycleBitmap(image);
        return file;

    }

    /**
     * 释放bitmap，防止oom
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        // Null entries and already-recycled bitmaps are skipped, so calling this twice does no
        // harm.
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订啊的方法
    public void onEvent(DeletePictureEvent event) {
        // Removes the entry the event names through getTupianxiabiao(). The adapter is given the
        // same list again and redrawn on the main thread.
        pictureList.remove(event.getTupianxiabiao());
        applyPictureAdapter.setList(pictureList);
        applyPictureAdapter.notifyDataSetChanged();

    }

}

/*
 * Lets the user ask to return the goods of an order passed in through the intent. It lists the
 * order's items with their summed price and collects a reason, a description and up to nine
 * pictures. The pictureList field is shared by the grid adapter, the picture selector result, the
 * delete event and the submit step. Submitting runs two requests in order: each readable picture
 * is compressed to a file and uploaded. Only when that upload answers are the returned entries
 * joined and sent with the order id, reason and description to the refund endpoint, after which
 * the screen closes.
 */
package com.example.administrator.qixing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * Fields marked with BindView are filled by ApplyRefundGoodActivity_ViewBinding, so they can only
 * be used after binding has run.
 */
public class ApplyRefundGoodActivity extends BaseActicvity {


    @BindView(R.id.lv_list)
    InnerListView lvList;
    @BindView(R.id.gv_list)
    InnerGridView gvList;
    @BindView(R.id.tv_apply_reson)
    TextView tvApplyReson;
    @BindView(R.id.tv_apply_money)
    TextView tvApplyMoney;
    @BindView(R.id.tv_top_money)
    TextView tvTopMoney;
    @BindView(R.id.et_apply_desc)
    EditText etApplyDesc;
    @BindView(R.id.parent)
    AutoRelativeLayout mParent;
    /**
     * Held in a field so the listeners created with the popup can dismiss it. It is assigned after
     * those listeners are set, which works because they only run once the popup is showing.
     */
    private PopupWindow popupWindow;
    /**
     * Last reason picked in the popup. It starts at 不喜欢, so confirming without touching the radio
     * group shows that reason.
     */
    private String cancleReason = "不喜欢";
    /**
     * Order read from the intent in initView. Its items feed the list and the total, and its order
     * id goes into the refund request.
     */
    private OrderBean.DataBean bean;
    private ApplyPictureAdapter applyPictureAdapter;
    /**
     * Sent with the picture selector and compared in onActivityResult to pick out that result from
     * any other.
     */
    private int REQUEST_CODE = 8888;
    /**
     * Paths of the chosen pictures. The grid adapter is built on this same list, so changes here
     * show after notifyDataSetChanged.
     */
    private ArrayList<String> pictureList;
    private int aleardyChoisePictureNum = 0;


    @Override
    protected int setContentViewRes() {

        // Layout that holds every view bound by the binding class.
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initView() {

        // Expects an extra bundle under "bundle" holding a serializable "order". Without it this
        // line throws and the screen cannot open.
        bean = (OrderBean.DataBean) getIntent().getBundleExtra("bundle").getSerializable("order");
        OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(bean.getItems(), ApplyRefundGoodActivity.this);
        lvList.setAdapter(orderDetailAdapter);
        //商品图标点击事件
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Either result of ClickUtil.isFastClick leads to the same steps: open the product
                // detail with the tapped item's product id turned into a string.
                if (ClickUtil.isFastClick()) {
                    Intent intent = new Intent(ApplyRefundGoodActivity.this, ShopDataDetailActivity.class);
                    intent.putExtra("productId", "" + bean.getItems().get(position).getProductId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ApplyRefundGoodActivity.this, ShopDataDetailActivity.class);
                    intent.putExtra("productId", "" + bean.getItems().get(position).getProductId());
                    startActivity(intent);
                }
            }
        });
        //计算总价
        float money = 0;
        for (int i = 0; i < bean.getItems().size(); i++) {
            // Adds each item's sale price times its quantity. 2 x 12.5 and 1 x 7.5 show "￥ 32.5",
            // because a float prints with at least one decimal.
            money = (float) (money + bean.getItems().get(i).getSalePrice() * bean.getItems().get(i).getQuantity());
        }
        tvApplyMoney.setText("￥ " + money);
        // The same total is shown as the upper limit of the refund, with the shipping fee fixed at
        // 0.00.
        tvTopMoney.setText("最多￥" + money + "元，含发货邮费￥0.00元");
        //图片展示
        pictureList = new ArrayList<>();
        applyPictureAdapter = new ApplyPictureAdapter(pictureList, ApplyRefundGoodActivity.this);
        gvList.setAdapter(applyPictureAdapter);
        //图片点击事件
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches behave the same. At nine pictures a toast stops the selection.
                // Otherwise the selector opens with the current paths already marked, so the user
                // edits the whole set, capped at nine.
                if (ClickUtil.isFastClick()) {
                    if (pictureList.size() >= 9) {
                        ToastUtils.showLong(ApplyRefundGoodActivity.this, "最多可选择9张图片！");
                    } else {
                        ImageSelector.builder()
                                .useCamera(true) // 设置是否使用拍照
                                .setSingle(false)  //设置是否单选
                                .setMaxSelectCount(9) // 图片的最大选择数量
                                .setSelected(pictureList) // 把已选的图片传入默认选中。
                                .setViewImage(true) //是否点击放大图片查看
                                .start(ApplyRefundGoodActivity.this, REQUEST_CODE); // 打开相册
                    }
                } else {
                    if (pictureList.size() >= 9) {
                        ToastUtils.showLong(ApplyRefundGoodActivity.this, "最多可选择9张图片！");
                    } else {
                        ImageSelector.builder()
                                .useCamera(true) // 设置是否使用拍照
                                .setSingle(false)  //设置是否单选
                                .setMaxSelectCount(9) // 图片的最大选择数量
                                .setSelected(pictureList) // 把已选的图片传入默认选中。
                                .setViewImage(true) //是否点击放大图片查看
                                .start(ApplyRefundGoodActivity.this, REQUEST_CODE); // 打开相册
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, and a null intent changes nothing.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                // With no pictures yet, the returned list simply fills the empty one.
                if (pictureList.size() == 0) {
                    pictureList.clear();
                    pictureList.addAll(data.getStringArrayListExtra("select_result"));
                } else {
                    // When the result is flagged as a camera image, its paths are appended to
                    // those already chosen.
                    if (data.getBooleanExtra("is_camera_image", false)) {
                        aleardyChoisePictureNum++;
                        pictureList.addAll(data.getStringArrayListExtra("select_result"));
                    } else {
                        //各种集合，字符串数组转换
                        Set<String> set = new HashSet<>();
                        set.addAll(data.getStringArrayListExtra("select_result"));
                        ArrayList<String> strings = new ArrayList<>(set);
                        pictureList.clear();
                        pictureList.addAll(strings);
                    }
                }
                // pictureList keeps the same object through clear and addAll, so the adapter that
                // shares it sees the new contents.
                applyPictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initTitle() {

        titleTV.setText("申请退货");
    }

    /**
     * onEvent receives DeletePictureEvent only while this screen is registered with EventBus.
     */
    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * One handler for the back icon, the reason field and the confirm button; the binding class
     * routes all three clicks here.
     */
    @OnClick({R.id.title_back_iv, R.id.tv_apply_reson, R.id.brn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_apply_reson:
                // Both isFastClick branches build the same reason popup, inflating a new one on
                // each tap. Radio changes only set cancleReason, and the reason field changes only
                // when the confirm text is tapped. Closing with the cancel icon therefore leaves
                // the shown reason as it was.
                if (ClickUtil.isFastClick()) {
                    View contentView = LayoutInflater.from(ApplyRefundGoodActivity.this).inflate(R.layout.pop_apply_order, null, false);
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
                            // Maps each radio id to the reason text that is later sent as
                            // "reason". An id not listed here keeps the previous value.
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
                    popupWindow = PopWindowUtil.getInstance().makePopupWindowAllWrap(contentView).showLocation(ApplyRefundGoodActivity.this, mParent, Gravity.CENTER);
                } else {
                    View contentView = LayoutInflater.from(ApplyRefundGoodActivity.this).inflate(R.layout.pop_apply_order, null, false);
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
                    popupWindow = PopWindowUtil.getInstance().makePopupWindowAllWrap(contentView).showLocation(ApplyRefundGoodActivity.this, mParent, Gravity.CENTER);
                }
                break;
            case R.id.brn_confirm:
                // Both branches run the same submit steps.
                if (ClickUtil.isFastClick()) {
                    // The field still showing 请选择 means no reason was confirmed, so nothing is
                    // sent.
                    if (tvApplyReson.getText().toString().equals("请选择")) {
                        ToastUtils.showLong(ApplyRefundGoodActivity.this, "请选择退货原因！");

                    } else {
                        // Starts at -1 so the first increment gives index 0. A skipped picture
                        // never uses up an index, so with a, a missing b, and c the keys are
                        // files[0] for a and files[1] for c.
                        int xiabiao = -1;
                        ArrayList<String> key = new ArrayList<String>();
                        ArrayList<File> list = new ArrayList<>();

                        // Part keys follow the pictures sent, starting at 0. Three pictures give
                        // files[0], files[1] and files[2].
                        for (int i = 0; i < pictureList.size(); i++) {
                            // A picture that is gone or cannot be decoded is left out.
                            Bitmap bitmap = getLoacalBitmap(pictureList.get(i));
                            if (bitmap == null) {
                                continue;
                            }
                            xiabiao++;
                            key.add("files[" + xiabiao + "]");
                            // key and list grow together, so uploadImge can pair them by index.
                            // compressImage recycles the bitmap, so the bitmap is not touched
                            // after this call.
                            list.add(compressImage(bitmap));
                        }
                        // With no pictures the upload answers an empty list and the request goes
                        // out without pictures.
                        uploadImge(key, list);
                    }
                } else {
                    if (tvApplyReson.getText().toString().equals("请选择")) {
                        ToastUtils.showLong(ApplyRefundGoodActivity.this, "请选择退货原因！");
                    } else {
                        // Same submit steps as the branch above.
                        int xiabiao = -1;
                        ArrayList<String> key = new ArrayList<String>();
                        ArrayList<File> list = new ArrayList<>();

                        for (int i = 0; i < pictureList.size(); i++) {
                            // A picture that is gone or cannot be decoded is left out.
                            Bitmap bitmap = getLoacalBitmap(pictureList.get(i));
                            if (bitmap == null) {
                                continue;
                            }
                            xiabiao++;
                            key.add("files[" + xiabiao + "]");
                            list.add(compressImage(bitmap));
                        }
                        uploadImge(key, list);
                    }
                }
                break;
        }
    }

    /**
     * @param key  key集合
     * @param file 文件集合
     */
    private void uploadImge(final ArrayList<String> key, ArrayList<File> file) {
        //1、创建post请求
        PostFormBuilder post = OkHttpUtils.post();
        //2、添加文件
        for (int i = 0; i < key.size(); i++) {
            // key and file are read by the same index, so they must be the same length. Each
            // part's file name is the current time in milliseconds plus .png, whatever the local
            // file is called.
            post.addFile(key.get(i), System.currentTimeMillis() + ".png", file.get(i));
        }
        //3、配置相关信息
        post.url(URL.UPLOAD);

        // The authorization header comes from the "headers" entry of the "session" preferences; if
        // that entry is absent, an empty header value is sent.
        SharedPreferences share = getSharedPreferences("session", Activity.MODE_PRIVATE);

        //添加请求头
        post.addHeader("authorization", share.getString("headers", ""));


        //4、发送请求
        RequestCall build = post.build();

        // The refund request is sent only from onResponse, after the upload has answered.
        build.execute(new MyCallBack() {

            @Override
            public void onResponse(String response) throws IOException {

                Gson gson = new Gson();

                // Relies on the body parsing into an UpLoadBean whose data holds one entry per
                // stored picture.
                UpLoadBean upLoadBean = gson.fromJson(response, UpLoadBean.class);
                String imges = "";
                // Joins the data entries with commas and no trailing comma: a, b and c give
                // "a,b,c", one entry gives "a", and none gives "".
                for (int i = 0; i < upLoadBean.getData().size(); i++) {

                    if (i == upLoadBean.getData().size() - 1) {
                        imges = imges + upLoadBean.getData().get(i);
                    } else {
                        imges = imges + upLoadBean.getData().get(i) + ",";
                    }
                }
                sendRefund(imges);

            }

        });

    }

    /**
     * Posts the refund for the bound order with the reason shown in tvApplyReson, the joined
     * picture string, the typed description and refundway 1. It uses the same session header as
     * the upload. On a response it shows a success toast and closes the screen.
     */
    private void sendRefund(String imges) {
        SharedPreferences share = getSharedPreferences("session", Activity.MODE_PRIVATE);
        OkHttpUtils.post()
                .url(URL.ORDERSSTATUSREFUND)
                .addParams("orderId", bean.getOrderId())
                .addParams("reason", tvApplyReson.getText().toString())
                .addParams("imgs", imges)
                .addParams("desc", etApplyDesc.getText().toString())
                .addParams("refundway", "1")
                .addHeader("authorization", share.getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        ToastUtils.showLong(ApplyRefundGoodActivity.this, "提交成功！");
                        finish();
                    }
                });

    }

    // 把本地的图片转成Bitmap对象
    public static Bitmap getLoacalBitmap(String url) {

        // Returns null when the file cannot be opened or read, which the catch logs, or when
        // BitmapFactory cannot decode its bytes. The submit loop skips such pictures.
        Bitmap bitmap = null;
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileInputStream fis = new FileInputStream(url)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Encodes the bitmap to JPEG bytes, lowering quality until they measure 500 KB or less. It
     * writes the bytes to a new file at the root of external storage and recycles the bitmap, so
     * the caller must not use the bitmap afterwards.
     */
    public static File compressImage(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

// 对资源压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 这里的baos可以是其它的流

        int options = 100;// 起始压缩质量,100代表不压缩;

// 循环判断如果压缩后图片是否大于500kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 500) {// 循环判断是否大于500kb
            baos.reset();// 清空baos

            options -= 10;// 每次都减少10

            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 把压缩后的数据存放到baos中

        }
        //设置导入图片的存放文件名
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

//获取系统时间

        Date date = new Date(System.currentTimeMillis());

        // nanoTime keeps pictures compressed within the same second apart
        String filename = sDateFormat.format(date) + "_" + System.nanoTime();
        //设置导入图片的存放路径
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");// 创建压缩文件

        FileOutputStream fos = null;


        try {
            // If the file cannot be created or written, the error is logged and the File is still
            // returned, so a caller gets a path whether or not it holds data.
            fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());//往创建的文件中写入压缩后的图片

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

        // Recycled here rather than by the caller, once its bytes are already in baos.
        recycleBitmap(bitmap);


        return file;

    }

    /**
     * Takes any number of bitmaps. A null array returns at once, and null or already recycled
     * entries are skipped, so recycling the same bitmap twice does nothing the second time.
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }

    }

    // 删除图片事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeletePictureEvent event) {
        // Removes the picture the event points to from the shared list, then hands the list to the
        // adapter again and redraws the grid.
        pictureList.remove(event.getTupianxiabiao());
        applyPictureAdapter.setList(pictureList);
        applyPictureAdapter.notifyDataSetChanged();
    }
}

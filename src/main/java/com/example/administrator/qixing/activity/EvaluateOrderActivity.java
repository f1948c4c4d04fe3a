/*
 * Lets the user review each item of an order. Three lists indexed by item position (pictures,
 * stars defaulting to 5, review texts) are built in initView, handed to CommentAdapter, and
 * updated by adapter callbacks, the image picker result and DeletePictureEvent. On submit, each
 * item's pictures are decoded, compressed to files and posted to URL.UPLOAD. The returned names
 * are joined with commas and posted with that item's text, stars and id to URL.GOODSCOMMENTS. A
 * counter of finished reviews opens the success screen and closes this one once it equals the item
 * count. changeListPosition must be set by a picture tap before the picker result is read.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.adapter.CommentAdapter;
import com.example.administrator.qixing.adapter.EvaluationOrderAdapter;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.OrderBean;
import com.example.administrator.qixing.bean.UpLoadBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.event.DeletePictureEvent;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.LoadingCustom;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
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

public class EvaluateOrderActivity extends BaseActicvity {
    @BindView(R.id.lv_comments)
    RecyclerView lvList;
    @BindView(R.id.tv_submit_evaluate)
    TextView tvSubmitEvaluate;
    private OrderBean.DataBean bean;
    /**
     * Request code for the image picker. onActivityResult handles only results that carry it.
     */
    private int REQUEST_CODE = 8888;
    private CommentAdapter commentAdapter;
    /**
     * Stays -1 until a picture tap on some item. onActivityResult uses it as an index, so a picker
     * result without a prior tap would index -1.
     */
    private int changeListPosition = -1;
    private ArrayList<ArrayList<String>> pictureList;
    private int aleardyChoisePictureNum = 0;
    /**
     * Counts review posts that have returned a response. It is compared against the number of
     * items.
     */
    private int jumpPosition = 0;
    private ArrayList<Integer> starList;
    private ArrayList<String> textList;
    @Override
    protected int setContentViewRes() {
        return R.layout.activity_comments;
    }

    @Override
    protected void initView() {
        // Requires a "bundle" extra holding a serializable "order". Without it, this line throws a
        // NullPointerException.
        bean = (OrderBean.DataBean) getIntent().getBundleExtra("bundle").getSerializable("order");
        pictureList = new ArrayList<>();
        // The three lists get one entry per item, so index i in each list refers to item i. Stars
        // start at 5 and texts start empty.
        for (int i = 0; i < bean.getItems().size(); i++) {
            pictureList.add(new ArrayList<String>());
        }
        starList = new ArrayList<>();
        for (int i = 0; i < bean.getItems().size(); i++) {
            starList.add(5);
        }
        textList = new ArrayList<>();
        for (int i = 0; i < bean.getItems().size(); i++) {
            textList.add("");
        }
        initAdapter();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("订单评价");
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    private void initAdapter() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);//控制页面滚动
        lvList.setLayoutManager(layoutmanager);
        // These three lists are the same objects that this class later edits in place before
        // calling notifyDataSetChanged.
        commentAdapter = new CommentAdapter(bean.getItems(), this,pictureList,starList,textList);
        lvList.setAdapter(commentAdapter);
        // setChangeListener is overloaded. The three calls register picture, star and text
        // listeners by their distinct types.
        commentAdapter.setChangeListener(new EvaluationOrderAdapter.ChangeListener() {
            @Override
            public void onChange(int position) {
                // The 9-picture check reads the tapped item's own pictures.
                if (pictureList.get(position).size() >= 9) {
                    ToastUtils.showLong(EvaluateOrderActivity.this, "最多可选择9张图片！");
                } else {
                    // Remembers which item the picker result belongs to, because the result comes
                    // back separately in onActivityResult.
                    changeListPosition = position;

                    // The picker opens with that item's current pictures preselected and allows at
                    // most 9 pictures in total.
                    ImageSelector.builder()
                            .useCamera(true)
                            .setSingle(false)  //设置是否单选
                            .setMaxSelectCount(9) // 图片的最大选择数量
                            .setSelected(pictureList.get(position)) // 把已选的图片传入默认选中。
                            .setViewImage(true) //是否点击放大图片查看
                            .start(EvaluateOrderActivity.this, REQUEST_CODE); //打开相册
                }

            }
        });
        commentAdapter.setChangeListener(new CommentAdapter.starListener() {
            @Override
            public void onChange(int position,float star) {
                // The rating is truncated to int, so 4.5 is stored as 4.
                starList.set(position,(int)star);
            }
        });
        commentAdapter.setChangeListener(new CommentAdapter.textListener() {
            @Override
            public void onChange(int position,String content) {
                textList.set(position,content);
            }
        });
    }

    @OnClick({R.id.title_back_iv, R.id.tv_submit_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_submit_evaluate:
                // a repeat tap within a second posts nothing again
                if (ClickUtil.isFastClick()) {
                    break;
                }
                // xiabiao runs across all items, so multipart names never repeat. Item 0 with 2
                // pictures and item 1 with 1 picture give files[0], files[1], files[2].
                int xiabiao = -1;
                // One upload is started per item, including items with no pictures. Such an upload
                // carries no files, but it still leads to a review post, so every item is
                // reviewed.
                for (int i = 0; i < pictureList.size(); i++) {
                    // Each item's upload carries only its own pictures.
                    ArrayList<String> strings = new ArrayList<String>();
                    ArrayList<File> files = new ArrayList<>();
                    for (int j = 0; j < pictureList.get(i).size(); j++) {
                        // A picture that is gone or cannot be decoded is left out.
                        Bitmap bitmap = getLoacalBitmap(pictureList.get(i).get(j));
                        if (bitmap == null) {
                            continue;
                        }
                        xiabiao++;
                        strings.add("files[" + xiabiao + "]");
                        files.add(compressImage(bitmap));
                    }
                    uploadImge(strings,files,i);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's request code is handled, and a null data intent is ignored. resultCode
        // is not checked.
        if (requestCode == REQUEST_CODE && data != null) {
            // With no pictures yet, the selection simply replaces the item's empty list.
            if (pictureList.get(changeListPosition).size() == 0) {
                //初次选择图片
                pictureList.get(changeListPosition).clear();
                pictureList.get(changeListPosition).addAll(data.getStringArrayListExtra("select_result"));
            } else {
                //已经选过图片
                if (data.getBooleanExtra("is_camera_image", false)) {//如果是拍照的图片
                    aleardyChoisePictureNum++;
                    pictureList.get(changeListPosition).addAll(data.getStringArrayListExtra("select_result"));
                }else{//相册的图片
                    // The HashSet removes duplicate paths, but it also drops the picker's order.
                    // For example, [a, b, a] becomes two paths in an unspecified order.
                    Set<String> set = new HashSet<>();
                    set.addAll(data.getStringArrayListExtra("select_result"));
                    ArrayList<String> strings = new ArrayList<>(set);
                    pictureList.get(changeListPosition).clear();
                    pictureList.get(changeListPosition).addAll(strings);
                }

            }
            commentAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 加载本地图片
     *
     * @param url
     *
     * @return
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try (FileInputStream fis = new FileInputStream(url)) {
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * 压缩图片
     *
     * @param bitmap
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        //循环判断如果压缩后图片是否大于500kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 500) {
            // 重置baos即清空baos
            baos.reset();
            // 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        // nanoTime keeps images compressed within the same second apart
        String name = format.format(date) + "_" + System.nanoTime();
        File file = new File(Environment.getExternalStorageDirectory(), name + ".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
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

        // The passed bitmap is recycled here, so callers must not use it after this call.
        recycleBitmap(bitmap);
        return file;

    }


    /**
     * 安全的回收图片，避免重复回收
     *
     * @param bitmaps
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
    /**
     * 点击删除每个图片后的删除操作
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeletePictureEvent event) {
        pictureList.get(event.getPingjialiebiaoxiabiao()).remove(event.getTupianxiabiao());
        commentAdapter.notifyDataSetChanged();

    }

    /**
     * 上传图片
     */
    private void uploadImge(final ArrayList<String> key, ArrayList<File> file,final int position) {
        LoadingCustom.showprogress(this, "正在加载", false);  //打开加载框
        PostFormBuilder post = OkHttpUtils.post();   //设置表单提交
        for (int i = 0; i < key.size(); i++) {
            post.addFile(key.get(i), System.currentTimeMillis() + ".png", file.get(i));  //这边多次添加文件
        }
        post.url(URL.UPLOAD);  //设置提交的URL路径
        post.addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""));  //设置验证头
        RequestCall build = post.build();  //设置好表单内容
        build.execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                UpLoadBean upLoadBean = new Gson().fromJson(response, UpLoadBean.class);
                // Joins the returned names with commas and no trailing comma. For example, ["a",
                // "b"] becomes "a,b", and an empty list gives "".
                String imgs = "";
                for (int i = 0; i < upLoadBean.getData().size(); i++) {
                    if (i == upLoadBean.getData().size() - 1) {
                        imgs = imgs + upLoadBean.getData().get(i);
                    } else {
                        imgs = imgs + upLoadBean.getData().get(i) + ",";
                    }
                }
                // Responses may arrive in any order. Each callback uses its own captured position
                // to pick that item's text, stars and id.
                sendEvaluate(textList.get(position),starList.get(position),bean.getItems().get(position).getId(),imgs);
            }
        });
    }

    /**
     * Posts one item's review as form fields. The stars and the id are sent as decimal strings.
     */
    private void sendEvaluate(String content ,int star,int objectId,String imgs){
        OkHttpUtils.post()
                .url(URL.GOODSCOMMENTS).addParams("reviewContent",content).addParams("reviewMark",star+"").addParams("itemId",objectId+"").
                addParams("imgs",imgs)
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        // Only a response from the last outstanding review reaches the count of
                        // items. That response closes the dialog, resets the counter, opens the
                        // success screen and finishes this one.
                        jumpPosition++;
                        if(jumpPosition==pictureList.size()){
                            LoadingCustom.dismissprogress();
                            jumpPosition=0;
                            ToastUtils.showLong(EvaluateOrderActivity.this,"发表成功！");
                            startActivity(new Intent(EvaluateOrderActivity.this,EvaluateSuccessActivity.class));
                            finish();
                        }
                    }
                });
    }
}

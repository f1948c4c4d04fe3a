/*
 * Edits a saved shipping address passed in the intent, then sends the whole form back with a PUT.
 * The province, city and area labels each fetch their level's list from URL.ADDRESS: level 1, then
 * level 2 under provinceId, then level 3 under cityId. The fetch stores the list in the shared
 * choiseBean and builds a new shared pickerView. A picker click maps the chosen name back to an id
 * through choiseBean. Choosing a province resets the city and area labels, and choosing a city
 * resets the area. Confirm checks the fields and sends names, ids and the default flag together.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.AddressManagerBean;
import com.example.administrator.qixing.bean.ChoiseBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.AutoUiUtils;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.google.gson.Gson;
import com.youth.picker.PickerView;
import com.youth.picker.entity.PickerData;
import com.youth.picker.listener.OnPickerClickListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorAressActivity extends BaseActicvity {
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_zip_code)
    EditText etZipCode;
    @BindView(R.id.tv_choise_province)
    TextView tvChoiseProvince;
    @BindView(R.id.tv_choise_city)
    TextView tvChoiseCity;
    @BindView(R.id.tv_choise_area)
    TextView tvChoiseArea;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.iv_is_default)
    ImageView ivIsDefault;
    @BindView(R.id.tv_confim)
    TextView tvConfim;
    /**
     * Each init*Picker call replaces this, and its listener dismisses the instance that is current
     * at click time.
     */
    private PickerView pickerView;
    /**
     * Holds 0 or 1. The icon toggle flips it, and it is sent as "isDefault".
     */
    private int isDefault = 0;
    /**
     * The three ids start from the passed address. Each changes only when a picker click or confirm
     * matches a name in the list fetched last, and all three go into the form.
     */
    private int provinceId;
    private int cityId;
    private int  areaId;
    /**
     * Holds the list from whichever level fetch answered last. The picker listeners read this
     * field when clicked, not when the picker is built.
     */
    private ChoiseBean choiseBean;
    /**
     * The address being edited. Its id forms the PUT path, and its stored names are the initial
     * selection of every picker.
     */
    private AddressManagerBean.DataBean bean;
    @Override
    protected int setContentViewRes() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        // Expects a Bundle extra "bundle" holding a Serializable "address". If the bundle is
        // missing, the next line throws a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundle");
         bean = (AddressManagerBean.DataBean) bundle.getSerializable("address");
        etContact.setText(bean.getReceiverName());
        etPhone.setText(bean.getReceiverPhone());
        etZipCode.setText(bean.getZipCode());
        tvChoiseProvince.setText(bean.getAddrProvince());
        tvChoiseCity.setText(bean.getAddrCity());
        tvChoiseArea.setText(bean.getAddrArea());
        etRealName.setText(bean.getAddrDetail());
        provinceId = bean.getAddrProvinceId();
        cityId = bean.getAddrCityId();
        areaId = bean.getAddrAreaId();
        // Any value other than 1 counts as not default.
        if (bean.getIsDefault()==1){
            isDefault =1;
            ivIsDefault.setBackgroundResource(R.mipmap.dizhi_kai);
        }else {
            isDefault =0;
            ivIsDefault.setBackgroundResource(R.mipmap.dizhi_guan);
        }
    }

    @Override
    protected void initTitle() {
        titleTV.setText("新增地址");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @OnClick({R.id.title_back_iv, R.id.tv_choise_province, R.id.tv_choise_city, R.id.tv_choise_area, R.id.iv_is_default, R.id.tv_confim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            // The icon is the only visible sign of the flag, so the flag and the icon are always
            // switched together.
            case R.id.iv_is_default:
                if (ClickUtil.isFastClick()){
                    if (isDefault==0){
                        isDefault =1;
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_kai);
                    }else {
                        isDefault =0;
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_guan);
                    }
                }else {
                    if (isDefault==0){
                        isDefault =1;
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_kai);
                    }else {
                        isDefault =0;
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_guan);
                    }
                }
                break;
            // Cities need a province id, so the label must no longer show the province
            // placeholder. The keyboard is hidden before the fetch. peekDecorView can return null
            // before the window's decor exists, which is why both null checks guard the hide call.
            case R.id.tv_choise_city:
                if(ClickUtil.isFastClick()){
                    if (tvChoiseProvince.getText().equals("选择省")) {
                        ToastUtils.showLong(this, "请先选择省！");
                        return;
                    }
                    if (isSoftShowing()) {
                        View InputView = getWindow().peekDecorView();
                        if (InputView != null && InputView.getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(InputView.getWindowToken(),0);
                        }
                    }
                    getCity();
                }else {
                    if (tvChoiseProvince.getText().equals("选择省")) {
                        ToastUtils.showLong(this, "请先选择省！");
                        return;
                    }
                    if (isSoftShowing()) {
                        View InputView = getWindow().peekDecorView();
                        if (InputView != null && InputView.getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(InputView.getWindowToken(),0);
                        }
                    }
                    getCity();


                }

                break;
            case R.id.tv_choise_province:
                if (ClickUtil.isFastClick()){
                    if (isSoftShowing()) {
                        View InputView = getWindow().peekDecorView();
                        if (InputView != null && InputView.getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(InputView.getWindowToken(),0);
                        }
                    }
                    getProvince();
                }else {
                    if (isSoftShowing()) {
                        View InputView = getWindow().peekDecorView();
                        if (InputView != null && InputView.getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(InputView.getWindowToken(),0);
                        }
                    }
                    getProvince();
                }
                break;
            // An area list needs both a chosen province and a chosen city. The city check comes
            // after the keyboard is hidden, so a rejected click still closes the keyboard.
            case R.id.tv_choise_area:
                if (ClickUtil.isFastClick()){
                    if (tvChoiseProvince.getText().equals("选择省")) {
                        ToastUtils.showLong(this, "请先选择省！");
                        return;
                    }
                    if (isSoftShowing()) {
                        View InputView = getWindow().peekDecorView();
                        if (InputView != null && InputView.getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(InputView.getWindowToken(),0);
                        }
                    }
                    if (tvChoiseCity.getText().equals("选择市")) {
                        ToastUtils.showLong(this, "请先选择市！");
                        return;
                    }
                    getArea();
                }else {
                    if (tvChoiseProvince.getText().equals("选择省")) {
                        ToastUtils.showLong(this, "请先选择省！");
                        return;
                    }

                    if (isSoftShowing()) {
                        View InputView = getWindow().peekDecorView();
                        if (InputView != null && InputView.getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(InputView.getWindowToken(),0);
                        }
                    }
                    if (tvChoiseCity.getText().equals("选择市")) {
                        ToastUtils.showLong(this, "请先选择市！");
                        return;
                    }
                    getArea();
                }

                break;
            // Contact, phone and detail must be non-empty, and none of the three labels may still
            // show its placeholder. Zip code may be left empty.
            case R.id.tv_confim:
                if (ClickUtil.isFastClick()){
                    if(etContact.getText().toString().equals("")||etPhone.getText().toString().equals("")||etRealName.getText().toString().equals("")||
                            tvChoiseProvince.getText().equals("选择省")||tvChoiseCity.getText().equals("选择市")||tvChoiseArea.getText().equals("选择区")){
                        ToastUtils.showLong(this, "请补全信息！");
                        return;
                    }
                    addAdress();
                }else {
                    if(etContact.getText().toString().equals("")||etPhone.getText().toString().equals("")||etRealName.getText().toString().equals("")||
                            tvChoiseProvince.getText().equals("选择省")||tvChoiseCity.getText().equals("选择市")||tvChoiseArea.getText().equals("选择区")){
                        ToastUtils.showLong(this, "请补全信息！");
                        return;
                    }
                    addAdress();
                }

                break;
        }
    }

    /**
     * Reports the keyboard as open when the visible frame's bottom is above two thirds of the
     * decor height. For example, a 1920-high decor gives 1280. With the keyboard up, a bottom of
     * 1100 gives true. With it down, a bottom of 1920 gives false. Multiplying before dividing
     * keeps the integer result exact.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕内容的高度

        int screenHeight = getWindow().getDecorView().getHeight();

        //获取View可见区域的bottom

        Rect rect = new Rect();

        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight * 2 / 3 > rect.bottom ;
    }
    /**
     * Level 1 needs no parent. The response replaces choiseBean, a picker is built preselecting
     * the stored province name, and it is shown from the province label.
     */
    private void getProvince(){

        OkHttpUtils.get()
                .url(URL.ADDRESS)
                .addParams("level","1")
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        choiseBean = new Gson().fromJson(response, ChoiseBean.class);
                        initProvincePicker(tvChoiseProvince,bean.getAddrProvince());
                        pickerView.show(tvChoiseProvince);
                    }
                });
    }

    private void getCity(){

        OkHttpUtils.get()
                .url(URL.ADDRESS)
                .addParams("level","2")
                .addParams("parentId",provinceId+"")
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        choiseBean = new Gson().fromJson(response, ChoiseBean.class);
                        initCityPicker(tvChoiseCity,bean.getAddrCity());
                        pickerView.show(tvChoiseCity);
                    }
                });
    }
    private void getArea(){

        OkHttpUtils.get()
                .url(URL.ADDRESS)
                .addParams("level","3")
                .addParams("parentId",cityId+"")
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        choiseBean = new Gson().fromJson(response, ChoiseBean.class);
                        initAreaPicker(tvChoiseArea,bean.getAddrArea());
                        pickerView.show(tvChoiseArea);
                    }
                });
    }

    /**
     * Builds a new client for this call and sends every field as form text. The ids and the flag
     * are written as decimal strings. With an address id of 12, the path ends in
     * "shop/membersaddress/12".
     */
    private void addAdress() {
        OkHttpClient client = new OkHttpClient();


        FormBody formBody = new FormBody.Builder()
                .add("receiverName",etContact.getText().toString())
                .add("receiverPhone",etPhone.getText().toString())
                .add("zipCode",etZipCode.getText().toString())
                .add("addrProvince",tvChoiseProvince.getText().toString())
                .add("addrCity",tvChoiseCity.getText().toString())
                .add("addrArea",tvChoiseArea.getText().toString())
                .add("addrProvinceId",provinceId+"")
                .add("addrCityId",cityId+"")
                .add("addrAreaId",areaId+"")
                .add("addrDetail",etRealName.getText().toString())
                .add("isDefault",isDefault+"")
                .build();


        // Same session key as the GET requests. It is empty when nothing was stored.
        String authorization = getSharedPreferences("session", MODE_PRIVATE).getString("headers", "");
        Request request = new Request.Builder()
                .url(URL.URLBASEURL + "shop/membersaddress/"+bean.getId())
                .addHeader("authorization", authorization)
                .put(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure only shows the network error toast. The request is not
                // retried.
                ToastUtils.showLong(EditorAressActivity.this, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only code 200 means the edit was saved; otherwise the server's "msg" is shown and
                // the screen stays.
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.optInt("code") == 200) {
                        ToastUtils.showLong(EditorAressActivity.this, "修改成功！");
                        finish();
                    } else {
                        ToastUtils.showLong(EditorAressActivity.this, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Names are listed in server order. A click sets the label, resets city and area to their
     * placeholders and looks up the id by exact name. If a name occurs twice the last match wins,
     * and with no match provinceId keeps its old value. Confirm takes the selection as a click does.
     */
    private void initProvincePicker(TextView text,String initSelectText) {
        // Names are copied in list order, so array index i matches list index i.
        String[] province = new String[choiseBean.getData().getList().size()];
        for (int i=0;i<province.length;i++){
            province[i] = choiseBean.getData().getList().get(i).getAreaName();
        }
        PickerData pickerData = new PickerData();
        pickerData.setFirstDatas(province);
        pickerData.setHeight((int) AutoUiUtils.autoVerticalHeightNoStatusPx(this, 600));
        // The preselected text comes from the stored address, not from the label's current text.
        pickerData.setInitSelectText(initSelectText);
        pickerView = new PickerView(this, pickerData);
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData pickerData) {
                text.setText(pickerData.getSelectText());
                // The old city and area no longer fit the new province, so their labels go back to
                // placeholders. Confirm then refuses until both are chosen again.
                tvChoiseCity.setText("选择市");
                tvChoiseArea.setText("选择区");
                for (int i=0;i< choiseBean.getData().getList().size();i++){
                    if (choiseBean.getData().getList().get(i).getAreaName().equals(pickerData.getSelectText())){
                        provinceId = choiseBean.getData().getList().get(i).getAreaId();
                    }
                }
                pickerView.dismiss();
            }

            @Override
            public void OnPickerConfirmClick(PickerData pickerData) {
                OnPickerClick(pickerData);
            }
        });
    }
    /**
     * Works like the province picker, one level down. A click sets the city label, resets only the
     * area label and looks up cityId by exact name. The last duplicate name wins, and with no
     * match cityId keeps its old value. Confirm does the same as a click.
     */
    private void initCityPicker(TextView text,String initSelectText) {
        String[] cities = new String[choiseBean.getData().getList().size()];
        for (int i=0;i<cities.length;i++){
            cities[i] = choiseBean.getData().getList().get(i).getAreaName();
        }
        PickerData pickerData = new PickerData();
        pickerData.setFirstDatas(cities);
        pickerData.setHeight((int) AutoUiUtils.autoVerticalHeightNoStatusPx(this, 600));
        pickerData.setInitSelectText(initSelectText);
        pickerView = new PickerView(this, pickerData);
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData pickerData) {
                text.setText(pickerData.getSelectText());
                tvChoiseArea.setText("选择区");
                for (int i=0;i< choiseBean.getData().getList().size();i++){
                    if (choiseBean.getData().getList().get(i).getAreaName().equals(pickerData.getSelectText())){
                        cityId = choiseBean.getData().getList().get(i).getAreaId();
                    }
                }
                pickerView.dismiss();
            }

            @Override
            public void OnPickerConfirmClick(PickerData pickerData) {
                OnPickerClick(pickerData);
            }
        });
    }
    /**
     * The lowest level. A click sets only the area label and areaId, using the same exact-name
     * lookup: the last duplicate wins, and no match keeps the old id. Confirm does the same as a
     * click.
     */
    private void initAreaPicker(TextView text,String initSelectText) {
        String[] areas = new String[choiseBean.getData().getList().size()];
        for (int i=0;i<areas.length;i++){
            areas[i] = choiseBean.getData().getList().get(i).getAreaName();
        }
        PickerData pickerData = new PickerData();
        pickerData.setFirstDatas(areas);
        pickerData.setHeight((int) AutoUiUtils.autoVerticalHeightNoStatusPx(this, 600));
        pickerData.setInitSelectText(initSelectText);
        pickerView = new PickerView(this, pickerData);
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData pickerData) {
                text.setText(pickerData.getSelectText());
                for (int i=0;i< choiseBean.getData().getList().size();i++){
                    if (choiseBean.getData().getList().get(i).getAreaName().equals(pickerData.getSelectText())){
                        areaId = choiseBean.getData().getList().get(i).getAreaId();
                    }
                }
                pickerView.dismiss();
            }

            @Override
            public void OnPickerConfirmClick(PickerData pickerData) {
                OnPickerClick(pickerData);
            }
        });
    }

}

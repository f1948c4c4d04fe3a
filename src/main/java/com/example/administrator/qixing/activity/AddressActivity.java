/*
 * Builds a delivery address from typed contact, phone, postcode and detail fields and three
 * cascading region pickers, then posts it to the member address endpoint. Each region tap hides
 * the soft keyboard if it is up and fetches that level's list: level 1 has no parent, while levels
 * 2 and 3 are keyed by the parent's id. The response is stored in choiseBean, and a PickerView
 * built from it is shown. A pick sets that level's label and id, and a province or city pick
 * resets the labels below it, so the order is province, city, area. The confirm tap posts labels,
 * ids and the default flag with the session authorization header.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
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

/**
 * 功能: 添加地址界面
 */

public class AddressActivity extends BaseActicvity {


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
     * 0 or 1, sent as text with the address; flipped by every tap on the icon.
     */
    private int isDefault=0;

    /**
     * Holds only the picker made most recently. Each init method replaces it, and the listeners
     * dismiss through this field rather than through their own picker.
     */
    private PickerView pickerView;
    /**
     * The last fetched region list of any level. An open picker's listener matches the picked name
     * against whatever this holds when the pick happens.
     */
    private ChoiseBean choiseBean;


    /**
     * Ids sent with the address. The province and city ids also serve as parentId for the next
     * level's fetch. All three stay 0 until a fetch or a pick sets them.
     */
    private int provinceId;
    private int cityId;
    private int areaId;


    @Override
    protected int setContentViewRes() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initTitle() {
        titleTV.setText("新增地址");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @OnClick({R.id.title_back_iv, R.id.tv_choise_province, R.id.tv_choise_city, R.id.tv_choise_area, R.id.tv_confim, R.id.iv_is_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_choise_province:
                // Both fast-click branches do the same thing, so every tap hides the keyboard and
                // starts a fresh province fetch.
                if (ClickUtil.isFastClick()) {
                    //弹出省的时候先收键盘
                    if(isSoftShowing()){
                        // peekDecorView can return null before the window has a decor view, and
                        // hiding needs a window token, so both are checked before the input method
                        // manager is asked.
                        View v = AddressActivity.this.getWindow().peekDecorView();
                        if (v != null && v.getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    getProvince();
                } else {
                    //弹出省的时候先收键盘
                    if(isSoftShowing()){
                        View v = AddressActivity.this.getWindow().peekDecorView();
                        if (v != null && v.getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    getProvince();
                }
                break;
            case R.id.tv_choise_city:
                if (ClickUtil.isFastClick()) {
                    // The label is checked, not the id. getProvince may already have set
                    // provinceId to the first entry while the label still shows the placeholder,
                    // because the picker was closed without a pick.
                    if (tvChoiseProvince.getText().equals("选择省")) {
                        ToastUtils.showLong(AddressActivity.this, "请先选择省！");
                    } else {
                        //弹出市的时候先收键盘
                        if(isSoftShowing()){
                            View v = AddressActivity.this.getWindow().peekDecorView();
                            if (v != null && v.getWindowToken() != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                        getCity();
                    }
                } else {
                    if (tvChoiseProvince.getText().equals("选择省")) {
                        ToastUtils.showLong(AddressActivity.this, "请先选择省！");
                    } else {
                        //弹出市的时候先收键盘
                        if(isSoftShowing()){
                            View v = AddressActivity.this.getWindow().peekDecorView();
                            if (v != null && v.getWindowToken() != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                        getCity();
                    }
                }
                break;
            case R.id.tv_choise_area:
                if (ClickUtil.isFastClick()) {
                    if (tvChoiseProvince.getText().equals("选择省")) {
                        ToastUtils.showLong(AddressActivity.this, "请先选择省！");
                    }else{
                        // Unlike the city case, the keyboard is hidden before the city check, so a
                        // tap with no city chosen still closes it and then shows the toast.
                        if(isSoftShowing()){
                            View v = AddressActivity.this.getWindow().peekDecorView();
                            if (v != null && v.getWindowToken() != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                        if (tvChoiseCity.getText().equals("选择市")) {
                            ToastUtils.showLong(AddressActivity.this, "请先选择市！");
                        } else {
                            getArea();
                        }
                    }
                } else {
                    if (tvChoiseProvince.getText().equals("选择省")) {
                        ToastUtils.showLong(AddressActivity.this, "请先选择省！");
                    }else{
                        if(isSoftShowing()){
                            View v = AddressActivity.this.getWindow().peekDecorView();
                            if (v != null && v.getWindowToken() != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                        if (tvChoiseCity.getText().equals("选择市")) {
                            ToastUtils.showLong(AddressActivity.this, "请先选择市！");
                        } else {
                            getArea();
                        }
                    }
                }
                break;
            case R.id.tv_confim:
                // Nothing is checked at this step. Whatever the views and ids hold is posted,
                // including placeholder texts and ids of 0. A repeat tap within a second does nothing.
                if (!ClickUtil.isFastClick()) {
                    addAdress();
                }
                break;

            case R.id.iv_is_default:
                // Same toggle in both branches: every tap flips isDefault between 0 and 1 and
                // swaps the icon.
                if(ClickUtil.isFastClick()){
                    if(isDefault==0){
                        isDefault=1;
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_kai);
                    }else{
                        isDefault=0;
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_guan);
                    }
                }else{
                    if(isDefault==0){
                        isDefault=1;
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_kai);
                    }else{
                        isDefault=0;
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_guan);
                    }
                }
                break;
        }
    }


    /**
     * 可见区域的bottom小于屏幕高度的2/3则说明弹出了软键盘
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = this.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Multiplying before dividing keeps the integer ratio from truncating to zero. A
        // 1920-pixel decor view gives 1280, so a visible bottom of 1100 means the keyboard is up,
        // while 1920 means it is not.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * 获取省份名称
     */
    private void getProvince() {
        // The picker is built and shown only when the response arrives, and that response replaces
        // both choiseBean and pickerView.
        OkHttpUtils
                .get()
                .url(URL.ADDRESS)
                .addParams("level", "1")
                .addHeader("authorization",getSharedPreferences("session",Context.MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        choiseBean = new Gson().fromJson(response, ChoiseBean.class);
                        // The first entry's id and name become the defaults while no province is
                        // chosen; a chosen one keeps its id until a pick changes it.
                        if (tvChoiseProvince.getText().equals("选择省")) {
                            provinceId = choiseBean.getData().getList().get(0).getAreaId();
                        }
                        // The picker always opens on the first entry's name, even when a province
                        // was chosen before.
                        initProvincePicker(tvChoiseProvince, choiseBean.getData().getList().get(0).getAreaName());
                        pickerView.show(tvChoiseProvince);
                    }
                });
    }

    /**
     * 获取市级名称
     */
    private void getCity() {
        // provinceId is the parentId, so the city list follows whichever id a province fetch or
        // pick set last.
        OkHttpUtils
                .get()
                .url(URL.ADDRESS)
                .addParams("level", "2")
                .addParams("parentId", provinceId+"")
                .addHeader("authorization",getSharedPreferences("session",Context.MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        choiseBean = new Gson().fromJson(response, ChoiseBean.class);
                        // A province pick resets this label to the placeholder, so after a
                        // province change the first city of the new list becomes cityId, even if
                        // the picker is then closed without a pick.
                        if (tvChoiseCity.getText().equals("选择市")) {
                            cityId = choiseBean.getData().getList().get(0).getAreaId();
                        }
                        initCityPicker(tvChoiseCity, choiseBean.getData().getList().get(0).getAreaName());
                        pickerView.show(tvChoiseCity);
                    }
                });
    }

    /**
     * 获取区的名称
     */
    private void getArea() {
        OkHttpUtils
                .get()
                .url(URL.ADDRESS)
                .addParams("level", "3")
                .addParams("parentId", cityId+"")
                .addHeader("authorization",getSharedPreferences("session",Context.MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        choiseBean = new Gson().fromJson(response, ChoiseBean.class);
                        // areaId takes the first entry's id only while the label is the
                        // placeholder. A new province or city pick resets that label, so the next
                        // fetch supplies a fresh default.
                        if (tvChoiseArea.getText().equals("选择区")) {
                            areaId = choiseBean.getData().getList().get(0).getAreaId();
                        }
                        initAreaPicker(tvChoiseArea, choiseBean.getData().getList().get(0).getAreaName());
                        pickerView.show(tvChoiseArea);
                    }
                });
    }

    /**
     * 添加地址
     */
    private void addAdress() {
        // Labels and ids are sent side by side from their separate sources. The detail address
        // comes from the field bound as etRealName.
        OkHttpUtils
                .post()
                .url(URL.MEMBERSADDRESS)
                .addParams("receiverName", etContact.getText().toString())
                .addParams("receiverPhone", etPhone.getText().toString())
                .addParams("zipCode", etZipCode.getText().toString())
                .addParams("addrProvince", tvChoiseProvince.getText().toString())
                .addParams("addrCity", tvChoiseCity.getText().toString())
                .addParams("addrArea", tvChoiseArea.getText().toString())
                .addParams("addrProvinceId", provinceId+"")
                .addParams("addrCityId", cityId+"")
                .addParams("addrAreaId", areaId+"")
                .addParams("addrDetail", etRealName.getText().toString())
                .addParams("isDefault", isDefault+"")
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onResponse(String response) throws IOException {
                        // On this response the activity ends, so the form values are dropped;
                        // another address needs the screen opened again.
                        ToastUtils.showLong(AddressActivity.this,"添加成功！");
                        finish();
                    }
                });

    }

    /**
     * 选择省的pickeView
     */
    private void initProvincePicker(final TextView textView, String defaultText) {

        // Names are copied in list order, so picker row i names list entry i. The city and area
        // builders repeat the same copy.
        String[] names = new String[choiseBean.getData().getList().size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choiseBean.getData().getList().get(i).getAreaName();
        }

        PickerData data = new PickerData();
        data.setFirstDatas(names);
        data.setHeight((int) AutoUiUtils.autoVerticalHeightNoStatusPx(this, 600));
        // Only the text is set here, so the highlighted row is whichever entry carries the first
        // entry's name.
        data.setInitSelectText(defaultText);

        pickerView = new PickerView(this, data);
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData data) {
                // Resetting the lower labels to their placeholders makes the next city and area
                // fetches take fresh default ids. provinceId is found by name: the last match wins
                // if names repeat, and it stays as it was if none match.
                textView.setText(data.getSelectText());
                tvChoiseCity.setText("选择市");
                tvChoiseArea.setText("选择区");

                for (int i = 0; i < choiseBean.getData().getList().size(); i++) {
                    if (choiseBean.getData().getList().get(i).getAreaName().equals(data.getSelectText())) {
                        provinceId = choiseBean.getData().getList().get(i).getAreaId();
                    }
                }
                // Dismisses through the field, which is this picker unless a later fetch has
                // already replaced it.
                pickerView.dismiss();

            }

            @Override
            public void OnPickerConfirmClick(PickerData data) {
                // Confirm takes the selection as a row tap does: label, id and the levels below.
                OnPickerClick(data);
            }
        });
    }

    /**
     * 选择市的pickeview
     */
    private void initCityPicker(final TextView textView, String defaultText) {

        String[] names = new String[choiseBean.getData().getList().size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choiseBean.getData().getList().get(i).getAreaName();
        }

        PickerData data = new PickerData();
        data.setFirstDatas(names);
        data.setHeight((int) AutoUiUtils.autoVerticalHeightNoStatusPx(this, 600));
        data.setInitSelectText(defaultText);

        pickerView = new PickerView(this, data);
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData data) {
                // Only the area label resets here. cityId follows the same last-match rule as
                // provinceId.
                textView.setText(data.getSelectText());
                tvChoiseArea.setText("选择区");

                for (int i = 0; i < choiseBean.getData().getList().size(); i++) {
                    if (choiseBean.getData().getList().get(i).getAreaName().equals(data.getSelectText())) {
                        cityId = choiseBean.getData().getList().get(i).getAreaId();
                    }
                }
                pickerView.dismiss();

            }

            @Override
            public void OnPickerConfirmClick(PickerData data) {
                // Confirm takes the selection the same way a row tap does.
                OnPickerClick(data);
            }
        });
    }

    /**
     * 选择区的pickeview
     */
    private void initAreaPicker(final TextView textView, String defaultText) {

        String[] names = new String[choiseBean.getData().getList().size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choiseBean.getData().getList().get(i).getAreaName();
        }

        PickerData data = new PickerData();
        data.setFirstDatas(names);
        data.setHeight((int) AutoUiUtils.autoVerticalHeightNoStatusPx(this, 600));
        data.setInitSelectText(defaultText);

        pickerView = new PickerView(this, data);
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData data) {
                // The area is the lowest level, so no other label is reset.
                textView.setText(data.getSelectText());

                // The last name match sets areaId, and no match leaves it unchanged.
                for (int i = 0; i < choiseBean.getData().getList().size(); i++) {
                    if (choiseBean.getData().getList().get(i).getAreaName().equals(data.getSelectText())) {
                        areaId = choiseBean.getData().getList().get(i).getAreaId();
                    }
                }
                pickerView.dismiss();

            }

            @Override
            public void OnPickerConfirmClick(PickerData data) {
                // Confirm reuses the row-tap path, setting the label and areaId and then
                // dismissing.
                OnPickerClick(data);
            }
        });
    }

}

/*
 * Collects a bank card's name, number, holder and opening bank, plus a default flag, and posts
 * them to the member bank endpoint. Taps reach onViewClicked, which either flips the flag or
 * checks the four fields in order before addUserBank sends them. The request carries the session's
 * authorization header. A response handled by onResponse shows a toast and closes the screen.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

/**
 * 功能: 添加银行卡页面
 */
public class AddBankActivity extends BaseActicvity {


    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_account_bank)
    EditText etAccountBank;
    @BindView(R.id.iv_is_default)
    ImageView ivIsDefault;
    @BindView(R.id.tv_confim)
    TextView tvConfim;

    /**
     * Only ever "0" or "1". It starts at "0", is flipped by each tap on the icon, and is sent
     * verbatim as the isDefault parameter.
     */
    private String isDefault = "0";

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_add_bank;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initTitle() {
        titleTV.setText("新增银行卡");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @OnClick({R.id.iv_is_default, R.id.title_back_iv,R.id.tv_confim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;

            case R.id.iv_is_default:
                // Both branches of the fast-click test run the same toggle, so every tap flips the
                // flag: dizhi_kai is shown for "1" and dizhi_guan for "0".
                if (ClickUtil.isFastClick()) {
                    if (isDefault.equals("0")) {
                        isDefault = "1";
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_kai);
                    } else {
                        isDefault = "0";
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_guan);
                    }
                } else {
                    if (isDefault.equals("0")) {
                        isDefault = "1";
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_kai);
                    } else {
                        isDefault = "0";
                        ivIsDefault.setBackgroundResource(R.mipmap.dizhi_guan);
                    }
                }
                break;

            case R.id.tv_confim:
                // A repeat tap within a second does nothing, so the card is posted once.
                if (!ClickUtil.isFastClick()) {
                    // The first empty field, in the order bank name, card number, holder, opening
                    // bank, gets its own toast and stops the post. Only a zero-length text counts
                    // as empty, so a field of spaces passes.
                    if (etBankName.getText().toString().equals("")) {
                        ToastUtils.showLong(AddBankActivity.this, "请输入银行名称！");
                    } else if (etBankNumber.getText().toString().equals("")) {
                        ToastUtils.showLong(AddBankActivity.this, "请输入银行卡号！");
                    } else if (etRealName.getText().toString().equals("")) {
                        ToastUtils.showLong(AddBankActivity.this, "请输入真实姓名！");
                    } else if (etAccountBank.getText().toString().equals("")) {
                        ToastUtils.showLong(AddBankActivity.this, "请输入开户银行！");
                    } else {
                        addUserBank();
                    }
                }
                break;
        }
    }

    /**
     * Reached only after all four fields are non-empty. The header value is the "headers" string
     * kept in the private "session" preferences, or an empty string when none is stored.
     */
    private void addUserBank() {

        OkHttpUtils
                .post()
                .url(URL.MEMBERSBANKS)
                .addParams("bankName", etBankName.getText().toString())
                .addParams("bankCard", etBankNumber.getText().toString())
                .addParams("cardholder", etRealName.getText().toString())
                .addParams("isDefault", isDefault)
                .addParams("openingBank", etAccountBank.getText().toString())
                .addHeader("authorization",getSharedPreferences("session",Context.MODE_PRIVATE).getString("headers",""))
                .build()
                .execute(new MyCallBack(){
                    @Override
                    public void onResponse(String response) throws IOException {
                        // The activity ends here, so the filled form is not kept; adding another
                        // card means opening the screen again.
                        ToastUtils.showLong(AddBankActivity.this,"添加成功！");
                        finish();
                    }
                });
    }

}

package com.example.administrator.qixing.bean;

/**
 * The signed order string for the Alipay SDK.
 */
public class AliPayBean {

    private String data;

    public String getData() {
        return data;
    }
}

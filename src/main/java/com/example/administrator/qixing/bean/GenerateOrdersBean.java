package com.example.administrator.qixing.bean;

/**
 * The id of the order just placed.
 */
public class GenerateOrdersBean {

    private String data;

    public String getData() {
        return data;
    }
}

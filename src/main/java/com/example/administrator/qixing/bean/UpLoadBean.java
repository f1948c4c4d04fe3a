package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Addresses of the uploaded files.
 */
public class UpLoadBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}

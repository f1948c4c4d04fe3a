/*
 * Keeps name and value pairs as a list under data, not as a map, so finding a text means scanning
 * for its name, and duplicate names can both be present.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Configured texts, e.g. "帮助" and "用户协议" (HTML values).
 */
public class ShopContentBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}

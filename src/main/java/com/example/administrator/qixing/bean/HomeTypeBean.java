/*
 * A flat list of categories, each only an id and a name, with no nested products, unlike
 * HomeDataBean.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Top-level categories for the search filter.
 */
public class HomeTypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String cateName;

        public int getId() {
            return id;
        }

        public String getCateName() {
            return cateName;
        }
    }
}

/*
 * Wraps the single SKU that matches a set of attribute values under one data block, not a list:
 * its id, image, name and VIP price string.
 */
package com.example.administrator.qixing.bean;

/**
 * The SKU matching the chosen attribute values.
 */
public class SkuBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String skuImg;
        private String skuName;
        private String vipPrice;

        public int getId() {
            return id;
        }

        public String getSkuImg() {
            return skuImg;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getVipPrice() {
            return vipPrice;
        }
    }
}

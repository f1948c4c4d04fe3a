/*
 * Lists the products of a search or category directly under data, each with an id, a name, an
 * image path, a sale price, a VIP price and a sales count.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Products of a search or category.
 */
public class ShopDataListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String productName;
        private String imgPath;
        private String salePrice;
        private String vipPrice;
        /**
         * saleCounts is an int count, while both prices stay Strings that must be parsed before
         * any comparison.
         */
        private int saleCounts;

        public int getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public int getSaleCounts() {
            return saleCounts;
        }
    }
}

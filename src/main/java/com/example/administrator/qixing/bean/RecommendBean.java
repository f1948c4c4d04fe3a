/*
 * Lists recommended products directly under data, each with an id, a name, an image path and a VIP
 * price string. The product key is named id here but productId in HomeDataBean and TypeBean.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Products recommended beside a product.
 */
public class RecommendBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String productName;
        private String imgPath;
        private String vipPrice;

        public int getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getVipPrice() {
            return vipPrice;
        }
    }
}

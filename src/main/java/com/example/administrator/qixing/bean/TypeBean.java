/*
 * Models the category tab as a list of groups, each with a group image, a name and its products.
 * Unlike HomeDataBean, groups have no id and products carry no price.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Categories for the category tab.
 */
public class TypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String groupImg;
        private String cateName;
        private List<ProductsBean> products;

        public String getGroupImg() {
            return groupImg;
        }

        public String getCateName() {
            return cateName;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public static class ProductsBean {

            /**
             * productId is the only numeric key in this model.
             */
            private int productId;
            private String productName;
            private String imgPath;

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getImgPath() {
                return imgPath;
            }
        }
    }
}

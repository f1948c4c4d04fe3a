/*
 * Models the home listing as a list of categories, each with an id, a name and its own product
 * list. Each product carries an id, a name, an image path and a VIP price string, and category ids
 * and product ids are separate fields at different levels.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Home categories with their products.
 */
public class HomeDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String cateName;
        private List<ProductsBean> products;

        public int getId() {
            return id;
        }

        public String getCateName() {
            return cateName;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public static class ProductsBean {

            private int productId;
            private String productName;
            private String imgPath;
            /**
             * Only the VIP price is carried here; unlike GoodsDetailBean there is no sale price.
             */
            private String vipPrice;

            public int getProductId() {
                return productId;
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
}

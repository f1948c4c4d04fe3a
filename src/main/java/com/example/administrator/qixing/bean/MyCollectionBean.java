/*
 * Lists favourites directly under data, each with its own row id, the id of the product it points
 * to, an image path, a title and a VIP price string.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * The member's favourites.
 */
public class MyCollectionBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id and productId are separate values: one names the favourite row, the other the
         * product.
         */
        private int id;
        private int productId;
        private String imgPath;
        private String title;
        private String vipPrice;

        public int getId() {
            return id;
        }

        public int getProductId() {
            return productId;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getTitle() {
            return title;
        }

        public String getVipPrice() {
            return vipPrice;
        }
    }
}

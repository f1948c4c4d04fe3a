/*
 * Holds the cart rows. Each row ties a SKU, with its picture and name, to its product, member
 * price and chosen quantity.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * The cart rows.
 */
public class CarBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id is separate from skuId and productId, so each row carries three different ids.
         */
        private int id;
        private int skuId;
        private String skuImg;
        private String skuName;
        private int productId;
        private String productName;
        /**
         * A raw int; the class gives no meaning to its values.
         */
        private int productType;
        /**
         * vipPrice is a string, so totals need parsing before any arithmetic.
         */
        private String vipPrice;
        private int quantity;

        public int getId() {
            return id;
        }

        public int getSkuId() {
            return skuId;
        }

        public String getSkuImg() {
            return skuImg;
        }

        public String getSkuName() {
            return skuName;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductType() {
            return productType;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}

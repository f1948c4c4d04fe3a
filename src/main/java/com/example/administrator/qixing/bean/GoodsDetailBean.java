/*
 * Describes one product for its detail view: a single data block with scalar fields for name,
 * description, prices and flags, plus three lists for content pictures, banner pictures and SKU
 * ids. The content and banner entries have the same one-field shape but are separate classes, so
 * they are not interchangeable in generic types. Getters return the stored lists themselves, so
 * every caller shares the same list objects.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * One product with its pictures and SKUs.
 */
public class GoodsDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String productName;
        private String shortDescription;
        /**
         * Both prices are Strings, so any arithmetic needs parsing first, and a null or
         * non-numeric value fails at that step.
         */
        private String salePrice;
        private String vipPrice;
        private String imgPath;
        /**
         * freeShipping and hasSKU are int flags rather than booleans, and they read 0 when never
         * assigned.
         */
        private int freeShipping;
        private int hasSKU;
        private int productType;
        /**
         * farvirate defaults to false, which reads the same as not favourited when it is never
         * assigned; farvirateId then stays 0.
         */
        private boolean farvirate;
        private int farvirateId;
        private List<ContentBean> content;
        private List<BannersBean> banners;
        private List<SkusBean> skus;

        public int getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public String getImgPath() {
            return imgPath;
        }

        public int getFreeShipping() {
            return freeShipping;
        }

        public int getHasSKU() {
            return hasSKU;
        }

        public int getProductType() {
            return productType;
        }

        public boolean isFarvirate() {
            return farvirate;
        }

        public int getFarvirateId() {
            return farvirateId;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        public static class ContentBean {

            private String path;

            public String getPath() {
                return path;
            }
        }

        public static class BannersBean {

            private String path;

            public String getPath() {
                return path;
            }
        }

        /**
         * Each SKU entry keeps only its id; name, image and price are not part of it.
         */
        public static class SkusBean {

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}

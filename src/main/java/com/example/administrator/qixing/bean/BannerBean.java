/*
 * Maps the banner response onto two lists that share one item type.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Home banners and the advert under them: {"data":{"BANNER":[...],"AD":[...]}}.
 */
public class BannerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Named exactly as the BANNER and AD keys of the response, hence the upper-case names.
         */
        private List<ItemBean> BANNER;
        private List<ItemBean> AD;

        public List<ItemBean> getBANNER() {
            return BANNER;
        }

        public List<ItemBean> getAD() {
            return AD;
        }
    }

    /**
     * One item type serves both lists; bannerType tells how detail is to be read.
     */
    public static class ItemBean {

        private String path;
        private String bannerType;  // "URL" or "PRODUCT"
        private String detail;  // web address or product id

        public String getPath() {
            return path;
        }

        public String getBannerType() {
            return bannerType;
        }

        public String getDetail() {
            return detail;
        }
    }
}

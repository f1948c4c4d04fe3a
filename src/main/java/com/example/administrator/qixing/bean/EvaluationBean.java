/*
 * Holds one page of product reviews as nested read-only classes: an outer data block carries a
 * total count and the list of review rows. There are no setters, so any field never assigned keeps
 * its Java default (null, 0 or 0.0f).
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * A product's reviews.
 */
public class EvaluationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * dataCount is stored on its own; nothing here ties it to list.size(), so the two can
         * differ.
         */
        private int dataCount;
        private List<ListBean> list;

        public int getDataCount() {
            return dataCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String headImg;
            private String username;
            private String reviewContent;
            /**
             * A float, so fractional marks such as 4.5 can be held.
             */
            private float reviewMark;
            private String reviewDate;
            private String skuName;
            private List<String> imgs;

            public String getHeadImg() {
                return headImg;
            }

            public String getUsername() {
                return username;
            }

            public String getReviewContent() {
                return reviewContent;
            }

            public float getReviewMark() {
                return reviewMark;
            }

            public String getReviewDate() {
                return reviewDate;
            }

            public String getSkuName() {
                return skuName;
            }

            public List<String> getImgs() {
                return imgs;
            }
        }
    }
}

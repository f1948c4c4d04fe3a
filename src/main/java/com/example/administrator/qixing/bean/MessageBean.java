/*
 * Holds system messages as a data block wrapping a list of rows, each with an id, a numeric type,
 * a title, a content string and a creation date kept as text. Unlike MessagePromotionBean, these
 * rows have no read flag.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * System messages; type 4 and 5 lead to the order lists.
 */
public class MessageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private int type;
            private String title;
            private String content;
            /**
             * createDate is a plain String, so sorting or comparing by it is textual unless it is
             * parsed first.
             */
            private String createDate;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}

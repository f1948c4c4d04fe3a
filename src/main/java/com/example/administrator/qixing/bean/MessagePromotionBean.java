/*
 * Same shape as MessageBean, a data block wrapping a list of rows, but each row also carries a
 * read flag, and its content is markup to render rather than plain text.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Notice or promotion messages.
 */
public class MessagePromotionBean {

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
            /**
             * An int, so a row whose flag was never assigned reads 0, the same as unread.
             */
            private int read;  // 0 unread, 1 read
            private String title;
            private String content;  // HTML
            private String createDate;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getRead() {
                return read;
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

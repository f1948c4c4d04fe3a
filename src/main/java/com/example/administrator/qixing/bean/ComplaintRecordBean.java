/*
 * Holds the member's complaints, each with its title, content, reply and creation time.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * The member's complaints.
 */
public class ComplaintRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String content;
        /**
         * reply sits beside the complaint's own content, so one entry carries both sides.
         */
        private String reply;
        private String createDate;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}

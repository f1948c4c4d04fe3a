/*
 * Wraps one page of entries under data.list. PeiTaoAdapter takes lists of ListBean from it,
 * showing remark, date and amount.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * One page of commission or points entries.
 */
public class CommissionDetailBean {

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
            /**
             * money is a string, kept as the response wrote it.
             */
            private String money;
            private String remark;
            private String createDate;

            public int getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getRemark() {
                return remark;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}

/*
 * Holds account entries as a flat list, each with an id, an amount, a remark and a creation time.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Account entries (balance, vouchers).
 */
public class BalanceDetailBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * money is a string, so any sign or decimals arrive as the response wrote them.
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

/*
 * Holds the refund or return requests of an order. Each one has its order id, kind, status,
 * reason, amount and creation time.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Refund or return requests of an order.
 */
public class BackBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String orderId;
        private int refundway;  // 1 return, 2 refund
        private int status;  // 6 in progress, 7 done
        private String reason;
        /**
         * Amount and date stay strings, exactly as the response gives them.
         */
        private String money;
        private String createDate;

        public String getOrderId() {
            return orderId;
        }

        public int getRefundway() {
            return refundway;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getMoney() {
            return money;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}

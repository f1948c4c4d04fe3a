package com.example.administrator.qixing.bean;

/**
 * Withdrawal rules: the minimum amount and the fee in percent.
 */
public class WithDrawDescBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String min;
        private String pev;

        public String getMin() {
            return min;
        }

        public String getPev() {
            return pev;
        }
    }
}

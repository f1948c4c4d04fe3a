/*
 * Wraps the login result: a data block with the member's numeric id and tradePasswordSet, an int
 * flag that reads 0 when never assigned.
 */
package com.example.administrator.qixing.bean;

/**
 * The member who logged in.
 */
public class LoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int userId;
        private int tradePasswordSet;

        public int getUserId() {
            return userId;
        }

        public int getTradePasswordSet() {
            return tradePasswordSet;
        }
    }
}

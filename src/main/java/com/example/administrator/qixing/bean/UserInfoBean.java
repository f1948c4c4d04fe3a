/*
 * Holds the member's profile under one data block: contact and display fields, several account
 * amounts kept as Strings, a tradePasswordSet flag, and the agent's id and name.
 */
package com.example.administrator.qixing.bean;

/**
 * The member's profile and account figures.
 */
public class UserInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String phone;
        private String nickname;
        private String headImg;
        /**
         * gift, points, balance, interest and standby are Strings, so each must be parsed before
         * adding or comparing, and each is null when never assigned.
         */
        private String gift;
        private String points;
        private String balance;
        private String interest;
        private String standby;
        /**
         * The same flag also sits in LoginBean; the two copies are stored separately and can
         * differ.
         */
        private int tradePasswordSet;
        private int agentId;
        private String agentName;

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getGift() {
            return gift;
        }

        public String getPoints() {
            return points;
        }

        public String getBalance() {
            return balance;
        }

        public String getInterest() {
            return interest;
        }

        public String getStandby() {
            return standby;
        }

        public int getTradePasswordSet() {
            return tradePasswordSet;
        }

        public int getAgentId() {
            return agentId;
        }

        public String getAgentName() {
            return agentName;
        }
    }
}

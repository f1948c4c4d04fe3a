/*
 * Holds the team list under data.level1. Each Level1Bean describes one member by id, nickname,
 * phone, head picture, agent name and join date.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * The member's direct team members.
 */
public class CustomerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The list sits one level under data; level1 is the only field mapped there.
         */
        private List<Level1Bean> level1;

        public List<Level1Bean> getLevel1() {
            return level1;
        }

        public static class Level1Bean {

            private int id;
            private String nickname;
            private String phone;
            private String headImg;
            /**
             * agentName is display text as sent, not an id.
             */
            private String agentName;
            private String createDate;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getAgentName() {
                return agentName;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}

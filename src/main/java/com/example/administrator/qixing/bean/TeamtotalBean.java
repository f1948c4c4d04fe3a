/*
 * Carries the team total as a String inside a data block, so it must be parsed before any
 * arithmetic.
 */
package com.example.administrator.qixing.bean;

/**
 * The team's sales total.
 */
public class TeamtotalBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String teamtotal;

        public String getTeamtotal() {
            return teamtotal;
        }
    }
}

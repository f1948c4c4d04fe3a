/*
 * Wraps one list of regions under data.list, each with a numeric id and a display name.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Regions of one level under a parent.
 */
public class ChoiseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each ListBean pairs the numeric id with the name shown to the user.
         */
        public static class ListBean {

            private int areaId;
            private String areaName;

            public int getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }
        }
    }
}

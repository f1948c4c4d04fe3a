/*
 * Holds parcel tracking: the outer data block names the carrier, holds nu as a String, and
 * contains its own inner list of tracking steps, each a context text and a time text.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * Tracking of an order's parcel.
 */
public class LogisticBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Named DataBeanX because its inner list is also called data, with element type DataBean, so
     * the two data levels mean different things.
     */
    public static class DataBeanX {

        private String companyName;
        private String nu;
        private List<DataBean> data;

        public String getCompanyName() {
            return companyName;
        }

        public String getNu() {
            return nu;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String context;
            private String time;

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }
    }
}

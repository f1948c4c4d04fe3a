/*
 * Holds only the id of the new favourite, as a string.
 */
package com.example.administrator.qixing.bean;

/**
 * The favourite just added.
 */
public class CollectionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}

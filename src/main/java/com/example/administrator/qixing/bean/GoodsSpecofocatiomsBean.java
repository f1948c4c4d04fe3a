/*
 * Lists a product's attributes directly under data, as a bare list rather than an object. Each
 * attribute has an id, a name, an isSku flag and its selectable values, and each value pairs a
 * numeric id with a display string.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * A product's attributes; those with isSku 1 are chosen to pick a SKU.
 */
public class GoodsSpecofocatiomsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int isSku;
        private int attributeId;
        private String attributeName;
        private List<ValuesBean> values;

        public int getIsSku() {
            return isSku;
        }

        public int getAttributeId() {
            return attributeId;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public static class ValuesBean {

            /**
             * valueId and valueStr are separate, so two values may show the same text yet differ
             * by id.
             */
            private int valueId;
            private String valueStr;

            public int getValueId() {
                return valueId;
            }

            public String getValueStr() {
                return valueStr;
            }
        }
    }
}

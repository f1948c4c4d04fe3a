/*
 * Holds two sets of member counts, self and refer, both with the same CountBean shape.
 */
package com.example.administrator.qixing.bean;

/**
 * Member counts of the own and the managed community.
 */
public class CommunityCenterBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CountBean self;
        private CountBean refer;

        public CountBean getSelf() {
            return self;
        }

        public CountBean getRefer() {
            return refer;
        }

        /**
         * Shared by self and refer, so a change to it changes both sets.
         */
        public static class CountBean {

            private int direct;
            private int vip;
            private int speaker;

            public int getDirect() {
                return direct;
            }

            public int getVip() {
                return vip;
            }

            public int getSpeaker() {
                return speaker;
            }
        }
    }
}

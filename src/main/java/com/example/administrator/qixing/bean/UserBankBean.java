/*
 * Lists bank cards under data, each with its row id, bank name, card number string, logo path and
 * an isDefault int flag.
 */
package com.example.administrator.qixing.bean;

import java.util.List;

/**
 * The member's bank cards.
 */
public class UserBankBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String bankName;
        /**
         * The card number is a String, which keeps leading zeros and digits beyond the range of
         * long.
         */
        private String bankCard;
        private String bankLogo;
        /**
         * Nothing here stops several cards from having the same isDefault value.
         */
        private int isDefault;

        public int getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}

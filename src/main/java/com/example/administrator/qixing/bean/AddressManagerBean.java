/*
 * Holds the member's parsed address list. Each DataBean carries the receiver, the region names
 * with their numeric ids, the detail line and the default flag.
 */
package com.example.administrator.qixing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The member's delivery addresses.
 */
public class AddressManagerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so a whole address can travel in an Intent extra or Bundle between screens.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String receiverName;
        private String receiverPhone;
        private String zipCode;
        /**
         * Region names are kept as text for display, next to their ids below.
         */
        private String addrProvince;
        private String addrCity;
        private String addrArea;
        private String addrDetail;
        /**
         * One numeric id per region level, pairing with the province, city and area names above.
         */
        private int addrProvinceId;
        private int addrCityId;
        private int addrAreaId;
        /**
         * Kept as a raw int from the response; the class adds no boolean view of it.
         */
        private int isDefault;

        public int getId() {
            return id;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getAddrProvince() {
            return addrProvince;
        }

        public String getAddrCity() {
            return addrCity;
        }

        public String getAddrArea() {
            return addrArea;
        }

        public String getAddrDetail() {
            return addrDetail;
        }

        public int getAddrProvinceId() {
            return addrProvinceId;
        }

        public int getAddrCityId() {
            return addrCityId;
        }

        public int getAddrAreaId() {
            return addrAreaId;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}

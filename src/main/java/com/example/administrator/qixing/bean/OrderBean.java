/*
 * Models orders as a list, each with its id, status, totals, receiver, address parts, creation
 * date and item lines. DataBean and ItemsBean implement Serializable, so a whole order row can be
 * put into an Android Intent or Bundle; the outer OrderBean does not, so only its rows can travel
 * that way.
 */
package com.example.administrator.qixing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Orders with their items.
 */
public class OrderBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializing also writes the items list, so the list's runtime class must be serializable or
     * writing fails with NotSerializableException. With no serialVersionUID declared, one is
     * computed from the class shape, so changing fields makes older serialized data unreadable.
     */
    public static class DataBean implements Serializable {

        private String orderId;
        private int status;
        /**
         * payment is a double while shippingPrice is a String, so combining them needs parsing,
         * and double sums can show rounding, as 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double payment;
        private String shippingPrice;
        private String receiverName;
        private String receiverPhone;
        /**
         * The address comes in four parts, so a full line has to be joined from province, city,
         * area and detail.
         */
        private String addrProvince;
        private String addrCity;
        private String addrArea;
        private String addrDetail;
        private String createDate;
        private List<ItemsBean> items;

        public String getOrderId() {
            return orderId;
        }

        public int getStatus() {
            return status;
        }

        public double getPayment() {
            return payment;
        }

        public String getShippingPrice() {
            return shippingPrice;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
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

        public String getCreateDate() {
            return createDate;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean implements Serializable {

            private int id;
            private int productId;
            private String productName;
            private String skuName;
            private String imgPath;
            private double salePrice;
            /**
             * quantity is an int count for this line, while salePrice is a double per unit.
             */
            private int quantity;
            /**
             * isRated is an int flag and also reads 0 when never assigned.
             */
            private int isRated;

            public int getId() {
                return id;
            }

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getImgPath() {
                return imgPath;
            }

            public double getSalePrice() {
                return salePrice;
            }

            public int getQuantity() {
                return quantity;
            }

            public int getIsRated() {
                return isRated;
            }
        }
    }
}

package com.example.administrator.qixing.bean;

import java.io.Serializable;

/**
 * One line handed to the order confirmation screen. id is the SKU id; orderId is the cart row id
 * (from the cart) or the product id (from the product screen).
 */
public class OrderIntentBean implements Serializable {

    private int id;
    private String imageUrl;
    private String skuName;
    private String title;
    private String money;
    private String number;
    private int orderId;
    private int productType;

    public OrderIntentBean(int id, String imageUrl, String skuName, String title, String money, String number, int orderId, int productType) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.skuName = skuName;
        this.title = title;
        this.money = money;
        this.number = number;
        this.orderId = orderId;
        this.productType = productType;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getNumber() {
        return number;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getProductType() {
        return productType;
    }
}

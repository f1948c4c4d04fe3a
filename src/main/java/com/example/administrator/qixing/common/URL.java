/*
 * Builds every server endpoint address as a fixed string when the class loads: one base address,
 * read once from a system property with a built-in default, with one path per endpoint appended to
 * it. The constants share no other state, and nothing here sends requests.
 */
package com.example.administrator.qixing.common;

/**
 * The server's addresses. The base points at the stand-in shop server on this machine
 * (stubs/server); the system property "qixing.server" may point it elsewhere.
 */
public class URL {

    public static final String URLBASEURL = System.getProperty("qixing.server", "http://localhost:8866/");

    /**
     * URLBASEURL is not a compile-time constant, so none of these are either; other classes read
     * them at run time instead of copying them in, and so all of them follow the same base.
     */
    public static final String ADDRESS = URLBASEURL + "shop/address";
    public static final String ATTRTOSKU = URLBASEURL + "shop/attrtosku";
    public static final String BANNER = URLBASEURL + "shop/banner";
    public static final String COMMENTS = URLBASEURL + "shop/comments";
    public static final String COMPLAIN = URLBASEURL + "shop/complain";
    public static final String CONFIG = URLBASEURL + "shop/config";
    public static final String EXPRESS = URLBASEURL + "shop/express";
    public static final String GOODSCATEGORIES = URLBASEURL + "shop/goodscategories";
    public static final String GOODSCOMMENTS = URLBASEURL + "shop/goodscomments";
    public static final String GOODSPRODUCTS = URLBASEURL + "shop/goodsproducts";
    public static final String GOODSPRODUCTSATTRIBUTES = URLBASEURL + "shop/goodsproductsattributes";
    public static final String GOODSPRODUCTSREFER = URLBASEURL + "shop/goodsproductsrefer";
    public static final String LOGIN = URLBASEURL + "shop/login";
    public static final String MEMBERS = URLBASEURL + "shop/members";
    public static final String MEMBERSACCOUNT = URLBASEURL + "shop/membersaccount";
    public static final String MEMBERSADDRESS = URLBASEURL + "shop/membersaddress";
    public static final String MEMBERSBANKS = URLBASEURL + "shop/membersbanks";
    // deletes favourites by ids
    public static final String MEMBERSFARVIRATEDELETES = URLBASEURL + "shop/membersfarvirate/deletes";
    /**
     * The deletes endpoints reuse their parent path with a /deletes suffix, as the favourites pair
     * above does.
     */
    public static final String MEMBERSCART = URLBASEURL + "shop/memberscart";
    public static final String MEMBERSCARTDELETES = URLBASEURL + "shop/memberscart/deletes";
    public static final String MEMBERSCASH = URLBASEURL + "shop/memberscash";
    public static final String MEMBERSCASHSETTING = URLBASEURL + "shop/memberscashsetting";
    public static final String MEMBERSCENTER = URLBASEURL + "shop/memberscenter";
    public static final String MEMBERSCHILD = URLBASEURL + "shop/memberschild";
    public static final String MEMBERSFARVIRATE = URLBASEURL + "shop/membersfarvirate";
    public static final String MEMBERSINTEREST = URLBASEURL + "shop/membersinterest";
    public static final String MEMBERSMESSAGE = URLBASEURL + "shop/membersmessage";
    public static final String MEMBERSSAFE = URLBASEURL + "shop/memberssafe";
    public static final String MEMBERSSMS = URLBASEURL + "shop/memberssms";
    public static final String ORDER = URLBASEURL + "shop/order";
    /**
     * ORDER and ORDERS differ by one letter but are separate endpoints; the status paths below all
     * extend orders.
     */
    public static final String ORDERS = URLBASEURL + "shop/orders";
    public static final String ORDERSSTATUSCANCLE = URLBASEURL + "shop/orders/status/cancle";
    public static final String ORDERSSTATUSEXPRESS = URLBASEURL + "shop/orders/status/express";
    public static final String ORDERSSTATUSPAY = URLBASEURL + "shop/orders/status/pay";
    public static final String ORDERSSTATUSREFUND = URLBASEURL + "shop/orders/status/refund";
    public static final String RECHARGEPAY = URLBASEURL + "shop/recharge/pay";
    public static final String TEAMTOTAL = URLBASEURL + "shop/teamtotal";
    public static final String TRANSFER = URLBASEURL + "shop/transfer";
    public static final String UPLOAD = URLBASEURL + "shop/upload";
}

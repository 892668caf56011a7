/*
 * One goods line held as plain fields, stored and returned by getters and setters without checks.
 */
package com.jd.b2b.libbluetooth.bean;

/**
 * One goods line of a receipt.
 */
public class BluetoothSaleReceiptDetail {
    private String goodsName;
    private String price;
    /**
     * An Integer, so it can be null; unboxing it into an int then throws.
     */
    private Integer num;
    /**
     * Stored as given, not worked out from price and num.
     */
    private String subTotal;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }
}

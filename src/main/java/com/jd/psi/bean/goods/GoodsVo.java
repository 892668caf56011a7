/*
 * One goods line: number, name, count, brand, price, amount, total price and image URL. All are
 * set once in the constructor and read through getters; the class has no setters.
 */
package com.jd.psi.bean.goods;

import java.math.BigDecimal;

public class GoodsVo {
    private String goodsNo;
    private String goodsName;
    /**
     * An Integer, and the BigDecimal fields are objects too, so any may be null. Nothing here
     * checks that totalPrice agrees with price and num.
     */
    private Integer num;
    private String brand;
    /**
     * BigDecimal keeps money exact, without the binary rounding of float or double.
     */
    private BigDecimal price;
    private BigDecimal amount;
    private BigDecimal totalPrice;
    private String imgUrl;

    public GoodsVo(String goodsNo, String goodsName, Integer num, String brand, BigDecimal price, BigDecimal amount, BigDecimal totalPrice, String imgUrl) {
        this.goodsNo = goodsNo;
        this.goodsName = goodsName;
        this.num = num;
        this.brand = brand;
        this.price = price;
        this.amount = amount;
        this.totalPrice = totalPrice;
        this.imgUrl = imgUrl;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getNum() {
        return num;
    }

    public String getBrand() {
        return brand;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

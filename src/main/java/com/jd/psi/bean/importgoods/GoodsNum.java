/*
 * Keeps the count, total price and chosen flag of one goods in a cart group. The barcode screen
 * below creates these and increments them.
 */
package com.jd.psi.bean.importgoods;

import java.math.BigDecimal;

public class GoodsNum {
    /**
     * Starts at 0 with the no-argument constructor. The Integer constructor and the setter keep
     * whatever they get, null included.
     */
    private Integer goodsNum = 0;
    /**
     * Null until set. Waybill entries made by the barcode screen leave it null.
     */
    private BigDecimal totalPrice;
    /**
     * New entries start chosen.
     */
    private boolean choosed = true;

    public GoodsNum() {
    }

    public GoodsNum(Integer goodsNum) {
        this.goodsNum = goodsNum;
    }

    public Integer getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(Integer goodsNum) {
        this.goodsNum = goodsNum;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean getChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}

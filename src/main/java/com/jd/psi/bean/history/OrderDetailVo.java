/*
 * One goods line of an order for display: name, brand, image, counts and prices, exposed only
 * through getters.
 */
package com.jd.psi.bean.history;

import java.math.BigDecimal;

public class OrderDetailVo {
    private String goodsName;
    private String brand;
    private String imgUrl;
    private Integer num;
    private Integer itemCount;
    private BigDecimal price;
    private BigDecimal totalPrice;
    /**
     * Public and writable directly, unlike the other fields. It starts false on every new
     * instance.
     */
    public boolean isLast;

    public String getGoodsName() {
        return goodsName;
    }

    public String getBrand() {
        return brand;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getNum() {
        return num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }
}

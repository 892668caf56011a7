/*
 * A sale order as received, read only through getters: id, time, pay way, order and delivery type,
 * buyer name, phone and address, a breakdown of money amounts, and the goods lines. There are no
 * setters, so values arrive without these methods. The checkout subclass adds payment fields on
 * top of them.
 */
package com.jd.psi.bean.history;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OrderVo {
    private String orderId;
    /**
     * A java.util.Date, so it carries no zone of its own. Formatting is left to the caller.
     */
    private Date datetime;
    /**
     * A boxed Byte, so null when the pay way is absent.
     */
    private Byte payWay;
    private Integer orderType;
    private Integer num;
    private Integer deliveryType;
    private String userName;
    private String telephone;
    private String address;
    /**
     * Each amount is a separate BigDecimal. None is computed from another here, so for example
     * actualAmount is not derived from skuTotalAmount minus the discount amounts. Callers must
     * trust the values as received.
     */
    private BigDecimal orderAmount;
    private BigDecimal skuTotalAmount;
    private BigDecimal deliveryAmount;
    private BigDecimal pointAmount;
    private BigDecimal promotionAmount;
    private BigDecimal couponAmount;
    private BigDecimal actualAmount;
    private BigDecimal custAmount;
    private BigDecimal zlAmount;
    /**
     * Returned as the stored reference, not copied. It is null when no lines came with the order.
     */
    private List<OrderDetailVo> orderDetailVoList;

    public String getOrderId() {
        return orderId;
    }

    public Date getDatetime() {
        return datetime;
    }

    public Byte getPayWay() {
        return payWay;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public Integer getNum() {
        return num;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public String getUserName() {
        return userName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public BigDecimal getSkuTotalAmount() {
        return skuTotalAmount;
    }

    public BigDecimal getDeliveryAmount() {
        return deliveryAmount;
    }

    public BigDecimal getPointAmount() {
        return pointAmount;
    }

    public BigDecimal getPromotionAmount() {
        return promotionAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public BigDecimal getActualAmount() {
        return actualAmount;
    }

    public BigDecimal getCustAmount() {
        return custAmount;
    }

    public BigDecimal getZlAmount() {
        return zlAmount;
    }

    public List<OrderDetailVo> getOrderDetailVoList() {
        return orderDetailVoList;
    }
}

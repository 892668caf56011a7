/*
 * Plain data holder for one order, read and written through public fields with no behaviour.
 * Numeric codes such as orderState, refundStatus and paymentType sit beside String fields with a
 * Str suffix, and orderWareList carries the order's items as CetusOrderWareList entries.
 */
package com.jd.b2b.me.order.ordercenter.bean;

import com.jd.b2b.modle.PreSaleInfo;

import java.util.ArrayList;

/**
 * CetusOrderList - Java类
 */
public class CetusOrderList {

    public String activityType;
    public Integer orderType;
    public Long dateSubmit;
    public Integer yn;
    public String pin;
    public Integer refundStatus;
    public Integer orderState;
    public String parentId;

    /**
     * This is the ShouldPay type nested in OrderListObj, while CetusOrderWareList names ShouldPay
     * without that qualifier.
     */
    public OrderListObj.ShouldPay shouldPay;
    public String priceProtectUrl;
    public Integer evaluateStatus;
    public PreSaleInfo presaleInfo;
    public String xzURL;

    public ArrayList<CetusOrderWareList> orderWareList;

    public String shouldPayStr;
    public String refundStatusStr;
    public String priceProtectStr;
    public String orderId;
    public String customerName;
    public String orderStateStr;
    public String paymentTypeStr;

    public OrderTrack orderTrack;

    public boolean canPriceProtect;

    public boolean isConfirmReceipt;

    public boolean isCanPay;

    public Integer paymentType;
}

/*
 * Summary of finished receipts: order count, SKU count and total received money, plus the
 * IbMainInfoVo headers they cover. It is a plain holder with accessors only. Unlike the receipt
 * classes it lists, it does not implement Serializable.
 */
package com.jd.psi.bean.history;

import com.meituan.robust.ChangeQuickRedirect;

import java.math.BigDecimal;
import java.util.List;

public class ReceiveFinishVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Integer orderNum;//已完成收货单数量
    private Integer skuNum;//已完成收货skuNum
    private BigDecimal receiveTotalMoney;//已完成收货总金额

    /**
     * The getter returns this list itself, not a copy, so changes a caller makes show through
     * here; it stays null until set.
     */
    private List<IbMainInfoVo>  ibMainInfoVos;

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Integer getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(Integer skuNum) {
        this.skuNum = skuNum;
    }

    public BigDecimal getReceiveTotalMoney() {
        return receiveTotalMoney;
    }

    public void setReceiveTotalMoney(BigDecimal receiveTotalMoney) {
        this.receiveTotalMoney = receiveTotalMoney;
    }

    public List<IbMainInfoVo> getIbMainInfoVos() {
        return ibMainInfoVos;
    }

    public void setIbMainInfoVos(List<IbMainInfoVo> ibMainInfoVos) {
        this.ibMainInfoVos = ibMainInfoVos;
    }
}

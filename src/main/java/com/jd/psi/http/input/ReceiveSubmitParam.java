/*
 * Top level of an inbound submission: order number, source, order amount, a free-text demo value,
 * and a list of waybills. Each waybill in turn lists goods lines, giving the nesting
 * ReceiveSubmitParam → ReceiveWaybillParam → ReceiveGoodsParam. Nothing here derives orderMoney
 * from the goods lines, so the caller must supply a total that matches them.
 */
package com.jd.psi.http.input;

import java.math.BigDecimal;
import java.util.List;

public class ReceiveSubmitParam {

    private String orderNo;
    private String source;
    private BigDecimal orderMoney;
    private String demo;
    /**
     * The constructor and setter store the caller's list reference rather than a copy. Later
     * changes to that list show through getReceiveWaybillParamList.
     */
    private List<ReceiveWaybillParam> receiveWaybillParamList;

    public ReceiveSubmitParam() {
    }

    /**
     * Leaves demo and the waybill list null; use the five-argument constructor or the setters to
     * fill them.
     */
    public ReceiveSubmitParam(final String orderNo, final String source, final BigDecimal orderMoney) {
        this.orderNo = orderNo;
        this.source = source;
        this.orderMoney = orderMoney;
    }

    public ReceiveSubmitParam(final String orderNo, final String source, final BigDecimal orderMoney, final String demo,
                              final List<ReceiveWaybillParam> receiveWaybillParamList) {
        this.orderNo = orderNo;
        this.source = source;
        this.orderMoney = orderMoney;
        this.demo = demo;
        this.receiveWaybillParamList = receiveWaybillParamList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public BigDecimal getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(BigDecimal orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public List<ReceiveWaybillParam> getReceiveWaybillParamList() {
        return receiveWaybillParamList;
    }

    public void setReceiveWaybillParamList(List<ReceiveWaybillParam> receiveWaybillParamList) {
        this.receiveWaybillParamList = receiveWaybillParamList;
    }

}

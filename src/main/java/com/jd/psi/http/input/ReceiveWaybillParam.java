/*
 * One waybill within an inbound submission: its code plus the goods lines received under it.
 */
package com.jd.psi.http.input;

import java.util.List;

public class ReceiveWaybillParam {

    private String waybillCode;
    private List<ReceiveGoodsParam> receiveGoodsParamList;

    public ReceiveWaybillParam() {
    }

    /**
     * The goods list stays null here, not empty, until it is set.
     */
    public ReceiveWaybillParam(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    /**
     * Keeps the given list reference as is; no copy is made.
     */
    public ReceiveWaybillParam(String waybillCode, List<ReceiveGoodsParam> receiveGoodsParamList) {
        this.waybillCode = waybillCode;
        this.receiveGoodsParamList = receiveGoodsParamList;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public List<ReceiveGoodsParam> getReceiveGoodsParamList() {
        return receiveGoodsParamList;
    }

    public void setReceiveGoodsParamList(List<ReceiveGoodsParam> receiveGoodsParamList) {
        this.receiveGoodsParamList = receiveGoodsParamList;
    }


}

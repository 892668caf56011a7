/*
 * Holds one ib record's header and its goods lines: number, status, waybill code, source, creation
 * time, two money totals and a list of IbDetailInfoVo. id and source can only be written, as there
 * are no getters for them, so code that reads the record through its methods cannot get them back.
 */
package com.jd.psi.bean.history;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class IbMainDetailVo {
    private Long id;
    private String ibNo;
    /**
     * A boxed Byte, so a missing status is null rather than 0.
     */
    private Byte orderStatus;
    private String waybillCode;
    private Byte source;
    private Date createTime;
    /**
     * The total money and the received money are kept apart. Nothing in this class derives one
     * from the other or keeps them in step.
     */
    private BigDecimal totalMoney;
    private BigDecimal totalReceiveMoney;
    /**
     * Setter and getter pass the same list reference, so changes made through either show in the
     * record.
     */
    private List<IbDetailInfoVo> ibDetailVoList;

    public void setId(Long id) {
        this.id = id;
    }

    public String getIbNo() {
        return ibNo;
    }

    public void setIbNo(String ibNo) {
        this.ibNo = ibNo;
    }

    public Byte getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public void setSource(Byte source) {
        this.source = source;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public BigDecimal getTotalReceiveMoney() {
        return totalReceiveMoney;
    }

    public void setTotalReceiveMoney(BigDecimal totalReceiveMoney) {
        this.totalReceiveMoney = totalReceiveMoney;
    }

    public List<IbDetailInfoVo> getIbDetailVoList() {
        return ibDetailVoList;
    }

    public void setIbDetailVoList(List<IbDetailInfoVo> ibDetailVoList) {
        this.ibDetailVoList = ibDetailVoList;
    }
}

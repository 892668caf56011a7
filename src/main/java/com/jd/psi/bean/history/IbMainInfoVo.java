/*
 * Serializable header of an inbound receipt: identifiers, status, order channel and time, money
 * and quantity totals, and the list of IbDetailVo lines it contains. Apart from accessors its only
 * logic is toString. toString defers to PatchProxy first and otherwise prints the stored fields
 * except the hasReveiveALL flag, nesting the line list.
 */
package com.jd.psi.bean.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class IbMainInfoVo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed version id; changing it makes instances serialized under the old id unreadable.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private String ibNo;
    private Byte orderStatus;//2 预收货 3 全部收货

    private String waybillCode;//运单编码

    private Integer skuQty;//SKU总数

    private Integer goodsTotalQty;//商品总数

    private Byte source;//下单渠道 // 下单渠道 0 pc端 1 M端 2 APP 3 新品申请
    private java.util.Date createTime;//下单时间

    private BigDecimal totalMoney;//订单总额

    private BigDecimal totalReceiveMoney;//已收货总额

    private Integer totalReceiveQty;//已收商品数
    private Integer totalUnreceiveQty;//未收商品数

    /**
     * Public flag with no accessor, false by default. As a plain instance field it is serialized
     * along with the object.
     */
    public boolean hasReveiveALL=false;//标记已完全收货的数据

    /**
     * Serializing this object succeeds only if the list implementation stored here is itself
     * Serializable; IbDetailVo already is.
     */
    private List<IbDetailVo> ibDetailVoList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getIbNo() {
        return ibNo;
    }

    public void setIbNo(String ibNo) {
        this.ibNo = ibNo;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public Integer getSkuQty() {
        return skuQty;
    }

    public void setSkuQty(Integer skuQty) {
        this.skuQty = skuQty;
    }

    public Integer getGoodsTotalQty() {
        return goodsTotalQty;
    }

    public void setGoodsTotalQty(Integer goodsTotalQty) {
        this.goodsTotalQty = goodsTotalQty;
    }

    public Byte getSource() {
        return source;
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

    public Integer getTotalReceiveQty() {
        return totalReceiveQty;
    }

    public void setTotalReceiveQty(Integer totalReceiveQty) {
        this.totalReceiveQty = totalReceiveQty;
    }

    public Integer getTotalUnreceiveQty() {
        return totalUnreceiveQty;
    }

    public void setTotalUnreceiveQty(Integer totalUnreceiveQty) {
        this.totalUnreceiveQty = totalUnreceiveQty;
    }

    public List<IbDetailVo> getIbDetailVoList() {
        return ibDetailVoList;
    }

    public void setIbDetailVoList(List<IbDetailVo> ibDetailVoList) {
        this.ibDetailVoList = ibDetailVoList;
    }

    public BigDecimal getTotalReceiveMoney() {
        return totalReceiveMoney;
    }

    public void setTotalReceiveMoney(BigDecimal totalReceiveMoney) {
        this.totalReceiveMoney = totalReceiveMoney;
    }

    @Override
    public String toString() {
        // When the proxy reports isSupported, its string is returned instead of the one built
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8608, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // ibDetailVoList is appended through the list's own toString, which for standard list
        // classes prints each IbDetailVo.toString in turn; a null list prints as null.
        return "IbMainInfoVo{" +
                "id=" + id +
                ", ibNo='" + ibNo + '\'' +
                ", waybillCode='" + waybillCode + '\'' +
                ", orderStatus=" + orderStatus +
                ", skuQty=" + skuQty +
                ", goodsTotalQty=" + goodsTotalQty +
                ", source=" + source +
                ", createTime=" + createTime +
                ", totalMoney=" + totalMoney +
                ", totalReceiveMoney=" + totalReceiveMoney +
                ", totalReceiveQty=" + totalReceiveQty +
                ", totalUnreceiveQty=" + totalUnreceiveQty +
                ", ibDetailVoList=" + ibDetailVoList +
                '}';
    }
}

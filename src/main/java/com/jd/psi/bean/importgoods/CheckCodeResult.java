/*
 * Describes one order found by code: its type, waybill and order numbers, operator, amount,
 * status, string timestamps, receiver details and its IbGoods list. The @Parcel annotation pairs
 * it with CheckCodeResult$$Parcelable, which reads and writes the public fields directly, so
 * renaming or hiding a field breaks that class. equals and hashCode use only type, waybillCode and
 * orderNo, so two results with the same three keys are equal whatever their other fields hold.
 */
package com.jd.psi.bean.importgoods;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class CheckCodeResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves every field null. CheckCodeResult$$Parcelable.read uses it to create the instance
     * before filling the fields.
     */
    public CheckCodeResult() {

    }

    /**
     * Sets only the three key fields used by equals and hashCode; everything else stays null.
     */
    public CheckCodeResult(Byte type, String waybillCode, String orderNo) {
        this.type = type;
        this.waybillCode = waybillCode;
        this.orderNo = orderNo;
    }

    //0:采购单 1:入库单 2: 出库单
    public Byte type;

    //内部运单号
    public String waybillCode;

    //外部订单号
    public String orderNo;

    //下单人的crm帐号
    public String operator;

    //订单金额
    public BigDecimal orderMoney;

    //0:未入库storage 1:已入库 2:已关闭
    public Byte status;

    //创建时间(yyyy-MM-dd HH:mm:ss)
    public String createTime;

    //修改时间(yyyy-MM-dd HH:mm:ss)
    public String updateTime;

    //收货人
    public String receiveUser;

    //收货地址
    public String receiveAddress;

    //联系电话
    public String contact;


    /**
     * May be null, and the parcel format keeps null distinct from an empty list.
     */
    public List<IbGoods> ibGoodsList;

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public BigDecimal getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(BigDecimal orderMoney) {
        this.orderMoney = orderMoney;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(String receiveUser) {
        this.receiveUser = receiveUser;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<IbGoods> getIbGoodsList() {
        return ibGoodsList;
    }

    public void setIbGoodsList(List<IbGoods> ibGoodsList) {
        this.ibGoodsList = ibGoodsList;
    }

    @Override
    public boolean equals(Object o) {

        // When PatchProxy reports a result, it replaces the comparison below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 8609, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }else{
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // CheckCodeResult, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        CheckCodeResult that = (CheckCodeResult) o;
        // Each key is compared null-safely: two nulls match, but null against a value does not.
        // Byte equality compares values, so type 1 held in two different Byte objects still
        // matches.
        return (type != null ? type.equals(that.type) : that.type == null) &&
                (waybillCode != null ? waybillCode.equals(that.waybillCode) : that.waybillCode == null) &&
                (orderNo  != null ? orderNo.equals(that.orderNo) : that.orderNo == null);
        }
    }

    @Override
    public int hashCode() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8610, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }else{
        // Uses the same three keys as equals so that equal objects hash alike, with null
        // contributing 0. For example, all three keys null gives 31*(31*0+0)+0 = 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (waybillCode != null ? waybillCode.hashCode() : 0);
        result = 31 * result + (orderNo != null ? orderNo.hashCode() : 0);
        return result;
        }
    }

}

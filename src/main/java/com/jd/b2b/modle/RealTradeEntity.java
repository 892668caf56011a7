/*
 * Holds the server's reply to an order submission as a serializable bean: totals, order id,
 * consignee, invoice, delivery and payment choices, fee lists, and goods grouped for settlement.
 * Apart from plain getter/setter pairs, only two methods have logic. getWriteOrderList flattens
 * settlementGroupList into display rows that carry group headers and footers. getShipmentTypeText
 * supplies a default label. Both first call PatchProxy.proxy with the static changeQuickRedirect
 * hook, and when it reports isSupported they return its result and skip their own body.
 */
package com.jd.b2b.modle;

import android.text.TextUtils;

import com.jd.b2b.me.order.orderwrite.WriteOrderItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单返回实体类
 */
public class RealTradeEntity implements Serializable {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; being static, it is shared by
     * all instances and left out of Java serialization.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 提交订单日期
     */
    private String submitOrderTime;

    /**
     * 商品总价格 0.00
     */
    private String totalPrice;

    /**
     * 订单编号
     */
    private long orderId;

    /**
     * Only stored and returned; no logic in this class reads it.
     */
    private ConsigneeEntity consigneeEntity;

    private InvoiceEntity invoiceEntity;

    /**
     * 配送方式
     */
    private ShipmentType shipmentType;

    /**
     * 预约送货 String
     */
    private String appointment;

    /**
     * The getter hands back the stored list itself, so callers see and can change the same list
     * held here.
     */
    private List<Payment> payments;

    /**
     * 运费
     */
    private String carriage;

    /**
     * 状态
     */
    private String orderStatusName;

    /**
     * 商品列表
     */
    private ArrayList<CartInfoItem> cartInfoItems;

    /**
     * 费用列表
     */
    private List<FeeInfo> feeInfos;

    /**
     * A fee list separate from feeInfos, written through setNewFeeInfos and read through
     * getNewfeeInfos; nothing here links the two lists.
     */
    private List<FeeInfo> newfeeInfos;

    private List<Shipment> shipments;

    /**
     * 不支持配送/支付方式的商品列表
     */
    private ArrayList<CartInfoItem> noSupportShipPaySkus;

    /**
     * Stored exactly as given, with no default on read, unlike shipmentTypeText.
     */
    private String noSupportShipPayText;

    /**
     * 上次下单信息
     */
    private LastOrderInfo lastOrderInfo;

    /**
     * 配送方式文案
     */
    private String shipmentTypeText;

    /**
     * The only input to getWriteOrderList; cartInfoItems plays no part in building those rows.
     */
    private ArrayList<CalculateSkuGroup> settlementGroupList;

    /**
     * Fixed value, so serialized instances stay readable after fields change, as long as this
     * number is kept.
     */
    private static final long serialVersionUID = 1L;

    public RealTradeEntity() {
        super();
    }

    public LastOrderInfo getLastOrderInfo() {
        return lastOrderInfo;
    }

    public void setLastOrderInfo(LastOrderInfo lastOrderInfo) {
        this.lastOrderInfo = lastOrderInfo;
    }

    public List<FeeInfo> getFeeInfos() {
        return feeInfos;
    }

    public void setFeeInfos(List<FeeInfo> feeInfos) {
        this.feeInfos = feeInfos;
    }

    public List<FeeInfo> getNewfeeInfos() {
        return newfeeInfos;
    }

    public void setNewFeeInfos(List<FeeInfo> feeInfos) {
        this.newfeeInfos = feeInfos;
    }

    public ArrayList<CalculateSkuGroup> getSettlementGroupList() {
        return settlementGroupList;
    }

    public void setSettlementGroupList(ArrayList<CalculateSkuGroup> settlementGroupList) {
        this.settlementGroupList = settlementGroupList;
    }

    public void setCartInfoItems(ArrayList<CartInfoItem> cartInfoItems) {
        this.cartInfoItems = cartInfoItems;
    }

    public ArrayList<CartInfoItem> getCartInfoItems() {
        return cartInfoItems;
    }

    /**
     * Builds one WriteOrderItem per settle SKU, walking groups and then SKUs in list order. The
     * first SKU of a group carries a HeaderInfo and the last carries a FooterInfo. For example,
     * groups of 2 and 1 SKUs give 3 items: a header on item 0, a footer on item 1, and both on
     * item 2. A null or empty settlementGroupList yields an empty list, not null.
     */
    public List<WriteOrderItem> getWriteOrderList() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7226, new Class[0], List.class);
        // When a patch handles this method, its list is returned and none of the loops below run.
        if (localPatchProxyResult.isSupported) {
            return (List<WriteOrderItem>) localPatchProxyResult.result;
        }
        List itemList = new ArrayList<WriteOrderItem>();
        if (settlementGroupList != null && settlementGroupList.size() > 0)
            for (int i = 0; i < settlementGroupList.size(); i++) {
                CalculateSkuGroup skuGroup = settlementGroupList.get(i);
                // A group whose settle SKU list is null or empty adds no rows, so its header and
                // footer data never appear.
                if (skuGroup.getSettleSkus() != null && skuGroup.getSettleSkus().size() > 0)
                    for (int j = 0; j < skuGroup.getSettleSkus().size(); j++) {
                        CartInfoItem mCartInfoItem = skuGroup.getSettleSkus().get(j);
                        WriteOrderItem mWriteOrderItem = new WriteOrderItem(mCartInfoItem);

                        // 添加头部
                        if (j == 0) {
                            WriteOrderItem.HeaderInfo mHeaderInfo = new WriteOrderItem.HeaderInfo(skuGroup.getVenderId(), skuGroup.getShopName(), skuGroup.getShipmentStr(),
                                    skuGroup.getIconUrl());
                            mHeaderInfo.setVenderNotice(skuGroup.getVenderNotice());
                            mWriteOrderItem.setHeaderInfo(mHeaderInfo);
                        }

                        // 添加尾部
                        if (j == skuGroup.getSettleSkus().size() - 1) {
                            // This is a separate if, not an else-if, so in a one-SKU group, where
                            // j is both 0 and size - 1, the same item keeps its header and also
                            // gets the footer.
                            WriteOrderItem.FooterInfo mFooterInfo = new WriteOrderItem.FooterInfo(skuGroup.getGroupFeeKey(), skuGroup.getGroupFeeValue(), skuGroup.getFreightFeeKey(),
                                    skuGroup.getFreightFeeValue());
                            mFooterInfo.setFeeDetails(skuGroup.getFeeDetails());
                            mFooterInfo.setIsShowFeeDetail(skuGroup.getIsShowFeeDetail());
                            mWriteOrderItem.setFooterInfo(mFooterInfo);
                        }

                        // Every SKU is added whether or not it got a header or footer, so the
                        // result length equals the total SKU count over all groups.
                        itemList.add(mWriteOrderItem);

                    }
            }
        return itemList;
    }

    public ConsigneeEntity getConsigneeEntity() {
        return consigneeEntity;
    }

    public void setConsigneeEntity(ConsigneeEntity consigneeEntity) {
        this.consigneeEntity = consigneeEntity;
    }

    public InvoiceEntity getInvoiceEntity() {
        return invoiceEntity;
    }

    public void setInvoiceEntity(InvoiceEntity invoiceEntity) {
        this.invoiceEntity = invoiceEntity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSubmitOrderTime() {
        return submitOrderTime;
    }

    public void setSubmitOrderTime(String submitOrderTime) {
        this.submitOrderTime = submitOrderTime;
    }

    /**
     * Primitive long, so an id that was never set reads as 0 rather than null.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public ShipmentType getShipmentType() {
        return shipmentType;
    }

    public void setShipmentType(ShipmentType shipmentType) {
        this.shipmentType = shipmentType;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
    }

    public List<Shipment> getShipments() {
        return shipments;
    }

    public void setShipments(List<Shipment> shipments) {
        this.shipments = shipments;
    }

    public ArrayList<CartInfoItem> getNoSupportShipPaySkus() {
        return noSupportShipPaySkus;
    }

    public void setNoSupportShipPaySkus(ArrayList<CartInfoItem> noSupportShipPaySkus) {
        this.noSupportShipPaySkus = noSupportShipPaySkus;
    }

    public String getNoSupportShipPayText() {
        return noSupportShipPayText;
    }

    public void setNoSupportShipPayText(String noSupportShipPayText) {
        this.noSupportShipPayText = noSupportShipPayText;
    }

    //按配送方式分组的商品
    private ShipmentTypeSkus shipmentTypeSkus;

    public ShipmentTypeSkus getShipmentTypeSkus() {
        return shipmentTypeSkus;
    }

    public void setShipmentTypeSkus(ShipmentTypeSkus shipmentTypeSkus) {
        this.shipmentTypeSkus = shipmentTypeSkus;
    }

    /**
     * Returns the stored delivery label, or the fixed default text when the label is null or empty
     * (TextUtils.isEmpty covers both). The setter keeps the raw value, so the default is applied
     * only on read.
     */
    public String getShipmentTypeText() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7227, new Class[0], String.class);
        if (localPatchProxyResult.isSupported) {
            return (String) localPatchProxyResult.result;
        }
        if (TextUtils.isEmpty(shipmentTypeText)) {
            return "京东配送";
        } else {
            return shipmentTypeText;
        }
    }

    public void setShipmentTypeText(String shipmentTypeText) {
        this.shipmentTypeText = shipmentTypeText;
    }

    /**
     * Goods split into two public lists, held in shipmentTypeSkus; with no accessors or
     * constructor logic, either list may be null.
     */
    public static class ShipmentTypeSkus implements Serializable {
        /**京东配送的商品*/
        public ArrayList<CartInfoItem> jdps;
        public ArrayList<CartInfoItem> sfps;
    }

}

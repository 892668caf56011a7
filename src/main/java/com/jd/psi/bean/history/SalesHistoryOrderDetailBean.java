/*
 * Row model for a sales order detail list, where type tells which fields a row uses. Type 1 is the
 * order id and date, 2 an OrderDetailVo line, 4 the payment method and 6 buyer contact data; any
 * caller-chosen type can hold a label/value pair. Each constructor fills one row kind's fields and
 * sets type to match. The payment constructor maps codes to labels, and the BigDecimal constructor
 * formats money before passing to the label/value form.
 */
package com.jd.psi.bean.history;

import com.meituan.robust.ChangeQuickRedirect;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public class SalesHistoryOrderDetailBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Integer type; //1: orderId/dateTime, 2: DetailsViewHolder, 4: PaymentMethod, 6: receive user info

    private OrderDetailVo orderDetailVo;

    private String orderId;

    private Date dateTime;

    private String commonData1;

    private String commonData2;

    private String buyerName;

    private String buyerTel;

    private String buyerAddress;

    /**
     * Header row: type 1, with only orderId and dateTime set.
     */
    public SalesHistoryOrderDetailBean(String orderId, Date dateTime) {
        this.orderId = orderId;
        this.dateTime = dateTime;
        this.type = 1;
    }

    /**
     * Detail line row: type 2, with every field except orderDetailVo left null.
     */
    public SalesHistoryOrderDetailBean(OrderDetailVo orderDetailVo) {
        this.orderDetailVo = orderDetailVo;
        this.type = 2;
    }

    /**
     * Generic label/value row; type is stored as given, so it may be 4 or any other code the list
     * understands.
     */
    public SalesHistoryOrderDetailBean(Integer type, String commonData1, String commonData2) {
        this.type = type;
        this.commonData1 = commonData1;
        this.commonData2 = commonData2;
    }

    /**
     * Buyer row: type 6, with both commonData fields left null.
     */
    public SalesHistoryOrderDetailBean(String buyerName, String buyerTel, String buyerAddress) {
        this.type = 6;
        this.buyerName = buyerName;
        this.buyerTel = buyerTel;
        this.buyerAddress = buyerAddress;
    }

    /**
     * 支付方式行
     *
     * @param paymentMethod 支付方式编码
     * @param channel 为0时与其余值对应不同的支付方式名称
     */
    public SalesHistoryOrderDetailBean(Byte paymentMethod, Integer channel){
        String method = null;
        // Channel 0 uses a two-entry table and every other channel, null included, uses a second
        // table. A code outside the chosen table leaves method null, e.g. code 4 gives 现金支付 for
        // channel 3 but null for channel 0. A null paymentMethod throws NullPointerException when
        // the switch unboxes it.
        if(channel != null && channel == 0){
            switch (paymentMethod){
                case 1:
                    method = "在线支付";
                    break;
                case 2:
                    method = "货到付款";
                    break;
            }
        }else{
            switch (paymentMethod){
                case 1:
                    method = "微信支付";
                    break;
                case 2:
                    method = "京东钱包";
                    break;
                case 3:
                    method = "银行卡支付";
                    break;
                case 4:
                    method = "现金支付";
                    break;
                case 5:
                    method = "支付宝支付";
                    break;
                case 6:
                    method = "其它";
                    break;
                case 7:
                    method = "员工卡支付";
                    break;
                case 8:
                    method = "京东会员码";
                    break;
            }
        }
        // Set after the switch so every payment row gets type 4 and the fixed label, whatever
        // method resolved to.
        this.type = 4;
        this.commonData1 = "支付方式";
        this.commonData2 = method;
    }

    /**
     * Formats money as ¥ with two decimals, rounded half up: 12.345 gives ¥12.35 and 3 gives
     * ¥3.00. A null amount yields an empty string rather than null.
     */
    public SalesHistoryOrderDetailBean(Integer type, String commonData1, BigDecimal commonData2){
        this(type, commonData1, commonData2 != null ? "¥" + commonData2.setScale(2, RoundingMode.HALF_UP).toString() : "");
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public OrderDetailVo getOrderDetailVo() {
        return orderDetailVo;
    }

    public void setOrderDetailVo(OrderDetailVo orderDetailVo) {
        this.orderDetailVo = orderDetailVo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public String getCommonData1() {
        return commonData1;
    }

    public void setCommonData1(String commonData1) {
        this.commonData1 = commonData1;
    }

    public String getCommonData2() {
        return commonData2;
    }

    public void setCommonData2(String commonData2) {
        this.commonData2 = commonData2;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTel() {
        return buyerTel;
    }

    public void setBuyerTel(String buyerTel) {
        this.buyerTel = buyerTel;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }
}

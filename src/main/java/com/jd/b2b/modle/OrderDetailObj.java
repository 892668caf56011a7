/*
 * Maps an order-detail answer onto plain classes: the constructor takes the answer's "data"
 * object, turns it back into text and lets Gson fill Data, which holds OrderInfo with its
 * consignee, invoice, fee lines, goods, tracing items and last track step. Gson binds each JSON
 * key to the field of the same name, so field names are the wire format and the getters only read
 * them. Nothing is checked after parsing; absent parts stay null and absent primitives stay zero
 * or false.
 */
package com.jd.b2b.modle;

import com.google.gson.Gson;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The answer of an order's detail: its "data" holds the order with its goods, fees, consignee,
 * invoice and track. The same classes are read by Gson where order lists embed them.
 */
public class OrderDetailObj {
    /**
     * Stays null when the answer has no "data", so callers must test getData() before reading
     * further.
     */
    private Data data;

    /** A null obj or one without "data" leaves data null. */
    public OrderDetailObj(JSONObjectProxy obj) {
        JSONObjectProxy dataObject = obj == null ? null : obj.getJSONObjectOrNull("data");
        if (dataObject != null) {
            // A fresh Gson binds keys to fields by reflection; a value of the wrong JSON type for
            // its field makes Gson throw a JsonSyntaxException out of this constructor.
            data = new Gson().fromJson(dataObject.toString(), Data.class);
        }
    }

    public Data getData() {
        return data;
    }

    /**
     * Java serialization of a Data also writes its OrderInfo and CompanyPayResult, so every type
     * held in a field must stay serializable.
     */
    public static class Data implements Serializable {
        /**
         * Public fields are filled by Gson just like the private ones; isSucess binds to the key
         * spelled exactly that way.
         */
        public boolean isSucess;
        public String message;
        /**
         * A primitive long, so an absent key reads as 0 rather than null.
         */
        private long currentTime;
        private OrderInfo orderInfo;
        /**
         * Filled by Gson like the rest and null when its key is absent.
         */
        private CompanyPayResult companyPayResult;

        public long getCurrentTime() {
            return currentTime;
        }

        public OrderInfo getOrderInfo() {
            return orderInfo;
        }

        public CompanyPayResult getCompanyPayResult() {
            return companyPayResult;
        }
    }

    /**
     * Gson leaves absent primitive fields at 0 or false and absent object fields at null, so an
     * int orderState of 0 cannot be told apart from a missing one, while an Integer such as
     * payType can.
     */
    public static class OrderInfo implements Serializable {
        public String activityType;
        public PreSaleInfo presaleInfo;
        private String orderId;
        private int orderState;
        private Integer payType;
        private String payTypeStr;
        private String payTypeUrl;
        /**
         * submitTime is a Long and may be null; cancelOrderTime and orderCompleteTime are
         * primitives and read 0 when absent.
         */
        private Long submitTime;
        private long cancelOrderTime;
        private long orderCompleteTime;
        private String month;
        /**
         * BigDecimal keeps the paid amount exact; actualPayStr is a separate text sent alongside
         * and is not derived from it.
         */
        private BigDecimal actualPay;
        private String actualPayStr;
        private String receiptDate;
        private String receiptTypeStr;
        private boolean canAfterSale;
        private String afterSaleUrl;
        /**
         * Gson binds this field to the key "isCanCancel" literally, not "canCancel".
         */
        private boolean isCanCancel;
        private boolean canPay;
        private boolean canQualify;
        private boolean confirmReceipt;
        private int evaluateStatus;
        private Integer orderSplitFlag;
        private String xzURL;
        private int contactType;
        private String contactTitle;
        private String contactTel;
        private String contactUrl;
        private String contactTelNew;
        private String orderStateStr;
        private String popContactUrl;
        private String saleManMobile;
        private String saleManText;
        private String invoiceOrgId;
        private String invoiceOrgName;
        private OrderTrack orderTrack;
        private ConsigneeVo cetusOrderConsigneeVo;
        private CetusOrderInvoice cetusOrderInvoice;
        /**
         * Held as feeList, which is the JSON key, but returned by getFeeArrayList; renaming the
         * field would change the key it binds to.
         */
        private ArrayList<FeeList> feeList;
        /**
         * Each list is null, not empty, when its key is absent.
         */
        private ArrayList<CetusApiWareInfoList> wareList;
        private ArrayList<JdzsList> jdzs;

        public String getOrderId() {
            return orderId;
        }

        public int getOrderState() {
            return orderState;
        }

        public Integer getPayType() {
            return payType;
        }

        public String getPayTypeStr() {
            return payTypeStr;
        }

        public String getPayTypeUrl() {
            return payTypeUrl;
        }

        public Long getSubmitTime() {
            return submitTime;
        }

        public long getCancelOrderTime() {
            return cancelOrderTime;
        }

        public long getOrderCompleteTime() {
            return orderCompleteTime;
        }

        public String getMonth() {
            return month;
        }

        /**
         * The only setter in this file, so month is the one field that can change after Gson has
         * filled the object.
         */
        public void setMonth(String month) {
            this.month = month;
        }

        public BigDecimal getActualPay() {
            return actualPay;
        }

        public String getActualPayStr() {
            return actualPayStr;
        }

        public String getReceiptDate() {
            return receiptDate;
        }

        public String getReceiptTypeStr() {
            return receiptTypeStr;
        }

        public boolean getCanAfterSale() {
            return canAfterSale;
        }

        public String getAfterSaleUrl() {
            return afterSaleUrl;
        }

        public boolean getIsCanCancel() {
            return isCanCancel;
        }

        public boolean isCanPay() {
            return canPay;
        }

        public boolean isCanQualify() {
            return canQualify;
        }

        public boolean isConfirmReceipt() {
            return confirmReceipt;
        }

        public int getEvaluateStatus() {
            return evaluateStatus;
        }

        public Integer getOrderSplitFlag() {
            return orderSplitFlag;
        }

        public String getXzURL() {
            return xzURL;
        }

        public int getContactType() {
            return contactType;
        }

        public String getContactTitle() {
            return contactTitle;
        }

        public String getContactTel() {
            return contactTel;
        }

        public String getContactUrl() {
            return contactUrl;
        }

        public String getOrderStateStr() {
            return orderStateStr;
        }

        public String getContactTelNew() {
            return contactTelNew;
        }

        public String getPopContactUrl() {
            return popContactUrl;
        }

        public String getSaleManMobile() {
            return saleManMobile;
        }

        public String getSaleManText() {
            return saleManText;
        }

        public String getInvoiceOrgId() {
            return invoiceOrgId;
        }

        public String getInvoiceOrgName() {
            return invoiceOrgName;
        }

        public OrderTrack getOrderTrack() {
            return orderTrack;
        }

        public ConsigneeVo getCetusOrderConsigneeVo() {
            return cetusOrderConsigneeVo;
        }

        public CetusOrderInvoice getCetusOrderInvoice() {
            return cetusOrderInvoice;
        }

        /**
         * Returns the same list Gson made, so changes by the caller show in this order.
         */
        public ArrayList<FeeList> getFeeArrayList() {
            return feeList;
        }

        public ArrayList<CetusApiWareInfoList> getWareList() {
            return wareList;
        }

        public ArrayList<JdzsList> getJdzs() {
            return jdzs;
        }
    }

    /** The last step of an order's track. */
    public static class OrderTrack implements Serializable {
        private String content;
        /**
         * A Long, so a step without a time reads null.
         */
        private Long msgTime;

        public String getContent() {
            return content;
        }

        public Long getMsgTime() {
            return msgTime;
        }
    }

    /**
     * The consignee of the order, read from the key cetusOrderConsigneeVo; each part is null when
     * absent.
     */
    public static class ConsigneeVo implements Serializable {
        private String name;
        private String mobile;
        private String addressDetail;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddressDetail() {
            return addressDetail;
        }
    }

    /**
     * A goods line of the order; num and singlePriceStr are kept as sent, as text, so any
     * arithmetic needs parsing first.
     */
    public static class CetusApiWareInfoList implements Serializable {
        private String skuId;
        private String skuName;
        private String imgUrl;
        private String num;
        private String singlePriceStr;
        private int goodsType;
        /**
         * isGift binds to the key "isGift"; both flags read false when absent.
         */
        private boolean isGift;
        private boolean huan;

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNum() {
            return num;
        }

        public String getSinglePriceStr() {
            return singlePriceStr;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public boolean getIsGift() {
            return isGift;
        }

        public boolean getHuan() {
            return huan;
        }
    }

    /** A line of the order's fees: its name and its amount. */
    public static class FeeList implements Serializable {
        /**
         * key and value are both text, so an amount stays formatted as sent.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /** A goods item with its source-tracing page. */
    public static class JdzsList implements Serializable {
        private String skuId;
        private String skuName;
        /**
         * imagUrl binds to the key spelled that way, unlike imgUrl in the goods lines.
         */
        private String imagUrl;
        private String syUrl;

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getImagUrl() {
            return imagUrl;
        }

        public String getSyUrl() {
            return syUrl;
        }
    }

    /** The invoice of an order; idInvoiceType 1 plain, 2 VAT, 3 electronic. */
    public static class CetusOrderInvoice implements Serializable {
        /**
         * A primitive int, so an invoice without the key reads 0, which matches none of the three
         * listed types.
         */
        private int idInvoiceType;
        private String idInvoiceTypeName;
        private String invoiceTitle;
        private String idInvoiceContentName;
        /**
         * billingType reads 0 when absent; billingTypeName is a separate text and is not derived
         * from it.
         */
        private int billingType;
        private String billingTypeName;
        private String applyStateName;
        /**
         * The VAT fields are text and null when the answer omits them.
         */
        private String vatNo;
        private String registeredPhone;
        private String depositBank;
        private String bankAccount;
        private String registeredAddress;

        public int getIdInvoiceType() {
            return idInvoiceType;
        }

        public String getIdInvoiceTypeName() {
            return idInvoiceTypeName;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getIdInvoiceContentName() {
            return idInvoiceContentName;
        }

        public int getBillingType() {
            return billingType;
        }

        public String getBillingTypeName() {
            return billingTypeName;
        }

        public String getApplyStateName() {
            return applyStateName;
        }

        public String getVatNo() {
            return vatNo;
        }

        public String getRegisteredPhone() {
            return registeredPhone;
        }

        public String getDepositBank() {
            return depositBank;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public String getRegisteredAddress() {
            return registeredAddress;
        }
    }
}

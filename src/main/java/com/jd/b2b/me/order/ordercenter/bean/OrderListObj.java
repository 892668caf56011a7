/*
 * Turns a JSON order-list response, read through JSONObjectProxy, into a tree of inner objects.
 * OrderListObj takes the top-level code and hands "data" to Data, which builds OrderList.
 * OrderList builds one CetusOrderList per "cetusOrderList" entry. Each of those builds a
 * ShouldPay, an optional OrderTrack and one CetusOrderWareList per "orderWareList" entry, and each
 * ware line builds a SingleShouldPrice. The nested classes are non-static, so each needs an
 * enclosing OrderListObj, and Data writes back into that instance's code. Missing keys leave
 * fields null; many getters first consult PatchProxy.proxy and otherwise map null to 0 or false.
 */
package com.jd.b2b.me.order.ordercenter.bean;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * Parsing happens only in the constructor; a null argument leaves both data and code null, and
 * getCode then reports 0.
 */
public class OrderListObj {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call of this class, each call
     * with its own number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;
    /**
     * Holds the top-level "code", or the one inside "data" when that is present, because Data's
     * constructor runs after this is first set.
     */
    private Integer code;

    /**
     * Code is set before Data is built, so a non-null "code" inside "data" wins; e.g. top-level
     * code 0 with data.code 5 leaves getCode() returning 5.
     */
    public OrderListObj(JSONObjectProxy jsonObjectProxy) {
        if (jsonObjectProxy != null) {
            JSONObjectProxy data = jsonObjectProxy.getJSONObjectOrNull("data");
            setCode(jsonObjectProxy.getIntOrNull("code"));
            // Data is built even when "data" is absent, so getData() is non-null after a non-null
            // argument, but its fields and its order list are then null.
            this.data = new Data(data);
        }
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return this.data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Returns PatchProxy's result when it reports isSupported; otherwise the stored code with null
     * mapped to 0, so a missing code and a code of 0 look the same to callers.
     */
    public Integer getCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6481, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.valueOf(code != null ? code.intValue() : 0);
    }

    /**
     * Page-level part of the response; as an inner class it keeps a reference to its OrderListObj,
     * which the constructor uses to reach setCode.
     */
    public class Data {

        public static ChangeQuickRedirect changeQuickRedirect;
        private OrderList orderList;
        private Integer pageCount;
        private Integer page;
        private String orderTotalAmount;
        public Data(JSONObjectProxy json) {
            if(json != null) {
                JSONObjectProxy orderList = json.getJSONObjectOrNull("orderList");
                Integer dataCode = json.getIntOrNull("code");
                // Only a non-null inner code overrides the outer one; a missing key keeps the
                // top-level value.
                if (dataCode != null) {
                    OrderListObj.this.setCode(dataCode);
                }
                setPage(json.getIntOrNull("page"));
                setPageCount(json.getIntOrNull("pageCount"));
                setOrderTotalAmount(json.getStringOrNull("orderTotalAmount"));
                // As with Data, OrderList is built even when "orderList" is missing, and its
                // fields, including the order list, then stay null.
                this.orderList = new OrderList(orderList);
            }

        }

        public void setOrderList(OrderList orderList) {

            this.orderList = orderList;

        }

        public OrderList getOrderList() {

            return this.orderList;

        }

        public void setPageCount(Integer pageCount) {

            this.pageCount = pageCount;

        }
        /**
         * Proxy result first; otherwise pageCount with null mapped to 0.
         */
        public Integer getPageCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6497, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(pageCount != null ? pageCount.intValue() : 0);

            }

        public void setPage(Integer page) {

            this.page = page;

        }
        /**
         * An absent "page" reads as page 0 here, the same as an explicit 0.
         */
        public Integer getPage() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6498, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(page != null ? page.intValue() : 0);

            }

        public void setOrderTotalAmount(String orderTotalAmount) {

            this.orderTotalAmount = orderTotalAmount;

        }
        /**
         * Raw string from the JSON with no numeric parsing; null when absent.
         */
        public String getOrderTotalAmount() {

            return this.orderTotalAmount;

        }

    }

    /**
     * Holds num, pin and the parsed list of orders.
     */
    public class OrderList {

        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<CetusOrderList> cetusOrderList;
        private Integer num;
        private String pin;

        /**
         * All reads share one try block. If a read throws, the stack trace is printed and the
         * fields not yet reached keep their defaults. So cetusOrderList is null when the num or
         * pin read fails, but an empty list when only the array is absent or empty.
         */
        public OrderList(JSONObjectProxy orderList) {
            if (orderList != null) {
                try {
                    setNum(orderList.getIntOrNull("num"));
                    setPin(orderList.getStringOrNull("pin"));
                    JSONArrayPoxy cetusOrderList = orderList.getJSONArrayOrNull("cetusOrderList");
                    this.cetusOrderList = new ArrayList<>();
                    if (cetusOrderList != null && cetusOrderList.length() > 0) {
                        this.cetusOrderList.clear();
                        // Entries keep the JSON array order. CetusOrderList catches its own
                        // exceptions, so a malformed entry still adds an object holding whatever
                        // was read before the failure. If fetching an entry itself throws, the
                        // loop stops and the entries added so far are kept.
                        for (int i = 0; i < cetusOrderList.length(); i++) {
                            JSONObjectProxy jsonObject = cetusOrderList.getJSONObject(i);
                            CetusOrderList osl = new CetusOrderList(jsonObject);
                            this.cetusOrderList.add(osl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void setNum(Integer num) {

            this.num = num;

        }
        /**
         * Proxy result first; otherwise num with null mapped to 0.
         */
        public Integer getNum() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6499, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(num != null ? num.intValue() : 0);

            }

        public void setPin(String pin) {

            this.pin = pin;

        }
        public String getPin() {

            return this.pin;

        }

        public void setCetusOrderList(ArrayList<CetusOrderList> cetusOrderList) {

            this.cetusOrderList = cetusOrderList;

        }

        public ArrayList<CetusOrderList> getCetusOrderList() {

            return this.cetusOrderList;

        }

    }

    /**
     * One order entry, read field by field from its JSON object, with ware lines, the payable
     * amount and an optional track nested inside.
     */
    public class CetusOrderList {

        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean isConfirmReceipt;

        private String orderId;
        private String pin;
        private String customerName;
        private Long dateSubmit;
        private Integer paymentType;
        private Integer orderState;
        private Integer yn;
        private Integer parentId;
        private String shouldPayStr;
        /**
         * Within this file the type is the inner OrderListObj.OrderTrack, which shadows the
         * top-level OrderTrack class of the same package.
         */
        private OrderTrack orderTrack;
        private ShouldPay shouldPay;
        private ArrayList<CetusOrderWareList> cetusOrderWareList;
        private Integer orderType;
        private Integer refundStatus;
        private String orderStateStr;
        private String refundStatusStr;
        private String paymentTypeStr;
        private Integer evaluateStatus;
        /**
         * Primitive field, so it stays false unless the JSON holds true.
         */
        private boolean isCanPay;

        public boolean isCanPay() {
            return isCanPay;
        }

        public void setCanPay(boolean canPay) {
            isCanPay = canPay;
        }

        /**
         * Every read shares one try block. When a read throws, the stack trace is printed and each
         * field after it in the order below keeps its default (null, or false for the two flags).
         * The order of these calls therefore decides which fields survive a malformed entry.
         */
        public CetusOrderList(JSONObjectProxy cetusOrderList) {
            if (cetusOrderList != null) {
                try {
                    setOrderId(cetusOrderList.getStringOrNull("orderId"));
                    setDateSubmit(cetusOrderList.getLongOrNull("dateSubmit"));
                    setOrderState(cetusOrderList.getIntOrNull("orderState"));
                    setYn(cetusOrderList.getIntOrNull("yn"));
                    setPin(cetusOrderList.getStringOrNull("pin"));
                    setParentId(cetusOrderList.getIntOrNull("parentId"));
                    setShouldPayStr(cetusOrderList.getStringOrNull("shouldPayStr"));
                    setCustomerName(cetusOrderList.getStringOrNull("customerName"));
                    // Unlike the other reads, this uses getJSONObject rather than an OrNull
                    // variant; ShouldPay is then always constructed, and its constructor leaves
                    // cent and currency null for a null argument.
                    JSONObjectProxy shouldPay = cetusOrderList.getJSONObject("shouldPay");


                    this.shouldPay = new ShouldPay(shouldPay);

                    setPaymentType(cetusOrderList.getIntOrNull("paymentType"));

                    // The list is created before the array is read, so a missing or empty
                    // "orderWareList" yields an empty list rather than null, unless an earlier
                    // read threw.
                    this.cetusOrderWareList = new ArrayList<>();
                    JSONArrayPoxy orderWareList = cetusOrderList.getJSONArrayOrNull("orderWareList");
                    if (orderWareList != null && orderWareList.length() > 0) {

                        this.cetusOrderWareList.clear();

                        // Ware lines keep the array order. CetusOrderWareList has no try block of
                        // its own, so an exception there ends this loop and skips every field read
                        // after it in this constructor.
                        for (int i = 0; i < orderWareList.length(); i++) {
                            JSONObjectProxy jsonObject = orderWareList.getJSONObject(i);
                            CetusOrderWareList orderWareLists = new CetusOrderWareList(
                                    jsonObject);
                            this.cetusOrderWareList.add(orderWareLists);

                        }

                    }
                    setOrderType(cetusOrderList.getIntOrNull("orderType"));
                    setRefundStatus(cetusOrderList.getIntOrNull("refundStatus"));
                    setOrderStateStr(cetusOrderList.getStringOrNull("orderStateStr"));
                    setRefundStatusStr(cetusOrderList.getStringOrNull("refundStatusStr"));
                    setPaymentTypeStr(cetusOrderList.getStringOrNull("paymentTypeStr"));
                    setEvaluateStatus(cetusOrderList.getIntOrNull("evaluateStatus"));
                    // The track is built only when isNull reports false; otherwise getOrderTrack()
                    // returns null, unlike shouldPay, which is always constructed.
                    if(!cetusOrderList.isNull("orderTrack")) {
                        JSONObjectProxy orderTrack = cetusOrderList.getJSONObjectOrNull("orderTrack");
                        this.orderTrack = new OrderTrack(orderTrack);
                    }
                    // Boolean.TRUE.equals maps a missing or null value to false, so only an
                    // explicit true sets the flag; isCanPay on the next line follows the same
                    // rule.
                    setConfirmReceipt(Boolean.TRUE.equals(cetusOrderList.getBooleanOrNull("isConfirmReceipt")));
                    setCanPay(Boolean.TRUE.equals(cetusOrderList.getBooleanOrNull("isCanPay")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Proxy result first; otherwise evaluateStatus with null mapped to 0.
         */
        public Integer getEvaluateStatus() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6482, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(evaluateStatus != null ? evaluateStatus.intValue() : 0);
        }

        public void setEvaluateStatus(Integer evaluateStatus) {
            this.evaluateStatus = evaluateStatus;
        }

        public String getShouldPayStr() {
            return shouldPayStr;
        }

        public void setShouldPayStr(String shouldPayStr) {
            this.shouldPayStr = shouldPayStr;
        }

        public OrderTrack getOrderTrack() {
            return orderTrack;
        }

        public void setOrderTrack(OrderTrack orderTrack) {
            this.orderTrack = orderTrack;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * No proxy and no default: returns null when "dateSubmit" was absent, unlike the Integer
         * getters of this class.
         */
        public Long getDateSubmit() {
            return dateSubmit;
        }

        public void setDateSubmit(Long dateSubmit) {
            this.dateSubmit = dateSubmit;
        }

        public void setOrderState(Integer orderState) {

            this.orderState = orderState;

        }

        /**
         * A missing state reads as 0, so callers cannot tell it from a state whose value is 0.
         */
        public Integer getOrderState() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6483, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(orderState != null ? orderState.intValue() : 0);

            }

        public void setYn(Integer yn) {

            this.yn = yn;

        }
        /**
         * Proxy result first; otherwise yn with null mapped to 0.
         */
        public Integer getYn() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6484, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(yn != null ? yn.intValue() : 0);

            }

        public void setPin(String pin) {

            this.pin = pin;

        }
        public String getPin() {

            return this.pin;

        }

        public void setParentId(Integer parentId) {

            this.parentId = parentId;

        }
        /**
         * Proxy result first; otherwise parentId with null mapped to 0.
         */
        public Integer getParentId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6485, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(parentId != null ? parentId.intValue() : 0);

            }

        public void setCustomerName(String customerName) {

            this.customerName = customerName;

        }
        public String getCustomerName() {

            return this.customerName;

        }

        public void setShouldPay(ShouldPay shouldPay) {

            this.shouldPay = shouldPay;

        }

        public ShouldPay getShouldPay() {

            return this.shouldPay;
        }

        public void setPaymentType(Integer paymentType) {

            this.paymentType = paymentType;

        }

        /**
         * Proxy result first; otherwise paymentType with null mapped to 0. paymentTypeStr is
         * stored separately and is not derived from this value.
         */
        public Integer getPaymentType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6486, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(paymentType != null ? paymentType.intValue() : 0);

            }

        public void setCetusOrderWareList(ArrayList<CetusOrderWareList> cetusOrderWareList) {

            this.cetusOrderWareList = cetusOrderWareList;

        }

        public ArrayList<CetusOrderWareList> getCetusOrderWareList() {

            return this.cetusOrderWareList;

        }

        public void setOrderType(Integer orderType) {

            this.orderType = orderType;

        }

        /**
         * Proxy result first; otherwise orderType with null mapped to 0.
         */
        public Integer getOrderType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6487, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(orderType != null ? orderType.intValue() : 0);

            }

        public void setRefundStatus(Integer refundStatus) {

            this.refundStatus = refundStatus;

        }

        /**
         * Proxy result first; otherwise refundStatus with null mapped to 0.
         */
        public Integer getRefundStatus() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6488, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(refundStatus != null ? refundStatus.intValue() : 0);

            }

        public void setOrderStateStr(String orderStateStr) {

            this.orderStateStr = orderStateStr;

        }
        public String getOrderStateStr() {

            return this.orderStateStr;

        }

        public void setRefundStatusStr(String refundStatusStr) {

            this.refundStatusStr = refundStatusStr;

        }
        public String getRefundStatusStr() {

            return this.refundStatusStr;

        }

        public void setPaymentTypeStr(String paymentTypeStr) {

            this.paymentTypeStr = paymentTypeStr;

        }
        public String getPaymentTypeStr() {

            return this.paymentTypeStr;

        }

        public boolean isConfirmReceipt() {
            return isConfirmReceipt;
        }

        public void setConfirmReceipt(boolean confirmReceipt) {
            isConfirmReceipt = confirmReceipt;
        }
    }

    /**
     * One product line of an order; its constructor has no try block, so a read that throws
     * propagates to CetusOrderList's constructor, which catches it.
     */
    public class
    CetusOrderWareList {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private Integer num;
        private String productId;
        private SingleShouldPrice singleShouldPrice;
        private String singlePriceStr;
        private Integer jdSKu;
        private Integer zdSku;
        private Integer wareType;
        private String imgPath;
        /**
         * isGift and isHuan keep the raw Boolean, which may be null; their getters map null to
         * false.
         */
        private Boolean isGift;
        private Boolean isHuan;
        /**
         * getIntOrNull yields Integer, so Java picks the Integer overloads of setJdSKu and
         * setWareType, which assign directly; the int overloads further down, which consult
         * PatchProxy, are not used by this constructor.
         */
        public CetusOrderWareList(JSONObjectProxy orderWareList) {
            if(orderWareList != null) {
                setName(orderWareList.getStringOrNull("name"));
                setNum(orderWareList.getIntOrNull("num"));
                setProductId(orderWareList.getStringOrNull("productId"));
                JSONObjectProxy singleShouldPrice = orderWareList.getJSONObjectOrNull("singleShouldPrice");
                // Always created, even when the key is missing, so getSingleShouldPrice() is
                // non-null after a non-null argument.
                this.singleShouldPrice  = new SingleShouldPrice(singleShouldPrice);
                setImgPath(orderWareList.getStringOrNull("imgPath"));
                setZdSku(orderWareList.getIntOrNull("zdSku"));
                setJdSKu(orderWareList.getIntOrNull("jdSKu"));
                setWareType(orderWareList.getIntOrNull("wareType"));
                setSinglePriceStr(orderWareList.getStringOrNull("singlePriceStr"));
                setIsGift(orderWareList.getBooleanOrNull("isGift"));
                setHuan(orderWareList.getBooleanOrNull("isHuan"));
            }

        }

        /**
         * Proxy result first; otherwise false for a missing or null "isGift". getHuan below
         * applies the same rule to isHuan.
         */
        public Boolean getIsGift() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6489, new Class[0], Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return Boolean.valueOf(isGift != null ? isGift.booleanValue() : false);
        }

        public void setIsGift(Boolean gift) {
            isGift = gift;
        }

        public Boolean getHuan() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6490, new Class[0], Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return Boolean.valueOf(isHuan != null ? isHuan.booleanValue() : false);
        }

        public void setHuan(Boolean huan) {
            isHuan = huan;
        }

        public void setName(String name) {

            this.name = name;

        }

        public String getName() {

            return this.name;

        }

        public void setNum(Integer num) {

            this.num = num;

        }

        /**
         * Returns a primitive int, unlike the other Integer getters, so the proxy is asked for
         * Integer.TYPE and its boxed result is unboxed; a missing "num" gives 0.
         */
        public int getNum() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6491, new Class[0], Integer.TYPE);
            if(result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return num != null?num.intValue():0;

            }

        public String getProductId() {

            return this.productId;

        }

        public void setProductId(String productId) {

            this.productId = productId;

        }

        public void setJdSKu(Integer jdSKu) {

            this.jdSKu = jdSKu;

        }

        public void setWareType(Integer wareType) {

            this.wareType = wareType;

        }

        public void setSingleShouldPrice(SingleShouldPrice singleShouldPrice) {

            this.singleShouldPrice = singleShouldPrice;

        }

        public SingleShouldPrice getSingleShouldPrice() {

            return this.singleShouldPrice;

        }

        public void setImgPath(String imgPath) {

            this.imgPath = imgPath;

        }

        public String getImgPath() {

            return this.imgPath;

        }

        public void setZdSku(Integer zdSku) {

            this.zdSku = zdSku;

        }

        /**
         * Proxy result first; otherwise zdSku with null mapped to 0.
         */
        public Integer getZdSku() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6492, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(zdSku != null ? zdSku.intValue() : 0);

            }
            /**
             * When PatchProxy reports isSupported the assignment is skipped and the field keeps
             * its old value; otherwise the int is boxed into the field.
             */
            public void setJdSKu(int jdSKu) {
                if(PatchProxy.proxy(new Object[]{Integer.valueOf(jdSKu)}, this, changeQuickRedirect, false , 6493, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                this.jdSKu = jdSKu;

            }

            /**
             * Proxy result first; otherwise jdSKu with null mapped to 0.
             */
            public Integer getJdSKu() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6494, new Class[0], Integer.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return Integer.valueOf(jdSKu != null ? jdSKu.intValue() : 0);

            }

            /**
             * Same pattern as setJdSKu(int): a supported proxy call leaves wareType unchanged.
             */
            public void setWareType(int wareType) {
                if(PatchProxy.proxy(new Object[]{Integer.valueOf(wareType)}, this, changeQuickRedirect, false , 6495, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                this.wareType = wareType;

            }

            public Integer getWareType() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6496, new Class[0], Integer.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return Integer.valueOf(wareType != null ? wareType.intValue() : 0);
            }

            /**
             * Raw string from the JSON; null when absent, with no default applied.
             */
            public String getSinglePriceStr() {
                return singlePriceStr;
            }

            public void setSinglePriceStr(String singlePriceStr) {
                this.singlePriceStr = singlePriceStr;
            }
        }

    /**
     * Pairs an Integer cent with a currency string; ShouldPay below has identical fields and rules
     * but is a separate type, so the two are not interchangeable.
     */
    public class SingleShouldPrice {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Integer cent;
        private String currency;
        public SingleShouldPrice(JSONObjectProxy singleShouldPrice) {
            if (singleShouldPrice != null) {
                setCent(singleShouldPrice.getIntOrNull("cent"));
                setCurrency(singleShouldPrice.getStringOrNull("currency"));
            }
        }

        public void setCent(Integer cent) {
            this.cent = cent;
        }

        /**
         * A missing cent reads as 0 after the proxy check; getCurrency has no default and may
         * return null.
         */
        public Integer getCent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6505, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(cent != null ? cent.intValue() : 0);
            }

        public void setCurrency(String currency) {

            this.currency = currency;

        }
        public String getCurrency() {

            return this.currency;

        }

    }

    /**
     * Same shape as SingleShouldPrice; built from each order's "shouldPay" object.
     */
    public class ShouldPay {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Integer cent;
        private String currency;
        public ShouldPay(JSONObjectProxy shouldPay) {
            if (shouldPay != null) {
                setCent(shouldPay.getIntOrNull("cent"));
                setCurrency(shouldPay.getStringOrNull("currency"));
            }
        }

        public void setCent(Integer cent) {
            this.cent = cent;
        }

        /**
         * Proxy result first; otherwise cent with null mapped to 0.
         */
        public Integer getCent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6504, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(cent != null ? cent.intValue() : 0);
            }

        public void setCurrency(String currency) {

            this.currency = currency;

        }
        public String getCurrency() {

            return this.currency;

        }

    }

    /**
     * Fields have no access modifier, so code in the same package can read them directly and
     * bypass the defaulting getters below.
     */
    public class OrderTrack {
        public static ChangeQuickRedirect changeQuickRedirect;
        Long creationTime;
        Integer messageType;
        String operator;
        Integer systemType;
        String title;
        String content;
        Long msgTime;
        String orderId;
        public OrderTrack(JSONObjectProxy orderTrack) {
            if(orderTrack != null) {
                setContent(orderTrack.getStringOrNull("content"));
                setCreationTime(orderTrack.getLongOrNull("creationTime"));
                setMessageType(orderTrack.getIntOrNull("messageType"));
                setOperator(orderTrack.getStringOrNull("operator"));
                setSystemType(orderTrack.getIntOrNull("systemType"));
                setTitle(orderTrack.getStringOrNull("title"));
                setOrderId(orderTrack.getStringOrNull("orderId"));
                setMsgTime(orderTrack.getLongOrNull("msgTime"));
            }
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns 0L for a missing time; getMsgTime follows the same rule, while the String
         * getters of this class return null.
         */
        public Long getCreationTime() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6500, new Class[0], Long.class);
            if (result.isSupported) {
                return (Long) result.result;
            }
            return Long.valueOf(creationTime == null ? 0L : creationTime.longValue());
            }

        public void setCreationTime(Long creationTime) {
            this.creationTime = creationTime;
        }

        /**
         * Proxy result first; otherwise messageType with null mapped to 0.
         */
        public Integer getMessageType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6501, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(messageType != null ? messageType.intValue() : 0);
            }

        public void setMessageType(Integer messageType) {
            this.messageType = messageType;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        /**
         * Proxy result first; otherwise systemType with null mapped to 0.
         */
        public Integer getSystemType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6502, new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Integer.valueOf(systemType != null ? systemType.intValue() : 0);
            }

        public void setSystemType(Integer systemType) {
            this.systemType = systemType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Long getMsgTime() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false , 6503, new Class[0], Long.class);
            if (result.isSupported) {
                return (Long) result.result;
            }
            return Long.valueOf(msgTime == null ? 0L : msgTime.longValue());
            }

        public void setMsgTime(Long msgTime) {
            this.msgTime = msgTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}

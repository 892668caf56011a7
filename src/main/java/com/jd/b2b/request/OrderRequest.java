/*
 * Builds the JSON request bodies for order, invoice, address and payment calls, and queues order
 * and payment requests through HttpGroup. The builders are layered. operate() seeds a
 * JSONObjectProxy with the operate code. createOrderjson adds the cart lines and a matching
 * ordertrace array. The three invoice builders add address, payment, coupon, invoice and
 * delivery-date fields on top of that. The void senders each take a fresh setting from
 * getHttpSetting, set the function id, listener and loading effect, attach the matching body and
 * add it to the activity's asynchronous pool, where the listener receives the reply. Every method
 * first hands its arguments to PatchProxy and returns the patch's result whenever isSupported is
 * set.
 */
package com.jd.b2b.request;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CartInfoItem;
import com.jd.b2b.modle.InvoiceEntity;
import com.jd.b2b.vo.ElectricInvoice;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no request state of its own. Each builder starts from a new JSON object, so the methods
 * need no set-up step and no particular call order.
 */
public class OrderRequest {
    /**
     * Passed to every PatchProxy.proxy call in this class. Each method passes its own distinct
     * numeric id next to it, together with its argument types and return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts the body for the builders that go through it, and callers add their own keys to the
     * returned object. It declares JSONException instead of catching it, so each caller's own
     * catch block decides what a failed put turns into.
     */
    public static JSONObjectProxy operate(int operate) throws JSONException {
        JSONObjectProxy jsonObject = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate)}, null, changeQuickRedirect, true, 7524, new Class[]{Integer.TYPE}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        jsonObject = new JSONObjectProxy();
        jsonObject.put("operate", operate);
        return jsonObject;
    }

    public static JSONObjectProxy getOrderDetailjson(int operate, String orderId) {
        JSONObjectProxy jsonObject = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), orderId}, null, changeQuickRedirect, true, 7525, new Class[]{Integer.TYPE, String.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            // If a put fails, the catch below returns null instead of throwing, so callers must
            // check for null before using the body.
            jsonObject = operate(operate);
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            jsonObject = null;
        }
        return jsonObject;
    }

    public static JSONObjectProxy createOrderjson(int operate, int cartNum, List<CartInfoItem> skus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), new Integer(cartNum), skus}, null, changeQuickRedirect, true, 7526, new Class[]{Integer.TYPE, Integer.TYPE, List.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        // Passes null for skuType and activityType. The three invoice builders call this form and
        // then write both keys again themselves near the end.
        return createOrderjson(operate, cartNum, null, null, skus);
    }

    /**
     * Produces operate, cartNum, skuType, activityType, skus and ordertrace. Each cart item adds
     * one {skuId, num} entry to skus and one entry to ordertrace, so the two arrays stay the same
     * length and in the same order. A null or empty list still writes both keys, as empty arrays.
     * Any JSONException discards the whole object and the method returns null.
     */
    public static JSONObjectProxy createOrderjson(int operate, int cartNum, String skuType, String activityType, List<CartInfoItem> skus) {
        JSONObjectProxy jsonObject = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), new Integer(cartNum), skuType, activityType, skus}, null, changeQuickRedirect, true, 7527, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, List.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            jsonObject = operate(operate);
            jsonObject.put("cartNum", cartNum);
            jsonObject.put("skuType", skuType);
            jsonObject.put("activityType", activityType);
            JSONArray skulist = new JSONArray();
            JSONArray ordertrace = new JSONArray();
            if (skus != null && skus.size() > 0) {
                for (CartInfoItem item : skus) {
                    JSONObject bean = new JSONObject();
                    bean.put("skuId", item.getSkuId());
                    bean.put("num", item.getNum());
                    skulist.put(bean);
                    String[] reArray;
                    // This tracking value for the sku decides which ordertrace branch below is
                    // taken when the item is not a gift.
                    String skumaidian = MaindianUtil.getMaidian(item.getSkuId());
                    boolean gift = false;
                    String isGift = item.getIsGift();
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so
                    // values such as "1" or "yes" leave gift false and send the item down the
                    // tracking branches.
                    if (isGift != null) {
                        try {
                            gift = Boolean.parseBoolean(isGift);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    // Gift status takes priority over any tracking value. A gift is traced with
                    // type "gift" and its own skuId as the value.
                    if (gift) {
                        JSONObject goods = new JSONObject();
                        goods.put("skuId", item.getSkuId());
                        goods.put("num", item.getNum());
                        goods.put("resourceType", "gift");
                        goods.put("resourceValue", item.getSkuId());
                        ordertrace.put(goods);
                    } else if (skumaidian == null || !skumaidian.contains(";")) {
                        JSONObject goods2 = new JSONObject();
                        goods2.put("skuId", item.getSkuId());
                        goods2.put("num", item.getNum());
                        goods2.put("resourceType", "other");
                        goods2.put("resourceValue", item.getSkuId());
                        ordertrace.put(goods2);
                    } else {
                        // tracking value has the form "resourceType;resourceValue"
                        JSONObject goods3 = new JSONObject();
                        goods3.put("skuId", item.getSkuId());
                        goods3.put("num", item.getNum());
                        // The -1 limit keeps trailing empty parts, so "x;" still yields an index
                        // 1, holding an empty value. For example, "x;y" gives type "x" and value
                        // "y". For "x;y;z", only "x" and "y" are used and "z" is dropped.
                        reArray = skumaidian.split(";", -1);
                        goods3.put("resourceType", reArray[0]);
                        goods3.put("resourceValue", reArray[1]);
                        ordertrace.put(goods3);
                    }
                }
            }
            // Both arrays are written even when no item was added.
            jsonObject.put("skus", skulist);
            jsonObject.put("ordertrace", ordertrace);
        } catch (JSONException e2) {
            ThrowableExtension.printStackTrace(e2);
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Builds the order body for the invoice form made from the entity's Vat getters. It starts
     * from the three-argument createOrderjson, then adds delivery, payment, coupon and invoice
     * keys. Last, it overwrites the null skuType and activityType that createOrderjson left with
     * the values passed in. Only JSONException is caught here, so invoice must be non-null. The
     * top-level skuId and num come from payPageMain and num and sit beside the per-line skus
     * array.
     */
    public static JSONObjectProxy createOrderWithInvocejson(int operate, int cartNum, List<CartInfoItem> skus, InvoiceEntity invoice, String paymentTypeId, String shipmentTypeId, int receiptId, long addressId, boolean lastOrder, ArrayList<String> coupons, boolean isUseBean, int useBeanCount, String fp, boolean confirmSeckill, boolean confirmFreight, boolean isReceiptDate, String dateStr, String timeRange, Integer week, Integer sendPay, boolean selectCoupon, boolean isAgree, String payPageMain, int num, String skuType, String activityType, String activityId, String receiptDateType) {
        JSONObjectProxy jsonObject = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), new Integer(cartNum), skus, invoice, paymentTypeId, shipmentTypeId, new Integer(receiptId), new Long(addressId), new Byte(lastOrder ? (byte) 1 : (byte) 0), coupons, new Byte(isUseBean ? (byte) 1 : (byte) 0), new Integer(useBeanCount), fp, new Byte(confirmSeckill ? (byte) 1 : (byte) 0), new Byte(confirmFreight ? (byte) 1 : (byte) 0), new Byte(isReceiptDate ? (byte) 1 : (byte) 0), dateStr, timeRange, week, sendPay, new Byte(selectCoupon ? (byte) 1 : (byte) 0), new Byte(isAgree ? (byte) 1 : (byte) 0), payPageMain, new Integer(num), skuType, activityType, activityId, receiptDateType}, null, changeQuickRedirect, true, 7528, new Class[]{Integer.TYPE, Integer.TYPE, List.class, InvoiceEntity.class, String.class, String.class, Integer.TYPE, Long.TYPE, Boolean.TYPE, ArrayList.class, Boolean.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, String.class, Integer.class, Integer.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, String.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            jsonObject = createOrderjson(operate, cartNum, skus);
            jsonObject.put("selectCoupon", selectCoupon);
            jsonObject.put("isLastOrder", lastOrder);
            jsonObject.put("addressId", addressId);
            jsonObject.put("paymentTypeId", paymentTypeId);
            jsonObject.put("shipmentTypeId", shipmentTypeId);
            jsonObject.put("receiptTypeId", receiptId);
            // The invoice object is nested in three parts. The type and its name come from
            // getInvoiceType and getSelectedTitle. The Vat id and billing fields go under
            // selectedVatInvoice, and the post address id goes under selectedInvoiceAddress.
            JSONObject invoiceBean = new JSONObject();
            invoiceBean.put("selectedInvoiceType", invoice.getInvoiceType());
            invoiceBean.put("selectedInvoiceTypeName", invoice.getSelectedTitle());
            JSONObject invoiceInfo = new JSONObject();
            invoiceInfo.put("id", invoice.getVatQuasId());
            invoiceInfo.put("billingType", invoice.getVatBillingType());
            invoiceInfo.put("billingTypeName", invoice.getVatBillingTypeName());
            invoiceBean.put("selectedVatInvoice", invoiceInfo);
            JSONObject invoiceAddress = new JSONObject();
            invoiceAddress.put("id", invoice.getPostVatAddressId());
            invoiceBean.put("selectedInvoiceAddress", invoiceAddress);
            // Each coupon id is wrapped as {"id": value}. A null or empty list leaves the coupons
            // key out entirely instead of sending an empty array.
            if (coupons != null && coupons.size() > 0) {
                JSONArray couponlist = new JSONArray();
                for (int i = 0; i < coupons.size(); i++) {
                    JSONObject coupon = new JSONObject();
                    coupon.put("id", coupons.get(i));
                    couponlist.put(coupon);
                }
                jsonObject.put("coupons", couponlist);
            }
            jsonObject.put("isUseBean", isUseBean);
            jsonObject.put("invoice", invoiceBean);
            jsonObject.put("useBeanCount", useBeanCount);
            jsonObject.put("confirmSeckill", confirmSeckill);
            jsonObject.put("confirmFreight", confirmFreight);
            // password is sent only when fp has text, because TextUtils.isEmpty treats null and ""
            // alike.
            if (!TextUtils.isEmpty(fp)) {
                jsonObject.put("password", fp);
            }
            // The four delivery-date keys are sent together, and only when isReceiptDate is set.
            // Otherwise dateStr, timeRange, week and sendPay are ignored.
            if (isReceiptDate) {
                jsonObject.put("dateStr", dateStr);
                jsonObject.put("timeRange", timeRange);
                jsonObject.put("week", week);
                jsonObject.put("sendpay", sendPay);
            }
            // fingerPrint is sent only when operate is 70, and of the three invoice builders only
            // this one adds it. A null or empty B2bApp.FINGERPRINT is sent as an empty string
            // rather than left out.
            if (operate == 70) {
                if (B2bApp.FINGERPRINT == null || B2bApp.FINGERPRINT.length() <= 0) {
                    jsonObject.put("fingerPrint", "");
                } else {
                    jsonObject.put("fingerPrint", B2bApp.FINGERPRINT);
                }
            }
            jsonObject.put("isAgree", isAgree);
            // The top-level skuId is payPageMain and is separate from the skuId entries inside the
            // skus array.
            jsonObject.put("skuId", payPageMain);
            // These two puts replace the null skuType and activityType written by createOrderjson.
            jsonObject.put("skuType", skuType);
            jsonObject.put("num", num);
            jsonObject.put("activityType", activityType);
            jsonObject.put("activityId", activityId);
            // receiptDate carries receiptDateType. It is written whether or not the isReceiptDate
            // keys above were added.
            jsonObject.put("receiptDate", receiptDateType);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Uses the same base, coupon, password and delivery-date keys as createOrderWithInvocejson,
     * but builds the invoice from the normal-invoice getters and returns a plain JSONObject. Its
     * catch covers every Exception, so a null invoice, or a null base from createOrderjson, ends
     * in a null return instead of a thrown exception. No fingerPrint key is written here.
     */
    public static JSONObject createOrderWithCommonInvocejson(int operate, int cartNum, List<CartInfoItem> skus, InvoiceEntity invoice, String paymentTypeId, String shipmentTypeId, int receiptId, long addressId, boolean lastOrder, ArrayList<String> coupons, boolean isUseBean, int useBeanCount, String fp, boolean confirmSeckill, boolean confirmFreight, boolean isReceiptDate, String dateStr, String timeRange, Integer week, Integer sendPay, boolean selectCoupon, boolean isAgree, String payPageMain, int num, String skuType, String activityType, String activityId, String receiptDateType) {
        JSONObject jsonObject = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), new Integer(cartNum), skus, invoice, paymentTypeId, shipmentTypeId, new Integer(receiptId), new Long(addressId), new Byte(lastOrder ? (byte) 1 : (byte) 0), coupons, new Byte(isUseBean ? (byte) 1 : (byte) 0), new Integer(useBeanCount), fp, new Byte(confirmSeckill ? (byte) 1 : (byte) 0), new Byte(confirmFreight ? (byte) 1 : (byte) 0), new Byte(isReceiptDate ? (byte) 1 : (byte) 0), dateStr, timeRange, week, sendPay, new Byte(selectCoupon ? (byte) 1 : (byte) 0), new Byte(isAgree ? (byte) 1 : (byte) 0), payPageMain, new Integer(num), skuType, activityType, activityId, receiptDateType}, null, changeQuickRedirect, true, 7529, new Class[]{Integer.TYPE, Integer.TYPE, List.class, InvoiceEntity.class, String.class, String.class, Integer.TYPE, Long.TYPE, Boolean.TYPE, ArrayList.class, Boolean.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, String.class, Integer.class, Integer.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            jsonObject = createOrderjson(operate, cartNum, skus);
            jsonObject.put("selectCoupon", selectCoupon);
            jsonObject.put("isLastOrder", lastOrder);
            jsonObject.put("addressId", addressId);
            jsonObject.put("paymentTypeId", paymentTypeId);
            jsonObject.put("shipmentTypeId", shipmentTypeId);
            jsonObject.put("receiptTypeId", receiptId);
            // skuType is written here and again further down with the same value. activityType is
            // set only at the end.
            jsonObject.put("skuType", skuType);
            jsonObject.put("activityId", activityId);
            jsonObject.put("receiptDate", receiptDateType);
            JSONObject invoiceBean = new JSONObject();
            // Invoice type "4" is sent as the entity's own type string, named by
            // getContentsTypeName, together with the newInvoiceContent flag. Every other type is
            // sent as the fixed number 1 with a fixed name and a selectedNormalInvoice block.
            if ("4".equals(invoice.getInvoiceType())) {
                invoiceBean.put("selectedInvoiceType", invoice.getInvoiceType());
                invoiceBean.put("selectedInvoiceTypeName", invoice.getContentsTypeName());
                invoiceBean.put("newInvoiceContent", invoice.isNewInvoiceContent());
            } else {
                invoiceBean.put("selectedInvoiceType", 1);
                invoiceBean.put("selectedInvoiceTypeName", "纸质发票");
                JSONObject invoiceInfo = new JSONObject();
                invoiceInfo.put("selectedTypeId", invoice.getSelectedTypeId());
                // selectedTitle is added only for operate 70. For other codes the block carries
                // the type id, content id, company title and taxpayer id only.
                if (operate == 70) {
                    invoiceInfo.put("selectedTitle", invoice.getSelectedTitle());
                }
                invoiceInfo.put("selectedContentId", invoice.getSelectedContentId());
                invoiceInfo.put("companyTitle", invoice.getCompanyTitle());
                invoiceInfo.put("taxpayerIdentity", invoice.getTaxpayerIdentity());
                invoiceBean.put("selectedNormalInvoice", invoiceInfo);
            }
            // Coupons follow the same rule as the Vat variant: each id becomes {"id": value}, and
            // the key is left out when the list is null or empty.
            if (coupons != null && coupons.size() > 0) {
                JSONArray couponlist = new JSONArray();
                for (int i = 0; i < coupons.size(); i++) {
                    JSONObject coupon = new JSONObject();
                    coupon.put("id", coupons.get(i));
                    couponlist.put(coupon);
                }
                jsonObject.put("coupons", couponlist);
            }
            jsonObject.put("isUseBean", isUseBean);
            jsonObject.put("invoice", invoiceBean);
            jsonObject.put("useBeanCount", useBeanCount);
            // As in the other builders, password appears only when fp is non-empty.
            if (!TextUtils.isEmpty(fp)) {
                jsonObject.put("password", fp);
            }
            jsonObject.put("confirmSeckill", confirmSeckill);
            jsonObject.put("confirmFreight", confirmFreight);
            // The delivery-date group is again gated by isReceiptDate alone.
            if (isReceiptDate) {
                jsonObject.put("dateStr", dateStr);
                jsonObject.put("timeRange", timeRange);
                jsonObject.put("week", week);
                jsonObject.put("sendpay", sendPay);
            }
            jsonObject.put("isAgree", isAgree);
            jsonObject.put("skuId", payPageMain);
            jsonObject.put("skuType", skuType);
            jsonObject.put("num", num);
            jsonObject.put("activityType", activityType);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * The electronic counterpart uses the same base keys, but the invoice type is always the fixed
     * number 3 with a fixed name. When the entity has no ElectricInvoice, the invoice is still
     * sent, with only type and name and no selectedElectricInvoice block. Any exception leads to a
     * null return.
     */
    public static JSONObject createOrderWithElectronicInvocejson(int operate, int cartNum, List<CartInfoItem> skus, InvoiceEntity invoice, String paymentTypeId, String shipmentTypeId, int receiptId, long addressId, boolean lastOrder, ArrayList<String> coupons, boolean isUseBean, int useBeanCount, String fp, boolean confirmSeckill, boolean confirmFreight, boolean isReceiptDate, String dateStr, String timeRange, Integer week, Integer sendPay, boolean selectCoupon, boolean isAgree, String payPageMain, int num, String skuType, String activityType, String activityId, String receiptDateType) {
        JSONObject jsonObject = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), new Integer(cartNum), skus, invoice, paymentTypeId, shipmentTypeId, new Integer(receiptId), new Long(addressId), new Byte(lastOrder ? (byte) 1 : (byte) 0), coupons, new Byte(isUseBean ? (byte) 1 : (byte) 0), new Integer(useBeanCount), fp, new Byte(confirmSeckill ? (byte) 1 : (byte) 0), new Byte(confirmFreight ? (byte) 1 : (byte) 0), new Byte(isReceiptDate ? (byte) 1 : (byte) 0), dateStr, timeRange, week, sendPay, new Byte(selectCoupon ? (byte) 1 : (byte) 0), new Byte(isAgree ? (byte) 1 : (byte) 0), payPageMain, new Integer(num), skuType, activityType, activityId, receiptDateType}, null, changeQuickRedirect, true, 7538, new Class[]{Integer.TYPE, Integer.TYPE, List.class, InvoiceEntity.class, String.class, String.class, Integer.TYPE, Long.TYPE, Boolean.TYPE, ArrayList.class, Boolean.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, String.class, Integer.class, Integer.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            jsonObject = createOrderjson(operate, cartNum, skus);
            jsonObject.put("selectCoupon", selectCoupon);
            jsonObject.put("isLastOrder", lastOrder);
            jsonObject.put("addressId", addressId);
            jsonObject.put("paymentTypeId", paymentTypeId);
            jsonObject.put("shipmentTypeId", shipmentTypeId);
            jsonObject.put("receiptTypeId", receiptId);
            jsonObject.put("skuType", skuType);
            jsonObject.put("activityId", activityId);
            jsonObject.put("receiptDate", receiptDateType);
            JSONObject invoiceBean = new JSONObject();
            invoiceBean.put("selectedInvoiceType", 3);
            invoiceBean.put("selectedInvoiceTypeName", "电子普票");
            ElectricInvoice electronicInvoice = invoice.getElectricInvoice();
            if (electronicInvoice != null) {
                JSONObject invoiceInfo = new JSONObject();
                invoiceInfo.put("selectedTypeId", electronicInvoice.getSelectedTypeId());
                // selectedTitle is again limited to operate 70, matching the common-invoice
                // builder.
                if (operate == 70) {
                    invoiceInfo.put("selectedTitle", electronicInvoice.getSelectedTitle());
                }
                invoiceInfo.put("selectedContentId", electronicInvoice.getSelectedContentId());
                invoiceInfo.put("companyTitle", electronicInvoice.getCompanyTitle());
                invoiceInfo.put("taxpayerIdentity", electronicInvoice.getTaxpayerIdentity());
                // phone and email appear only in this variant's invoice block. They are read from
                // the ElectricInvoice, not from the entity itself.
                invoiceInfo.put("phone", electronicInvoice.getPhone());
                invoiceInfo.put("email", electronicInvoice.getEmail());
                invoiceBean.put("selectedElectricInvoice", invoiceInfo);
            }
            // Same coupon wrapping and omission rule as the two other invoice builders.
            if (coupons != null && coupons.size() > 0) {
                JSONArray couponlist = new JSONArray();
                for (int i = 0; i < coupons.size(); i++) {
                    JSONObject coupon = new JSONObject();
                    coupon.put("id", coupons.get(i));
                    couponlist.put(coupon);
                }
                jsonObject.put("coupons", couponlist);
            }
            jsonObject.put("isUseBean", isUseBean);
            jsonObject.put("invoice", invoiceBean);
            jsonObject.put("useBeanCount", useBeanCount);
            if (!TextUtils.isEmpty(fp)) {
                jsonObject.put("password", fp);
            }
            jsonObject.put("confirmSeckill", confirmSeckill);
            jsonObject.put("confirmFreight", confirmFreight);
            if (isReceiptDate) {
                jsonObject.put("dateStr", dateStr);
                jsonObject.put("timeRange", timeRange);
                jsonObject.put("week", week);
                jsonObject.put("sendpay", sendPay);
            }
            jsonObject.put("isAgree", isAgree);
            jsonObject.put("skuId", payPageMain);
            jsonObject.put("skuType", skuType);
            jsonObject.put("num", num);
            jsonObject.put("activityType", activityType);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Has the same shape as getOrderDetailjson plus an email key, which is written only when the
     * email is non-null and non-empty. It returns null if a put fails.
     */
    public static JSONObjectProxy getElectronicIoviceFilejson(int operate, String orderId, String email) {
        JSONObjectProxy jsonObject = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), orderId, email}, null, changeQuickRedirect, true, 7539, new Class[]{Integer.TYPE, String.class, String.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            jsonObject = operate(operate);
            jsonObject.put("orderId", orderId);
            if (email != null && email.length() > 0) {
                jsonObject.put("email", email);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * This body feeds the one.pay call in getPayUrl. Unlike the other builders it has no operate
     * key and holds only orderId. It returns null on JSONException.
     */
    public static JSONObjectProxy getPayUrljson(String orderId) {
        JSONObjectProxy jsonObject = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderId}, null, changeQuickRedirect, true, 7530, new Class[]{String.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            jsonObject = new JSONObjectProxy();
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Writes operate directly instead of calling operate(). On JSONException it returns the partly
     * filled object rather than null, so the result is never null. Every argument is written
     * exactly as given, with no checks or defaults.
     */
    public static JSONObjectProxy getNewAddressjson(int operate, String mobile, int provinceId, int cityId, int countyId, int townId, String name, String addressDetail, String email, String zip, String fullAddress, boolean addressDefault) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), mobile, new Integer(provinceId), new Integer(cityId), new Integer(countyId), new Integer(townId), name, addressDetail, email, zip, fullAddress, new Byte(addressDefault ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7531, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        JSONObjectProxy jsonObject = new JSONObjectProxy();
        try {
            jsonObject.put("operate", operate);
            jsonObject.put("name", name);
            jsonObject.put("mobile", mobile);
            jsonObject.put("provinceId", provinceId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("countyId", countyId);
            jsonObject.put("townId", townId);
            jsonObject.put("addressDetail", addressDetail);
            jsonObject.put("email", email);
            jsonObject.put("zip", zip);
            jsonObject.put("fullAddress", fullAddress);
            jsonObject.put("addressDefault", addressDefault);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject;
    }

    /**
     * Returns a new setting on each call, so each sender can change the function id, listener,
     * effect, post flag and toast flag without affecting other requests. The defaults are
     * notifyUser on, effect 1 and no forever cache.
     */
    public static HttpGroup.HttpSetting getHttpSetting() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7532, new Class[0], HttpGroup.HttpSetting.class);
        if (proxyResult.isSupported) {
            return (HttpGroup.HttpSetting) proxyResult.result;
        }
        HttpGroup.HttpSetting setting2 = new HttpGroup.HttpSetting();
        setting2.setNotifyUser(true);
        setting2.setEffect(1);
        setting2.setForeverCache(false);
        return setting2;
    }

    /**
     * Not marked POST, unlike the three invoice variants. A null payPageMain leaves out the
     * top-level "skuId", and num -1 leaves out "num". A JSONException from those puts goes to
     * ThrowableExtension.printStackTrace, and the request is still queued with the params built so far.
     */
    public static void createRealOrder(HttpGroup.OnCommonListener commonListener, MyActivity activity, int operate, int cartNum, List<CartInfoItem> skus, boolean showDialog, String payPageMain, String skuType, String activityType, int num) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commonListener, activity, new Integer(operate), new Integer(cartNum), skus, new Byte(showDialog ? (byte) 1 : (byte) 0), payPageMain, skuType, activityType, new Integer(num)}, null, changeQuickRedirect, true, 7533, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, Integer.TYPE, Integer.TYPE, List.class, Boolean.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Each request starts from its own fresh setting.
        HttpGroup.HttpSetting jsonpUrl = getHttpSetting();
        jsonpUrl.setFunctionId("one.order");
        jsonpUrl.setListener(commonListener);
        // showDialog picks effect 1 or 0 here. The true branch sets the same 1 that getHttpSetting
        // already set, and the false branch replaces it with 0.
        if (!showDialog) {
            jsonpUrl.setEffect(0);
        } else {
            jsonpUrl.setEffect(1);
        }
        // Uses the five-argument builder, so skuType and activityType come straight from the
        // arguments instead of being written later.
        JSONObjectProxy params = createOrderjson(operate, cartNum, skuType, activityType, skus);
        try {
            if (payPageMain != null) {
                params.put("skuId", payPageMain);
            }
            if (num != -1) {
                params.put("num", num);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        jsonpUrl.setJsonParams(params);
        // Adding the setting to the activity's asynchronous pool queues the request, and the reply
        // reaches commonListener. Nothing is returned to the caller.
        activity.getHttpGroupaAsynPool().add(jsonpUrl);
    }

    public static void createOrderWithInvoice(int operate, int cartNum, List<CartInfoItem> skus, InvoiceEntity invoice, String paymentTypeId, String shipmentTypeId, int receiptId, long addressId, boolean lastOrder, ArrayList<String> coupons, boolean isUseBean, int useBeanCount, String fp, boolean showDialog, boolean confirmSeckill, boolean confirmFreight, boolean isReceiptDate, String dateStr, String timeRange, Integer week, Integer sendPay, boolean selectCoupon, boolean isAgree, String payPageMain, int num, String skuType, String activityType, String activityId, String receiptDateType, HttpGroup.OnCommonListener commonListener, MyActivity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), new Integer(cartNum), skus, invoice, paymentTypeId, shipmentTypeId, new Integer(receiptId), new Long(addressId), new Byte(lastOrder ? (byte) 1 : (byte) 0), coupons, new Byte(isUseBean ? (byte) 1 : (byte) 0), new Integer(useBeanCount), fp, new Byte(showDialog ? (byte) 1 : (byte) 0), new Byte(confirmSeckill ? (byte) 1 : (byte) 0), new Byte(confirmFreight ? (byte) 1 : (byte) 0), new Byte(isReceiptDate ? (byte) 1 : (byte) 0), dateStr, timeRange, week, sendPay, new Byte(selectCoupon ? (byte) 1 : (byte) 0), new Byte(isAgree ? (byte) 1 : (byte) 0), payPageMain, new Integer(num), skuType, activityType, activityId, receiptDateType, commonListener, activity}, null, changeQuickRedirect, true, 7534, new Class[]{Integer.TYPE, Integer.TYPE, List.class, InvoiceEntity.class, String.class, String.class, Integer.TYPE, Long.TYPE, Boolean.TYPE, ArrayList.class, Boolean.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, String.class, Integer.class, Integer.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Sends "one.order" as a POST with the body from createOrderWithInvocejson. Unlike the
        // common and electronic senders, it leaves showToast unchanged. Whatever the builder
        // returns, including null, becomes the JSON params.
        HttpGroup.HttpSetting jsonpUrl = getHttpSetting();
        jsonpUrl.setFunctionId("one.order");
        jsonpUrl.setListener(commonListener);
        jsonpUrl.setPost(true);
        // showDialog maps to effect 1 or 0, exactly as in createRealOrder.
        if (!showDialog) {
            jsonpUrl.setEffect(0);
        } else {
            jsonpUrl.setEffect(1);
        }
        jsonpUrl.setJsonParams(createOrderWithInvocejson(operate, cartNum, skus, invoice, paymentTypeId, shipmentTypeId, receiptId, addressId, lastOrder, coupons, isUseBean, useBeanCount, fp, confirmSeckill, confirmFreight, isReceiptDate, dateStr, timeRange, week, sendPay, selectCoupon, isAgree, payPageMain, num, skuType, activityType, activityId, receiptDateType));
        activity.getHttpGroupaAsynPool().add(jsonpUrl);
    }

    public static void createOrderWithCommonInvoice(int operate, int cartNum, List<CartInfoItem> skus, InvoiceEntity invoice, String paymentTypeId, String shipmentTypeId, int receiptId, long addressId, boolean lastOrder, ArrayList<String> coupons, boolean isUseBean, int useBeanCount, String fp, boolean showDialog, boolean confirmSeckill, boolean confirmFreight, boolean isReceiptDate, String dateStr, String timeRange, Integer week, Integer sendPay, boolean selectCoupon, boolean isAgree, String payPageMain, int num, String skuType, String activityType, String activityId, String receiptDateType, HttpGroup.OnCommonListener commonListener, MyActivity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), new Integer(cartNum), skus, invoice, paymentTypeId, shipmentTypeId, new Integer(receiptId), new Long(addressId), new Byte(lastOrder ? (byte) 1 : (byte) 0), coupons, new Byte(isUseBean ? (byte) 1 : (byte) 0), new Integer(useBeanCount), fp, new Byte(showDialog ? (byte) 1 : (byte) 0), new Byte(confirmSeckill ? (byte) 1 : (byte) 0), new Byte(confirmFreight ? (byte) 1 : (byte) 0), new Byte(isReceiptDate ? (byte) 1 : (byte) 0), dateStr, timeRange, week, sendPay, new Byte(selectCoupon ? (byte) 1 : (byte) 0), new Byte(isAgree ? (byte) 1 : (byte) 0), payPageMain, new Integer(num), skuType, activityType, activityId, receiptDateType, commonListener, activity}, null, changeQuickRedirect, true, 7535, new Class[]{Integer.TYPE, Integer.TYPE, List.class, InvoiceEntity.class, String.class, String.class, Integer.TYPE, Long.TYPE, Boolean.TYPE, ArrayList.class, Boolean.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, String.class, Integer.class, Integer.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Follows the same steps as createOrderWithInvoice, but turns showToast off and takes its
        // body from createOrderWithCommonInvocejson.
        HttpGroup.HttpSetting jsonpUrl = getHttpSetting();
        jsonpUrl.setShowToast(false);
        jsonpUrl.setFunctionId("one.order");
        jsonpUrl.setPost(true);
        // The effect choice from showDialog matches the other senders.
        if (!showDialog) {
            jsonpUrl.setEffect(0);
        } else {
            jsonpUrl.setEffect(1);
        }
        jsonpUrl.setListener(commonListener);
        // The body is a plain JSONObject, which is null if the builder caught an exception.
        jsonpUrl.setJsonParams(createOrderWithCommonInvocejson(operate, cartNum, skus, invoice, paymentTypeId, shipmentTypeId, receiptId, addressId, lastOrder, coupons, isUseBean, useBeanCount, fp, confirmSeckill, confirmFreight, isReceiptDate, dateStr, timeRange, week, sendPay, selectCoupon, isAgree, payPageMain, num, skuType, activityType, activityId, receiptDateType));
        activity.getHttpGroupaAsynPool().add(jsonpUrl);
    }

    public static void createOrderWithElectronicInvoice(int operate, int cartNum, List<CartInfoItem> skus, InvoiceEntity invoice, String paymentTypeId, String shipmentTypeId, int receiptId, long addressId, boolean lastOrder, ArrayList<String> coupons, boolean isUseBean, int useBeanCount, String fp, boolean showDialog, boolean confirmSeckill, boolean confirmFreight, boolean isReceiptDate, String dateStr, String timeRange, Integer week, Integer sendPay, boolean selectCoupon, boolean isAgree, String payPageMain, int num, String skuType, String activityType, String activityId, String receiptDateType, HttpGroup.OnCommonListener commonListener, MyActivity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), new Integer(cartNum), skus, invoice, paymentTypeId, shipmentTypeId, new Integer(receiptId), new Long(addressId), new Byte(lastOrder ? (byte) 1 : (byte) 0), coupons, new Byte(isUseBean ? (byte) 1 : (byte) 0), new Integer(useBeanCount), fp, new Byte(showDialog ? (byte) 1 : (byte) 0), new Byte(confirmSeckill ? (byte) 1 : (byte) 0), new Byte(confirmFreight ? (byte) 1 : (byte) 0), new Byte(isReceiptDate ? (byte) 1 : (byte) 0), dateStr, timeRange, week, sendPay, new Byte(selectCoupon ? (byte) 1 : (byte) 0), new Byte(isAgree ? (byte) 1 : (byte) 0), payPageMain, new Integer(num), skuType, activityType, activityId, receiptDateType, commonListener, activity}, null, changeQuickRedirect, true, 7537, new Class[]{Integer.TYPE, Integer.TYPE, List.class, InvoiceEntity.class, String.class, String.class, Integer.TYPE, Long.TYPE, Boolean.TYPE, ArrayList.class, Boolean.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, String.class, Integer.class, Integer.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Mirrors the common-invoice sender, with showToast off, POST and "one.order", but takes
        // its body from createOrderWithElectronicInvocejson.
        HttpGroup.HttpSetting jsonpUrl = getHttpSetting();
        jsonpUrl.setShowToast(false);
        jsonpUrl.setFunctionId("one.order");
        jsonpUrl.setPost(true);
        // showDialog again selects effect 1 or 0.
        if (!showDialog) {
            jsonpUrl.setEffect(0);
        } else {
            jsonpUrl.setEffect(1);
        }
        jsonpUrl.setListener(commonListener);
        // A null ElectricInvoice still produces a body, just without the selectedElectricInvoice
        // block.
        jsonpUrl.setJsonParams(createOrderWithElectronicInvocejson(operate, cartNum, skus, invoice, paymentTypeId, shipmentTypeId, receiptId, addressId, lastOrder, coupons, isUseBean, useBeanCount, fp, confirmSeckill, confirmFreight, isReceiptDate, dateStr, timeRange, week, sendPay, selectCoupon, isAgree, payPageMain, num, skuType, activityType, activityId, receiptDateType));
        activity.getHttpGroupaAsynPool().add(jsonpUrl);
    }

    /**
     * Queues a "one.pay" request whose body holds only the orderId. It is not marked POST, and it
     * keeps getHttpSetting's default effect and toast setting.
     */
    public static void getPayUrl(String orderId, HttpGroup.OnCommonListener commonListener, MyActivity activity) {
        // The condition is written as a negation: the request is built and queued only when no
        // patch handles the call.
        if (!PatchProxy.proxy(new Object[]{orderId, commonListener, activity}, null, changeQuickRedirect, true, 7536, new Class[]{String.class, HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE).isSupported) {
            HttpGroup.HttpSetting jsonpUrl = getHttpSetting();
            jsonpUrl.setFunctionId("one.pay");
            jsonpUrl.setListener(commonListener);
            jsonpUrl.setJsonParams(getPayUrljson(orderId));
            activity.getHttpGroupaAsynPool().add(jsonpUrl);
        }
    }
}

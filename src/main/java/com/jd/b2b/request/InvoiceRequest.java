/*
 * Builds and sends invoice requests, all addressed to the "one.invoice" function. Each sending
 * method takes a fresh setting from getHttpSetting and sets the function id and listener. It then
 * attaches a JSON body made by operate or one of the create builders, and adds the setting to the
 * activity's async request pool, so results come back through the listener. The builders are
 * public and return a body without sending it. Every method first asks the Robust PatchProxy
 * whether a hot patch replaces it, and if so returns the patched result instead of running its own
 * body.
 */
package com.jd.b2b.request;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.data.VatInvoiceInfo;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceRequest {
    /**
     * Passed to PatchProxy.proxy by every method here; when that call reports isSupported, the
     * patched result is used in place of the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts a request body that holds only the operation code, stored as a JSON number;
     * getInvoiceInfo adds the product fields to it. A JSONException from put propagates to the
     * caller.
     */
    public static JSONObjectProxy operate(int operate) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(operate)}, null, changeQuickRedirect, true, 7510, new Class[]{int.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        json.put("operate", operate);
        return json;
    }

    /**
     * Returns a new setting on every call, so each request has its own function id, listener and
     * params and nothing carries over from an earlier request. It turns on user notification, sets
     * effect to 1 and turns permanent caching off.
     */
    public static HttpGroup.HttpSetting getHttpSetting() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7511, new Class[0], HttpGroup.HttpSetting.class);
        if (result.isSupported) {
            return (HttpGroup.HttpSetting) result.result;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setEffect(1);
        setting.setForeverCache(false);
        return setting;
    }

    /**
     * 发票相关接口
     *
     * @param listener 监听器
     * @param fragment fragment
     */
    public static void getInvoiceInfo(HttpGroup.OnCommonListener listener,
                                      MyActivity fragment, int flagCode, String sku,
                                      String skuType, String activityType, int num) {
        // When a hot patch handles this call it does the whole job, and nothing is queued by the
        // code below.
        if (PatchProxy.proxy(new Object[]{listener, fragment, new Integer(flagCode), sku, skuType, activityType, new Integer(num)}, null, changeQuickRedirect, true, 7512, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            HttpGroup.HttpSetting setting = getHttpSetting();
            setting.setFunctionId("one.invoice");
            setting.setListener(listener);
            // flagCode is what the server receives as operate.
            JSONObjectProxy object = operate(flagCode);
            // The product fields are added only when sku, skuType and activityType are all
            // non-empty and num is positive; if any check fails the body carries just operate,
            // e.g. num 0 with every string set sends only the operate code.
            if (!TextUtils.isEmpty(sku) && !TextUtils.isEmpty(skuType) && !TextUtils.isEmpty(activityType) && num > 0) {
                try {
                    // Both type strings are parsed before anything is put, so a non-numeric value,
                    // e.g. skuType "2" with activityType "x", throws NumberFormatException before
                    // any put and leaves the body with none of the four product fields; the
                    // request is still sent.
                    Integer skuTypeValue = Integer.valueOf(skuType);
                    Integer activityTypeValue = Integer.valueOf(activityType);
                    object.put("skuId", sku);
                    // skuType and activityType go out as JSON numbers, unlike num below.
                    object.put("skuType", skuTypeValue);
                    object.put("activityType", activityTypeValue);
                    // num is sent as text, e.g. 3 becomes "3".
                    object.put("num", String.valueOf(num));
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (NumberFormatException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            setting.setJsonParams(object);
            // fragment must be non-null, and only JSONException is caught in this method, so other
            // exceptions reach the caller. Once added to the pool the request runs asynchronously
            // and its outcome reaches listener.
            fragment.getHttpGroupaAsynPool().add(setting);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 验证纳税人识别号
     *
     * @param listener                  监听器
     * @param fragment                  fragment
     * @param operationCode             操作码
     * @param selectedInvoiceType       发票类型
     * @param selectId                  纳税人类型
     * @param companyTitle              单位名称
     * @param taxpayerIdentity          纳税人识别号
     * @param selectedInvoiceTypeName   发票类型名称
     */
    public static void checkTaxNo(HttpGroup.OnCommonListener listener, MyActivity fragment,
                                  int operationCode, int selectedInvoiceType,
                                  int selectId, String companyTitle, String taxpayerIdentity,
                                  String selectedInvoiceTypeName,
                                  String selectedContent, String selectedContentId) {
        if (PatchProxy.proxy(new Object[]{listener, fragment, new Integer(operationCode), new Integer(selectedInvoiceType), new Integer(selectId), companyTitle, taxpayerIdentity, selectedInvoiceTypeName, selectedContent, selectedContentId}, null, changeQuickRedirect, true, 7513, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            HttpGroup.HttpSetting setting = getHttpSetting();
            setting.setFunctionId("one.invoice");
            setting.setListener(listener);
            // The body comes from createTaxNoInvoiceJson; if that throws JSONException the setting
            // is dropped and nothing is sent.
            setting.setJsonParams(createTaxNoInvoiceJson(operationCode, selectedInvoiceType, selectId, companyTitle,
                    taxpayerIdentity, selectedInvoiceTypeName, selectedContent, selectedContentId));
            fragment.getHttpGroupaAsynPool().add(setting);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Same flow as checkTaxNo, but the body comes from createTaxNoElectronicInvoiceJson, which
     * adds phone and email and nests the details under another key.
     */
    public static void checkTaxNoForElectronicInvoice(HttpGroup.OnCommonListener listener,
                                                      MyActivity fragment,
                                                      int operationCode, int selectedInvoiceType,
                                                      int selectId, String companyTitle, String taxpayerIdentity,
                                                      String selectedInvoiceTypeName,
                                                      String selectedContent, String selectedContentId,
                                                      String phone, String email) {
        if (PatchProxy.proxy(new Object[]{listener, fragment, new Integer(operationCode), new Integer(selectedInvoiceType), new Integer(selectId), companyTitle, taxpayerIdentity, selectedInvoiceTypeName, selectedContent, selectedContentId, phone, email}, null, changeQuickRedirect, true, 7514, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            HttpGroup.HttpSetting setting = getHttpSetting();
            setting.setFunctionId("one.invoice");
            setting.setListener(listener);
            setting.setJsonParams(createTaxNoElectronicInvoiceJson(operationCode, selectedInvoiceType,
                    selectId, companyTitle, taxpayerIdentity, selectedInvoiceTypeName, selectedContent, selectedContentId, phone, email));
            fragment.getHttpGroupaAsynPool().add(setting);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Body for checkTaxNo: operate, invoice type and type name at the top level, and the company
     * title, taxpayer id, type id and content fields in a nested object under
     * "selectedNormalInvoice". Here operate is stored as a number, unlike in
     * createAddTaxInvoiceJson.
     */
    public static JSONObjectProxy createTaxNoInvoiceJson(int operationCode, int selectedInvoiceType, int selectId,
                                                         String companyTitle, String taxpayerIdentity,
                                                         String selectedInvoiceTypeName,
                                                         String selectedContent, String selectedContentId) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(operationCode), new Integer(selectedInvoiceType), new Integer(selectId), companyTitle, taxpayerIdentity, selectedInvoiceTypeName, selectedContent, selectedContentId}, null, changeQuickRedirect, true, 7515, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        json.put("operate", operationCode);
        json.put("selectedInvoiceType", selectedInvoiceType);
        json.put("selectedInvoiceTypeName", selectedInvoiceTypeName);
        JSONObject taxInvoice = new JSONObject();
        // selectId travels under the name selectedTypeId inside the nested object.
        taxInvoice.put("selectedTypeId", selectId);
        taxInvoice.put("companyTitle", companyTitle);
        taxInvoice.put("taxpayerIdentity", taxpayerIdentity);
        taxInvoice.put("selectedContent", selectedContent);
        taxInvoice.put("selectedContentId", selectedContentId);
        json.put("selectedNormalInvoice", taxInvoice);
        return json;
    }

    /**
     * Same layout as createTaxNoInvoiceJson with phone and email added to the nested object, which
     * goes under "selectedElectricInvoice" instead of "selectedNormalInvoice".
     */
    public static JSONObjectProxy createTaxNoElectronicInvoiceJson(int operationCode, int selectedInvoiceType, int selectId,
                                                                   String companyTitle, String taxpayerIdentity,
                                                                   String selectedInvoiceTypeName,
                                                                   String selectedContent, String selectedContentId,
                                                                   String phone, String email) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(operationCode), new Integer(selectedInvoiceType), new Integer(selectId), companyTitle, taxpayerIdentity, selectedInvoiceTypeName, selectedContent, selectedContentId, phone, email}, null, changeQuickRedirect, true, 7516, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        json.put("operate", operationCode);
        json.put("selectedInvoiceType", selectedInvoiceType);
        json.put("selectedInvoiceTypeName", selectedInvoiceTypeName);
        JSONObject taxInvoice = new JSONObject();
        taxInvoice.put("selectedTypeId", selectId);
        taxInvoice.put("companyTitle", companyTitle);
        taxInvoice.put("taxpayerIdentity", taxpayerIdentity);
        taxInvoice.put("selectedContent", selectedContent);
        taxInvoice.put("selectedContentId", selectedContentId);
        taxInvoice.put("phone", phone);
        taxInvoice.put("email", email);
        json.put("selectedElectricInvoice", taxInvoice);
        return json;
    }

    /**
     * 保存发票信息
     *
     * @param listener                监听器
     * @param fragment                fragment
     * @param operationCode           操作码
     * @param selectedInvoiceType     发票类型
     * @param selectedInvoiceTypeName 发票类型名称
     * @param vatInvoiceInfo          发票对象
     */
    public static void saveAddTaxInvoice(HttpGroup.OnCommonListener listener, MyActivity fragment,
                                         int operationCode, int selectedInvoiceType, String selectedInvoiceTypeName,
                                         VatInvoiceInfo vatInvoiceInfo) {
        if (PatchProxy.proxy(new Object[]{listener, fragment, new Integer(operationCode), new Integer(selectedInvoiceType), selectedInvoiceTypeName, vatInvoiceInfo}, null, changeQuickRedirect, true, 7517, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, Integer.TYPE, Integer.TYPE, String.class, VatInvoiceInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            HttpGroup.HttpSetting setting = getHttpSetting();
            setting.setFunctionId("one.invoice");
            setting.setListener(listener);
            // The base body carries only operate, type and type name; the VAT details are added
            // next.
            JSONObjectProxy addNoteInvoiceJson = createAddTaxInvoiceJson(
                    operationCode, selectedInvoiceType, selectedInvoiceTypeName);
            // With a null vatInvoiceInfo the body has no "selectedVatInvoice" key and is still
            // sent.
            if (vatInvoiceInfo != null) {
                JSONObject vatInvoiceInfoJson = new JSONObject();
                // Only id, addressId and billingType are copied from the VatInvoiceInfo into the
                // request.
                vatInvoiceInfoJson.put("id", vatInvoiceInfo.id);
                vatInvoiceInfoJson.put("addressId", vatInvoiceInfo.addressId);
                vatInvoiceInfoJson.put("billingType", vatInvoiceInfo.billingType);
                addNoteInvoiceJson.put("selectedVatInvoice", vatInvoiceInfoJson);
            }
            setting.setJsonParams(addNoteInvoiceJson);
            fragment.getHttpGroupaAsynPool().add(setting);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Builds the top-level part of the body for saveAddTaxInvoice, which may add the VAT object
     * afterwards.
     */
    public static JSONObjectProxy createAddTaxInvoiceJson(int operationCode,
                                                          int selectedInvoiceType, String selectedInvoiceTypeName) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(operationCode), new Integer(selectedInvoiceType), selectedInvoiceTypeName}, null, changeQuickRedirect, true, 7518, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        // Appending "" makes operate a JSON string, e.g. 12 becomes "12", whereas operate() and
        // the tax-number builders store it as a number.
        json.put("operate", operationCode + "");
        json.put("selectedInvoiceType", selectedInvoiceType);
        json.put("selectedInvoiceTypeName", selectedInvoiceTypeName);
        return json;
    }

}

/*
 * Builds and queues the HTTP calls for several server functions. Each public method fills a
 * parameter map, most with an "operate" code that selects the action, and hands it to operate.
 * operate turns the map into JSON through setParams, wraps it in an HttpSetting with the caller's
 * listener, and adds it to the activity's asynchronous pool, so results reach only that listener.
 * Every method first offers the call to PatchProxy and returns at once if a patch handles it. Only
 * getShopData is gated, by a shared request flag in UnEnableShopManager.
 */
package com.jd.b2b.me.auth.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.util.UnEnableShopManager;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.auth.bean.AuthInfo;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AuthRequest {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; Robust reads it to decide
     * whether a patch takes over a method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies each map entry into a new JSONObjectProxy under the same key, so {"page": 1,
     * "operate": "21"} becomes a JSON object with those two members; a null map fails at entrySet.
     */
    private static JSONObjectProxy setParams(Map<String, ?> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { params }, null, changeQuickRedirect, true, 5745, new Class[] { Map.class }, JSONObjectProxy.class);
        // When a patch supports this call, its result is returned in place of the built object.
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        JSONObjectProxy jsonObjectProxy = new JSONObjectProxy();
        try {
            // Key order follows HashMap iteration, so the order of members in the JSON is not
            // fixed.
            for (Map.Entry<String, ?> entry : params.entrySet())
                jsonObjectProxy.put(entry.getKey(), entry.getValue());
        } catch (JSONException e) {
            // A JSONException is only printed; the object is still returned with the entries put
            // before the failure.
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObjectProxy;
    }

    /**
     * Shared sender for all public methods: functionName selects the server function, params
     * become the JSON body, and inCache is turned into the effect setting.
     */
    private static void operate(HttpGroup.OnCommonListener onCommonListener, IMyActivity activity, String functionName, Map<String, ?> params, boolean inCache) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, functionName, params, new Byte(inCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5746, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class, Map.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A null activity drops the request silently, and the listener is never called.
        if (activity == null)
            return;
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId(functionName);
        setting.setNotifyUser(true);
        // true gives effect 1 and false gives effect 0; for example, getShopData with inCache
        // false sends effect 0.
        setting.setEffect(inCache ? 1 : 0);
        setting.setForeverCache(false);
        setting.setListener(onCommonListener);
        setting.setJsonParams(setParams(params));
        // Queuing is asynchronous, so this returns before any response and callers get results
        // only through the listener.
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Requests one page of one.storeAvailable for bpin with operate "2"; page and pageSize are
     * sent as numbers, not strings.
     */
    public static void getShopData(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, String authKey, int page, int pageSize, boolean inCache) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, authKey, new Integer(page), new Integer(pageSize), new Byte(inCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5747, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // While the shared flag says a request is already in flight, the call is dropped and the
        // listener hears nothing.
        if (UnEnableShopManager.getInstance().isRequest()) {
            return;
        }
        // The flag is set before sending and is not cleared in this class, so later calls stay
        // blocked until something resets it with setRequest.
        UnEnableShopManager.getInstance().setRequest(true);
        Map params = new HashMap<>();
        params.put("bpin", authKey);
        params.put("operate", "2");
        params.put("page", Integer.valueOf(page));
        params.put("pageSize", Integer.valueOf(pageSize));
        operate(onCommonListener, activity, "one.storeAvailable", params, inCache);
    }

    /**
     * Same server function as getShopData but with operate "1", addressId and status, inCache
     * fixed to true, and no check or change of the request flag.
     */
    public static void switchShop(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, String key, String addressId, String status) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, key, addressId, status}, null, changeQuickRedirect, true, 5748, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        Map params = new HashMap<>();
        params.put("bpin", key);
        params.put("operate", "1");
        params.put("addressId", addressId);
        params.put("status", status);
        operate(onCommonListener, activity, "one.storeAvailable", params, true);
    }

    /**
     * Asks one.qrcode with operate "1" for a fixed 500 by 500 size; the values go as numbers.
     */
    public static void authQrcodeGenerate(HttpGroup.OnCommonListener onCommonListener, MyActivity activity) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity}, null, changeQuickRedirect, true, 5749, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("width", Integer.valueOf(500));
        param.put("height", Integer.valueOf(500));
        param.put("operate", "1");
        operate(onCommonListener, activity, "one.qrcode", param, true);
    }

    /**
     * Takes the broader IMyActivity type; sends operate "2" to one.qrcode, with cpin placed under
     * the key parentCpin.
     */
    public static void authQrcodeScan(HttpGroup.OnCommonListener onCommonListener, IMyActivity activity, String bpin, String cpin) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, bpin, cpin}, null, changeQuickRedirect, true, 5750, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("operate", "2");
        param.put("bpin", bpin);
        param.put("parentCpin", cpin);

        operate(onCommonListener, activity, "one.qrcode", param, true);

    }

    /**
     * The three getDataMyshopAuth methods differ only in the operate code sent to one.address:
     * "23" here, "21" for Process and "22" for Refuse. Each sends page and pageSize as numbers.
     */
    public static void getDataMyshopAuthSuccess(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, int page, int pagesize, boolean inCache) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, new Integer(page), new Integer(pagesize), new Byte(inCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5751, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("operate", "23");
        param.put("page", Integer.valueOf(page));
        param.put("pageSize", Integer.valueOf(pagesize));
        operate(onCommonListener, activity, "one.address", param, inCache);
    }

    /**
     * Same as getDataMyshopAuthSuccess but with operate "21".
     */
    public static void getDataMyshopAuthProcess(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, int page, int pagesize, boolean inCache) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, new Integer(page), new Integer(pagesize), new Byte(inCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5752, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("operate", "21");
        param.put("page", Integer.valueOf(page));
        param.put("pageSize", Integer.valueOf(pagesize));

        operate(onCommonListener, activity, "one.address", param, inCache);
    }

    /**
     * Same as getDataMyshopAuthSuccess but with operate "22".
     */
    public static void getDataMyshopAuthRefuse(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, int page, int pagesize, boolean inCache) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, new Integer(page), new Integer(pagesize), new Byte(inCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5753, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("operate", "22");
        param.put("page", Integer.valueOf(page));
        param.put("pageSize", Integer.valueOf(pagesize));

        operate(onCommonListener, activity, "one.address", param, inCache);
    }

    /**
     * The one.sonRoler calls in this class use operate "7" here, "4" for cancel, "5" for edit, "2"
     * for pass and "3" for reject; pageNum is sent under the key "page".
     */
    public static void getAuthDataList(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, String bpin, int pageNum, int pageSize, boolean inCache) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, bpin, new Integer(pageNum), new Integer(pageSize), new Byte(inCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5754, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("operate", "7");
        param.put("bpin", bpin);
        param.put("page", Integer.valueOf(pageNum));
        param.put("pageSize", Integer.valueOf(pageSize));
        operate(onCommonListener, activity, "one.sonRoler", param, inCache);
    }

    /**
     * Sends operate "4" with bpin and leafCpin only.
     */
    public static void cancelAuthReqest(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, String bpin, String leafCpin, boolean inCache) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, bpin, leafCpin, new Byte(inCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5755, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("operate", "4");
        param.put("bpin", bpin);
        param.put("leafCpin", leafCpin);
        operate(onCommonListener, activity, "one.sonRoler", param, inCache);
    }

    /**
     * Reads every field from authInfo, so a null authInfo throws before anything is queued. right
     * is turned into a string by appending "", so a right of 3 is sent as "3". It is the only
     * sonRoler call that also sends bossName.
     */
    public static void editAuthRequest(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, String bpin, AuthInfo authInfo, boolean inCache) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, bpin, authInfo, new Byte(inCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5756, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, AuthInfo.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("operate", "5");
        param.put("bpin", bpin);
        param.put("parentCpin", authInfo.parentCpin);
        param.put("leafCpin", authInfo.leafCpin);
        param.put("right", authInfo.right + "");
        param.put("remark", authInfo.remark);
        param.put("name", authInfo.name);
        param.put("bossName", authInfo.bossName);
        operate(onCommonListener, activity, "one.sonRoler", param, inCache);
    }

    /**
     * Uses the same fields as editAuthRequest but with operate "2" and without bossName.
     */
    public static void passAuthRequest(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, String bpin, AuthInfo authInfo, boolean inCache) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, bpin, authInfo, new Byte(inCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5757, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, AuthInfo.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("operate", "2");
        param.put("bpin", bpin);
        param.put("parentCpin", authInfo.parentCpin);
        param.put("leafCpin", authInfo.leafCpin);
        param.put("right", authInfo.right + "");
        param.put("remark", authInfo.remark);
        param.put("name", authInfo.name);
        operate(onCommonListener, activity, "one.sonRoler", param, inCache);
    }

    /**
     * Sends operate "3" with bpin and leafCpin, the same shape as cancelAuthReqest apart from the
     * code.
     */
    public static void rejectAuthRequest(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, String bpin, String leafCpin, boolean inCache) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, bpin, leafCpin, new Byte(inCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5758, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("operate", "3");
        param.put("bpin", bpin);
        param.put("leafCpin", leafCpin);
        operate(onCommonListener, activity, "one.sonRoler", param, inCache);

    }

    /**
     * Takes the broader IMyActivity type; the empty map makes setParams return an empty JSON
     * object, so one.userAuthDelete gets no parameters, and inCache is true.
     */
    public static void authDeleteRequest(HttpGroup.OnCommonListener onCommonListener, IMyActivity activity) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity}, null, changeQuickRedirect, true, 5759, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        operate(onCommonListener, activity, "one.userAuthDelete", param, true);

    }

    /**
     * Sends contentString under the key "keyword" with the three region fields; inCache is fixed
     * to false, so effect is 0.
     */
    public static void associateAddrRequest(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, String contentString, String province, String city, String county) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, contentString, province, city, county}, null, changeQuickRedirect, true, 5760, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("province", province);
        param.put("city", city);
        param.put("county", county);
        param.put("keyword", contentString);

        operate(onCommonListener, activity, "one.addressAssociate", param, false);
    }

    /**
     * Sends wareId under the key "skuId" to one.virtualBooking, with inCache true.
     */
    public static void getShareInfo(HttpGroup.OnCommonListener onCommonListener, MyActivity activity, String wareId) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, activity, wareId}, null, changeQuickRedirect, true, 5761, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class}, void.class).isSupported) {
            return;
        }
        Map param = new HashMap();
        param.put("skuId", wareId);

        operate(onCommonListener, activity, "one.virtualBooking", param, true);
    }
}

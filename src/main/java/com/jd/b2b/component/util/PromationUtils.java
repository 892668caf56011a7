/*
 * Two static helpers. The first sends a promotion request through an activity's asynchronous HTTP
 * pool. The second turns a comma-separated key=value string into a map. Both offer the call to
 * PatchProxy first and run their own body only when that is not supported.
 */
package com.jd.b2b.component.util;

import android.text.TextUtils;

import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class PromationUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 全店满减
     */
    public static void checkThePromationMoneyAll(HttpGroup.OnCommonListener listener, MyActivity activity, String promoId) {
        if (!PatchProxy.proxy(new Object[]{listener, activity, promoId}, null, changeQuickRedirect, true, 2276, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class}, Void.TYPE).isSupported) {
            // A null or empty promoId sends nothing. Otherwise one setting is built and queued on
            // the activity's pool, and the response goes to the listener set on it rather than
            // back to the caller.
            if (TextUtils.isEmpty(promoId)) {
                return;
            }
            HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
            httpSetting.setNetError(true);
            httpSetting.setNotifyUser(true);
            httpSetting.setFunctionId("one.cart");
            httpSetting.setListener(listener);
            httpSetting.setForeverCache(false);
            httpSetting.setEffect(0);
            httpSetting.putJsonParam("promotionId", promoId);
            httpSetting.putJsonParam("operate", "9");
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    /**
     * Example: "pagesize=20, type=1" gives {pageSize=20, type=1}. Null or empty input gives an
     * empty map, so this body never returns null.
     */
    public static HashMap<String, String> getToParamsMap(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 2277, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            return map;
        }
        String[] paramsArray = params.split(",");
        for (int i = 0; i < paramsArray.length; i++) {
            // Only the first two pieces are used, so "a=b=c" stores a→b. An entry with no "=" or
            // an empty value, such as "k=", splits into one piece and is skipped.
            String[] temp = paramsArray[i].split("=");
            if (temp == null || temp.length < 2) {
                continue;
            }
            // Keys are trimmed but values are not, so " a= b" stores key "a" with value " b". The
            // key pagesize is renamed pageSize, and a repeated key keeps its last value.
            if ("pagesize".equals(temp[0].trim())) {
                map.put("pageSize", temp[1]);
            } else {
                map.put(temp[0].trim(), temp[1]);
            }
        }
        return map;
    }
}

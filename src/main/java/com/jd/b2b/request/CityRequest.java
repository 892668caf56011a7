/*
 * Builds JSON parameter objects for address and area calls and queues HTTP requests that carry
 * them on an activity's asynchronous pool. The JSON builders (operate, getMapjson, getCityjson,
 * getNewAddressjson) only assemble and return a JSONObjectProxy. The void methods fill an
 * HttpGroup.HttpSetting with a function id, the listener and one of those objects, then add it to
 * activity.getHttpGroupaAsynPool(), so results reach the listener rather than a return value.
 * Every method first asks the Robust PatchProxy whether changeQuickRedirect handles it, and
 * returns the patched result instead of running its own body.
 */
package com.jd.b2b.request;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CityRequest {
    /**
     * Robust patch hook shared by all methods here, and the only static state the class holds;
     * while it supplies no patch for a method, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wraps a single operate code, e.g. operate(10) gives {"operate":10}; a JSONException from put
     * is only printed and the object is returned as filled so far.
     */
    public static JSONObjectProxy operate(int operate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(operate)}, null, changeQuickRedirect, true, 7494, new Class[]{Integer.TYPE}, JSONObjectProxy.class);
        // When a patch handles this method, its result replaces everything below; the same check
        // opens every method in the file.
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("operate", operate);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }


    /**
     * Copies each map entry into the JSON as a string, e.g. {"operate"->"10", "x"->null} yields
     * {"operate":"10","x":""}. Any exception, including one from a null map, is printed and an
     * empty or partly filled object is returned.
     */
    public static JSONObjectProxy getMapjson(HashMap<String, String> mParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mParams}, null, changeQuickRedirect, true, 7495, new Class[]{HashMap.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {

            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                // A null key becomes "", so a map holding both null and "" keys sends only one of
                // them, whichever the iteration order puts last.
                String key = entry.getKey() == null ? "" : entry.getKey().toString();
                String str = entry.getValue() == null ? "" : entry.getValue().toString();
                json.put(key, str);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }


    /**
     * Pairs an operate code with an area id, e.g. (21, 5) gives {"operate":21,"areaId":5};
     * getCityList sends this object.
     */
    public static JSONObjectProxy getCityjson(int operate, int areaId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(operate), Integer.valueOf(areaId)}, null, changeQuickRedirect, true, 7496, new Class[]{Integer.TYPE, Integer.TYPE}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("operate", operate);
            json.put("areaId", areaId);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }


    /**
     * Shared body builder for saveNewAddress and saveEditAddress, so a key change here affects
     * both requests.
     */
    public static JSONObjectProxy getNewAddressjson(String bpin, String bossName, int operate, long id, String mobile, int provinceId, int cityId, int countyId, int townId, String name, String addressDetail, String email, String zip, boolean addressDefault, String salesmanErp, String salesmanErpSource, String validateCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bpin, bossName, Integer.valueOf(operate), Long.valueOf(id), mobile, Integer.valueOf(provinceId), Integer.valueOf(cityId), Integer.valueOf(countyId), Integer.valueOf(townId), name, addressDetail, email, zip, Byte.valueOf(addressDefault ? (byte) 1 : (byte) 0), salesmanErp, salesmanErpSource, validateCode}, null, changeQuickRedirect, true, 7497, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class, String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("bpin", bpin);
            json.put("bossName", bossName);
            // An id of 0 leaves the id key out entirely; any other value, such as 42, is sent as
            // "id":42.
            if (id != 0) {
                json.put("id", id);
            }
            json.put("operate", operate);
            json.put("name", name);
            // a masked mobile number is not sent back
            if (!mobile.contains("*****")) {
                json.put("mobile", mobile);
            }
            json.put("provinceId", provinceId);
            json.put("cityId", cityId);
            json.put("countyId", countyId);
            json.put("townId", townId);
            json.put("addressDetail", addressDetail);
            json.put("email", email);
            json.put("zip", zip);
            // addressDefault goes into the JSON as a boolean, not as the 1/0 byte built for the
            // patch arguments above.
            json.put("addressDefault", addressDefault);
            // salesmanErpSource is sent only when salesmanErp is non-empty as well, so a source
            // with no salesmanErp is dropped; TextUtils.isEmpty treats null and "" alike.
            if (!TextUtils.isEmpty(salesmanErp)) {
                json.put("salesmanErp", salesmanErp);
                if (!TextUtils.isEmpty(salesmanErpSource)) {
                    json.put("salesmanErpSource", salesmanErpSource);
                }
            }
            // validateCode, like email, zip and the other string fields, is put without any empty
            // check, unlike the salesman fields.
            json.put("validateCode", validateCode);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }


    /**
     * Queues a one.address request whose only parameter is operate(10); nothing is returned, and
     * the outcome reaches the listener.
     */
    public static void getAddressListjson(HttpGroup.OnCommonListener listener, MyActivity activity, int operate) {
        if (PatchProxy.proxy(new Object[]{listener, activity, Integer.valueOf(operate)}, null, changeQuickRedirect, true, 7498, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        // The same block of settings is repeated in every request method here, which differ only
        // in function id and parameters; keep them in step when changing one.
        setting.setNotifyUser(true);
        setting.setFunctionId("one.address");
        setting.setEffect(1);
        setting.setNetError(true);
        setting.setListener(listener);
        setting.setForeverCache(false);
        setting.setJsonParams(operate(10));
        // activity must not be null, since its pool is what receives the setting.
        activity.getHttpGroupaAsynPool().add(setting);
    }


    /**
     * Sends caller-chosen parameters to one.address, using the map's entries as the body via
     * getMapjson; no operate key is added, so any operate value has to come from the map itself.
     */
    public static void getAddressIdjson(HttpGroup.OnCommonListener listener, MyActivity activity, HashMap<String, String> map) {
        if (PatchProxy.proxy(new Object[]{listener, activity, map}, null, changeQuickRedirect, true, 7499, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.address");
        setting.setEffect(1);
        setting.setNetError(true);
        setting.setListener(listener);
        setting.setForeverCache(false);
        setting.setJsonParams(getMapjson(map));
        activity.getHttpGroupaAsynPool().add(setting);
    }


    /**
     * Posts to one.area with operate 20 as the whole body; getCityList uses the same function id
     * but lets the caller choose operate and adds areaId.
     */
    public static void getProvienceList(HttpGroup.OnCommonListener listener, MyActivity activity) {
        if (PatchProxy.proxy(new Object[]{listener, activity}, null, changeQuickRedirect, true, 7500, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.area");
        setting.setEffect(1);
        setting.setListener(listener);
        setting.setNetError(true);
        setting.setForeverCache(false);
        setting.setJsonParams(operate(20));
        activity.getHttpGroupaAsynPool().add(setting);
    }


    /**
     * The body comes from getCityjson, so both operate and areaId are the caller's values.
     */
    public static void getCityList(HttpGroup.OnCommonListener listener, MyActivity activity, int operate, int areaId) {
        if (PatchProxy.proxy(new Object[]{listener, activity, Integer.valueOf(operate), Integer.valueOf(areaId)}, null, changeQuickRedirect, true, 7501, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.area");
        setting.setEffect(1);
        setting.setListener(listener);
        setting.setNetError(true);
        setting.setForeverCache(false);
        setting.setJsonParams(getCityjson(operate, areaId));
        activity.getHttpGroupaAsynPool().add(setting);
    }


    /**
     * Sends the fields built by getNewAddressjson to one.userIdentifyAddress; the body matches
     * saveEditAddress, and only the function id differs.
     */
    public static void saveNewAddress(HttpGroup.OnCommonListener listener, MyActivity activity, String bpin, String bossName, int operate, long id, String mobile, int provinceId, int cityId, int countyId, int townId, String name, String addressDetail, String email, String zip, boolean addressDefault, String salesmanErp, String salesmanErpSource, String validateCode) {
        if (PatchProxy.proxy(new Object[]{listener, activity, bpin, bossName, Integer.valueOf(operate), Long.valueOf(id), mobile, Integer.valueOf(provinceId), Integer.valueOf(cityId), Integer.valueOf(countyId), Integer.valueOf(townId), name, addressDetail, email, zip, Byte.valueOf(addressDefault ? (byte) 1 : (byte) 0), salesmanErp, salesmanErpSource, validateCode}, null, changeQuickRedirect, true, 7502, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String.class, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.userIdentifyAddress");
        setting.setEffect(1);
        setting.setListener(listener);
        setting.setForeverCache(false);
        setting.setNetError(true);
        setting.setJsonParams(getNewAddressjson(bpin, bossName, operate, id, mobile, provinceId, cityId, countyId, townId, name, addressDetail, email, zip, addressDefault, salesmanErp, salesmanErpSource, validateCode));
        activity.getHttpGroupaAsynPool().add(setting);
    }


    /**
     * Posts the same body as saveNewAddress to one.address; whether an id is included depends only
     * on id being non-zero, not on which of the two methods is called.
     */
    public static void saveEditAddress(HttpGroup.OnCommonListener listener, MyActivity activity, String bpin, String bossName, int operate, long id, String mobile, int provinceId, int cityId, int countyId, int townId, String name, String addressDetail, String email, String zip, boolean addressDefault, String salesmanErp, String salesmanErpSource, String validateCode) {
        if (PatchProxy.proxy(new Object[]{listener, activity, bpin, bossName, Integer.valueOf(operate), Long.valueOf(id), mobile, Integer.valueOf(provinceId), Integer.valueOf(cityId), Integer.valueOf(countyId), Integer.valueOf(townId), name, addressDetail, email, zip, Byte.valueOf(addressDefault ? (byte) 1 : (byte) 0), salesmanErp, salesmanErpSource, validateCode}, null, changeQuickRedirect, true, 7503, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String.class, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.address");
        setting.setEffect(1);
        setting.setListener(listener);
        setting.setForeverCache(false);
        setting.setNetError(true);
        setting.setJsonParams(getNewAddressjson(bpin, bossName, operate, id, mobile, provinceId, cityId, countyId, townId, name, addressDetail, email, zip, addressDefault, salesmanErp, salesmanErpSource, validateCode));
        activity.getHttpGroupaAsynPool().add(setting);
    }
}

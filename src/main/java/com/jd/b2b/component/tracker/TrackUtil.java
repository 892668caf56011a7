/*
 * Builds analytics records for clicks, page views (PV) and exposures and sends them through
 * JDMaInterface. Each record carries the login pin, the coordinates stored under "lon" and "lat",
 * and a bpin entry when JdAuthConfig has one. The many public overloads normalize their arguments
 * and feed a few senders: the five-argument saveJDClick, saveJDClickBase, the six-argument
 * saveJDClick, saveJDPV, saveNewJDPV, saveNewJDClick and sendExposureData. Both PV senders store
 * the page id on the current activity through TrackDataManager, and the click senders read it back
 * as their page name. The PV senders also rotate previous-page state, saveJDPV in ApplicationCache
 * and saveNewJDPV in shared preferences, to fill the referrer. Activities forward onResume and
 * onPause here so the SDK and TrackDataManager both see them.
 */
package com.jd.b2b.component.tracker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.maidian.EventMappingUtils;
import com.jd.b2b.component.maidian.MdVo;
import com.jd.b2b.component.maidian.PVMappingUtils;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.util.ApplicationCache;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.JDMaUtil;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.ExposureInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import java.util.HashMap;

/**
 * description:埋点工具类
 */
public class TrackUtil {
    private static final String TAG = "TrackUtil";

    /**
     * Preference keys that saveNewJDPV uses to rotate the current and previous page id and page
     * parameter on each new PV.
     */
    public static String PAGE_ID = "page_id";
    public static String PAGE_PARAM = "page_param";
    public static String LAST_PAGE_ID = "last_page_id";
    public static String LAST_PAGE_PARAM = "last_page_param";

    /**
     * Keys saveNewJDPV adds to the PV map: the mapped name of the current page and of the
     * referring page.
     */
    public static String CT_PAGE="ct_page";
    public static String REFE_PAGE="refe_page";



    /**
     * 事件点击行为
     *
     * @param event_id
     */
    public static void saveJDClick(String event_id) {
        // Reaches the five-argument saveJDClick with event_param, skuid and orderid all "". Empty
        // strings are not null, so the sent map still gets sku_id and sale_ord_id keys with empty
        // values.
        saveJDClick(event_id, "", "", new HashMap<String, String>());
    }

    /**
     * 事件点击行为
     *
     * @param event_id
     * @param paramMap
     */
    public static void saveJDClick(String event_id, HashMap<String, String> paramMap) {
        // The empty strings are non-null, so the caller's own map is changed: sku_id and
        // sale_ord_id are put as "", and bpin is added when present.
        saveJDClick(event_id, "", "", paramMap, "");
    }

    /**
     * 事件点击
     *
     * @param event_id
     * @param skuid
     * @param orderid
     * @param paramMap
     */
    public static void saveJDClick(String event_id, String skuid, String orderid, HashMap<String, String> paramMap) {
        saveJDClick(event_id, skuid, orderid, paramMap, "");
    }

    /** The same click with parameters, for callers that hold them as a Map. */
    public static void saveJDClick(String event_id, java.util.Map<String, String> paramMap) {
        // The Map is copied into a new HashMap, so the puts further down (bpin, sku_id,
        // sale_ord_id) land in the copy and not in the caller's map. A null map stays null and is
        // replaced with an empty map downstream.
        saveJDClick(event_id, paramMap == null ? null : new HashMap<String, String>(paramMap));
    }

    /** The same click, for callers that hold the parameters as a Map. */
    public static void saveJDClick(String event_id, String skuid, String orderid, java.util.Map<String, String> paramMap) {
        // Copies the Map into a HashMap for the same reason as the two-argument Map overload, then
        // uses the HashMap overload.
        saveJDClick(event_id, skuid, orderid, paramMap == null ? null : new HashMap<String, String>(paramMap));
    }

    /**
     * 事件点击（跳转类型点击）
     *
     * @param event_id
     * @param pageid
     */
    public static void saveJDclick(String event_id,
                                   String pageid) {
        // A navigation-style click. pageid only reaches the MdVo record; the page name that is
        // sent comes from the current activity. The target page stays null.
        saveJDClickBase(event_id, pageid, null, null, null, null, null);
    }

    /**
     * 事件点击（跳转类型点击）
     *
     * @param event_id
     * @param pageid
     * @param skuId
     */
    public static void saveJDclickWithSkuId(String event_id,
                                            String pageid, String skuId) {
        // A fresh map is used, so no caller state is changed. A null skuId is sent as "" under
        // sku_id, so the key is always present.
        HashMap<String, String> map = new HashMap<>();
        skuId = skuId == null ? "" : skuId;
        map.put("sku_id", skuId);
        saveJDClickBase(event_id, pageid, skuId, null, null, map, null);
    }


    /**
     * 事件点击（跳转类型点击）
     *
     * @param event_id
     * @param pageid
     * @param orderid
     */
    public static void saveJDclickWithOrderId(String event_id,
                                              String pageid, String orderid) {
        // As with the sku variant, a null order id becomes "" and sale_ord_id is always put into
        // the fresh map.
        HashMap<String, String> map = new HashMap<>();
        orderid = orderid == null ? "" : orderid;
        map.put("sale_ord_id", orderid);
        saveJDClickBase(event_id, pageid, null, orderid, null, map, null);

    }

    /**
     * 事件点击（跳转类型点击）
     *
     * @param event_id
     * @param pageid
     * @param orderid
     */
    public static void saveJDclickWithTargetPageId(String event_id,
                                                   String pageid, String orderid, String target_page) {
        HashMap<String, String> map = new HashMap<>();
        orderid = orderid == null ? "" : orderid;
        map.put("sale_ord_id", orderid);

        // target_page is passed on as the next page name of the click record.
        saveJDClickBase(event_id, pageid, null, orderid, null, map, target_page);

    }

    /**
     * 事件点击（跳转类型点击）
     *
     * @param event_id
     * @param skuid
     * @param orderid
     * @param pageid
     * @param map
     */
    public static void saveJDclickWithTargetPageId(String event_id, String skuid, String orderid,
                                                   String pageid, String target_page, HashMap<String, String> map) {
        // The event parameter is passed as null, which saveJDClickBase turns into "".
        saveJDclickWithTargetPageId(event_id, skuid, orderid, null, pageid, target_page, map);
    }

    /**
     * 事件点击（跳转类型点击）
     *
     * @param event_id
     * @param skuid
     * @param orderid
     * @param pageid
     * @param map
     */
    public static void saveJDclickWithTargetPageId(String event_id, String skuid, String orderid,
                                                   String event_param,
                                                   String pageid, String target_page, HashMap<String, String> map) {

        // Unlike saveJDclickWithSkuId, a null sku or order id leaves its key out of the map and is
        // sent as "" in the record field. The caller's map is changed when it is not null.
        if (null == map) {
            map = new HashMap<>();
        }
        if (null == skuid) {
            skuid = "";
        } else {
            map.put("sku_id", skuid);
        }
        if (null == orderid) {
            orderid = "";
        } else {
            map.put("sale_ord_id", orderid);
        }
        saveJDClickBase(event_id, pageid, skuid, orderid, event_param, map, target_page);

    }

    /**
     * 更新事件点击
     *
     * @param event_id
     */
    public static void saveJDClick(String event_id,
                                   String event_param,
                                   String skuid,
                                   HashMap<String, String> paramMap,
                                   String orderid) {
        // The whole send is inside try, so any runtime failure is printed and swallowed and the
        // caller never sees it.
        try {

            // Only null counts as missing here. For example, skuid "" is still put as sku_id "",
            // while skuid null adds no key and is sent as "".
            if (null == paramMap) {
                paramMap = new HashMap<>();
            }
            if (null == skuid) {
                skuid = "";
            } else {
                paramMap.put("sku_id", skuid);
            }
            if (null == orderid) {
                orderid = "";
            } else {
                paramMap.put("sale_ord_id", orderid);
            }
            event_param = event_param == null ? "" : event_param;
            // Coordinates are read from preferences on every call, so they are whatever was last
            // stored under "lon" and "lat".
            String lon = PreferenceUtil.getString("lon");
            String lat = PreferenceUtil.getString("lat");
            String jdpin = "";
            // The pin is sent only when the login helper exists, has user info and an A2, and
            // returns a non-null pin. Otherwise the click is sent with pin "".
            if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                    && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().getPin() != null) {
                jdpin = ClientUtils.getWJLoginHelper().getPin();
            }
            // bpin is added only when one is set, so anonymous clicks have no bpin key.
            // sendExposureData differs and always puts one.
            if (JdAuthConfig.isHasBpin()) {
                paramMap.put("bpin", JdAuthConfig.getCurBpin());
            }
            ClickInterfaceParam clickinterfaceparam = new ClickInterfaceParam();
            String type = "";
            // 优先取已记录的页面id，没有则按类名映射
            if (AppConfig.getCurActivity() != null) {
                // This id is the one saveJDPV or saveNewJDPV stored for this activity through
                // TrackDataManager.setPageId. A click after a PV on the same activity therefore
                // reports that PV's page id.
                type = TrackDataManager.getPageId(AppConfig.getCurActivity());
                if(TextUtils.isEmpty(type)){
                    type = PVutils.ismap(AppConfig.getCurActivity().getClass().getName());
                }
            }

            clickinterfaceparam.pin = jdpin;
            clickinterfaceparam.lat = lat;
            clickinterfaceparam.lon = lon;
            clickinterfaceparam.page_name = type;
            clickinterfaceparam.event_id = event_id;
            clickinterfaceparam.event_param = event_param;
            clickinterfaceparam.sku = skuid;
            clickinterfaceparam.map = paramMap;
            clickinterfaceparam.ord = orderid;

            Log.i(TAG, "-----Send click data start -----");
            Log.i(TAG, "pin=" + jdpin + ", page_id=" + type + ", event_id=" + event_id + ", event_param=" + event_param
                    + ", skuid=" + skuid + ", map=" + paramMap + ", orderid=" + orderid);
            // The boolean result of the SDK send is only logged. The record is passed to
            // addMaiDianData whether the send succeeded or not.
            boolean b = JDMaInterface.sendClickData(AppConfig.getContext(),
                    JDMaUtil.getMaInitCommonInfo(), clickinterfaceparam);
            Log.i(TAG, "-----Send click data end -----" + b);
            // Type 0 is used in every click path here, and 1 in the PV paths.
            MdVo mdVo = new MdVo(0, jdpin, event_id, event_param, type, skuid, orderid, paramMap);
            addMaiDianData(mdVo);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * 事件点击
     *
     * @param event_id
     * @param event_param
     */
    private static void saveJDClickBase(String event_id,
                                        String pageid,
                                        String skuId,
                                        String orderid,
                                        String event_param,
                                        HashMap<String, String> paramMap,
                                        String next_page_name) {
        try {
            // Every string and the map are normalized to non-null first, except next_page_name,
            // which is sent unchanged even when null.
            event_id = event_id == null ? "" : event_id;
            pageid = pageid == null ? "" : pageid;
            skuId = skuId == null ? "" : skuId;
            orderid = orderid == null ? "" : orderid;
            event_param = event_param == null ? "" : event_param;
            paramMap = null == paramMap ? new HashMap<String, String>() : paramMap;
            String jdpin = "";
            String lon = PreferenceUtil.getString("lon");
            String lat = PreferenceUtil.getString("lat");
            if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                    && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().getPin() != null) {
                jdpin = ClientUtils.getWJLoginHelper().getPin();
            }
            //记录bpin
            if (JdAuthConfig.isHasBpin()) {
                paramMap.put("bpin", JdAuthConfig.getCurBpin());
            }
            ClickInterfaceParam clickinterfaceparam = new ClickInterfaceParam();
            String type = "";
            // The sent page name comes from the current activity, not from pageid. pageid and
            // next_page_name only go into the MdVo record.
            if (AppConfig.getCurActivity() != null) {
                type = TrackDataManager.getPageId(AppConfig.getCurActivity());
                if(TextUtils.isEmpty(type)){
                    type = PVutils.ismap(AppConfig.getCurActivity().getClass().getName());
                }
            }

            clickinterfaceparam.pin = jdpin;
            clickinterfaceparam.lat = lat;
            clickinterfaceparam.lon = lon;
            clickinterfaceparam.page_name = type;
            clickinterfaceparam.event_id = event_id;
            clickinterfaceparam.event_param = event_param;
            clickinterfaceparam.sku = skuId;
            clickinterfaceparam.map = paramMap;
            clickinterfaceparam.ord = orderid;
            clickinterfaceparam.next_page_name = next_page_name;
            Log.i(TAG, "-----Send click data start -----");
            Log.i(TAG, "pin" + jdpin + ", page_id=" + type + ", event_id=" + event_id + ", eventParam=" + event_param
                    + ", skuid=" + skuId + ", paramMap=" + paramMap + ", orderid=" + orderid);
            boolean b = JDMaInterface.sendClickData(AppConfig.getContext(),
                    JDMaUtil.getMaInitCommonInfo(), clickinterfaceparam);
            Log.i(TAG, "-----Send click data end -----" + b);
            MdVo mdVo = new MdVo(0, jdpin, event_id, event_param, pageid, next_page_name, skuId, orderid, paramMap);
            addMaiDianData(mdVo);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Besides printing the stack trace, the failure is logged under TAG, so it appears in
            // the app log as well.
            Log.e(TAG, "saveJDClickBase 异常", e);
        }
    }


    /**
     * 更新事件点击
     *
     * @param event_id
     */
    public static void saveJDClick(String event_id,
                                   String event_param,
                                   String pageid,
                                   String page_param,
                                   String target_page,
                                   HashMap<String, String> paramMap) {
        try {
            // TextUtils.isEmpty is true for both null and "", so both become "".
            event_id = TextUtils.isEmpty(event_id) ? "" : event_id;

            event_param = TextUtils.isEmpty(event_param) ? "" : event_param;

            pageid = TextUtils.isEmpty(pageid) ? "" : pageid;

            page_param = TextUtils.isEmpty(page_param) ? "" : page_param;

            target_page = TextUtils.isEmpty(target_page) ? "" : target_page;

            paramMap = null == paramMap ? new HashMap<String, String>() : paramMap;

            String jdpin = "";
            String lon = PreferenceUtil.getString("lon");
            String lat = PreferenceUtil.getString("lat");

            if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                    && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().getPin() != null) {
                jdpin = ClientUtils.getWJLoginHelper().getPin();
            }

            if (JdAuthConfig.isHasBpin()) {
                paramMap.put("bpin", JdAuthConfig.getCurBpin());
            }
            ClickInterfaceParam clickinterfaceparam = new ClickInterfaceParam();
            // Holds the resolved page name, found the same way as in the other click senders,
            // despite the variable's name.
            String classname = "";
            if (AppConfig.getCurActivity() != null) {
                classname = TrackDataManager.getPageId(AppConfig.getCurActivity());
                if(TextUtils.isEmpty(classname)){
                    classname = PVutils.ismap(AppConfig.getCurActivity().getClass().getName());
                }
            }

            clickinterfaceparam.pin = jdpin;
            clickinterfaceparam.lat = lat;
            clickinterfaceparam.lon = lon;
            clickinterfaceparam.page_name = classname;
            // This overload sends the caller's pageid as page_id next to the activity-derived
            // page_name, plus page_param. Sku and order are not set on the record.
            clickinterfaceparam.page_id = pageid;
            clickinterfaceparam.page_param = page_param;
            clickinterfaceparam.event_id = event_id;
            clickinterfaceparam.event_param = event_param;
            clickinterfaceparam.map = paramMap;
            clickinterfaceparam.next_page_name = target_page;
            Log.i(TAG, "-----Send click data start -----");
            boolean finalData = JDMaInterface.sendClickData(AppConfig.getContext(),
                    JDMaUtil.getMaInitCommonInfo(), clickinterfaceparam);
            Log.i(TAG, "-----Send click data end -----" + finalData);
            // Sku and order are recorded as "" because this overload takes neither.
            MdVo mdVo = new MdVo(0, jdpin, event_id, event_param, pageid, target_page, "", "", paramMap);
            addMaiDianData(mdVo);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e(TAG, "saveJDClickBase 异常", e);
        }
    }


    /**
     * 玩家进入页面后调用此方法传入PV数据
     *
     * @param pageid
     * @param page_param
     * @param paramMap
     */
    public static void saveJDPV(String pageid, String page_param,
                                HashMap<String, String> paramMap) {
        // The order id defaults to "".
        saveJDPV(pageid, page_param, paramMap, "");
    }

    /**
     * 玩家进入页面后调用此方法传入PV数据
     *
     * @param pageid
     */
    public static void saveJDPV(String pageid) {
        // Sends a PV with an empty page parameter and a fresh map. An empty pageid is resolved
        // from the current activity's class further down.
        saveJDPV(pageid, "", new HashMap<String, String>());
    }

    /**
     * 玩家进入页面后调用此方法传入PV数据
     *
     * @param pageid
     * @param orderId
     */
    public static void saveJDPV(String pageid, String page_param, HashMap<String, String> paramMap,
                                String orderId) {
        // There is no try block, so a runtime failure in this method reaches the caller, unlike
        // the click senders.
        String jdpin = "";
        String lon = PreferenceUtil.getString("lon");
        String lat = PreferenceUtil.getString("lat");

        if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().getPin() != null) {
            jdpin = ClientUtils.getWJLoginHelper().getPin();
        }
        if (null == paramMap) {
            paramMap = new HashMap<>();
        }

        String classname = "";
        if (AppConfig.getCurActivity() != null) {
            // The full class name is used only as a fallback key for PVutils.ismap when no page id
            // was passed. A non-empty pageid is never replaced.
            classname = AppConfig.getCurActivity().getClass().getName();
            // 未传入页面id时按当前类名映射
            if (TextUtils.isEmpty(pageid)) {
                pageid = PVutils.ismap(classname);
            }

        }

        PvInterfaceParam pvinterfaceparam = new PvInterfaceParam();

        // If no page id was passed or mapped, nothing is sent and addMaiDianData gets null.
        if (!TextUtils.isEmpty(pageid)) {
            // The previous page id is shifted before the new one is stored. For example, after PVs
            // for "A" then "B", oldpvid is "A", newpvid is "B", and this PV's lastPage is "A".
            ApplicationCache.getInstance().put("oldpvid", ApplicationCache.getInstance().get("newpvid"));
            ApplicationCache.getInstance().put("newpvid", pageid);

            // Stores the id so that later clicks on this activity report it as their page name.
            TrackDataManager.setPageId(AppConfig.getCurActivity(), pageid);
            pvinterfaceparam.pin = jdpin;
            pvinterfaceparam.lat = lat;
            pvinterfaceparam.lon = lon;

            // 页面0005时，sku取当前页面的pv id
            if ("0005".equals(pageid)) {
                pvinterfaceparam.sku = getJDPVId();
            }


            // 当前页面有pv id时优先用作pv参数，否则用传入的参数
            if (TextUtils.isEmpty(getJDPVId())) {
                pvinterfaceparam.page_param = page_param;
            } else {
                pvinterfaceparam.page_param = getJDPVId();
            }

            if (JdAuthConfig.isHasBpin()) {
                paramMap.put("bpin", JdAuthConfig.getCurBpin());
            }
            pvinterfaceparam.page_name = pageid;
            pvinterfaceparam.map = paramMap;
            pvinterfaceparam.ord = orderId;
            // Reads the value shifted just above, which is the page id of the previous saveJDPV
            // call.
            pvinterfaceparam.lastPage = (String) ApplicationCache.getInstance().get("oldpvid");
            Log.i(TAG, "-----Send PV data start -----");
            Log.i(TAG, "calssname=" + classname + ", pageid=" + pageid + ", page_param=" + pvinterfaceparam.page_param + ", orderId="
                    + orderId + ", oldpvid=" + ApplicationCache.getInstance().get("oldpvid"));
            boolean b = JDMaInterface.sendPvData(AppConfig.getContext(),
                    JDMaUtil.getMaInitCommonInfo(), pvinterfaceparam);
            Log.i(TAG, "-----Send PV data end -----" + b);
            // The record uses the final page_param and sku, so it shows the PV id override and the
            // sku set only on page "0005".
            MdVo mdVo = new MdVo(1, jdpin, "", pvinterfaceparam.page_param, pageid, pvinterfaceparam.sku, orderId, paramMap);
            addMaiDianData(mdVo);
        } else {
            MdVo mdVo = null;
            addMaiDianData(mdVo);
        }
    }


    /**
     * PV：页面ID，页面参数，订单id，商品id，店铺id
     *
     * @param page_id
     */
    public static void saveNewJDPV(String page_id) {
        // Sends a PV with only a page id: the page parameter, order, sku and shop are all "", and
        // the map is fresh.
        saveNewJDPV(page_id, "", new HashMap<String, String>(), "", "", "");
    }

    /**
     * PV：页面ID，页面参数，订单id，商品id，店铺id
     *
     * @param page_id
     */
    public static void saveNewJDPV(String page_id, String skuId) {
        // Same as the page-id-only form, with the sku set.
        saveNewJDPV(page_id, "", new HashMap<String, String>(), "", skuId, "");
    }

    /**
     * PV：页面ID，页面参数，订单id，商品id，店铺id
     *
     * @param page_id
     */
    public static void saveNewJDPV(String page_id, String orderId, String skuId) {
        // Same as the page-id-only form, with the order and the sku set.
        saveNewJDPV(page_id, "", new HashMap<String, String>(), orderId, skuId, "");
    }

    /**
     * PV：页面ID，页面参数，订单id，商品id，店铺id
     * <p>
     * 该方法 page id，page name 一样只需传一个参数
     *
     * @param page_id
     * @param page_param
     * @param paramMap
     * @param orderId
     */
    public static void saveNewJDPV(String page_id, String page_param, HashMap<String, String> paramMap,
                                   String orderId, String skuId, String shopId) {
        // No try block here either, so failures reach the caller.
        String jdpin = "";
        String lon = PreferenceUtil.getString("lon");
        String lat = PreferenceUtil.getString("lat");
        if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().getPin() != null) {
            jdpin = ClientUtils.getWJLoginHelper().getPin();
        }
        if (null == paramMap) {
            paramMap = new HashMap<>();
        }

        PvInterfaceParam pvinterfaceparam = new PvInterfaceParam();

        // Without a page id nothing is sent, the stored page history is left as it was, and
        // addMaiDianData gets null.
        if (!TextUtils.isEmpty(page_id)) {

            // Rotates the page history: the stored current page and page parameter become the last
            // ones, and this call's values become current. commit writes synchronously, before the
            // previous page is read back below. For example, after PVs for "A" then "B",
            // LAST_PAGE_ID is "A" and PAGE_ID is "B".
            SharedPreferences.Editor sharedPreferences = PreferenceUtil.getSharedPreferences().edit();
            sharedPreferences.putString(LAST_PAGE_ID, PreferenceUtil.getString(PAGE_ID));
            sharedPreferences.putString(PAGE_ID, page_id);
            sharedPreferences.putString(LAST_PAGE_PARAM, PreferenceUtil.getString(PAGE_PARAM));
            sharedPreferences.putString(PAGE_PARAM, page_param);
            sharedPreferences.commit();

            // Stores the id so that later clicks on this activity report it as their page name.
            TrackDataManager.setPageId(AppConfig.getCurActivity(), page_id);
            if (JdAuthConfig.isHasBpin()) {

                paramMap.put("bpin", JdAuthConfig.getCurBpin());
            }
            pvinterfaceparam.pin = jdpin;
            pvinterfaceparam.lat = lat;
            pvinterfaceparam.lon = lon;

            pvinterfaceparam.page_param = page_param;

            // The page id is used as both page name and page id, so callers pass one value for
            // both.
            pvinterfaceparam.page_name = page_id;
            pvinterfaceparam.page_id = page_id;
            pvinterfaceparam.map = paramMap;
            pvinterfaceparam.ord = orderId;
            pvinterfaceparam.sku = skuId;
            pvinterfaceparam.shp = shopId;

            // Reads the previous page id just rotated into LAST_PAGE_ID. The last page parameter
            // comes from LAST_PAGE_PARAM the same way.
            pvinterfaceparam.lastPage = PreferenceUtil.getString(LAST_PAGE_ID);
            pvinterfaceparam.lastPageName = PreferenceUtil.getString(LAST_PAGE_ID);
            pvinterfaceparam.lastPage_param = PreferenceUtil.getString(LAST_PAGE_PARAM);
            // Page ids are translated through PVMappingUtils.pvMap. An id with no mapping puts a
            // null value, which HashMap accepts. For example, with "A" then "B", ct_page is the
            // mapped name of "B" and refe_page the mapped name of "A".
            paramMap.put(CT_PAGE,PVMappingUtils.pvMap.get(page_id));
            paramMap.put(REFE_PAGE,PVMappingUtils.pvMap.get(PreferenceUtil.getString(LAST_PAGE_ID)));
            pvinterfaceparam.map = paramMap;
            Log.i(TAG, "-----Send New PV data start -----");
            Log.i(TAG, "pageid=" + page_id + ", page_param=" + pvinterfaceparam.page_param + ", orderId="
                    + orderId + ", oldpvid=" + pvinterfaceparam.lastPage+", ct_page="+ pvinterfaceparam.map.get(CT_PAGE) + ",refe_page=" + pvinterfaceparam.map.get(REFE_PAGE));
            boolean b = JDMaInterface.sendPvData(AppConfig.getContext(),
                    JDMaUtil.getMaInitCommonInfo(), pvinterfaceparam);
            Log.i(TAG, "-----Send New PV data end -----" + b);
            // Type 1 marks the record, as in saveJDPV. The record holds the same map with ct_page
            // and refe_page added.
            MdVo mdVo = new MdVo(1, jdpin, "", pvinterfaceparam.page_param, page_id, pvinterfaceparam.sku, orderId, paramMap);
            addMaiDianData(mdVo);
        } else {
            MdVo mdVo = null;
            addMaiDianData(mdVo);
        }
    }


    /**
     * 点击事件，map中增加event_name以及page
     *
     * @param eventId
     * @param eventParam
     * @param pageId
     * @param pageName   写入map的page字段
     * @param paramMap
     */
    public static void saveNewJDClick(String eventId, String eventParam, String pageId, String pageName,
                                      HashMap<String, String> paramMap) {
        // Unlike the older click senders, no page name is taken from the current activity and no
        // MdVo record is made. The page fields come only from the arguments.
        try {
            eventId = TextUtils.isEmpty(eventId) ? "" : eventId;
            eventParam = TextUtils.isEmpty(eventParam) ? "" : eventParam;
            pageName = TextUtils.isEmpty(pageName) ? "" : pageName;
            pageId = TextUtils.isEmpty(pageId) ? "" : pageId;
            paramMap = null == paramMap ? new HashMap<String, String>() : paramMap;

            String jdpin = "";
            String lon = PreferenceUtil.getString("lon");
            String lat = PreferenceUtil.getString("lat");

            if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                    && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().getPin() != null) {
                jdpin = ClientUtils.getWJLoginHelper().getPin();
            }

            if (JdAuthConfig.isHasBpin()) {
                paramMap.put("bpin", JdAuthConfig.getCurBpin());
            }
            ClickInterfaceParam clickinterfaceparam = new ClickInterfaceParam();

            clickinterfaceparam.pin = jdpin;
            clickinterfaceparam.lat = lat;
            clickinterfaceparam.lon = lon;
            clickinterfaceparam.event_id = eventId;
            clickinterfaceparam.page_id = pageId;
            clickinterfaceparam.event_param = eventParam;
            // The event name is looked up in EventMappingUtils.eventMap by event id. An unmapped
            // id gives a null value, and any event_name or page key the caller put is overwritten.
            paramMap.put("event_name", EventMappingUtils.eventMap.get(eventId));
            paramMap.put("page", pageName);
            clickinterfaceparam.map = paramMap;

            Log.i(TAG, "-----Send new click data start -----");
            Log.i(TAG, "pin" + jdpin + ", page_id=" + pageId + ", event_id=" + eventId + ", eventParam=" + eventParam
                    + ", paramMap=" + paramMap + ",event_name=" + EventMappingUtils.eventMap.get(eventId));
            boolean b = JDMaInterface.sendClickData(AppConfig.getContext(),
                    JDMaUtil.getMaInitCommonInfo(), clickinterfaceparam);
            Log.i(TAG, "-----Send new click data end -----" + b);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e(TAG, "Send new click 异常", e);
        }
    }


    /**
     * @param eventId    曝光事件id
     * @param eventParam
     * @param pageId     当前页面id，同时用作页面名称
     * @param pageName   写入map的page字段
     * @param skuid
     * @param paramMap
     */
    public static void sendExposureData(String eventId, String eventParam, String pageId, String pageName, String skuid,
                                      HashMap<String, String> paramMap) {
        // The arguments are not normalized: eventId, eventParam, pageId and skuid are sent as
        // given, even when null.
        try {
            String jdpin = "";
            String bpin = "";
            String lon = PreferenceUtil.getString("lon");
            String lat = PreferenceUtil.getString("lat");

            if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                    && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().getPin() != null) {
                jdpin = ClientUtils.getWJLoginHelper().getPin();
            }
            if (null == paramMap) {
                paramMap = new HashMap<>();
            }
            //记录bpin
            if (JdAuthConfig.isHasBpin()) {
                // bpin is always present in exposure maps, as "" when none is set. The click and
                // PV senders leave the key out when there is none.
                bpin = JdAuthConfig.getCurBpin();
                paramMap.put("bpin", bpin);
            } else {
                paramMap.put("bpin", "");
            }
            // The exposure record always has an empty shop id, order id and page parameter,
            // whatever the caller has.
            String shopid = "";
            String orderid = "";
            String pageParam = "";
            ExposureInterfaceParam exposureInterfaceParam = new ExposureInterfaceParam();

            exposureInterfaceParam.page_id = pageId;
            // The page id also serves as the page name. pageName goes only into the map under
            // "page".
            exposureInterfaceParam.page_name = pageId;
            exposureInterfaceParam.pin = jdpin;
            exposureInterfaceParam.lat = lat;
            exposureInterfaceParam.lon = lon;
            exposureInterfaceParam.page_param = pageParam;
            exposureInterfaceParam.shopId = shopid;
            exposureInterfaceParam.sku = skuid;
            exposureInterfaceParam.orderId = orderid;
            exposureInterfaceParam.eventId = eventId;
            exposureInterfaceParam.eventParam = eventParam;
            paramMap.put("event_name", EventMappingUtils.eventMap.get(eventId));
            paramMap.put("page", pageName);
            exposureInterfaceParam.map = paramMap;
            // The send result is neither checked nor logged, and no MdVo record is made for
            // exposures.
            JDMaInterface.sendExposureData(AppConfig.getContext(),
                    JDMaUtil.getMaInitCommonInfo(), exposureInterfaceParam);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e(TAG, "Send Exposure 异常", e);
        }
    }


    /**
     * 获得当前页面的pv id
     *
     * @return
     */
    public static String getJDPVId() {
        // Returns "" when there is no current activity or when it does not implement IMyActivity.
        // saveJDPV treats "" as no PV id and keeps the caller's page parameter.
        if (AppConfig.getCurActivity() != null
                && AppConfig.getCurActivity() instanceof IMyActivity) {
            return ((IMyActivity) AppConfig.getCurActivity()).getJDPVId();
        }
        return "";
    }


    public static void addMaiDianData(MdVo dao) {
    }


    //==================统一JdMa方法==============================
    public static void onResume(Activity activity) {
        // Forwards the resume to the SDK and then to TrackDataManager. Each activity calls this
        // from its own onResume.
        JDMaInterface.onResume(activity);
        TrackDataManager.onResume(activity);
    }

    public static void onPause(Activity activity) {
        // The SDK pause takes no activity, while TrackDataManager is given the activity being
        // paused.
        JDMaInterface.onPause();
        TrackDataManager.onPause(activity);
    }

    public static void onLowMemory() {
        // Drops TrackDataManager's data under memory pressure. Later clicks again resolve their
        // page name through getPageId, falling back to the class-name mapping when that returns
        // empty.
        TrackDataManager.clearData();
    }
}

/*
 * Sends click, page-view and order events through JDMaInterface, and fills each event in the same
 * way. A "bpin" map entry is added when JdAuthConfig reports one, "lon" and "lat" are read from
 * PreferenceUtil, and the pin comes from the login helper only when it passes all of its checks,
 * otherwise "". saveNewJDPV also links page views together: it reads the previous page id and
 * params from shared preferences into the builder, writes the current ones back, and tags the
 * current activity with the page id through TrackDataManager.
 */
package com.jd.b2b.component.tracker;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.maidian.MdVo;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.JDMaUtil;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.OrderInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上报工具类
 */

public class TrackUtils {

    public static String TAG = "TrackUtils";


    /**
     * 新埋点方案
     * 使用新的点击埋点方案，传递参数进行点击上报
     *
     * @param clickInterfaceParamBuilder 新的点击参数构造类
     */
    public static void saveNewJDClick(ClickInterfaceParamBuilder clickInterfaceParamBuilder) {
        if (clickInterfaceParamBuilder == null) {
            return;
        }
        try {
            ClickInterfaceParam clickInterfaceParam = clickInterfaceParamBuilder.build();
            // The built param may carry no map; one is created here so the put calls below have a
            // map to write to.
            if (null == clickInterfaceParam.map) {
                clickInterfaceParam.map = new HashMap<String, String>();
            }
            if (JdAuthConfig.isHasBpin()) {
                clickInterfaceParam.map.put("bpin", JdAuthConfig.getCurBpin());
            }
            String lon = PreferenceUtil.getString("lon");
            String lat = PreferenceUtil.getString("lat");
            String pin = "";
            // pin stays "" unless the helper exists, has user info, has A2 and returns a non-null
            // pin; the helper getter is called again for each check.
            if (ClientUtils.getWJLoginHelper() != null
                    && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                    && ClientUtils.getWJLoginHelper().isExistsA2()
                    && ClientUtils.getWJLoginHelper().getPin() != null) {
                pin = ClientUtils.getWJLoginHelper().getPin();
            }
            clickInterfaceParam.pin = pin;
            clickInterfaceParam.lat = lat;
            clickInterfaceParam.lon = lon;
            // These puts come after bpin and overwrite any "event_name" or "page" entries the
            // builder already placed in the map.
            clickInterfaceParam.map.put("event_name", clickInterfaceParamBuilder.eventNameDesc);
            clickInterfaceParam.map.put("page",clickInterfaceParamBuilder.pageNameDesc);
            // The send result is only logged; a false return is not retried or reported to the
            // caller.
            boolean isSendClick = JDMaInterface.sendClickData(AppConfig.getContext(), JDMaUtil.getMaInitCommonInfo(), clickInterfaceParam);
            Log.i(TAG, "-----Send new click data end -----" + isSendClick);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Send new click " + "异常", e);
        }
    }

    /**
     * @param pvInterfaceParamBuilder 新的PVparamBuilder
     */
    public static void saveNewJDPV(PvInterfaceParamBuilder pvInterfaceParamBuilder) {
        if (pvInterfaceParamBuilder == null) {
            return;
        }
        //以pageID为准判断是否进行上报
        String pageId = pvInterfaceParamBuilder.getPageId();
        // A null or empty page id sends nothing and persists nothing; TrackUtil.addMaiDianData is
        // called with null instead.
        if (!TextUtils.isEmpty(pageId)) {
            SharedPreferences.Editor editor = PreferenceUtil.getSharedPreferences().edit();
            //设置上一个pageid
            pvInterfaceParamBuilder.setLastPageId(PreferenceUtil.getString(TrackUtil.PAGE_ID));
            //设置上一个参数
            pvInterfaceParamBuilder.setLastPageParam(PreferenceUtil.getString(TrackUtil.PAGE_PARAM));
            PvInterfaceParam pvInterfaceParam = pvInterfaceParamBuilder.build();
            //设置当前的pageid
            editor.putString(TrackUtil.PAGE_ID, pageId);
            //设置当前的pagemap
            editor.putString(TrackUtil.PAGE_PARAM, buildJsonPageParams(pvInterfaceParam));
            // commit writes synchronously, so a page view sent right after this one already reads
            // these values as its previous page.
            editor.commit();

            // The page id goes onto whatever activity AppConfig reports as current; setPageId
            // ignores a null activity.
            TrackDataManager.setPageId(AppConfig.getCurActivity(), pageId);

            if (null == pvInterfaceParam.map) {
                pvInterfaceParam.map = new HashMap<String, String>();
            }
            if (JdAuthConfig.isHasBpin()) {
                pvInterfaceParam.map.put("bpin", JdAuthConfig.getCurBpin());
            }
            String lon = PreferenceUtil.getString("lon");
            String lat = PreferenceUtil.getString("lat");
            String pin = "";
            if (ClientUtils.getWJLoginHelper() != null
                    && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                    && ClientUtils.getWJLoginHelper().isExistsA2()
                    && ClientUtils.getWJLoginHelper().getPin() != null) {
                pin = ClientUtils.getWJLoginHelper().getPin();
            }
            pvInterfaceParam.pin = pin;
            pvInterfaceParam.lat = lat;
            pvInterfaceParam.lon = lon;

            Log.i(TAG, "-----Send New PV data start -----");
            Log.i(TAG, "pageid=" + pageId + ", page_param=" + pvInterfaceParam.page_param
                    + ", orderId=" + pvInterfaceParam.ord
                    + ", oldpvid=" + pvInterfaceParam.lastPage
                    + ", ct_page=" + pageId
                    + ",refe_page=" + pvInterfaceParam.lastPageName);
            boolean isSendPv = JDMaInterface.sendPvData(AppConfig.getContext(), JDMaUtil.getMaInitCommonInfo(), pvInterfaceParam);
            Log.i(TAG, "-----Send New PV data end -----" + isSendPv);
            // After the send, whatever its result, the PV's pin, page param, page id, sku, order
            // and map are packed into an MdVo and handed to TrackUtil.addMaiDianData.
            TrackUtil.addMaiDianData(new MdVo(1, pvInterfaceParam.pin, "", pvInterfaceParam.page_param, pageId, pvInterfaceParam.sku, pvInterfaceParam.ord, pvInterfaceParam.map));
        } else {
            TrackUtil.addMaiDianData(null);
        }
    }

    public static void saveOrderData(String sale_ord_id, String lv1_event_id, String eventName,
                              String lv0_source_id, String lv1_page_name) {
        try {
            OrderInterfaceParam orderInterfaceParam = new OrderInterfaceParam();
            // A new OrderInterfaceParam is filled entirely from the arguments plus the shared
            // bpin, location and pin steps.
            if (null == orderInterfaceParam.map) {
                orderInterfaceParam.map = new HashMap<String, String>();
            }
            if (JdAuthConfig.isHasBpin()) {
                orderInterfaceParam.map.put("bpin", JdAuthConfig.getCurBpin());
            }
            String lon = PreferenceUtil.getString("lon");
            String lat = PreferenceUtil.getString("lat");
            String pin = "";
            if (ClientUtils.getWJLoginHelper() != null
                    && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                    && ClientUtils.getWJLoginHelper().isExistsA2()
                    && ClientUtils.getWJLoginHelper().getPin() != null) {
                pin = ClientUtils.getWJLoginHelper().getPin();
            }
            orderInterfaceParam.pin = pin;
            orderInterfaceParam.lat = lat;
            orderInterfaceParam.lon = lon;
            orderInterfaceParam.sale_ord_id = sale_ord_id;
            orderInterfaceParam.lv0_source_id = lv0_source_id;
            orderInterfaceParam.lv1_event_id = lv1_event_id;
            orderInterfaceParam.lv1_page_name = lv1_page_name;
            // eventName is the only argument that goes into the map rather than a dedicated field.
            orderInterfaceParam.map.put("event_name",eventName);
            boolean isSendClick = JDMaInterface.sendOrderData(AppConfig.getContext(), JDMaUtil.getMaInitCommonInfo(), orderInterfaceParam);
            Log.i(TAG, "-----Send new sendOrderData end -----" + isSendClick);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Send new sendOrderData " + "异常", e);
        }
    }

    /**
     * 转化一下存入sp的参数 保证存入的格式都是统一的
     *
     * @param pvInterfaceParam PV参数
     * @return json格式的页面参数，失败时返回空串
     */
    private static String buildJsonPageParams(PvInterfaceParam pvInterfaceParam) {
        if (pvInterfaceParam != null) {
            try {
                JSONObject jsonObject;
                // A null or empty map starts an empty object; otherwise the map's entries are
                // copied. Example: map {"a":"1"}, ord "123", empty sku, shp "9" gives
                // {"a":"1","sale_ord_id":"123","shop_id":"9"}.
                if (pvInterfaceParam.map != null && pvInterfaceParam.map.size() > 0) {
                    jsonObject = new JSONObject(pvInterfaceParam.map);
                } else {
                    jsonObject = new JSONObject();
                }
                // Each of these three keys is added only when its field is non-empty, and it
                // replaces any map entry with the same name.
                if (!TextUtils.isEmpty(pvInterfaceParam.ord)) {
                    jsonObject.put("sale_ord_id", pvInterfaceParam.ord);
                }
                if (!TextUtils.isEmpty(pvInterfaceParam.sku)) {
                    jsonObject.put("sku_id", pvInterfaceParam.sku);
                }
                if (!TextUtils.isEmpty(pvInterfaceParam.shp)) {
                    jsonObject.put("shop_id", pvInterfaceParam.shp);
                }
                return jsonObject.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // "" is returned when the param is null or building the JSON throws, and that empty string
        // is what gets saved as the page params.
        return "";
    }

    /**
     * 设置外部页面参数
     *
     * @param paramJson 页面参数
     */
    public static void setExternalMPageParam(String paramJson) {
        // The string is passed to JDMaInterface unchanged, with no check that it is valid JSON.
        JDMaInterface.setExternalMPageParam(paramJson);

    }
}

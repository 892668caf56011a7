/*
 * Process-wide static store for session and user settings, backed by the default SharedPreferences
 * of the application context. Several values are kept per account by putting the current login
 * account before a fixed suffix. The privacy flag, nickname and shop-enable flag use fixed keys
 * shared by every account on the device. setCurBpin keeps the static bpin, hasBpin, the alert
 * flags and the stored value in step, then asks the server for VIP status, which arrives later in
 * isVipCustomer. getCurBpin and isHasBpin fill their caches from the store only when needed, and
 * writes use commit, which saves synchronously.
 */
package com.jd.b2b.component.config;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.service.CommonAPI;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.GsonProvider;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JdAuthConfig {

    /**
     * Robust patch hook for this class, read by every PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int SCAN_CODE_FROM_MYSHOP = 0x99;
    public static final String FROM = "from";
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Stored without an account prefix, so one acceptance covers every account on the device.
     */
    public static final String LAUNCH_PRIVACY_ACCEPT = "launch_private_accept";

    /**
     * Shared, unsynchronized static list; nothing in this class fills or reads it.
     */
    public static ArrayList<AddressInfo> addressInfoList = new ArrayList<AddressInfo>();

    private static SharedPreferences getPref() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1561, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1561, new Class[0], SharedPreferences.class);
        }
        // AppConfig must already hold a context, because every getter and setter below goes
        // through this.
        return PreferenceManager.getDefaultSharedPreferences(AppConfig.getContext());
    }

    private static List<AddressInfo> getAddressList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1562, new Class[0], List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1562, new Class[0], List.class);
        }
        // Key example: account "u1" gives "u1_addressInfoList".
        String saveKey = ClientUtils.getWJLoginHelper().getUserAccount() + "_addressInfoList";
        String info = getPref().getString(saveKey, "");
        List<AddressInfo> list = new ArrayList<AddressInfo>();
        try {
            // On JSONException the empty list created above is returned.
            list = GsonProvider.getDataArray(info, AddressInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static boolean isFirstLaunchMyShop() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1563, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1563, new Class[0], Boolean.TYPE)).booleanValue();
        }
        String saveKey = ClientUtils.getWJLoginHelper().getUserAccount() + "_first_launch_my_shop";
        // Returns true until setFirstLaunchMyShop writes false for the same account.
        return getPref().getBoolean(saveKey, true);
    }

    public static void setFirstLaunchMyShop() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1564, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1564, new Class[0], Void.TYPE);
        } else {
            String saveKey = ClientUtils.getWJLoginHelper().getUserAccount() + "_first_launch_my_shop";
            // commit writes synchronously on the calling thread; its success result is ignored.
            getPref().edit().putBoolean(saveKey, false).commit();
        }

    }

    public static boolean isAcceptLaunchPrivacy() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1565, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1565, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Returns false until setAcceptLaunchPrivacy has run once.
        return getPref().getBoolean(LAUNCH_PRIVACY_ACCEPT, false);
    }

    public static void setAcceptLaunchPrivacy() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1566, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1566, new Class[0], Void.TYPE);
        } else {
            getPref().edit().putBoolean(LAUNCH_PRIVACY_ACCEPT, true).commit();
        }

    }

    public static boolean isFirstExitMyshop() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1567, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1567, new Class[0], Boolean.TYPE)).booleanValue();
        }
        String saveKey = ClientUtils.getWJLoginHelper().getUserAccount() + "_first_exit_my_shop";
        // Returns true until setFirstExitMyShop writes false for this account.
        return getPref().getBoolean(saveKey, true);
    }

    public static void setFirstExitMyShop() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1568, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1568, new Class[0], Void.TYPE);
        } else {
            String saveKey = ClientUtils.getWJLoginHelper().getUserAccount() + "_first_exit_my_shop";
            getPref().edit().putBoolean(saveKey, false).commit();
        }

    }

    /**
     * Static flag held only in memory; it starts as false in each new process.
     */
    public static boolean addFromShopBiz = false;


    public static void setLocation(AddressInfo addressInfo) {
        if (PatchProxy.isSupport(new Object[]{addressInfo}, null, changeQuickRedirect, true, 1569, new Class[]{AddressInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addressInfo}, null, changeQuickRedirect, true, 1569, new Class[]{AddressInfo.class}, Void.TYPE);
            return;
        }
        // Uses PreferenceUtil rather than getPref, and the keys carry no account prefix, so each
        // call overwrites the previous location.
        PreferenceUtil.saveInt("ctid", addressInfo.getCityId());
        PreferenceUtil.saveInt("cid", addressInfo.getCountyId());
        PreferenceUtil.saveInt("pid", addressInfo.getProvinceId());
        PreferenceUtil.saveInt("tid", addressInfo.getTownId());
        // Long.parseLong throws NumberFormatException for a null or non-numeric id; by then the
        // four int ids are already saved.
        PreferenceUtil.saveLong("aid", Long.parseLong(addressInfo.getId()));
    }

    /**
     * In-memory bpin; null until it is set or loaded by getCurBpin.
     */
    private static String curBpin;


    /**
     * 设置新的bpin时重置为false
     */
    public static boolean showedAlert = false;
    /**
     * 设置新的bpin时重置为false
     */
    public static boolean isBackHome = false;

    /**
     * Three states: null means no VIP answer has arrived yet; true or false come from the last
     * successful response.
     */
    public static Boolean isVipCustomer;

    public static void setCurBpin(String curBpin) {
        if (PatchProxy.isSupport(new Object[]{curBpin}, null, changeQuickRedirect, true, 1570, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{curBpin}, null, changeQuickRedirect, true, 1570, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Returns early, with no store write or VIP request, when the value does not change: the
        // same non-empty bpin, or both empty, where null and "" count as equal.
        if ((!TextUtils.isEmpty(JdAuthConfig.curBpin) && !TextUtils.isEmpty(curBpin) && JdAuthConfig.curBpin.equals(curBpin))
                || (TextUtils.isEmpty(curBpin) && TextUtils.isEmpty(JdAuthConfig.curBpin))) {
            return;
        }

        JdAuthConfig.curBpin = curBpin;
        // Resets the alert flags only when switching to a non-empty bpin; clearing the bpin leaves
        // them as they were.
        if (!TextUtils.isEmpty(JdAuthConfig.curBpin)) {
            hasBpin = true;
            showedAlert = false;
            isBackHome = false;
        } else {
            hasBpin = false;
        }
        String saveKey = ClientUtils.getWJLoginHelper().getUserAccount() + "_bpin";
        // Stored per account; SharedPreferences treats a null value as removing the key.
        getPref().edit().putString(saveKey, curBpin).commit();
        // Runs on every real change, including clearing; the answer arrives asynchronously, so
        // isVipCustomer can still hold the previous bpin's value for a while.
        CommonAPI.getVipCustomer(new HttpGroup.OnCommonListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.isSupport(new Object[]{httpResponse}, this, changeQuickRedirect, false, 1578, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{httpResponse}, this, changeQuickRedirect, false, 1578, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                    return;
                }
                JSONObjectProxy data = httpResponse.getJSONObject().getJSONObjectOrNull("data");
                if (data != null) {
                    Integer status = data.getIntOrNull("status");
                    if (status != null) {
                        // A status of 1 means true and any other number false. A response with no
                        // data or status, or an error, leaves the previous value.
                        isVipCustomer = status == 1;
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });

    }

    public static String getCurBpin() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1571, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1571, new Class[0], String.class);
        }
        // Reads the store only while the cache is empty; a non-empty cached bpin is returned
        // without checking the current account's key.
        if (TextUtils.isEmpty(curBpin)) {
            String saveKey = ClientUtils.getWJLoginHelper().getUserAccount() + "_bpin";
            curBpin = getPref().getString(saveKey, "");
        }
        return curBpin;
    }

    public static void clearBpin() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1572, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1572, new Class[0], Void.TYPE);
            return;
        }
        // Does nothing if the bpin is already empty; otherwise takes the same path as any change,
        // including the VIP request.
        setCurBpin("");
    }

    public static boolean isHasBpin() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1573, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1573, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Once true, this stays true until setCurBpin is given an empty value. For example, a
        // stored "b1" makes the first call load it and return true.
        if (!hasBpin) {
            hasBpin = !TextUtils.isEmpty(getCurBpin());
        }
        return hasBpin;
    }

    private static boolean hasBpin = false;


    public static void saveBpinName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 1574, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, 1574, new Class[]{String.class}, Void.TYPE);
        } else {
            // Fixed key, so the nickname is shared across accounts.
            getPref().edit().putString("nickName", name).commit();
        }
    }

    public static String getBpinName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1575, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1575, new Class[0], String.class);
        }
        return getPref().getString("nickName", "");
    }


    public static void setShopEnable(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1576, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1576, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            getPref().edit().putBoolean("idEnable", enable).commit();
        }
    }

    public static boolean shopIdEnable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1577, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1577, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Shop ids count as enabled until setShopEnable(false) is stored.
        return getPref().getBoolean("idEnable", true);
    }

    /**
     * Kept only in memory with no persistence; these values reset when the process restarts.
     */
    public static boolean isUpdateItem = false;
    public static String curUpdateItemSkuId;
}

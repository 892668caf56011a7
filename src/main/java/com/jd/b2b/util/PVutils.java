/*
 * Records page views in a local SQLite table "pvmessage" and uploads them in batches, with
 * thresholds from a rule object fetched from the statistics server. savePV and toPvTime each run
 * on a new thread. They bump the "pvnum" or "pvtime" preference counter and then either fetch the
 * rule via sendPost(0, false) when none is loaded, or ask isNumOver or isTimeOver for a batch size
 * and upload that many rows. sendPost lets one request run at a time through the volatile
 * issendhttp flag. Its response handler either stores the rule, both in pv and in the "getrule"
 * preference, or deletes rows up to pvmaxid and resets the counters. addhashmap restores the
 * stored rule and fills the class-name-to-page-id table that ismap searches. ini caches device
 * fields that go into every request body.
 */
package com.jd.b2b.util;
import com.jd.b2b.component.util.Md5;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.maidian.Pv;
import com.jd.b2b.component.sqlite.DataBaseManager;
import com.weltetia.common.MyApplication;
import com.weltetia.common.config.Configuration;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSetting;
import com.weltetia.common.utils.HttpGroup.OnAllListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PVutils {
    /**
     * The current rule. While it is null, or the "getrule" preference is empty, savePV and
     * toPvTime fetch a rule instead of uploading.
     */
    public static Pv pv = null;
    /**
     * Set by getPv to the id of the last row put into the pending upload. onEnd deletes every row
     * with an id up to this value.
     */
    public static int pvmaxid = 0;
    /**
     * True while a request is queued or running. sendPost sets it under the class lock. onError,
     * the end of onEnd, a missing current activity or an exception in sendPost clears it.
     */
    public static volatile boolean issendhttp = false;
    /**
     * ini fills the device fields below once, when they are empty. It refreshes nettype and ct on
     * every call.
     */
    public static String brand = "";
    public static String model = "";
    public static String uuid = "";
    public static String ct = "";
    public static String cv = "";
    public static String nettype = "";
    public static String ov = "";


    public static HashMap<String, String> hashMap = new HashMap<String, String>();


    /**
     * 从缓存中恢复pv规则，并建立页面名与pageId的对应表
     */
    public static void addhashmap() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The stored rule is parsed only when no rule is in memory yet. If parsing
                    // fails, pv stays null, and the next page view triggers a rule fetch.
                    if (pv == null && !TextUtils.isEmpty(PreferenceUtil.getString("getrule"))) {
                        try {
                            pv = new Pv(new JSONObjectProxy(new JSONObject(PreferenceUtil.getString("getrule"))));
                        } catch (Exception e) {

                        }
                    }
                    hashMap.clear();
                    hashMap.put("NewHomeActivity", "0001");
                    hashMap.put("HomeCMSActivity", "0001");
                    hashMap.put("SearchActivity", "0002");
                    hashMap.put("NewMenulistActivity", "0004");
                    hashMap.put("ProductDetailActivity", "0005");
                    hashMap.put("ShoppingCartActivity", "0006");
                    hashMap.put("RealOrderDetailActivity", "0007");
                    hashMap.put("WoActivity", "0008");
                    hashMap.put("SplashActivity", "0016");
                    hashMap.put("LoginActivity", "0017");
                    hashMap.put("RegistActivity", "0018");
                    hashMap.put("UnbindActivity", "0019");
                    hashMap.put("InputMobileActivity", "0020");
                    hashMap.put("MsgCenterActivity", "0022");
                    hashMap.put("ConsigneeActivity", "0046");
                    hashMap.put("AuthenticationActivity", "0045");
                    hashMap.put("SettingsAndAccountManagerActivity", "0037");
                    hashMap.put("CouponActivity", "0035");
                    hashMap.put("InvoicePageActivity", "0034");
                    hashMap.put("GoodDetailActivity", "0033");
                    hashMap.put("TopNewsActivity", "0024");
                } catch (Exception e) {

                }
            }
        }).start();
    }


    /**
     * Returns the page id of the first table key that occurs anywhere in selfName. For example,
     * "com.x.ProductDetailActivity" gives "0005". When several keys match, the choice follows
     * HashMap iteration order. No match, or a null selfName (caught exception), gives "".
     */
    public static String ismap(String selfName) {

        try {
            Set<String> set = hashMap.keySet();
            for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
                String key = it.next();
                if (!TextUtils.isEmpty(key)) {
                    if (selfName.indexOf(key) >= 0) {
                        return hashMap.get(key);
                    }
                }
            }
        } catch (Exception e) {

            return "";
        }
        return "";
    }

    public static void ini() {
        try {

            if (TextUtils.isEmpty(brand)) {
                // Manufacturer and model pass through spilitSubString with a limit of 12, then
                // have all spaces removed, so the request fields carry no spaces.
                brand = StatisticsReportUtil.spilitSubString(android.os.Build.MANUFACTURER, 12).replaceAll(" ", "");
            }
            if (TextUtils.isEmpty(model)) {
                model = StatisticsReportUtil.spilitSubString(android.os.Build.MODEL, 12).replaceAll(" ", "");
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = StatisticsReportUtil.readDeviceUUID();
            }
            if (TextUtils.isEmpty(cv)) {
                cv = StatisticsReportUtil.spilitSubString(StatisticsReportUtil.getSoftwareVersionName(), 20);
            }

            if (TextUtils.isEmpty(ov)) {
                ov = StatisticsReportUtil.spilitSubString(Build.VERSION.RELEASE, 12);
            }

            nettype = NetUtils.getNetworkType();
            // ct is both sent as "ct" and hashed into the token, so ini must run before gettoken.
            // sendPost calls ini first for this reason.
            ct = System.currentTimeMillis() + "";
        } catch (Exception e) {

        }
    }

    /**
     * Token is the hex MD5 of time followed by deviceId, for example gettoken(ct, uuid). It is ""
     * when no signature is produced or hashing throws.
     */
    private static String gettoken(String time, String deviceId) {
        try {
            byte[] bytes = (time + deviceId).getBytes();
            byte[] sig = Md5.getMD5Sig(bytes);
            if (sig != null) {
                String token = Md5.byte2hex(sig);
                return token;
            }
            return "";
        } catch (Exception e) {

        }
        return "";

    }


    public static void savePV(final String pageid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ini();
                    // The class lock guards the read-modify-write of "pvnum" against the decrement
                    // in onEnd, which takes the same lock.
                    synchronized (PVutils.class) {
                        int pvnum = PreferenceUtil.getInt("pvnum");
                        PreferenceUtil.saveInt("pvnum", pvnum + 1);
                    }
                    // The row is inserted before the threshold check, so the current view can be
                    // part of the batch it triggers.
                    inserPv(pageid);

                    String str = PreferenceUtil.getString("getrule");
                    if (!TextUtils.isEmpty(str) && pv != null) {
                        // A rule whose ret is 0 stops uploads. Views are still stored until the
                        // table cap in inserPv is reached.
                        if (pv.getRet().intValue() != 0) {
                            int time = PVutils.isNumOver();
                            if (time > 0) {
                                // A batch size of 0 or -1 sends nothing.
                                sendPost(time, true);
                            }
                        }
                    } else {
                        // 还没有规则时先去获取
                        sendPost(0, false);
                    }
                } catch (Exception e) {


                }
            }
        }).start();


    }

    public static void toPvTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ini();
                    int pvtime = PreferenceUtil.getInt("pvtime");
                    // Each call adds 60 to "pvtime", which isTimeOver compares with the rule's
                    // interval for the current network. Unlike "pvnum", this update is not done
                    // under the lock.
                    PreferenceUtil.saveInt("pvtime", pvtime + 60);

                    String str = PreferenceUtil.getString("getrule");
                    if (!TextUtils.isEmpty(str) && pv != null) {
                        if (pv.getRet().intValue() != 0) {
                            int time = PVutils.isTimeOver();
                            if (time > 0) {
                                sendPost(time, true);
                            }
                        }
                    } else {
                        // 还没有规则时先去获取
                        sendPost(0, false);
                    }


                } catch (Exception e) {


                }
            }
        }).start();


    }


    /**
     * Counts rows in pvmessage. It returns 0 on an empty cursor or any error, and closes both the
     * cursor and the database manager after each call.
     */
    private static int getPVCount() {
        int count = 0;
        try {
            Cursor c = DataBaseManager.getInstance(B2bApp.getInstance()).queryData2Cursor("select count(*) from pvmessage ", new String[0]);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                int columnIndex = 0;
                Integer integer = c.getInt(columnIndex);
                if (integer != null) {
                    count = integer;
                }
            }
            if (c != null) {
                c.close();
            }
            DataBaseManager.getInstance(B2bApp.getInstance()).close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    static void DeletePV(String Pvmaxid) {

        try {

            // Removes every row with an id up to and including the given id, so rows inserted
            // during the upload, which have higher ids, survive.
            DataBaseManager.getInstance(B2bApp.getInstance()).deleteData("pvmessage", "id<=?", new String[]{Pvmaxid});

            DataBaseManager.getInstance(B2bApp.getInstance()).close();
        } catch (Exception e) {

        }
    }

    /**
     * Copies at most count rows into jsonArray as {"ot": insertime, "pageId": pageid, "pin": ...}.
     * It returns the id of the last row copied, or 0 when there are none. For example, rows with
     * ids 5, 6 and 7 and count 3 give three objects and 7.
     */
    public static int getPv(int count, JSONArray jsonArray) {
        int pvmaxid = 0;
        try {

            ArrayList list = DataBaseManager.getInstance(B2bApp.getInstance()).queryData2Map("select * from pvmessage desc " + " limit 0," + count, new String[0], new String[]{"id", "pageid", "insertime"});

            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = new JSONObject();
                try {
                    Map map = (Map) list.get(i);
                    Set set = map.keySet();
                    if (set != null) {
                        for (Iterator it = set.iterator(); it.hasNext(); ) {
                            String key = (String) it.next();
                            if (key != null) {
                                Object value = map.get(key);
                                String v = "";
                                if (value != null) {
                                    v = value.toString();
                                }
                                if ("insertime".equals(key)) {
                                    obj.put("ot", v);
                                }

                                if ("pageid".equals(key)) {
                                    obj.put("pageId", v);
                                }
                                if ("id".equals(key)) {
                                    try {
                                        pvmaxid = Integer.parseInt(v);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // An id that is not a number leaves 0 for this row, but a
                                        // later row can still set it.
                                        pvmaxid = 0;
                                    }
                                }

                            }

                        }
                    }
                    String b2bPin = "";
                    // The pin is sent only when user info and A2 both exist and the pin is
                    // non-null. Otherwise it is "".
                    if (B2bApp.helper.isExistsUserInfo() && B2bApp.helper.isExistsA2() && B2bApp.helper.getPin() != null) {
                        b2bPin = B2bApp.helper.getPin();

                    }
                    obj.put("pin", b2bPin);
                    // Rows already added before a failing row are kept in jsonArray, and the loop
                    // stops at the failure.
                    jsonArray.put(obj);
                } catch (Exception e) {
                    // 出错时不再继续读取
                    break;
                }

            }
        } catch (Exception e) {


        }
        return pvmaxid;

    }

    static void inserPv(String pageid) {
        try {
            int ttl = getPVCount();
            // New views are dropped once the table holds more than 10000 rows. At 10000 one more
            // is inserted, so the table peaks at 10001 until an upload deletes rows.
            if (ttl <= 10000) {
                DataBaseManager dataBaseManager = DataBaseManager.getInstance(B2bApp.getInstance());
                ContentValues keyValues = new ContentValues();
                keyValues.put("pageid", pageid);
                keyValues.put("insertime", System.currentTimeMillis());
                dataBaseManager.insertData("pvmessage", keyValues);
                dataBaseManager.close();
            }

        } catch (Exception e) {


        }
    }

    /**
     * Once the accumulated "pvtime" exceeds the rule's interval for the network, the batch is the
     * smaller of the row count and the rule's size limit. For example, on wifi with pvtime 180,
     * WifiInt 120, 30 rows and WifiSz 50, it returns 30. Any other network, an interval not yet
     * exceeded, or a null pv (caught exception) gives -1.
     */
    static int isTimeOver() {
        try {
            int presize = getPVCount();

            // Uses the network type cached by ini, which toPvTime calls just before, whereas
            // isNumOver queries NetUtils directly.
            String nstype = nettype;
            int time = PreferenceUtil.getInt("pvtime");
            if ("2g".equals(nstype)) {
                if (time > pv.getG2Int().intValue()) {
                    if (presize > pv.getG2Sz().intValue()) {
                        return pv.getG2Sz();
                    } else {
                        return presize;
                    }

                }
            } else if ("3g".equals(nstype)) {
                if (time > pv.getG3Int().intValue()) {
                    if (presize > pv.getG3Sz().intValue()) {
                        return pv.getG3Sz();
                    } else {
                        return presize;
                    }
                }
            } else if ("4g".equals(nstype)) {
                if (time > pv.getG4Int().intValue()) {
                    if (presize > pv.getG4Sz().intValue()) {
                        return pv.getG4Sz();
                    } else {
                        return presize;
                    }
                }
            } else if ("wifi".equals(nstype)) {
                if (time > pv.getWifiInt().intValue()) {
                    if (presize > pv.getWifiSz().intValue()) {
                        return pv.getWifiSz();
                    } else {
                        return presize;
                    }
                }
            }


            return -1;

        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Returns the rule's size limit for the current network once the row count exceeds it, so
     * exactly that many rows are sent. For example, on 4g with 21 rows and G4Sz 20, it returns 20.
     * Otherwise it returns -1.
     */
    static int isNumOver() {
        try {
            int ttl = getPVCount();
            String nstype = NetUtils.getNetworkType();
            if ("2g".equals(nstype)) {
                if (ttl > pv.getG2Sz().intValue()) {
                    return pv.getG2Sz();
                }
            } else if ("3g".equals(nstype)) {
                if (ttl > pv.getG3Sz().intValue()) {
                    return pv.getG3Sz();
                }
            } else
                if ("4g".equals(nstype)) {
                    if (ttl > pv.getG4Sz().intValue()) {
                        return pv.getG4Sz();
                    }
                } else
                    if ("wifi".equals(nstype)) {
                        if (ttl > pv.getWifiSz().intValue()) {
                            return pv.getWifiSz();
                        }
                    }

        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * @param i        要上传的pv条数
     * @param isreport 为true时上传pv，否则获取rule规则
     */
    public static void sendPost(final int i, final boolean isreport) {

        try {
            boolean acquired;
            synchronized (PVutils.class) {
                // Test and set happen together under the lock, so only one concurrent caller
                // proceeds. The others return without sending, and nothing queues their request.
                acquired = !issendhttp;
                issendhttp = true;
            }
            if (acquired) {
                ini();
                issendhttp = true;
                // Reset so that a failed getPv leaves 0, and the response then deletes nothing.
                pvmaxid = 0;
                OnAllListener onAllListener = new OnAllListener() {

                    @Override
                    public void onError(HttpError error) {
                        issendhttp = false;
                    }

                    @Override
                    public void onEnd(HttpResponse response) {
                        try {
                            if (!isreport) {
                                // The rule is parsed before anything is stored. If parsing throws,
                                // neither the preference nor pv changes, and finally still clears
                                // the flag.
                                Pv pv1 = new Pv(response.getJSONObject());
                                PreferenceUtil.saveString("getrule", response.getString());
                                pv = pv1;
                                return;
                            }

                            if (pvmaxid > 0) {
                                DeletePV(pvmaxid + "");
                                synchronized (PVutils.class) {
                                    // Subtracts the requested batch size i from "pvnum" and zeroes
                                    // "pvtime", restarting both thresholds after a successful
                                    // upload.
                                    PreferenceUtil.saveInt("pvnum", (PreferenceUtil.getInt("pvnum") - i));
                                }
                                PreferenceUtil.saveInt("pvtime", 0);
                            }
                        } catch (Exception e) {

                        } finally {
                            issendhttp = false;
                        }


                    }

                    @Override
                    public void onProgress(long progress, long max) {
                    }

                    @Override
                    public void onStart() {
                    }
                };
                HttpSetting setting = new HttpSetting();
                JSONObject jsonObject = new JSONObject();
                JSONArray array = new JSONArray();
                // A rule request sends an empty "data" array with the same device fields.
                if (isreport) {
                    try {
                        pvmaxid = getPv(i, array);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    jsonObject.put("data", array);
                    jsonObject.put("c", "android");
                    jsonObject.put("os", "android");
                    jsonObject.put("b", brand);
                    jsonObject.put("m", model);
                    jsonObject.put("u", uuid);
                    jsonObject.put("token", gettoken(ct, uuid));
                    jsonObject.put("ct", ct);
                    jsonObject.put("cv", cv);
                    jsonObject.put("nt", nettype);
                    jsonObject.put("ov", ov);
                } catch (Exception e) {

                }
                setting.setListener(onAllListener);

                if (isreport) {
                    setting.setUrl(Configuration.PVHOST+"stat/report?" + "item=01&os=android&v=" + cv);
                } else {
                    setting.setUrl(Configuration.PVHOST+"stat/getRule?" + "item=01&os=android&v=" + cv);
                }

                setting.setEffect(0);
                setting.setPV(true);
                setting.setJsonParams(jsonObject);

                IMyActivity my = MyApplication.getInstance().getCurrentMyActivity();
                if (my == null) {
                    // Without a current activity there is no HTTP pool to use. The flag is cleared
                    // and the stored rows wait for a later trigger.
                    issendhttp = false;
                    return;
                }
                my.getHttpGroupaAsynPool().add(setting);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            issendhttp = false;
        }

    }


}

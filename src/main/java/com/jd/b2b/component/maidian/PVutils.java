/*
 * Records page views in a local SQLite table ("pvmessage") and uploads them in batches to a
 * statistics server. savePV inserts a row and toPvTime adds 60 to a stored counter; both run on
 * background threads and then check the row count or counter against limits from the rule object
 * `pv`. When a limit is exceeded, sendPost reports the oldest rows and deletes them once the
 * request ends. When no rule is stored yet, sendPost requests one and saves it under the "getrule"
 * preference. The static `issendhttp` flag lets only one request run at a time.
 */
package com.jd.b2b.component.maidian;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.jd.b2b.component.sqlite.DataBaseManager;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.Md5;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.MyApplication;
import com.weltetia.common.config.Configuration;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.StatisticsReportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PVutils {
    /**
     * Null until a rule is parsed, either restored from the "getrule" preference by addhashmap or
     * received in sendPost's rule request. While it is null, savePV and toPvTime request a rule
     * instead of reporting.
     */
    public static Pv pv = null;//从服务器获取规则
    /**
     * Set by getPv to the id of the last row packed into a report, and used by onEnd as the delete
     * bound. It is reset to 0 before each send, so a request that packed no rows deletes nothing.
     */
    public static int pvmaxid = 0;
    /**
     * Claimed under the PVutils.class lock in sendPost. It is cleared on error, at the end of the
     * request, when no current activity exists, or when an Exception is caught.
     */
    public static volatile boolean issendhttp = false; //是否正在上报
    /**
     * The device fields from here to `ov` are filled lazily by ini and kept once non-empty. Only
     * `nettype` and `ct` are refreshed on every ini call.
     */
    public static String brand = "";
    public static String model = "";
    public static String uuid = "";
    public static String ct = "";
    public static String cv = "";
    public static String nettype = "";
    public static String ov = "";
    /**
     * Maps a simple activity class name to a four-digit page code. It is filled by addhashmap and
     * read by ismap, and both hold its lock.
     */
    public static HashMap<String, String> hashMap = new HashMap<>();

    /**
     * 初始化hashMap
     */
    public static void addhashmap() {
        // Runs off the calling thread because it may read and parse the stored rule JSON. Until
        // this thread fills the table, ismap returns "" for every name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pv == null) {
                        if (!TextUtils.isEmpty(PreferenceUtil.getString("getrule"))) {
                            try {
                                // A parse failure is swallowed and leaves `pv` null, so the next
                                // savePV or toPvTime requests the rule again.
                                pv = new Pv(new JSONObjectProxy(new JSONObject(PreferenceUtil.getString("getrule"))));
                            } catch (Exception e) {
                            }
                        }
                    }
                    // The map is refilled under its lock, so ismap waits for the whole table.
                    synchronized (hashMap) {
                    hashMap.clear();
                    hashMap.put("SearchActivity", "0002");
                    hashMap.put("NewMenulistActivity", "0004");
                    hashMap.put("ProductDetailActivity", "0005");
                    hashMap.put("RealOrderDetailActivity", "0007");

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
                    hashMap.put("MeActivity", "0008");
                    hashMap.put("HomeActivity", "0067");
                    hashMap.put("SimilarProductActivity", "0068");
                    hashMap.put("MemberCenterActivity", "0091");
                    hashMap.put("SellingNearGoodsListActivity", "0088");
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * 判断是否是埋点
     */
    public static String ismap(String mapste) {
        // Stays "" when no key matches, when mapste is null (the exception is caught), or when the
        // table is not yet filled.
        String mapresult = "";
        try {
            synchronized (hashMap) {
            Set<String> keys = hashMap.keySet();
            if (keys != null) {
                Iterator<String> keyset = keys.iterator();
                while (keyset.hasNext()) {
                    String key = keyset.next();
                    // Compares against the text after the last dot, so "a.b.HomeActivity" looks up
                    // "HomeActivity" and returns "0067". A name with no dot gives index -1 + 1 =
                    // 0, so the whole string is used.
                    if (!TextUtils.isEmpty(key) && key.equals(mapste.substring(mapste.lastIndexOf(".") + 1))) {
                        mapresult = hashMap.get(key);
                        break;
                    }
                }
            }
            }
        } catch (Exception e) {

        }
        return mapresult;
    }

    /**
     * Fills the request header fields used by sendPost and the network type used by isTimeOver.
     * Any exception leaves the fields as they were.
     */
    public static void ini() {
        try {
            if (TextUtils.isEmpty(brand)) {
                brand = StatisticsReportUtil.spilitSubString(Build.MANUFACTURER, 12).replaceAll(" ", "");//厂商
            }
            if (TextUtils.isEmpty(model)) {
                model = StatisticsReportUtil.spilitSubString(Build.MODEL, 12).replaceAll(" ", "");//说明 型号
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = StatisticsReportUtil.readDeviceUUID();//设备标识
            }
            if (TextUtils.isEmpty(cv)) {
                cv = StatisticsReportUtil.spilitSubString(StatisticsReportUtil.getSoftwareVersionName(), 20);//app版本号
            }
            if (TextUtils.isEmpty(ov)) {
                ov = StatisticsReportUtil.spilitSubString(Build.VERSION.RELEASE, 12);//系统版本号
            }
            // Read on every call because the connection can change between uploads. isTimeOver
            // chooses its limits from this value.
            nettype = NetUtils.getNetworkType();
            // Milliseconds as text. The same value is sent as "ct" and is hashed into the token,
            // so the server can recompute the token.
            ct = System.currentTimeMillis() + "";//当前时间
        } catch (Exception e) {

        }
    }

    /**
     * 保存pv值
     */
    public static void savePV(final String pageid) {
        // Order matters: the counter is bumped and the row inserted before the limit check, so the
        // new view counts toward this check.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ini();
                    synchronized (PVutils.class) {
                        // The read-modify-write on "pvnum" is locked so it does not interleave
                        // with toPvTime or with the decrement in sendPost's onEnd.
                        PreferenceUtil.saveInt("pvnum", PreferenceUtil.getInt("pvnum") + 1); //pv记录数增加
                    }
                    inserPv(pageid);
                    // A stored rule string is not enough: `pv` must also be parsed, otherwise a
                    // rule request is sent instead.
                    if (!TextUtils.isEmpty(PreferenceUtil.getString("getrule")) && pv != null) {
                        if (pv.getRet() != 0) {
                            // isNumOver returns -1 when under the limit or on an unknown network
                            // type. It returns 0 when the limit is 0, so only a positive batch
                            // size triggers a report.
                            int pvnum = isNumOver();
                            if (pvnum > 0) {
                                sendPost(pvnum, true);
                            }
                        }
                    } else {
                        // With no usable rule, a rule request is sent. Its onEnd stores the reply
                        // under "getrule" and assigns `pv`.
                        sendPost(0, false);
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * 增加pv时间
     */
    public static void toPvTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ini();
                    synchronized (PVutils.class) {
                        // Adds 60 on each call. sendPost's onEnd resets the total to 0 after a
                        // report whose batch had a positive id.
                        PreferenceUtil.saveInt("pvtime", PreferenceUtil.getInt("pvtime") + 60);
                    }
                    if (!TextUtils.isEmpty(PreferenceUtil.getString("getrule")) && pv != null) {
                        if (pv != null && pv.getRet() != 0) {
                            // isTimeOver returns the batch size only when the accumulated total
                            // exceeds the network's interval limit.
                            int num = isTimeOver();
                            if (num > 0) {
                                sendPost(num, true);
                            }
                        }
                    } else {
                        sendPost(0, false);
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * 获取总数
     */
    @SuppressWarnings("deprecation")
    private static int getPVCount() {
        // Returns 0 for an empty table or on any error. It closes both the cursor and the database
        // manager before returning.
        int pvcount = 0;
        try {
            String sql = "select count(*) from pvmessage ";
            String[] param = new String[]{};
            Cursor cursor = DataBaseManager.getInstance(AppConfig
                    .getContext()).queryData2Cursor(sql,
                    param);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                Integer tmpint = cursor.getInt(0);
                if (tmpint != null) {
                    pvcount = tmpint;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            DataBaseManager.getInstance(AppConfig
                    .getContext()).close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pvcount;
    }

    /**
     * 删除id不大于maxid的数据
     */
    private static void DeletePV(String maxid) {
        try {
            // Rows with ids above maxid stay, so views inserted while a report was in flight are
            // kept for the next batch.
            String delPVSql = "id<=?";
            String[] deleteDatas = {maxid};
            DataBaseManager.getInstance(AppConfig.getContext()).deleteData("pvmessage", delPVSql, deleteDatas);
            DataBaseManager.getInstance(AppConfig.getContext()).close();
        } catch (Exception e) {

        }
    }

    /**
     * 从数据库中获取前几条(传入)记录拼成json
     */
    public static int getPv(int num, JSONArray jSONArrays) {
        int result = 0;
        try {
            String[] param = new String[]{};
            String[] columns = {"id", "pageid", "insertime"};
            // Reads at most num rows. When num is 0 the list is empty, and the method returns 0.
            String sql = "select * from pvmessage desc  limit 0," + num;
            ArrayList<Map<String, Object>> pvhistorylist = DataBaseManager.getInstance(AppConfig.getContext()).queryData2Map(sql, param, columns);
            if (pvhistorylist == null) {
                return 0;
            }
            // Each row becomes {"ot": insert time, "pageId": page code, "pin": user pin}, appended
            // to the caller's array.
            for (int i = 0; i < pvhistorylist.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                Set<String> keys = pvhistorylist.get(i).keySet();
                if (keys != null) {
                    Iterator<String> keyset = keys.iterator();
                    int index = 0;
                    while (keyset.hasNext()) {
                        String key = keyset.next();
                        if (key != null) {
                            Object obj = pvhistorylist.get(i).get(key);
                            String stringobj = "";
                            if (obj != null) {
                                stringobj = obj.toString();
                            }
                            if ("insertime".equals(key)) {
                                jsonObject.put("ot", stringobj);
                            }
                            if ("pageid".equals(key)) {
                                jsonObject.put("pageId", stringobj);
                            }
                            if ("id".equals(key)) {
                                try {
                                    // Overwritten for every row, so the method returns the id of
                                    // the last row in the list. A parse failure makes it 0, and
                                    // onEnd then skips the delete.
                                    result = Integer.parseInt(stringobj);//获取此次上报的最大id
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    result = 0;
                                }
                            }
                        }
                        index = index + 1;
                    }
                }
                String newtoken = "";
                // The pin is sent only when a login helper exists and reports user info, an A2
                // value and a non-null pin. Otherwise "pin" is "".
                if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo() && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().getPin() != null) {
                    newtoken = ClientUtils.getWJLoginHelper().getPin();
                }
                jsonObject.put("pin", newtoken);
                jSONArrays.put(jsonObject);
            }
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * 插入pv记录
     */
    private static void inserPv(String pageid) {
        try {
            // Caps the table. At count 10000 one more row is inserted, giving 10001; from then on
            // inserts are skipped until a report deletes rows.
            if (getPVCount() <= 10000) {
                DataBaseManager dbm = DataBaseManager.getInstance(AppConfig
                        .getContext());
                ContentValues values = new ContentValues();
                values.put("pageid", pageid);
                long crrentTime = System.currentTimeMillis();
                values.put("insertime", crrentTime);
                dbm.insertData("pvmessage", values);
                dbm.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 停留时间是否超标
     */
    private static int isTimeOver() {
        // Returns -1 when the interval is not exceeded or the network type is none of 2g, 3g, 4g
        // or wifi. Otherwise it returns the batch size.
        int timeover = -1;
        int maxcount = 0;
        try {
            maxcount = getPVCount();
            int time = PreferenceUtil.getInt("pvtime");
            // Uses the static `nettype` that the caller's ini call has just refreshed.
            if ("2g".equals(nettype)) {//2g 网络
                // Example on 2g: a time of 180 against a G2Int of 120 is over. With 50 rows and a
                // G2Sz of 30, the batch is 30; with 20 rows, it is 20.
                if (time > pv.getG2Int()) {
                    if (maxcount > pv.getG2Sz()) {
                        maxcount = pv.getG2Sz();
                    }
                    timeover = maxcount;
                }
            } else if ("3g".equals(nettype)) {
                if (time > pv.getG3Int()) {
                    if (maxcount > pv.getG3Sz()) {
                        maxcount = pv.getG3Sz();
                    }
                    timeover = maxcount;
                }
            } else if ("4g".equals(nettype)) {
                if (time > pv.getG4Int()) {
                    if (maxcount > pv.getG4Sz()) {
                        maxcount = pv.getG4Sz();
                    }
                    timeover = maxcount;
                }
            } else if ("wifi".equals(nettype)) {
                if (time > pv.getWifiInt()) {
                    if (maxcount > pv.getWifiSz()) {
                        maxcount = pv.getWifiSz();
                    }
                    timeover = maxcount;
                }
            }
        } catch (Exception ex) {

        }
        return timeover;
    }

    /**
     * 记录数是否超标
     */
    private static int isNumOver() {
        // Returns the network's batch size once the row count exceeds it, else -1. Rows beyond the
        // batch wait for later calls.
        int overcount = -1;
        try {
            long currentcount = getPVCount();
            // This local re-reads the network type and shadows the static field, which stays as
            // ini set it.
            String nettype = NetUtils.getNetworkType();
            if ("2g".equals(nettype)) {//2g 网络
                // Example on 2g with a G2Sz of 30: 31 rows return 30, and 30 rows return -1.
                if (currentcount > pv.getG2Sz()) {
                    overcount = pv.getG2Sz();
                }
            } else if ("3g".equals(nettype)) {
                if (currentcount > pv.getG3Sz()) {
                    overcount = pv.getG3Sz();
                }
            } else if ("4g".equals(nettype)) {
                if (currentcount > pv.getG4Sz()) {
                    overcount = pv.getG4Sz();
                }
            } else if ("wifi".equals(nettype)) {
                if (currentcount > pv.getWifiSz()) {
                    overcount = pv.getWifiSz();
                }
            }
        } catch (Exception ex) {
        }
        return overcount;
    }

    /**
     * @param mayuploadnum           记录数
     * @param nottimeorsizeuploadnum 超过了时间或者记录数
     */
    public static void sendPost(final int mayuploadnum, final boolean nottimeorsizeuploadnum) {
        // mayuploadnum is the number of rows to report. When the flag is false, a rule is
        // requested instead, with an empty "data" array.
        try {
            boolean cansend;
            // The check and the claim happen under one lock, so two threads cannot both start a
            // request. A caller that loses simply returns.
            synchronized (PVutils.class) {
                cansend = !issendhttp;
                issendhttp = true;
            }
            if (cansend) {
                ini();
                issendhttp = true;
                pvmaxid = 0;
                // Every path in this listener clears `issendhttp`, which lets the next sendPost
                // proceed.
                final HttpGroup.OnAllListener listener = new HttpGroup.OnAllListener() {

                    @Override
                    public void onError(HttpGroup.HttpError error) {
                        issendhttp = false;
                    }

                    @Override
                    public void onEnd(HttpGroup.HttpResponse httpResponse) {
                        try {
                            // For a report, the rows up to `pvmaxid` are deleted only after the
                            // request ends. If the upload fails through onError, the rows stay for
                            // a retry.
                            if (nottimeorsizeuploadnum) {
                                if (pvmaxid > 0) {
                                    DeletePV(pvmaxid + "");
                                    synchronized (PVutils.class) {
                                        // Subtracts the requested batch size, which may be larger
                                        // than the number of rows getPv actually read.
                                        PreferenceUtil.saveInt("pvnum", PreferenceUtil.getInt("pvnum") - mayuploadnum);//减去本次记录数
                                        PreferenceUtil.saveInt("pvtime", 0);//计时清0
                                    }
                                }
                            } else {
                                final JSONObjectProxy resultmessage = httpResponse.getJSONObject();
                                Pv mpv = new Pv(resultmessage);
                                // The raw reply text is persisted so that addhashmap can rebuild
                                // `pv` from it after a restart.
                                PreferenceUtil.saveString("getrule", httpResponse.getString());
                                pv = mpv;
                            }
                        } catch (Exception e) {

                        } finally {
                            // Runs even if parsing or deleting throws, so a failed reply cannot
                            // leave the flag stuck.
                            issendhttp = false;
                        }

                    }

                    @Override
                    public void onProgress(long position, long maxData) {

                    }

                    @Override
                    public void onStart() {
                    }
                };

                HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
                final JSONObject params = new JSONObject();
                final JSONArray jSONArrays = new JSONArray();
                // Only reports read rows. A rule request sends the same header fields with an
                // empty array.
                if (nottimeorsizeuploadnum) {
                    try {
                        pvmaxid = getPv(mayuploadnum, jSONArrays);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    params.put("data", jSONArrays);
                    params.put("c", "android");
                    params.put("os", "android");
                    params.put("b", brand);
                    params.put("m", model);
                    params.put("u", uuid);
                    // Derived from the `ct` and `uuid` values that are also sent, both fixed by
                    // the ini call above.
                    params.put("token", gettoken(ct, uuid));
                    params.put("ct", ct);
                    params.put("cv", cv);
                    params.put("nt", nettype);//网络制式
                    params.put("ov", ov);
                } catch (Exception e) {

                }
                setting.setListener(listener);
                if (nottimeorsizeuploadnum) {
                    // "stat/report" receives the batch and "stat/getRule" returns the rule. Both
                    // carry the app version `cv`.
                    setting.setUrl(Configuration.PVHOST + "stat/report?item=01&os=android&v=" + cv);
                } else {
                    setting.setUrl(Configuration.PVHOST + "stat/getRule?item=01&os=android&v=" + cv);
                }
                setting.setEffect(0);
                setting.setPV(true);
                setting.setJsonParams(params);
                IMyActivity mact = MyApplication.getInstance().getCurrentMyActivity();
                // Without a current activity there is no request pool. The flag is released so a
                // later call can send.
                if (mact == null) {
                    issendhttp = false;
                    return;
                }
                mact.getHttpGroupaAsynPool().add(setting);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

        } catch (Exception e) {
            issendhttp = false;
        }
    }

    /**
     * 获取token
     */
    private static String gettoken(String currenttime, String randomString) {
        // Returns the hex form (Md5.byte2hex) of Md5.getMD5Sig applied to the bytes of currenttime
        // followed by randomString. It returns "" if the signature is null or an exception occurs.
        String md5string = "";
        try {
            byte[] md5 = Md5.getMD5Sig((currenttime + randomString).getBytes());
            if (md5 != null) {
                md5string = Md5.byte2hex(md5);
            }
        } catch (Exception e) {

        }
        return md5string;
    }

}

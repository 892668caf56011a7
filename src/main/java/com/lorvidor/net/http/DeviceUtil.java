/*
 * Fills a caller-supplied map with device and app descriptors such as screen size, app version, OS
 * release, manufacturer, model, network type, channel and uuid. collectDeviceParams points the
 * shared static params field at the caller's map. Each putParam call then URL-decodes one value
 * and writes it into that map, so putParam must run only after collectDeviceParams has set params.
 * Version, OS release, manufacturer and model are shortened by truncate. Manufacturer and model
 * also lose their spaces and go in without decoding.
 */
package com.lorvidor.net.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lorvidor.utils.StatisticsReport;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class DeviceUtil {

    /**
     * Shared by all callers. It holds whatever map the last collectDeviceParams call received, and
     * putParam writes into it.
     */
    public static HashMap<String, String> params;

    public static HashMap<String, String> collectDeviceParams(HashMap<String, String> param,Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The new map is replaced at once by the caller's map, so every entry lands in the object
        // that was passed in, which is also returned. A null param makes the first putParam throw
        // NullPointerException.
        params=new HashMap<String, String>();
        params = param;
        // Height comes before width, e.g. a display 1920 high and 1080 wide gives "1920*1080".
        putParam("s", display.getHeight() + "*" + display.getWidth());
        putParam("cv", DeviceUtil.truncate(getAppVersion(context),20));
        putParam("cvb", getSharedPreference("cvb",context));
        putParam("c", "android");
        putParam("ov", DeviceUtil.truncate(Build.VERSION.RELEASE,12));
        // The name is cut to 12 characters first and then has its spaces removed, so the stored
        // value can be shorter than 12 characters.
        String b = DeviceUtil.truncate(Build.MANUFACTURER,12).replaceAll(" ", "");
        String m = DeviceUtil.truncate(Build.MODEL,12).replaceAll(" ", "");
        params.put("b", b);
        params.put("m", m);
        putParam("nt",com.lorvidor.utils.StatisticsReport.getNetworkType(context));
        putParam("p",getChannel(context));
        putParam("uuid", StatisticsReport.getUuid(context));
        putParam("an", "zgb");
        return params;
    }

    /**
     * 获取app版本号
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    private static PackageInfo getPackageInfo2(Context context){
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
        }
        return packageInfo;
    }

    /**
     * Keeps the first length characters of a longer string and returns shorter or null values
     * unchanged, e.g. truncate("abcdef", 4) gives "abcd".
     */
    public static String truncate(String value,int length){
        try{
            if( value != null && value.length()>length){
                value = value.substring(0,length);
            }
        }catch(Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return value;
    }

    public static String getChannel(Context context){
        // Fallback used when ChannelUtil.getChannel throws. A null it returns is kept, and
        // putParam turns that null into "".
        String channel = "vendor";
        try{
            channel = ChannelUtil.getChannel(context);
        }catch (Exception e){
        }
        return channel;
    }

    /**
     * Function:将uri解码后放入到Map中
     */
    public static void putParam(String key, String value) {
        // A null value becomes "" before decoding. A "+" decodes to a space and %XX sequences
        // decode to characters, e.g. "a%20b+c" becomes "a b c". A malformed escape such as "%G1"
        // throws IllegalArgumentException, which is not caught here.
        String decodeValue = "";
        if (value == null) {
            value = "";
        }
        try {
            decodeValue = URLDecoder.decode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        params.put(key, decodeValue);
    }

    public static String getSharedPreference(String key, Context context) {
        // Reads the private "share" preferences file, and a missing key gives "".
        SharedPreferences settings = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }
}

/*
 * Adds device and app descriptors to a map the caller passes in and returns that same map. Most
 * values go through putParam, which URL-decodes them. Manufacturer, model, device token and
 * fingerprint go through putRawParam instead and are stored as given, with null turned into "".
 * The map is handed to each helper rather than held in a field, so calls on different maps share
 * no state.
 */
package com.lorvidor.net.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lorvidor.utils.GlobalInfo;
import com.lorvidor.utils.StatisticsReport;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class HttpParams {

    public static HashMap<String, String> collectDeviceParams(HashMap<String, String> param, Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        HashMap<String, String> params = param;
        // Height comes before width, e.g. a display 2340 high and 1080 wide gives "2340*1080".
        putParam(params, "s", display.getHeight()+"*"+display.getWidth());
        putParam(params, "cv",truncate(getAppVersion(context),20));
        putParam(params, "cvb", getSharedPreference("cvb",context));
        putParam(params, "c", "android");
        putParam(params, "ov", truncate(Build.VERSION.RELEASE,12));
        // The name is cut to 12 characters and then has its spaces removed, so the stored value
        // can be shorter than 12. putRawParam keeps any '%' or '+' as it is.
        String b = truncate(Build.MANUFACTURER,12).replaceAll(" ", "");
        String m = truncate(Build.MODEL,12).replaceAll(" ", "");
        putRawParam(params, "b", b);
        putRawParam(params, "m", m);
        putParam(params, "nt",com.lorvidor.utils.StatisticsReport.getNetworkType(context));
        putParam(params, "p",getChannel(context));
        putParam(params, "uuid", StatisticsReport.getUuid(context));
        putParam(params, "an", "zgb");
        putRawParam(params,"devicetoken",StatisticsReport.getDeviceToken(context));
        // The fingerprint key is added only when GlobalInfo.deprecatedValue is non-empty;
        // otherwise the key is absent rather than empty.
        if(GlobalInfo.deprecatedValue!=null && GlobalInfo.deprecatedValue.length()>0) {
            putRawParam(params, "fingerprint", GlobalInfo.deprecatedValue);
        }
        return params;
    }

    /**
     * 获取app版本号
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo3(context);
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    private static PackageInfo getPackageInfo3(Context context){
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
        }
        return packageInfo;
    }

    /**
     * Null stays null. With length 12, a 15-character string keeps its first 12 characters.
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
        // Default used when ChannelUtil.getChannel throws.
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
    public static void putParam(HashMap<String, String> params,String key, String value) {
        // Decoding turns "+" into a space and %XX escapes into UTF-8 characters, e.g. "1.0%2B"
        // becomes "1.0+". If decoding threw UnsupportedEncodingException, the key would still be
        // stored, with "". A malformed escape throws IllegalArgumentException out of this method.
        String decodeValue = "";
        if( value == null){
            value = "";
        }
        try {
            decodeValue = URLDecoder.decode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        params.put(key, decodeValue);
    }

    private static void putRawParam(HashMap<String, String> params, String key, String value) {
        // No decoding is done, so a value like "a+b" stays "a+b" rather than becoming "a b".
        params.put(key, value == null ? "" : value);
    }

    public static String getSharedPreference(String key, Context context) {
        // A missing key gives "".
        SharedPreferences settings = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }
}

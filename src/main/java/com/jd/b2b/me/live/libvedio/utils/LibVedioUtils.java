/*
 * Stateless static helpers for the video player: dp to pixel conversion, formatting a millisecond
 * position as a clock string, naming the network type and reading screen orientation. Each method
 * first offers its arguments to the PatchProxy hot-fix hook and returns the patched result when
 * that hook reports support; otherwise it runs its own body.
 */
package com.jd.b2b.me.live.libvedio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Formatter;
import java.util.Locale;

public class LibVedioUtils {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Convert DipToPx
     *
     * @param context context
     * @param dip     input dp
     * @return the value of px
     */
    public static int dp2Px(Context context, int dip) {
        // Example: dip 10 on a density of 2.75 gives 27.5 + 0.5 = 28.0, cast to 28; adding 0.5
        // before the cast rounds positive values to nearest instead of down.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,dip}, null, changeQuickRedirect, true, 6377, new Class[]{Context.class,int.class}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        } else {
            /** 得到当前屏幕的像素密度 */
            final float scale = context.getResources().getDisplayMetrics().density;
            /** 把传入的dp值转换为px值 */
            return (int) (dip * scale + 0.5f);
        }

    }

    /**
     * Convert ms into hh:mm:ss, or mm:ss when under an hour
     *
     * @param timeMs input ms
     * @return the value of String
     */
    public static String stringForTime(int timeMs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeMs}, null, changeQuickRedirect, true, 6378, new Class[]{int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            StringBuilder formatBuilder;
            Formatter formatter;
            // Integer division drops fractional seconds: 3723500 ms gives 3723 s, which splits
            // into 3 seconds, 2 minutes and 1 hour.
            int totalSeconds = timeMs / 1000;

            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            // Hours are not wrapped at 24, so 90000000 ms gives 25 hours and formats as 25:00:00.
            int hours = totalSeconds / 3600;
            formatBuilder = new StringBuilder();
            formatter = new Formatter(formatBuilder, Locale.getDefault());
            formatBuilder.setLength(0);
            // The hour field appears only when hours is above zero: 3723500 ms formats as
            // 01:02:03, while 65000 ms formats as 01:05; the default locale decides the digits
            // used.
            return hours > 0 ? formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
        }

    }

    /**
     * get currnet net type
     *
     * @param context context
     * @return the type of net
     */
    public static String getNetWorkType(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6379, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            String netWorkType;
            // Codes 2, 3, 4 and 1 map to 2G, 3G, 4G and WIFI, -1 maps to an empty string, and any
            // other code falls through to Internet.
            int netType = NetworkUtils.getNetworkType(context);
            if (netType == 2) {
                netWorkType = "2G";
            } else if (netType == 3) {
                netWorkType = "3G";
            } else if (netType == 4) {
                netWorkType = "4G";
            } else if (netType == -1) {
                netWorkType = "";
            } else if (netType == 1) {
                netWorkType = "WIFI";
            } else {
                netWorkType = "Internet";
            }
            return netWorkType;
        }

    }

    /**
     * check the vedio playing for portrait or land
     *
     * @param ac context
     * @return the type of screen
     */
    public static boolean isPortrait(Activity ac) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ac}, null, changeQuickRedirect, true, 6380, new Class[]{Activity.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else {
            // Only ORIENTATION_PORTRAIT counts; landscape and undefined orientations both give
            // false.
            boolean result = ac.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            return result;
        }

    }
}

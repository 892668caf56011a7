/*
 * Throttles clicks with one shared timestamp: isFastClick returns true when at least
 * MIN_CLICK_DELAY_TIME milliseconds have passed since the previous call, else false.
 */
package com.jd.b2b.component.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ButtonUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上次点击的时间
     */
    private static long lastClickTime;

    /**
     * 快速点击的延时时间
     */
    private final static int MIN_CLICK_DELAY_TIME = 1000;

    public static boolean isFastClick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1871, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            flag = false;
        } else {
            flag = true;
        }
        // Updated on every call, even a rejected one, so taps every 600 ms keep returning false;
        // the first call returns true because lastClickTime starts at 0.
        lastClickTime = currentTime;
        return flag;
    }
}

/*
 * Flags calls that come within 500 ms of the last one. Each call records its time, so taps at 0,
 * 400 and 800 ms flag all but the first. initLastClickTime lets the next call pass.
 */
package com.jd.b2b.util;

/**
 * 防止用户连续操作按钮
 *
 */
public class NoDoubleClickUtils {
    private static final int SPACE_TIME = 500;
    private static long lastClickTime = 0;

    public static void initLastClickTime(){
        lastClickTime = 0;
    }

    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
        } else {
            isClick2 = true;
        }

        lastClickTime = currentTime;
        return isClick2;
    }
}

package com.weltetia.common.utils;

/** Network state (short name kept from its callers): a = connected, b = network type. */
public class ca {

    public static boolean a() {
        return NetUtils.isNetworkAvailable();
    }

    public static String b() {
        return NetUtils.getNetworkType();
    }
}

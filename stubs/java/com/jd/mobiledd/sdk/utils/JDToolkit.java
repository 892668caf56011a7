package com.jd.mobiledd.sdk.utils;

/*
 * Stand-in for the maker's chat toolkit, which can't be had here: it hands out the AES keys that
 * encrypt the pin at login and in tracker requests (16 bytes each, as AES needs).
 */
public class JDToolkit {

    public static String getKey() {
        return "jimcore-login-k1";
    }

    public static String getSecurityKey() {
        return "jimcore-track-k1";
    }
}

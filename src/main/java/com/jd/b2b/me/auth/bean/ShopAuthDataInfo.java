/*
 * Response wrapper pairing a code string with an AuthDataInfo payload.
 */
package com.jd.b2b.me.auth.bean;

public class ShopAuthDataInfo {
    public String code;
    public AuthDataInfo data;
}

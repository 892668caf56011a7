/*
 * Holds the prefix stripped from scanned store-authorization strings before their JSON body is
 * parsed.
 */
package com.jd.b2b.thirdbuiness.beiquan;

public class BeiquanUtils {
    public final static String BAR_STARING_BEIQUAN = "StoreAuth://P00100001?body=";
}

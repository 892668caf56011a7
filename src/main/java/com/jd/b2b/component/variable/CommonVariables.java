package com.jd.b2b.component.variable;

/**
 * Values the screens share while the app runs: the protocol and money pages that the server's
 * config names, the sign-in state of the home page, the preference keys of the home switches,
 * and whether a list screen closes the screen before it.
 */
public class CommonVariables {
    public static boolean CLOSE_LAST_ACTIVITY = false;
    public static String PROTOCOL_Url_JD = "";
    public static String PROTOCOL_Url_JD_ZGB = "";
    public static String moneyurl = "";
    public static String zgb_bbc_setting_url = "";
    public static int signin;
    public static final String newindex = "newindex";
    public static final String zgbindex = "zgbindex";
}

package com.jd.b2b.weixin;

public class WeiXinConstant {

    /**
     * Compile-time constant, inlined into the code that reads it, so changing it means recompiling
     * that code.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//应用id
}

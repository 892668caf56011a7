package com.jd.framework.json;

/** 资源定义 **/
public final class R {
    public static final class string {
        public static final int app_name = 2131689546;
    }
}

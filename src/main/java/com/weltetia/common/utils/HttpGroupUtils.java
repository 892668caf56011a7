package com.weltetia.common.utils;

import com.weltetia.common.MyApplication;

/** A request group for code that has no activity at hand: it belongs to the current activity. */
public class HttpGroupUtils {

    public static HttpGroup getHttpGroupaAsynPool(int type) {
        HttpGroup.HttpGroupSetting setting = new HttpGroup.HttpGroupSetting();
        setting.setMyActivity(MyApplication.getInstance().getCurrentMyActivity());
        setting.setType(type);
        return new HttpGroup.HttpGroupaAsynPool(setting);
    }
}

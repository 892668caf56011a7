/*
 * Reads the stored online-shop flag, defaulting to false when it was never saved.
 */
package com.jd.psi.utils;

import com.weltetia.common.utils.PreferenceUtil;

public class PSISiteInfoUtil {


    public static boolean isOpenOnlineShop(){
        return PreferenceUtil.getBoolean("openOnlineShop",false);
    }
}

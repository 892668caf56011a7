package com.jd.psi.common;

import com.weltetia.common.utils.PreferenceUtil;

/**
 * The inventory's current shop and user: the shop number saved when the shop is opened or
 * found, and the user pin saved with it.
 */
public class CommonBase {

    public static String getSiteNo() {
        return PreferenceUtil.getString("siteNo");
    }

    public static String getKeyPin() {
        return PreferenceUtil.getString("pin");
    }
}

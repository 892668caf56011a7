/*
 * Area record with ids and names from province down to town. getAreaString joins proName,
 * cityName, areaName and townName into one string with no separator, and checkString blanks each
 * part that is null, empty or the literal "null".
 */
package com.jd.b2b.invoice.vatinvoice.aptitude.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EntityArea {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int area_id;
    public int town_id;
    public String townName;
    public int city_id;
    public int province_id;
    public String areaName;
    public String cityName;
    public String proName;

    public EntityArea() {
    }

    public String getAreaString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4905, new Class[0], String.class);
        // For example, proName "P", cityName "C", areaName null and townName "null" give "PC".
        return result.isSupported ? (String)result.result : this.checkString(this.proName) + this.checkString(this.cityName) + this.checkString(this.areaName) + this.checkString(this.townName);
    }

    private String checkString(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4906, new Class[]{String.class}, String.class);
        // This turns missing names into nothing, so the joined text never contains the word null.
        return result.isSupported ? (String)result.result : TextUtils.isEmpty(value) ? "" : (value.equals("null") ? "" : value);
    }
}

/*
 * Holds one brand entry, with brandId, brandName and shortSpell, filled from a JSON object.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SearchBrand implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String brandId;

    private String shortSpell;

    private String brandName;

    /**
     * Each key is read with getStringOrNull, so a missing key leaves only that field null. A null
     * jsonObject leaves all three fields null instead of failing.
     */
    public SearchBrand(JSONObjectProxy jsonObject) {
        if (jsonObject != null) {
            setBrandId(jsonObject.getStringOrNull("brandId"));
            setBrandName(jsonObject.getStringOrNull("brandName"));
            setShortSpell(jsonObject.getStringOrNull("shortSpell"));
        }
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getShortSpell() {
        return shortSpell;
    }

    public void setShortSpell(String shortSpell) {
        this.shortSpell = shortSpell;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}

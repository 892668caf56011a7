/*
 * Serializable wrapper around a list of AreaAddressEntity town entries. The list is stored and
 * returned as given, and it is null until setTownList is called.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class TownEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at 1, so serialized instances stay readable after recompiling as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private List<AreaAddressEntity> townList;

    public List<AreaAddressEntity> getTownList() {
        return townList;
    }

    public void setTownList(List<AreaAddressEntity> townList) {
        this.townList = townList;
    }

}

/*
 * Pairs an Integer upgrade value with a PSIUpgradeVertion. Neither field has a default, so both
 * read null until they are set.
 */
package com.jd.psi.bean.home;

import com.meituan.robust.ChangeQuickRedirect;

public class PSIUpgradeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Integer upgrade;
    private PSIUpgradeVertion version;

    public Integer getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(Integer upgrade) {
        this.upgrade = upgrade;
    }

    public PSIUpgradeVertion getVersion() {
        return version;
    }

    public void setVersion(PSIUpgradeVertion version) {
        this.version = version;
    }


}

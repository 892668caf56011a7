/*
 * Holds three strings about an upgrade (a version, a url and a demo value), which can only be read
 * through getters.
 */
package com.jd.psi.bean.home;

public class PSIUpgradeVertion {
    private String inventoryversion;
    private String url;
    private String demo;

    public String getInventoryversion() {
        return inventoryversion;
    }

    public String getUrl() {
        return url;
    }

    public String getDemo() {
        return demo;
    }
}

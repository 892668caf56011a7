package com.jd.psi.ui.inventory.filter.entity;

/**
 * The inventory filter chosen in PSIFilterFragment: category, all goods or only those to
 * replenish, and the online status.
 */
public class EventFilterPress {
    public String cid;
    public boolean isAllorBuhuo = true;
    public int onlineStatus;
}

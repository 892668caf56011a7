/*
 * Serializable holder for the ids and display flags a shopping bag opens with. All three flags
 * default to true.
 */
package com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter;

import java.io.Serializable;

public class ShoppingBagInEntity implements Serializable {
    public String activityId;
    public String roomId;
    public String userName;
    public boolean hasCompanyName=true;
    public boolean isShowArraList_Onin=true;
    public boolean isShowReprot=true;
}

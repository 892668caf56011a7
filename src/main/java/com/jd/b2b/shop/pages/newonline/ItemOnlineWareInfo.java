/*
 * One list row: a date header when time is set, otherwise one or two products.
 */
package com.jd.b2b.shop.pages.newonline;

import com.jd.b2b.modle.WareInfo;

public class ItemOnlineWareInfo {
    public String time;
    public WareInfo info0;
    public WareInfo info1;
}

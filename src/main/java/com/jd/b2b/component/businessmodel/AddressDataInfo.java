package com.jd.b2b.component.businessmodel;

import java.util.List;

/**
 * One page of the account's shops: the shops, how many there are in all, a tip to show above the
 * list, and whether the list's confirm button may be used.
 */
public class AddressDataInfo {
    public List<AddressInfo> addressList;
    public int totalCount;
    public String topTip;
    public boolean isConfirmEnable;
}

/*
 * Models one row in a list that mixes month group headers, order rows and expand toggles.
 * getItemType reports which kind through the TYPE_ constants, so a multi-type list adapter can
 * choose the layout. groupId ties a row to its group and childId gives its place inside that
 * group, while getMonthStr formats the month for display.
 */
package com.jd.b2b.invoice.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jd.b2b.component.util.DateUtils;
import com.jd.b2b.modle.OrderDetailObj;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CentralizedInvoiceItemDto implements MultiItemEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_ORDER = 2;
    public static final int TYPE_EXPAND = 3;

    public int itemType;

    public int groupId;
    public int childId;
    public String month;
    public OrderDetailObj.OrderInfo orderInfo;
    /**
     * Defaults to true; only the expand-row constructor sets it from an argument.
     */
    public boolean isExpanded = true;
    public boolean isChecked;
    public boolean isLastOrder;  //是否是最后一个order

    public CentralizedInvoiceItemDto(int itemType, String month) {
        this.itemType = itemType;
        this.month = month;
    }

    public CentralizedInvoiceItemDto(int itemType, String month, int groupId, int childId, OrderDetailObj.OrderInfo orderInfo) {
        this.itemType = itemType;
        this.month = month;
        this.groupId = groupId;
        this.childId = childId;
        this.orderInfo = orderInfo;
    }

    /**
     * Expand row for a group, with childId -1 and no order attached.
     */
    public CentralizedInvoiceItemDto(int groupId, String month, boolean isExpanded) {
        this(TYPE_EXPAND, month, groupId, -1, null);
        this.isExpanded = isExpanded;
    }

    /**
     * Takes month from the order, so a null orderInfo throws NullPointerException here.
     */
    public CentralizedInvoiceItemDto(int groupId, int childId, OrderDetailObj.OrderInfo orderInfo) {
        this(TYPE_ORDER, orderInfo.getMonth(), groupId, childId, orderInfo);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMonthStr(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4746, new Class[0], String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        // Null and values of four characters or fewer, such as a bare year, come back unchanged.
        // Longer values are converted from the yyyyMM pattern to the yyyy年M月 pattern.
        if(month == null || month.length() <= 4){
            return month;
        }
        return DateUtils.str2str(month, "yyyyMM", "yyyy年M月");
    }
}

/*
 * Month group header row that also keeps the order rows belonging to it in orderList.
 */
package com.jd.b2b.invoice.data;

import java.util.ArrayList;
import java.util.List;

public class InvoiceOrderGroupInfo extends CentralizedInvoiceItemDto{

    public List<CentralizedInvoiceItemDto> orderList = new ArrayList<>();

    /**
     * groupId is assigned after super, because the two-argument parent constructor takes only type
     * and month.
     */
    public InvoiceOrderGroupInfo(int groupId, String month){
        super(CentralizedInvoiceItemDto.TYPE_GROUP, month);
        this.groupId = groupId;
    }
}

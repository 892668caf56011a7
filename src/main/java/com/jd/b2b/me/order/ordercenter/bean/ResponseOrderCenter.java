/*
 * Models an order-center response as nested objects with public fields and no parsing logic. The
 * top holds code and data; OrderCenter carries paging and totals, and OrderList holds parent
 * orders, each with its own CetusOrderList list.
 */
package com.jd.b2b.me.order.ordercenter.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ResponseOrderCenter {

    public int code;
    public OrderCenter data;

    /**
     * OrderCenter and OrderList are inner classes, so creating one needs an enclosing
     * ResponseOrderCenter; ParentOrderList is static and needs none.
     */
    public class OrderCenter {
        public long currentTime;
        public boolean sucess;
        public OrderList orderList;
        public int page;
        public int pageCount;
        public int pageSize;
        public String orderTotalAmount;
        public int total;

    }

    /**
     * 订单分页查询
     */
    public class OrderList {
        public String pin;
        public int nums;
        public ArrayList<ParentOrderList> parentOrderList;
    }

    /**
     * Sub-orders are CetusOrderList entries of this package.
     */
    public static class ParentOrderList {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long dateSubmit; //下单时间
        public int hasSubOrder;
        public int parentOrderState;
        public String parentOrderStateStr;
        public String parentOrderId;
        public String splitOrderTip; //分单提示
        public ArrayList<CetusOrderList> cetusOrderList;

        public void test() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6506, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            hasSubOrder = 1;
            cetusOrderList.add(cetusOrderList.get(0));
            cetusOrderList.add(cetusOrderList.get(0));
        }
    }

}

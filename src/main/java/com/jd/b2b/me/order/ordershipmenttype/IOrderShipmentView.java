/*
 * Lets a view receive a ShipmentTypeSkus grouping and render it.
 */
package com.jd.b2b.me.order.ordershipmenttype;

import com.jd.b2b.modle.RealTradeEntity;

public interface IOrderShipmentView {
    void initPageView(RealTradeEntity.ShipmentTypeSkus mShipmentTypeSkus);
}

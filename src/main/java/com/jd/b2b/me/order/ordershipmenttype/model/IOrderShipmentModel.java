/*
 * Defines the model contract that receives the shipment-type SKU groups for a page.
 */
package com.jd.b2b.me.order.ordershipmenttype.model;

import com.jd.b2b.modle.RealTradeEntity;

public interface IOrderShipmentModel {
    void setShipmentTypeSkus(RealTradeEntity.ShipmentTypeSkus skus);

}

/*
 * Holds the shipment-type SKU groups handed over by the presenter; the field is only written here
 * and nothing in this class reads it back.
 */
package com.jd.b2b.me.order.ordershipmenttype.model;

import com.jd.b2b.modle.RealTradeEntity;
import com.meituan.robust.ChangeQuickRedirect;

public class OrderShipmentModel implements IOrderShipmentModel{
    public static ChangeQuickRedirect changeQuickRedirect;
    private RealTradeEntity.ShipmentTypeSkus mShipmentTypeSkus;

    @Override
    public void setShipmentTypeSkus(RealTradeEntity.ShipmentTypeSkus skus) {
        mShipmentTypeSkus=skus;
    }


}

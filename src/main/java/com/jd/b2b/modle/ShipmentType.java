/*
 * Plain serializable pair of Shipment references with getters and setters only. Nothing is parsed
 * or defaulted, so both fields stay null until a caller sets them, and serializing an instance
 * needs Shipment to be serializable.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ShipmentType implements Serializable {
    /**
     * changeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;

    private Shipment sopOtherShipment;// SOP-OTHER商家发运信息
    private Shipment jdShipment;// 自营发运信息

    public Shipment getSopOtherShipment() {
        return sopOtherShipment;
    }

    public void setSopOtherShipment(Shipment sopOtherShipment) {
        this.sopOtherShipment = sopOtherShipment;
    }

    public Shipment getJdShipment() {
        return jdShipment;
    }

    public void setJdShipment(Shipment jdShipment) {
        this.jdShipment = jdShipment;
    }

}

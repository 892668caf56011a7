/*
 * Presenter for the shipment-type page: it builds its own OrderShipmentModel, and initData reads
 * the SKU groups stored in the fragment's arguments under "mShipmentTypeSkus", passes them to the
 * model, then asks the view to draw them. The view comes from the caller. initData only works once
 * the fragment's arguments have been set.
 */
package com.jd.b2b.me.order.ordershipmenttype.persenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.me.order.ordershipmenttype.IOrderShipmentView;
import com.jd.b2b.me.order.ordershipmenttype.model.IOrderShipmentModel;
import com.jd.b2b.me.order.ordershipmenttype.model.OrderShipmentModel;
import com.jd.b2b.modle.RealTradeEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderShipmentPersenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IOrderShipmentView mOrderShipmentView;
    private IOrderShipmentModel mOrderShipmentModel;

    public OrderShipmentPersenter(IOrderShipmentView orderShipmentView){
        mOrderShipmentView=orderShipmentView;
        mOrderShipmentModel=new OrderShipmentModel();
    }
    public void initData(Fragment fragment){
        // When a Robust patch is installed and supports this method, the patch runs instead and
        // the body is skipped.
        if (PatchProxy.proxy(new Object[]{fragment},this,changeQuickRedirect,false,6601,new Class[]{Fragment.class},Void.TYPE).isSupported){
            return;
        }
        try {
            Bundle bundle = fragment.getArguments();
            RealTradeEntity.ShipmentTypeSkus shipmentTypeSkus = (RealTradeEntity.ShipmentTypeSkus) bundle.getSerializable("mShipmentTypeSkus");
            mOrderShipmentModel.setShipmentTypeSkus(shipmentTypeSkus);
            mOrderShipmentView.initPageView(shipmentTypeSkus);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }
}

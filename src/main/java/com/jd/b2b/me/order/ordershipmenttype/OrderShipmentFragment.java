/*
 * Fragment that shows two product groups, jdps and sfps, each in its own section that is hidden
 * when its list is empty. newInstanec stores the ShipmentTypeSkus in the arguments bundle.
 * onCreateView inflates the layout and binds the four containers, then hands the fragment to a new
 * OrderShipmentPersenter through initData. initPageView passes each non-empty list and its goods
 * container to OrderViewHelper.initHorScrollViewOrderItem.
 */
package com.jd.b2b.me.order.ordershipmenttype;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.order.OrderViewHelper;
import com.jd.b2b.me.order.ordershipmenttype.persenter.OrderShipmentPersenter;
import com.jd.b2b.modle.CartInfoItem;
import com.jd.b2b.modle.RealTradeEntity;

import java.util.ArrayList;

public class OrderShipmentFragment extends Fragment implements IOrderShipmentView {
    public static OrderShipmentFragment newInstanec(RealTradeEntity.ShipmentTypeSkus shipmentTypeSkus) {
        OrderShipmentFragment fragment = new OrderShipmentFragment();

        Bundle bundle = new Bundle();
        // Uses the same key as the hosting activity's extra; arguments set here are restored by
        // the framework when the fragment is recreated.
        bundle.putSerializable("mShipmentTypeSkus",shipmentTypeSkus);
        fragment.setArguments(bundle);
        return fragment;
    }

    private OrderShipmentPersenter mPersenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = inflater.inflate(R.layout.f_order_shipmenttype, container, false);
        // Widgets are bound before the presenter starts, so initPageView never meets null
        // containers, even if it is called during initData.
        findWidgets();
        mPersenter = new OrderShipmentPersenter(this);
        mPersenter.initData(this);
        return mRootView;
    }

    public View mRootView;
    private LayoutInflater mInflater;

    private LinearLayout layout_jdps;
    private LinearLayout layout_goods_jdsp;
    private LinearLayout layout_sfps;
    private LinearLayout layout_goods_sfsp;

    private void findWidgets() {
        layout_goods_jdsp = (LinearLayout) mRootView.findViewById(R.id.layout_goods_jdsp);
        layout_goods_sfsp = (LinearLayout) mRootView.findViewById(R.id.layout_goods_sfsp);
        layout_jdps = (LinearLayout) mRootView.findViewById(R.id.layout_jdps);
        layout_sfps = (LinearLayout) mRootView.findViewById(R.id.layout_sfps);
    }

    @Override
    public void initPageView(RealTradeEntity.ShipmentTypeSkus mShipmentTypeSkus) {
        // A null grouping leaves both sections at whatever visibility the layout declares.
        if (mShipmentTypeSkus == null) {
            return;
        }

        ArrayList<CartInfoItem> jdpsSkus = mShipmentTypeSkus.jdps;
        // A null or empty list hides the whole section, so no empty heading is left on screen.
        if (jdpsSkus == null || jdpsSkus.size() == 0) {
            layout_jdps.setVisibility(View.GONE);
        } else {
            layout_jdps.setVisibility(View.VISIBLE);
            // The cast requires the host to be a MyActivity; OrderShipmentActivity is one, and any
            // other host would throw ClassCastException here.
            OrderViewHelper.initHorScrollViewOrderItem(jdpsSkus, layout_goods_jdsp, (MyActivity) getActivity(), false);
        }

        ArrayList<CartInfoItem> sfpsSkus = mShipmentTypeSkus.sfps;
        if (sfpsSkus == null || sfpsSkus.size() == 0) {
            layout_sfps.setVisibility(View.GONE);
        } else {
            layout_sfps.setVisibility(View.VISIBLE);
            OrderViewHelper.initHorScrollViewOrderItem(sfpsSkus, layout_goods_sfsp, (MyActivity) getActivity(), false);
        }
    }
}

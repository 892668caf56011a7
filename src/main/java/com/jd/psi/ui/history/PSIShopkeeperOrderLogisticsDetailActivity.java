/*
 * Order-tracking screen that lists ShopkeeperOrderLogisticsDetailBean rows in a vertical
 * RecyclerView. initViews creates the adapter that initData then fills, so the two depend on being
 * called in that order.
 */
package com.jd.psi.ui.history;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.psi.R;
import com.jd.psi.adapter.ShopkeeperOrderLogisticsDetailRecylerViewAdapter;
import com.jd.psi.bean.ShopkeeperOrderLogisticsDetailBean;
import com.jd.psi.ui.base.PSIBaseActivity;

import java.util.ArrayList;

public class PSIShopkeeperOrderLogisticsDetailActivity extends PSIBaseActivity {
    private RecyclerView mRecyclerView;
    private TextView procurementNum;
    private TextView commonCarrier;
    /**
     * Built fresh in initData and handed to the adapter; nothing else in this class writes to it.
     */
    private ArrayList<ShopkeeperOrderLogisticsDetailBean> list;
    private ShopkeeperOrderLogisticsDetailRecylerViewAdapter mAdapter;

    @Override
    public void initViews() {
        procurementNum = (TextView) findViewById(R.id.procurement_num_activity_shopkeeper_order_logistics_detail_tv);
        commonCarrier = (TextView) findViewById(R.id.common_carrier_activity_shopkeeper_order_logistics_detail_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_shopkeeper_order_logistics_detail_recv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShopkeeperOrderLogisticsDetailRecylerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Ten default-constructed beans are added with no fields set, so the list always shows ten
        // rows whatever the order is.
        for (int i = 0; i < 10; i++) {
            list.add(new ShopkeeperOrderLogisticsDetailBean());
        }
        mAdapter.setData(list);
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_shopkeeper_order_logistics_detail;
    }

    @Override
    public String getActivityTitle() {
        return "订单跟踪";
    }
}

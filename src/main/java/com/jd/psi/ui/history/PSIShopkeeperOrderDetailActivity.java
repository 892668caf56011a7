/*
 * Shows one receiving record for a shopkeeper. initData reads a source code and an IbMainInfoVo
 * summary from the launching Intent. findIbDetailList copies that summary into an IbMainDetailVo,
 * and handleResponse builds the rows for ShopkeeperOrderDetailRecylerViewAdapter inside a posted
 * Runnable. The same pass decides what the single bottom button does, and the button stays hidden
 * until a non-null detail has been handled. initData uses mReceiveGood and mAdapter, which
 * initViews creates, so it depends on initViews running first.
 */
package com.jd.psi.ui.history;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.libbluetooth.LibBluetoothPrintUtils;
import com.jd.b2b.libbluetooth.LibBluetoothSDK;
import com.jd.b2b.libbluetooth.bean.BluetoothSaleReceipt;
import com.jd.b2b.libbluetooth.interfaces.IBluetoothPrintCallBack;
import com.jd.psi.R;
import com.jd.psi.adapter.ShopkeeperOrderDetailRecylerViewAdapter;
import com.jd.psi.bean.history.IbDetailInfoVo;
import com.jd.psi.bean.history.IbDetailVo;
import com.jd.psi.bean.history.IbMainDetailVo;
import com.jd.psi.bean.history.IbMainInfoVo;
import com.jd.psi.common.CommonBase;
import com.jd.psi.http.PSIService;
import com.jd.psi.http.input.IbDetailParam;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.ui.purchase.PSIPurchaseActivity;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.PSIStringUtil;
import com.jd.psi.utils.ShopkeeperOrderDetailUtils;
import com.weltetia.common.utils.HttpGroup;

import java.util.ArrayList;
import java.util.List;

public class PSIShopkeeperOrderDetailActivity extends PSIBaseActivity implements View.OnClickListener {
    private String ibNo;
    private Button mReceiveGood;
    /**
     * Summary row shared by every render. It is created once, from the first non-null detail, and
     * appended at the end of the list; later responses reuse it rather than rebuilding it.
     */
    IbDetailInfoVo ibDetailInfoVo = null;
    /**
     * When false, the next non-empty response replaces the whole list as a first page. When true,
     * the response is appended instead. An empty response sets it to true.
     */
    boolean isLoading;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ShopkeeperOrderDetailRecylerViewAdapter mAdapter;
    private int mPageIndex = 1;
    private ArrayList<IbDetailInfoVo> list = new ArrayList<>();
    /**
     * Source code passed to the adapter and to the request. Values 1 or 2 add an order-status
     * header row, and 3 hides the button. initData overwrites this value, and a missing extra
     * gives 2, not this 3.
     */
    private byte goodsSource = 3;
    private IbMainDetailVo ibMainDetailVo;
    /**
     * Starts true and is only ever set to false. That happens once any row still has an unreceived
     * quantity on an order with a waybill code, and a click then opens receiving instead of
     * printing.
     */
    private boolean hasReceiveGoods = true;

    @Override
    public void initData() {
        // 从外界获取ibNo和收货单信息
        mReceiveGood.setVisibility(View.GONE);
        ibNo = getIntent().getStringExtra("ibNo");
        goodsSource = getIntent().getByteExtra("goodsSource", (byte) 2);
        mAdapter.setGoodsSource(goodsSource);
        // The caller puts the summary into the Intent as a Serializable. Without it nothing is
        // loaded and the button stays hidden.
        IbMainInfoVo ibMainInfoVo = (IbMainInfoVo) getIntent().getSerializableExtra("ibMainInfoVo");

        if (ibMainInfoVo != null) {
            // Resetting isLoading and clearing the adapter make the following handleResponse take
            // the first-page branch and rebuild the list from scratch.
            isLoading = false;
            mPageIndex = 1;
            mAdapter.clear();
            findIbDetailList(ibMainInfoVo);// 传数据
        }
    }

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_shopkeeper_order_detail;
    }

    @Override
    public String getActivityTitle() {
        return "收货详情";
    }

    @Override
    public void initViews() {
        mReceiveGood = (Button) findViewById(R.id.receiveGood_activity_shopkeeper_order_detail_btn);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_shopkeeper_order_detail_recv);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ShopkeeperOrderDetailRecylerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view == mReceiveGood) {
            try {
                // The button becomes visible only inside handleResponse, so at click time
                // ibMainDetailVo and hasReceiveGoods already reflect the loaded order.
                if (hasReceiveGoods) {
                    // LibBluetoothSDK is handed a PrintBluetooth callback, which supplies this
                    // activity and writes the receipt to the socket it is given.
                    LibBluetoothSDK.exectPrint(new PrintBluetooth());
                } else {
                    Intent intent = new Intent(this, PSIPurchaseActivity.class);
                    intent.putExtra("waybillCode", ibMainDetailVo.getWaybillCode());
                    intent.putExtra("type", 101);
                    // CLEAR_TOP combined with SINGLE_TOP brings an existing PSIPurchaseActivity on
                    // the back stack to the front and removes the activities above it, instead of
                    // creating a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 101 the result code is passed on unchanged to the screen that opened
        // this one, and this screen then closes.
        if (101 == requestCode) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void setListener() {
        mReceiveGood.setOnClickListener(this);
    }

    /**
     * Network variant of loading. It sends the site number, source and ibNo to PSIService as JSON.
     * The parsed body goes through the same handleResponse as the local copy, and a parse failure
     * only shows an error toast.
     */
    private void findIbDetailList(String ibNo) {
        IbDetailParam param = new IbDetailParam();
        param.setSiteNo(CommonBase.getSiteNo());
        param.setSources(goodsSource);
        param.setIbNo(ibNo);
        PSIService.findIbDetailList(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    ibMainDetailVo = (IbMainDetailVo) HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<IbMainDetailVo>() {
                    }.getType());
                    handleResponse(ibMainDetailVo);
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        }, this, GsonUtil.GsonString(param));
    }

    /**
     * Builds the detail locally from the Intent summary, with no network request. ibNo falls back
     * to the waybill code when it is null. Each item's qty becomes skuQty, and the other fields
     * are copied one to one.
     */
    public void findIbDetailList(IbMainInfoVo ibMainInfoVo) {
        IbMainDetailVo ibMainDetailVo = new IbMainDetailVo();
        ibMainDetailVo.setId(ibMainInfoVo.getId());
        ibMainDetailVo.setTotalMoney(ibMainInfoVo.getTotalMoney());
        ibMainDetailVo.setTotalReceiveMoney(ibMainInfoVo.getTotalReceiveMoney());
        ibMainDetailVo.setIbNo(ibMainInfoVo.getIbNo() != null ? ibMainInfoVo.getIbNo() : ibMainInfoVo.getWaybillCode());
        ibMainDetailVo.setWaybillCode(ibMainInfoVo.getWaybillCode());
        ibMainDetailVo.setSource(ibMainInfoVo.getSource());
        ibMainDetailVo.setOrderStatus(ibMainInfoVo.getOrderStatus());
        ibMainDetailVo.setCreateTime(ibMainInfoVo.getCreateTime());

        List<IbDetailInfoVo> ibDetailInfoVoList = new ArrayList<>();
        for (IbDetailVo ibDetailVo : ibMainInfoVo.getIbDetailVoList()) {
            IbDetailInfoVo ibDetailInfoVo = new IbDetailInfoVo();
            ibDetailInfoVo.setImgUrl(ibDetailVo.getImgUrl());
            ibDetailInfoVo.setBrand(ibDetailVo.getBrand());
            ibDetailInfoVo.setGoodsName(ibDetailVo.getGoodsName());
            ibDetailInfoVo.setGoodsNo(ibDetailVo.getGoodsNo());
            ibDetailInfoVo.setSkuQty(ibDetailVo.getQty());
            ibDetailInfoVo.setSupplyPrice(ibDetailVo.getSupplyPrice());
            ibDetailInfoVo.setReceiveQty(ibDetailVo.getReceiveQty());
            ibDetailInfoVo.setUnReceiveQty(ibDetailVo.getUnReceiveQty());
            ibDetailInfoVo.setSalesUnit(ibDetailVo.getSalesUnit());
            ibDetailInfoVo.setStandard(ibDetailVo.getStandard());
            ibDetailInfoVo.setNoStandardType(ibDetailVo.getNoStandardType());
            ibDetailInfoVo.setItemSpec(ibDetailVo.getItemSpec());
            ibDetailInfoVoList.add(ibDetailInfoVo);
        }
        ibMainDetailVo.setIbDetailVoList(ibDetailInfoVoList);

        handleResponse(ibMainDetailVo);
    }

    /**
     * The field is set before posting so that onClick and PrintBluetooth read the latest detail. A
     * null detail leaves the UI untouched.
     */
    private void handleResponse(final IbMainDetailVo ibMainDetailVo) {
        this.ibMainDetailVo = ibMainDetailVo;
        if (ibMainDetailVo != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // 初始化ibDetailInfoVo

                    if (ibMainDetailVo != null) {
                        // Later responses keep the first summary row, so the totals shown stay as
                        // first rendered.
                        if (ibDetailInfoVo == null) {
                            if (!PSIStringUtil.checkNullAndEmpty(ibMainDetailVo.getWaybillCode())) {
                                ibDetailInfoVo = new IbDetailInfoVo(ibMainDetailVo.getTotalMoney(), ibMainDetailVo.getTotalReceiveMoney(), ibMainDetailVo.getWaybillCode(), ibMainDetailVo.getCreateTime());
                            } else {
                                ibDetailInfoVo = new IbDetailInfoVo(ibMainDetailVo.getTotalMoney(), ibMainDetailVo.getTotalReceiveMoney(), "", ibMainDetailVo.getCreateTime());
                            }
                        }

                        if (ibMainDetailVo.getIbDetailVoList() != null && ibMainDetailVo.getIbDetailVoList().size() > 0) {
                            if (!isLoading) {
                                // 第一次
                                list.clear();
                                // Example: with source 2 and three items there are five rows: the
                                // status header, the three items with the third marked isLast,
                                // then the summary row.
                                if (goodsSource == 2 || goodsSource == 1) {
                                    list.add(new IbDetailInfoVo(ibMainDetailVo.getOrderStatus()));
                                }

                                // 标记最后一个item
                                List<IbDetailInfoVo> ibDetailVoList = ibMainDetailVo.getIbDetailVoList();
                                if (ibDetailVoList != null && ibDetailVoList.size() > 0) {
                                    ibDetailVoList.get(ibDetailVoList.size() - 1).isLast = true;
                                }
                                list.addAll(ibMainDetailVo.getIbDetailVoList());
                                list.add(ibDetailInfoVo);
                                mAdapter.setData(list);
                            } else {
                                // The append path adds items without a new isLast mark or summary
                                // row; the setData call below then shows the result.
                                isLoading = false;
                                list.addAll(ibMainDetailVo.getIbDetailVoList());
                            }
                        } else {// 本页无数据
                            // With no items, only the summary row is appended and isLoading is
                            // set, so a later non-empty response appends instead of rebuilding.
                            isLoading = true;
                            list.add(ibDetailInfoVo);
                        }
                    } else {
                        isLoading = true;
                        list.add(ibDetailInfoVo);
                    }
                    mAdapter.setData(list);

                    // Scans every row, including the header and summary rows. A single row with
                    // unReceiveQty above zero on an order with a waybill code is enough to switch
                    // the button to receiving.
                    for (int i = 0; i < list.size(); i++) {
                        IbDetailInfoVo detailInfoVo = list.get(i);
                        if (detailInfoVo.getUnReceiveQty() != null && detailInfoVo.getUnReceiveQty().intValue() > 0 && !PSIStringUtil.checkNullAndEmpty(ibMainDetailVo.getWaybillCode())) {
                            hasReceiveGoods = false;
                        }
                    }
                    mReceiveGood.setVisibility(View.VISIBLE);
                    if (hasReceiveGoods) {
                        mReceiveGood.setText("打印");
                    } else {
                        mReceiveGood.setText("收货");
                    }

                    // Source 3 hides the button whatever the scan found, so neither printing nor
                    // receiving is offered.
                    if (goodsSource == 3) {
                        mReceiveGood.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Records a page view with the order number spliced into the JSON parameter string, before
        // the base onResume runs.
        TrackUtil.saveNewJDPV("Invoicing_Receipt_ReceiptDetail", "{\"Orderid\":" + ibNo + "}", null, ibNo, "", "");
        super.onResume();
    }


    /**
     * Print callback for LibBluetoothSDK. Given a socket, it converts the current ibMainDetailVo
     * into a BluetoothSaleReceipt and prints it; print errors are only logged.
     */
    class PrintBluetooth implements IBluetoothPrintCallBack {
        @Override
        public Activity getActivity() {
            return PSIShopkeeperOrderDetailActivity.this;
        }

        @Override
        public void printBlueText(BluetoothSocket bluetoothSocket) {
            BluetoothSaleReceipt saleReceipt = ShopkeeperOrderDetailUtils.changeIbMainDetailVoToBlueDetail(ibMainDetailVo);
            try {
                LibBluetoothPrintUtils.printShopkeeperOrder(bluetoothSocket,saleReceipt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

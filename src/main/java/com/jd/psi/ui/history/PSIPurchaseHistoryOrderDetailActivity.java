/*
 * Shows one goods receipt in a RecyclerView under pull-to-refresh. The data has two sources.
 * initData converts an IbMainInfoVo passed in the intent into an IbMainDetailVo locally, while a
 * pull-to-refresh requests the detail from the server by receipt number. Both paths end in
 * handleResponse, which rebuilds the shared list on the UI thread. On a first load, the list holds
 * a status row, then the goods rows with the last one flagged isLast, then a summary row with the
 * totals, waybill code and creation time. Each load first resets isLoading and mPageIndex and
 * clears the adapter so the result is treated as a first load.
 */
package com.jd.psi.ui.history;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.psi.R;
import com.jd.psi.adapter.PurchaseHistoryOrderDetailRecylerViewAdapter;
import com.jd.psi.bean.history.IbDetailInfoVo;
import com.jd.psi.bean.history.IbDetailVo;
import com.jd.psi.bean.history.IbMainDetailVo;
import com.jd.psi.bean.history.IbMainInfoVo;
import com.jd.psi.common.CommonBase;
import com.jd.psi.http.PSIService;
import com.jd.psi.http.input.IbDetailParam;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.PSIStringUtil;
import com.weltetia.common.utils.HttpGroup;

import java.util.ArrayList;
import java.util.List;

public class PSIPurchaseHistoryOrderDetailActivity extends PSIBaseActivity {
    private TextView totalMoneyTv;
    private TextView createTimeTv;
    private TextView waybillCodeTv;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private PurchaseHistoryOrderDetailRecylerViewAdapter mAdapter;
    /**
     * 首页默认为1
     */
    private int mPageIndex = 1;
    private byte goodsSource = 3;//默认为非京东保价
    private String ibNo;
    /**
     * Backing list handed to the adapter, rebuilt from scratch on each first load.
     */
    private ArrayList<IbDetailInfoVo> list = new ArrayList<>();
    /**
     * False means the next non-empty result replaces list entirely. True means it is appended
     * without header or summary.
     */
    boolean isLoading;

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_purchase_history_order_detail;
    }

    @Override
    public String getActivityTitle() {
        return "收货详情";
    }

    @Override
    public void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_activity_purchase_history_order_detail);
        waybillCodeTv = (TextView) findViewById(R.id.waybillCode_activity_purchase_history_order_detail_tv);
        createTimeTv = (TextView) findViewById(R.id.createTime_activity_purchase_history_order_detail_tv);
        totalMoneyTv = (TextView) findViewById(R.id.totalMoney_activity_purchase_history_order_detail_tv);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_purchase_history_order_detail_recv);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PurchaseHistoryOrderDetailRecylerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));

    }

    @Override
    public void initData() {
        // Kept for pull-to-refresh requests. When no ibMainInfoVo extra is present, initData loads
        // nothing and the screen stays empty until a refresh.
        ibNo = getIntent().getStringExtra("ibNo");//入库单号
        // When the extra is absent the value becomes 2, not the field's initial 3.
        goodsSource = getIntent().getByteExtra("goodsSource", (byte) 2);

        IbMainInfoVo bean = getIntent().getParcelableExtra("ibMainInfoVo");
        if (null != bean) {//通过传过来的对象来处理
            isLoading = false;
            mPageIndex=1;
            mAdapter.clear();
            findIbDetailList(bean);
            return;
        }
    }


    @Override
    public void setListener() {
        // Spinner is turned off explicitly before wiring the listener.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
               isLoading=false;
                mPageIndex=1;
                mAdapter.clear();
                // Refresh always goes to the server by receipt number, even when the screen was
                // first filled from the intent object.
                findIbDetailList(ibNo);
            }
        });

    }

    /**
     * 接口返回的ibDeatilVo
     * @param ibNo
     */
    private void findIbDetailList(String ibNo) {
        IbDetailParam param = new IbDetailParam();
        param.setSiteNo(CommonBase.getSiteNo());
        // The request always sends sources 3 along with the site number and receipt number,
        // serialized to JSON by GsonUtil.
        param.setSources((byte) 3);
        param.setIbNo(ibNo);
        PSIService.findIbDetailList(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // Stopped before parsing so the spinner ends even when parsing fails.
                stopRefreshing();
                try {
                    //IbMainDetailVo(IbDetailVo)
                    IbMainDetailVo ibMainDetailVo = (IbMainDetailVo) HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<IbMainDetailVo>() {
                    }.getType());
                    //所有的信息都是根据这个bean出来的
                    if (null != ibMainDetailVo) {
                        handleResponse(ibMainDetailVo);
                    }
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                stopRefreshing();
                showHttpErrorToastOnNonMainThread();
            }

        }, this, GsonUtil.GsonString(param));

    }


    /**
     * Posted so the view is changed from the UI thread, since onEnd and onError may run on another
     * thread.
     */
    private void stopRefreshing() {
        post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Copies the passed receipt into the same shape the server returns, so handleResponse treats
     * both sources alike.
     */
    public void findIbDetailList(IbMainInfoVo bean) {
        // 构造数据
        IbMainDetailVo ibMainDetailVo = new IbMainDetailVo();
        ibMainDetailVo.setId(bean.getId());
        ibMainDetailVo.setTotalMoney(bean.getTotalMoney());
        ibMainDetailVo.setTotalReceiveMoney(bean.getTotalReceiveMoney());
        // Falls back to the waybill code when the receipt number is null. For example, ibNo null
        // and waybill "W1" gives ibNo "W1".
        ibMainDetailVo.setIbNo(bean.getIbNo() != null ? bean.getIbNo() : bean.getWaybillCode());
        ibMainDetailVo.setWaybillCode(bean.getWaybillCode());
        ibMainDetailVo.setSource(bean.getSource());
        ibMainDetailVo.setOrderStatus(bean.getOrderStatus());
        ibMainDetailVo.setCreateTime(bean.getCreateTime());

        List<IbDetailInfoVo> ibDetailVoList = new ArrayList<>();
        for (IbDetailVo ibDetailVo : bean.getIbDetailVoList()) {
            IbDetailInfoVo ibDetailInfoVo = new IbDetailInfoVo();
            ibDetailInfoVo.setImgUrl(ibDetailVo.getImgUrl());
            ibDetailInfoVo.setBrand(ibDetailVo.getBrand());
            ibDetailInfoVo.setGoodsName(ibDetailVo.getGoodsName());
            ibDetailInfoVo.setGoodsNo(ibDetailVo.getGoodsNo());
            // The item's qty becomes skuQty, while received and unreceived quantities copy across
            // directly.
            ibDetailInfoVo.setSkuQty(ibDetailVo.getQty());
            ibDetailInfoVo.setSupplyPrice(ibDetailVo.getSupplyPrice());
            ibDetailInfoVo.setReceiveQty(ibDetailVo.getReceiveQty());
            ibDetailInfoVo.setUnReceiveQty(ibDetailVo.getUnReceiveQty());
            ibDetailInfoVo.setSalesUnit(ibDetailVo.getSalesUnit());
            ibDetailInfoVo.setStandard(ibDetailVo.getStandard());
            ibDetailInfoVo.setNoStandardType(ibDetailVo.getNoStandardType());
            ibDetailInfoVo.setItemSpec(ibDetailVo.getItemSpec());

            ibDetailVoList.add(ibDetailInfoVo);
        }

        ibMainDetailVo.setIbDetailVoList(ibDetailVoList);
        handleResponse(ibMainDetailVo);


    }

    /**
     * Builds rows inside post so list and adapter are touched on the UI thread whichever thread
     * called it.
     */
    private void handleResponse(final IbMainDetailVo ibMainDetailVo) {

        post(new Runnable() {
            @Override
            public void run() {
                //  创建订单时间		交易号		订单总额		实收总额
                IbDetailInfoVo ibDetailInfoVo;
                //自定义对象 最后有使用库存总计的布局
                if (!PSIStringUtil.checkNullAndEmpty(ibMainDetailVo.getWaybillCode())) {
                    ibDetailInfoVo = new IbDetailInfoVo(ibMainDetailVo.getTotalMoney(), ibMainDetailVo.getTotalReceiveMoney(), ibMainDetailVo.getWaybillCode(), ibMainDetailVo.getCreateTime());
                } else {
                    ibDetailInfoVo = new IbDetailInfoVo(ibMainDetailVo.getTotalMoney(), ibMainDetailVo.getTotalReceiveMoney(), "", ibMainDetailVo.getCreateTime());
                }
                //如果有返回数据
                if (ibMainDetailVo.getIbDetailVoList() != null && ibMainDetailVo.getIbDetailVoList().size() > 0) {
                    //首次加载
                    if (!isLoading) {
                        //首次进来清空数据
                        list.clear();
                        //第1项为状态
                        list.add(new IbDetailInfoVo(ibMainDetailVo.getOrderStatus()));
                        //中间项和添加新的数据

                        List<IbDetailInfoVo> ibDetailVoList = ibMainDetailVo.getIbDetailVoList();
                        // Marks the final goods row for the adapter. For example, with 3 items
                        // index 2 gets isLast true.
                        if (ibDetailVoList != null && ibDetailVoList.size() > 0) {
                            ibDetailVoList.get(ibDetailVoList.size() - 1).isLast=true;
                        }
                        list.addAll(ibMainDetailVo.getIbDetailVoList());
                        //最后添加时间，实收总额等信息
                        list.add(ibDetailInfoVo);

                        // Only this first-load branch hands list to the adapter.
                        mAdapter.setData(list);

                    } else {//第一次访问后
                        // Later results are appended after the existing summary row and not passed
                        // to setData here. isLoading is reset, so the next result is treated as a
                        // first load again.
                        isLoading = false;
                        list.addAll(ibMainDetailVo.getIbDetailVoList());
                    }
                } else {

                    // An empty result sets isLoading, so the next non-empty result is appended,
                    // and adds only a summary row to list.
                    isLoading = true;
                    //显示时间实收
                    list.add(ibDetailInfoVo);

                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

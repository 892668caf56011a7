/*
 * Shows the detail of one past sales order as a vertical list of rows. initViews attaches a
 * RecyclerView to the adapter, and initData reads the "orderId" intent extra, logs a page view
 * and, for a non-empty id, requests the order. The response is parsed into an OrderVo and passed
 * through post to handleResponse. handleResponse flattens the order into the ordered row beans
 * kept in the list field and gives them to the adapter. This depends on mAdapter already having
 * been created in initViews.
 */
package com.jd.psi.ui.history;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.framework.json.JDJSON;
import com.jd.psi.R;
import com.jd.psi.adapter.SalesHistoryOrderDetailRecylerViewAdapter;
import com.jd.psi.bean.history.OrderDetailVo;
import com.jd.psi.bean.history.OrderVo;
import com.jd.psi.bean.history.SalesHistoryOrderDetailBean;
import com.jd.psi.bean.params.OrderParam;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.utils.HttpHelper;
import com.weltetia.common.utils.HttpGroup;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PSISalesHistoryOrderDetailActivity extends PSIBaseActivity {
    private RecyclerView rev;

    /**
     * Rows in display order, built only by handleResponse. Nothing here clears it, so each run of
     * handleResponse appends after any rows already present.
     */
    private ArrayList<SalesHistoryOrderDetailBean> list = new ArrayList<>();
    private SalesHistoryOrderDetailRecylerViewAdapter mAdapter;


    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_sales_history_order_detail;
    }

    @Override
    public String getActivityTitle() {
        return "销售详情";
    }

    @Override
    public void initViews() {
        rev = (RecyclerView) findViewById(R.id.activity_sales_history_order_detail_recv);
        rev.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; it only receives rows when handleResponse calls setData.
        mAdapter = new SalesHistoryOrderDetailRecylerViewAdapter(this);
        rev.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // If the id is null or empty, no request is sent and the adapter never gets data. The page
        // view below is still logged. The id is spliced in unquoted, so "123" becomes
        // {"Orderid":123} and a null id becomes {"Orderid":null}.
        String orderId = getIntent().getStringExtra("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            findSiteMainOrderByNo(orderId);
        }
        /**
         * 订单详情
         */
        TrackUtil.saveNewJDPV("Invoicing_Sale_SaleDetail", "{\"Orderid\":" + orderId + "}", null, orderId, "", "");
    }

    private void findSiteMainOrderByNo(String orderId) {
        OrderParam orderParam = new OrderParam();
        orderParam.setOrderId(orderId);
        // The operate value is sent with the order id in the JSON body that JDJSON builds on the
        // next line.
        orderParam.setOperate("103");
        String params = JDJSON.toJSONString(orderParam);
        PSIService.getSaleOrderDetailNew(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                try {
                    // A null result ends the callback silently with no error shown. Only an
                    // exception thrown while parsing or posting reaches the catch and shows the
                    // error toast, the same as onError.
                    OrderVo result = HttpHelper.parseDataWithDefaultKey(response, new TypeToken<OrderVo>() {
                    }.getType());
                    if (result != null) {
                        // Building the rows and updating the adapter run through post rather than
                        // directly inside the network callback.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                handleResponse(result);
                            }
                        });
                    }
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                showHttpErrorToastOnNonMainThread();
            }
        }, this, params);
    }

    /**
     * Both payWay branches add rows in the same order: header, items, optional online-order rows,
     * payment row, optional delivery and amount rows, then totals. For example, payWay 4,
     * orderType 0, deliveryType 2, two items and a null orderAmount give 15 rows: 1 header, 2
     * items, customer, order type, payment, delivery, 5 amounts, customer paid, change and
     * received.
     */
    private void handleResponse(OrderVo orderVo) {
        if (orderVo != null) {
            // Only payWay 4 adds the 客户付款 and 找零 rows before 实收. Apart from that, this branch
            // matches the else branch.
            if (orderVo.getPayWay() == 4) {
                list.add(new SalesHistoryOrderDetailBean(orderVo.getOrderId(), orderVo.getDatetime()));
                if (orderVo.getOrderDetailVoList() != null) {
                    for (int i = 0; i < orderVo.getOrderDetailVoList().size(); i++) {
                        OrderDetailVo orderDetailVo = orderVo.getOrderDetailVoList().get(i);
                        // The flag is set on the OrderDetailVo itself and marks only the final
                        // item, so with 3 items index 2 is flagged. An empty list adds no item
                        // rows and flags nothing.
                        if (i == orderVo.getOrderDetailVoList().size() - 1) {
                            orderDetailVo.isLast = true;
                        }
                        list.add(new SalesHistoryOrderDetailBean(orderDetailVo));
                    }
                }
                // The null check comes before the == 0 comparison so that a missing orderType does
                // not throw on unboxing. Only orderType 0 gets the customer info row and the 订单类型
                // row.
                if (orderVo.getOrderType() != null && orderVo.getOrderType() == 0) {
                    list.add(new SalesHistoryOrderDetailBean(orderVo.getUserName(), orderVo.getTelephone(), orderVo.getAddress()));
                    list.add(new SalesHistoryOrderDetailBean(4, "订单类型", "线上店铺"));
                }
                // Every order gets this payment row, built from payWay and orderType, including
                // one with a null orderType.
                list.add(new SalesHistoryOrderDetailBean(orderVo.getPayWay(), orderVo.getOrderType()));
                if (orderVo.getOrderType() != null && orderVo.getOrderType() == 0) {
                    // A null deliveryType or any value other than 1, 2 or 3 adds no delivery row.
                    if (orderVo.getDeliveryType() != null) {
                        if (orderVo.getDeliveryType() == 1) {
                            list.add(new SalesHistoryOrderDetailBean(4, "配送方式", "商家配送"));
                        } else if (orderVo.getDeliveryType() == 2) {
                            list.add(new SalesHistoryOrderDetailBean(4, "配送方式", "到店自提"));
                        } else if (orderVo.getDeliveryType() == 3) {
                            list.add(new SalesHistoryOrderDetailBean(4, "配送方式", "扫码购"));
                        }
                    }
                    // Missing amounts are replaced by BigDecimal.ZERO, so an orderType 0 order
                    // always shows all five amount rows in this fixed order.
                    if (orderVo.getSkuTotalAmount() != null) {
                        list.add(new SalesHistoryOrderDetailBean(4, "商品总额", orderVo.getSkuTotalAmount()));
                    } else {
                        list.add(new SalesHistoryOrderDetailBean(4, "商品总额", BigDecimal.ZERO));
                    }

                    if (orderVo.getDeliveryAmount() != null) {
                        list.add(new SalesHistoryOrderDetailBean(4, "运费", orderVo.getDeliveryAmount()));
                    } else {
                        list.add(new SalesHistoryOrderDetailBean(4, "运费", BigDecimal.ZERO));
                    }

                    if (orderVo.getPointAmount() != null) {
                        list.add(new SalesHistoryOrderDetailBean(4, "积分抵扣金额", orderVo.getPointAmount()));
                    } else {
                        list.add(new SalesHistoryOrderDetailBean(4, "积分抵扣金额", BigDecimal.ZERO));
                    }

                    if (orderVo.getPromotionAmount() != null) {
                        list.add(new SalesHistoryOrderDetailBean(4, "优惠金额", orderVo.getPromotionAmount()));
                    } else {
                        list.add(new SalesHistoryOrderDetailBean(4, "优惠金额", BigDecimal.ZERO));
                    }

                    if (orderVo.getCouponAmount() != null) {
                        list.add(new SalesHistoryOrderDetailBean(4, "优惠券金额", orderVo.getCouponAmount()));
                    } else {
                        list.add(new SalesHistoryOrderDetailBean(4, "优惠券金额", BigDecimal.ZERO));
                    }
                }
                // Unlike the amounts above, custAmount, zlAmount and actualAmount are passed
                // through without a zero default.
                list.add(new SalesHistoryOrderDetailBean(4, "客户付款", orderVo.getCustAmount()));
                list.add(new SalesHistoryOrderDetailBean(4, "找零", orderVo.getZlAmount()));
                list.add(new SalesHistoryOrderDetailBean(5, "实收", orderVo.getActualAmount()));
            } else {
                // Builds the same rows as the payWay 4 branch but without the customer paid and
                // change rows.
                list.add(new SalesHistoryOrderDetailBean(orderVo.getOrderId(), orderVo.getDatetime()));
                if (orderVo.getOrderDetailVoList() != null) {
                    for (int i = 0; i < orderVo.getOrderDetailVoList().size(); i++) {
                        OrderDetailVo orderDetailVo = orderVo.getOrderDetailVoList().get(i);
                        if (i == orderVo.getOrderDetailVoList().size() - 1) {
                            orderDetailVo.isLast = true;
                        }
                        list.add(new SalesHistoryOrderDetailBean(orderDetailVo));
                    }
                }
                if (orderVo.getOrderType() != null && orderVo.getOrderType() == 0) {
                    list.add(new SalesHistoryOrderDetailBean(orderVo.getUserName(), orderVo.getTelephone(), orderVo.getAddress()));
                    list.add(new SalesHistoryOrderDetailBean(4, "订单类型", "线上店铺"));
                }
                list.add(new SalesHistoryOrderDetailBean(orderVo.getPayWay(), orderVo.getOrderType()));
                if (orderVo.getOrderType() != null && orderVo.getOrderType() == 0) {
                    if (orderVo.getDeliveryType() != null) {
                        if (orderVo.getDeliveryType() == 1) {
                            list.add(new SalesHistoryOrderDetailBean(4, "配送方式", "商家配送"));
                        } else if (orderVo.getDeliveryType() == 2) {
                            list.add(new SalesHistoryOrderDetailBean(4, "配送方式", "到店自提"));
                        } else if (orderVo.getDeliveryType() == 3) {
                            list.add(new SalesHistoryOrderDetailBean(4, "配送方式", "扫码购"));
                        }
                    }
                    if (orderVo.getSkuTotalAmount() != null) {
                        list.add(new SalesHistoryOrderDetailBean(4, "商品总额", orderVo.getSkuTotalAmount()));
                    } else {
                        list.add(new SalesHistoryOrderDetailBean(4, "商品总额", BigDecimal.ZERO));
                    }

                    if (orderVo.getDeliveryAmount() != null) {
                        list.add(new SalesHistoryOrderDetailBean(4, "运费", orderVo.getDeliveryAmount()));
                    } else {
                        list.add(new SalesHistoryOrderDetailBean(4, "运费", BigDecimal.ZERO));
                    }

                    if (orderVo.getPointAmount() != null) {
                        list.add(new SalesHistoryOrderDetailBean(4, "积分抵扣金额", orderVo.getPointAmount()));
                    } else {
                        list.add(new SalesHistoryOrderDetailBean(4, "积分抵扣金额", BigDecimal.ZERO));
                    }

                    if (orderVo.getPromotionAmount() != null) {
                        list.add(new SalesHistoryOrderDetailBean(4, "优惠金额", orderVo.getPromotionAmount()));
                    } else {
                        list.add(new SalesHistoryOrderDetailBean(4, "优惠金额", BigDecimal.ZERO));
                    }

                    if (orderVo.getCouponAmount() != null) {
                        list.add(new SalesHistoryOrderDetailBean(4, "优惠券金额", orderVo.getCouponAmount()));
                    } else {
                        list.add(new SalesHistoryOrderDetailBean(4, "优惠券金额", BigDecimal.ZERO));
                    }
                }
                // The 实收 row is the only row in either branch created with 5 rather than 4 as its
                // first argument.
                list.add(new SalesHistoryOrderDetailBean(5, "实收", orderVo.getActualAmount()));
            }

            // Runs after either branch. The 退款金额 row takes its value from orderAmount and appears
            // only when that value is non-null.
            if (orderVo.getOrderAmount() != null) {
                list.add(new SalesHistoryOrderDetailBean(4, "退款金额", orderVo.getOrderAmount()));
            }
        }
        // Runs even when orderVo is null, in which case the adapter receives the list with no new
        // rows.
        mAdapter.setData(list);
    }

}

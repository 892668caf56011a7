/*
 * Drives the centralized invoice screen: it fetches a paged order list from the one.invoiceApply
 * function, groups the orders by month, hands the whole grouped list to the view, and submits a
 * chosen set of orders for invoicing. Page state lives in curPage and pageCount, and
 * orderGroupList is a single list that each accepted first page clears and each later page extends
 * before it is passed to the view again. start and setFilterTime load page 1 with the current date
 * range, loadMoreOrderList asks for the next page, and canLoadMore tells the view whether one
 * exists. A sequence number makes responses from superseded loads drop out. Requests are queued
 * through httpRequest on the host activity's asynchronous pool, and results arrive in listener
 * callbacks.
 */
package com.jd.b2b.invoice.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.base.BaseModel;
import com.jd.b2b.invoice.contract.CentralizedInvoiceContract;
import com.jd.b2b.invoice.data.ApplyInvoiceResponse;
import com.jd.b2b.invoice.data.CentralizedInvoiceItemDto;
import com.jd.b2b.invoice.data.CentralizedInvoiceListVo;
import com.jd.b2b.invoice.data.InvoiceOrderGroupInfo;
import com.jd.b2b.invoice.data.SelectedInvoiceInfo;
import com.jd.b2b.modle.OrderDetailObj;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CentralizedInvoicePresenter implements CentralizedInvoiceContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    CentralizedInvoiceContract.View view;
    /**
     * Date range sent with every list request; both stay null until setFilterTime is called and
     * are passed as they are.
     */
    private String startDate;
    private String endDate;
    /**
     * Last page accepted, starting at 0; it changes only after a response passes every check, so a
     * failed page can be asked for again.
     */
    int curPage;
    /**
     * Total page count from the latest accepted first page; while both counters are 0, canLoadMore
     * returns false.
     */
    int pageCount;
    /**
     * Created on the first accepted response and then reused, so the view is handed the same list
     * object on every refresh.
     */
    List<InvoiceOrderGroupInfo> orderGroupList;
    /**
     * Bumped on every page 1 request; responses from an older sequence are ignored.
     */
    private int listRequestSeq;

    public CentralizedInvoicePresenter(CentralizedInvoiceContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        // As in every method here, a patch installed through changeQuickRedirect takes over the
        // call and the original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Always restarts at page 1, which bumps listRequestSeq and clears the grouped list once
        // the response is accepted.
        getInvoiceOrderList(1);
    }

    @Override
    public void loadMoreOrderList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before any page has loaded curPage is 0, so this requests page 1 and counts as a fresh
        // load; after page 2 has loaded it requests page 3.
        getInvoiceOrderList(curPage + 1);
    }

    public void getInvoiceOrderList(final int pageNum) {
        if (PatchProxy.proxy(new Object[]{pageNum}, this, changeQuickRedirect, false, 4815, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Every request in this class uses the same function id, so the operate value is what
        // separates this list call from the application call.
        params.put("operate", "10");
        params.put("page", pageNum + "");
        params.put("pageSize", "20");
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        // Only a first-page load bumps the sequence. A load-more captures the current value
        // without changing it, so a page 3 response still in flight is dropped once a refresh
        // starts, instead of being appended to the new list.
        if (pageNum == 1) {
            listRequestSeq++;
        }
        final int requestSeq = listRequestSeq;
        // The loading effect is requested only for page 1; later pages are fetched without it.
        httpRequest("one.invoiceApply", params, pageNum == 1, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4819, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (requestSeq != listRequestSeq) {
                    return;
                }
                Type type = new TypeToken<BaseModel<CentralizedInvoiceListVo>>() {
                }.getType();
                BaseModel<CentralizedInvoiceListVo> vo;
                // A malformed body is caught and treated like an unsuccessful reply, so the view
                // gets onError and curPage stays unchanged.
                try {
                    vo = new Gson().fromJson(httpResponse.getString(), type);
                } catch (JsonParseException e) {
                    vo = null;
                }
                if (vo == null || vo.data == null || !vo.data.success) {
                    view.onError();
                    return;
                }
                CentralizedInvoiceListVo data = vo.data;
                if (orderGroupList == null) {
                    orderGroupList = new ArrayList<>();
                }
                // pageCount and the selected invoice are taken only from the first page, and later
                // responses do not update them. Clearing here, inside the accepted response, keeps
                // the old groups in place until the replacement data has arrived.
                if (pageNum == 1) {
                    pageCount = data.pageCount;
                    orderGroupList.clear();
                    view.setSelectedInvoiceInfo(data.invoice);
                }
                if (vo.data.orders != null && vo.data.orders.size() > 0) {
                    // orders of the same month are appended to the last group, otherwise a new group is started
                    for (OrderDetailObj.OrderInfo orderInfo : vo.data.orders) {
                        InvoiceOrderGroupInfo group;
                        // Only the last group is compared, so equal months merge only when they
                        // are adjacent. Months A, A, B give group 0 with two orders and group 1
                        // with one; a following page that starts with B adds to group 1, while A,
                        // B, A gives three groups.
                        if (orderGroupList.size() > 0 && orderInfo.getMonth().equals(orderGroupList.get(orderGroupList.size() - 1).month)) {
                            group = orderGroupList.get(orderGroupList.size() - 1);
                        } else {
                            // The new group's index is the list size before the add, which equals
                            // its position in orderGroupList.
                            group = new InvoiceOrderGroupInfo(orderGroupList.size(), orderInfo.getMonth());
                            orderGroupList.add(group);
                        }
                        // In both branches orderGroupList.size() - 1 is the index of the chosen
                        // group, and orderList.size() before the add is the order's position in
                        // it; the third order of group 1 gets (1, 2).
                        group.orderList.add(new CentralizedInvoiceItemDto(orderGroupList.size() - 1, group.orderList.size(), orderInfo));
                        // Adding an order clears the group's checked flag, so a group marked as
                        // fully checked stops being marked once more orders join it.
                        group.isChecked = false;
                    }
                }
                // With pageCount 3 the last-page flag is false for pages 1 and 2 and true from
                // page 3 on; the view always receives the whole grouped list, not only the new
                // page.
                curPage = pageNum;
                view.refreshInvoiceListView(curPage, orderGroupList, curPage >= pageCount);
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4820, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This path has no sequence check, so every failed list request reaches
                // view.onError.
                view.onError();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
    }

    @Override
    public void applyInvoice(String orderIds, SelectedInvoiceInfo selectedInvoiceInfo) {
        if (PatchProxy.proxy(new Object[]{orderIds, selectedInvoiceInfo}, this, changeQuickRedirect, false, 4816, new Class[]{String.class, SelectedInvoiceInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // orderIds is sent exactly as given, and the invoice and address ids are read from the
        // selection, which therefore must not be null.
        HashMap<String, String> params = new HashMap<>();
        params.put("operate", "20");
        params.put("orderIds", orderIds);
        params.put("vatInvoiceId", selectedInvoiceInfo.getVatInvoiceId());
        params.put("addressId", selectedInvoiceInfo.getVatAddressId());
        httpRequest("one.invoiceApply", params, true, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4821, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                Type type = new TypeToken<BaseModel<ApplyInvoiceResponse>>() {
                }.getType();
                BaseModel<ApplyInvoiceResponse> vo = new Gson().fromJson(httpResponse.getString(), type);
                // A server message is preferred for both outcomes; the fixed text is used only
                // when the reply carries none or could not be turned into a model.
                if (vo == null || vo.data == null || !vo.data.success) {
                    if (vo != null && vo.data != null && !TextUtils.isEmpty(vo.data.message)) {
                        ToastUtils.showToast(vo.data.message);
                    } else {
                        ToastUtils.showToast("提交申请失败");
                    }
                } else {
                    // The view is told first, then the confirmation toast is shown through the
                    // application context rather than an activity.
                    view.onApplyInvoiceSuccess();
                    if (!TextUtils.isEmpty(vo.data.message)) {
                        Toast.makeText(AppConfig.getContext(), vo.data.message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AppConfig.getContext(), "提交申请成功", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4822, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast("提交申请失败");
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
    }

    @Override
    public void setFilterTime(String startTime, String endTime) {
        if (PatchProxy.proxy(new Object[]{startTime, endTime}, this, changeQuickRedirect, false, 4817, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both bounds are stored before start(), so the page 1 request that follows carries the
        // new range and its sequence bump drops any older pending response.
        this.startDate = startTime;
        this.endDate = endTime;
        start();
    }

    @Override
    public String getStartTime() {
        return startDate;
    }

    @Override
    public String getEndTime() {
        return endDate;
    }


    @Override
    public boolean canLoadMore() {
        // True while the last accepted page is below pageCount, for example curPage 2 with
        // pageCount 3.
        return curPage < pageCount;
    }

    /**
     * Copies each param into the request's JSON body, sets the function id and listener, turns off
     * the permanent cache and maps showLoading to effect 1 or 0. It then queues the setting on the
     * host activity's asynchronous pool, so view.getMyActivity() must return an activity at call
     * time, and results reach only the listener.
     */
    private void httpRequest(String functionId, HashMap<String, String> params, boolean showLoading, HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{functionId, params, showLoading ? (byte) 1 : (byte) 0, listener}, this, changeQuickRedirect, false, 4818, new Class[]{String.class, HashMap.class, Boolean.TYPE, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNetError(true);
        setting.setNotifyUser(true);
        for (String key : params.keySet()) {
            setting.putJsonParam(key, params.get(key));
        }
        setting.setFunctionId(functionId);
        setting.setListener(listener);
        setting.setForeverCache(false);
        setting.setEffect(showLoading ? 1 : 0);
        view.getMyActivity().getHttpGroupaAsynPool().add(setting);
    }
}

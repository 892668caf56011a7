/*
 * Loads the data for one invoice application's detail screen through two independent requests to
 * the one.invoiceApply function, told apart by the operate parameter. getApplyDetailInfo fetches
 * the application by its id and getTrackList fetches tracking entries by a finance number. Each
 * success goes to the matching view callback, and each failure, whether a network error or an
 * unsuccessful reply, ends in a toast. No state is kept besides the view, so the two calls may be
 * made in either order, and httpRequest queues both on the host activity's asynchronous request
 * pool.
 */
package com.jd.b2b.invoice.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.base.BaseModel;
import com.jd.b2b.invoice.contract.InvoiceApplyDetailContract;
import com.jd.b2b.invoice.data.ApplyDetailVo;
import com.jd.b2b.invoice.data.TrackListVo;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.HashMap;

public class InvoiceApplyDetailPresenter implements InvoiceApplyDetailContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only state held here; every response callback reports back through it.
     */
    InvoiceApplyDetailContract.View view;

    public InvoiceApplyDetailPresenter(InvoiceApplyDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void getApplyDetailInfo(final String applyId) {
        // As in every method here, a patch installed through changeQuickRedirect takes over the
        // call and the original body is skipped.
        if (PatchProxy.proxy(new Object[]{applyId}, this, changeQuickRedirect, false, 4823, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("operate", "40");
        // applyId is sent exactly as given, and this request always asks for the loading effect.
        params.put("applyId", applyId);
        httpRequest("one.invoiceApply", params, true, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4826, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                Type type = new TypeToken<BaseModel<ApplyDetailVo>>() {
                }.getType();
                BaseModel<ApplyDetailVo> vo = new Gson().fromJson(httpResponse.getString(), type);
                // A missing body, missing data or a false success flag all count as failure and
                // show the same toast as a network error; the view receives only the apply info of
                // a successful reply.
                if (vo == null || vo.data == null || !vo.data.isSuccess()) {
                    ToastUtils.showToast("获取信息失败");
                } else {
                    // Only getApplyInfo() of the reply is passed on; the rest of the model is
                    // dropped here.
                    view.onGetApplyDetailInfoSuccess(vo.data.getApplyInfo());
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4827, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast("获取信息失败");
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
    }

    @Override
    public void getTrackList(String financeNo) {
        if (PatchProxy.proxy(new Object[]{financeNo}, this, changeQuickRedirect, false, 4824, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("operate", "50");
        // Same request shape as getApplyDetailInfo with a different operate value and key; the
        // result reaches the view only through onGetTrackListSuccess.
        params.put("financeNo", financeNo);
        httpRequest("one.invoiceApply", params, true, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4828, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                Type type = new TypeToken<BaseModel<TrackListVo>>() {
                }.getType();
                BaseModel<TrackListVo> vo = new Gson().fromJson(httpResponse.getString(), type);
                // Failure handling mirrors the detail request but uses its own toast text, so the
                // user can tell which of the two loads failed.
                if (vo == null || vo.data == null || !vo.data.isSuccess()) {
                    ToastUtils.showToast("获取物流信息失败");
                } else {
                    view.onGetTrackListSuccess(vo.data.getTrackList());
                }

            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4829, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network errors give the same toast as an unsuccessful reply, and the view is not
                // told about either.
                ToastUtils.showToast("获取物流信息失败");
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
    }

    /**
     * Puts each param into the JSON body, sets the function id and listener, turns off the
     * permanent cache and maps showLoading to effect 1 or 0 before queuing on the activity's pool.
     * Both callers pass true, so every request here shows the loading effect.
     */
    private void httpRequest(String functionId, HashMap<String, String> params, boolean showLoading, HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{functionId, params, showLoading ? (byte) 1 : (byte) 0, listener}, this, changeQuickRedirect, false, 4825, new Class[]{String.class, HashMap.class, Boolean.TYPE, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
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

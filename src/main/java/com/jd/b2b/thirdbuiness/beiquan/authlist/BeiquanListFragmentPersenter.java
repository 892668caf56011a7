/*
 * Drives the authorized-store list and cancel actions for a BeiquanListFragmentView. Both actions
 * post to the same one.authStore function and differ by the operate parameter, "4" for a list page
 * and "5" for a cancel. Each request carries its own listener. The list listener parses the reply,
 * pushes the rows to the view and updates page, pageCount and canLoadMorePager, and it always ends
 * with onLoadEnd. The cancel listener only reports success or failure, and the view reloads on
 * success. Requests are queued on the view's activity async pool, so the view must return a live
 * MyActivity.
 */
package com.jd.b2b.thirdbuiness.beiquan.authlist;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.thirdbuiness.beiquan.authlist.response.ResponseAuthlist;
import com.jd.b2b.thirdbuiness.beiquan.entity.EntityBarInfo;
import com.lorvidor.utils.LogUtils;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Set;

public class BeiquanListFragmentPersenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BeiquanListFragmentView viewInterface;
    /**
     * The last parsed list reply, kept between callbacks; it is overwritten on each list response
     * and left as it was after a failure.
     */
    private ResponseAuthlist responseAuthlist;
    private String TAG = "BeiquanListFragmentPersenter";
    /**
     * Page sent with the next list request. A refresh sets it to 1, and each successful reply
     * overwrites it with the reply's page.
     */
    public int page = 1;
    /**
     * Total page count from the last successful reply, compared with page to decide whether more
     * pages can be loaded.
     */
    public int pageCount = 1;
    /**
     * Not sent with any request here, so the server decides the page size.
     */
    public int pageSize = 10;
    /**
     * Starts true so the first page load is allowed. It changes only after a successful list
     * reply, never after an error.
     */
    protected boolean canLoadMorePager = true;

    public BeiquanListFragmentPersenter(BeiquanListFragmentView beiquanListFragmentView) {
        this.viewInterface = beiquanListFragmentView;
    }

    public void loadData(boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8023, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isRefresh) {
            // Only a refresh resets the page. A page load sends the page number held from the last
            // reply, for example 3 if the previous reply reported page 3.
            this.page = 1;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setFunctionId("one.authStore");
        httpSetting.setListener(new storeAuthListCommonListener(isRefresh));
        httpSetting.setEffect(1);
        httpSetting.setForeverCache(false);
        httpSetting.setNetError(true);
        HashMap hashMap = new HashMap();
        // The page number goes out as a string because every JSON parameter is copied in through
        // putJsonParam as a String.
        hashMap.put("operate", "4");
        hashMap.put("page", this.page + "");
        // Copies each map entry into the request's JSON parameters, so keys and values must all be
        // Strings or the cast fails.
        for (String key : (Set<String>) hashMap.keySet()) {
            httpSetting.putJsonParam(key, (String) hashMap.get(key));
        }
        new HttpGroup.HttpGroupSetting().setType(1000);
        // getMyActivity must be non-null here, or queuing the request throws a
        // NullPointerException before anything is sent.
        this.viewInterface.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
    }

    public void cancleSign(EntityBarInfo entityBarInfo) {
        if (PatchProxy.proxy(new Object[]{entityBarInfo}, this, changeQuickRedirect, false, 8024, new Class[]{EntityBarInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setFunctionId("one.authStore");
        httpSetting.setListener(new cancleAuthCommonListener(entityBarInfo));
        httpSetting.setEffect(1);
        httpSetting.setForeverCache(false);
        httpSetting.setNetError(true);
        HashMap hashMap = new HashMap();
        hashMap.put("operate", "5");
        // The store id and the entity's companyId, sent as channel, name the authorization to
        // cancel. Both are cast to String in the loop below.
        hashMap.put("storeId", entityBarInfo.storeId);
        hashMap.put("channel", entityBarInfo.companyId);
        for (String key : (Set<String>) hashMap.keySet()) {
            httpSetting.putJsonParam(key, (String) hashMap.get(key));
        }
        new HttpGroup.HttpGroupSetting().setType(1000);
        this.viewInterface.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Handles a list reply for one request. isRefresh is captured when the request is built, so a
     * late reply still knows whether to replace or append rows.
     */
    private class storeAuthListCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean isRefresh;

        public storeAuthListCommonListener(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 8028, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                LogUtils.logDebug(BeiquanListFragmentPersenter.this.TAG, "onEnd");
                LogUtils.logDebug(BeiquanListFragmentPersenter.this.TAG, httpResponse.getBackString());
                // A reply with no data makes the next line throw a NullPointerException. The catch
                // turns it, and any parse error, into the generic load error toast.
                BeiquanListFragmentPersenter.this.responseAuthlist = (ResponseAuthlist) GsonUtil.GsonToBean(httpResponse.getString(), ResponseAuthlist.class);
                if (this.isRefresh) {
                    // A refresh replaces all rows, and the view shows its empty state for a null
                    // or empty list; a page load appends.
                    BeiquanListFragmentPersenter.this.viewInterface.setListData(BeiquanListFragmentPersenter.this.responseAuthlist.data.cooperationList);
                } else {
                    BeiquanListFragmentPersenter.this.viewInterface.addListData(BeiquanListFragmentPersenter.this.responseAuthlist.data.cooperationList);
                }
                BeiquanListFragmentPersenter.this.pageCount = BeiquanListFragmentPersenter.this.responseAuthlist.data.pageCount;
                BeiquanListFragmentPersenter.this.page = BeiquanListFragmentPersenter.this.responseAuthlist.data.page;
                // Example: pageCount 3 and a reply page of 4 turns further loading off; a reply
                // page of 3 keeps it on.
                if (BeiquanListFragmentPersenter.this.page > BeiquanListFragmentPersenter.this.pageCount) {
                    BeiquanListFragmentPersenter.this.canLoadMorePager = false;
                } else {
                    BeiquanListFragmentPersenter.this.canLoadMorePager = true;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                BeiquanListFragmentPersenter.this.viewInterface.onLoadAuthListError("获取店铺信息失败");
            }
            // Runs after both success and a caught failure, so the refresh and load-more
            // indicators always stop once a reply arrives.
            BeiquanListFragmentPersenter.this.viewInterface.onLoadEnd();
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 8029, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }
            // A network error leaves page, pageCount and canLoadMorePager unchanged, so a retry
            // sends the same page.
            BeiquanListFragmentPersenter.this.viewInterface.onLoadAuthListError("获取店铺信息失败");
            BeiquanListFragmentPersenter.this.viewInterface.onLoadEnd();
        }
    }

    /**
     * Handles a cancel reply and keeps the cancelled entity so it can pass it back to the view on
     * success. It never calls onLoadEnd, because a cancel starts no list indicator.
     */
    private class cancleAuthCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private EntityBarInfo entity;

        public cancleAuthCommonListener(EntityBarInfo entityBarInfo) {
            this.entity = entityBarInfo;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 8026, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                LogUtils.logDebug(BeiquanListFragmentPersenter.this.TAG, "onEnd");
                LogUtils.logDebug(BeiquanListFragmentPersenter.this.TAG, httpResponse.getBackString());
                // The cancel reply is parsed as a list reply only to read its success flag and
                // message; the list fields are ignored.
                ResponseAuthlist responseAuthlist = (ResponseAuthlist) GsonUtil.GsonToBean(httpResponse.getString(), ResponseAuthlist.class);
                if (responseAuthlist.isSucess()) {
                    BeiquanListFragmentPersenter.this.viewInterface.onCancleAuthSucess(this.entity);
                } else {
                    BeiquanListFragmentPersenter.this.viewInterface.onCancleAuthError(responseAuthlist.getMessage());
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                // A parse failure or missing body is reported like a server refusal, with the
                // fixed "failed to cancel authorization" text.
                BeiquanListFragmentPersenter.this.viewInterface.onCancleAuthError("解除授权失败");
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 8027, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }
            BeiquanListFragmentPersenter.this.viewInterface.onCancleAuthError("解除授权失败");
        }
    }

    /**
     * Goes through the view, so it returns null whenever the view's getMyActivity does.
     */
    public MyActivity getActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8025, new Class[0], MyActivity.class);
        return proxy.isSupported ? (MyActivity) proxy.result : this.viewInterface.getMyActivity();
    }
}

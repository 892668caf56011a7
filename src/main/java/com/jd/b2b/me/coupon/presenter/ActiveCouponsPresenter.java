/*
 * Pages through the active-coupon list with "one.activeCoupon" and fetches single coupons with
 * "one.fetchCoupon", reporting results to an IActiveCouponsView. loadDate adjusts page, and
 * loadData builds the request and queues it on the view's activity's async pool. Each listener's
 * onEnd reposts the reply to the main looper, where it is parsed and the view is updated. page and
 * canLoadMorePager are shared between request and reply: page moves before a request is sent and
 * is stepped back when a load-more reply fails.
 */
package com.jd.b2b.me.coupon.presenter;

import android.os.Looper;
import android.os.Handler;
import android.text.TextUtils;

import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.me.coupon.entity.ActiveCouponListResponse;
import com.jd.b2b.me.coupon.entity.FetchCouponResponse;
import com.jd.b2b.me.coupon.iview.IActiveCouponsView;
import com.jd.b2b.modle.productdetail.CouponEntity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONObject;

public class ActiveCouponsPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    IActiveCouponsView iActiveCouponsView;
    /**
     * Recomputed from each list reply. It stays true while page is below the server's pageCount,
     * and becomes false after a failed or unreadable reply.
     */
    public boolean canLoadMorePager = true;
    /**
     * Starts at 1. loadDate sets or increments it before sending, and failed load-more replies
     * decrement it again.
     */
    public int page = 1;//当前页
    public int pageCount = 1;
    public int pageSize = 10;
    public String operate;

    public ActiveCouponsPresenter(IActiveCouponsView iActiveCouponsView) {
        this.iActiveCouponsView = iActiveCouponsView;

    }

    public void loadDate(boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5921, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5921, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // A refresh always asks for page 1, while a load-more asks for the next page. For
            // example, page 2 becomes 3 before the request and returns to 2 if that reply fails.
            if (isRefresh) {
                page = 1;
            } else {
                page++;
            }
            HashMap userMap = new HashMap();
            userMap.put("page", page + "");
            userMap.put("pagesize", "10");
            loadData(isRefresh, "one.activeCoupon", userMap);
        }
    }

    /**
     * Copies each map entry into the request's JSON params. Each value is cast to String, so a
     * non-String value throws ClassCastException before anything is queued.
     */
    private void loadData(boolean isRefresh, String fuctionId, HashMap map) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), fuctionId, map}, this, changeQuickRedirect, false, 5922, new Class[]{Boolean.TYPE, String.class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), fuctionId, map}, this, changeQuickRedirect, false, 5922, new Class[]{Boolean.TYPE, String.class, HashMap.class}, Void.TYPE);
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId(fuctionId);
        // The listener keeps isRefresh so the reply knows whether to replace the list or append to
        // it and whether to step page back on failure.
        setting.setListener(new GouponListCommonListener(isRefresh));
        setting.setEffect(isRefresh ? 1 : 0);
        setting.setForeverCache(false);
        setting.setNetError(true);
        if (map != null && map.size() > 0) {
            for (Object key : map.keySet()
                    ) {
                setting.putJsonParam(String.valueOf(key), (String) map.get(key));
            }
        }
        this.iActiveCouponsView.getIMyActivity().getHttpGroupaAsynPool().add(setting);
    }

    public void getCoupon(int position, CouponEntity couponEntity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), couponEntity}, this, changeQuickRedirect, false, 5923, new Class[]{Integer.TYPE, CouponEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), couponEntity}, this, changeQuickRedirect, false, 5923, new Class[]{Integer.TYPE, CouponEntity.class}, Void.TYPE);
            return;
        }
        // Sends the entity's key, ruleId and batchId as JSON. The listener keeps both the position
        // and the same entity object so a success can mark it.
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.fetchCoupon");
        setting.setEffect(1);
        setting.setListener(new GetCouponCommonListener(position, couponEntity));
        HashMap userMap = new HashMap();
        userMap.put("key", couponEntity.key);
        userMap.put("ruleId", couponEntity.ruleId);
        userMap.put("batchId", couponEntity.batchId);
        setting.setNetError(false);
        setting.setJsonParams(new JSONObject(userMap));
        setting.setForeverCache(false);
        iActiveCouponsView.getIMyActivity().getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Handles one fetch request; each call to getCoupon gets its own instance.
     */
    private class GetCouponCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int position;
        private CouponEntity couponEntity;

        public GetCouponCommonListener(int position, CouponEntity couponEntity) {
            this.position = position;
            this.couponEntity = couponEntity;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            // The answer arrives on a network thread; the views are updated on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onEndOnMain(httpResponse);
                }
            });
        }

        /**
         * If the response or its data is null, the dereference throws, so the reply falls into the
         * catch and shows the failure toast. A server message takes precedence over the default
         * toast in both branches.
         */
        private void onEndOnMain(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.isSupport(new Object[]{httpResponse}, this, changeQuickRedirect, false, 5924, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{httpResponse}, this, changeQuickRedirect, false, 5924, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                return;
            }
            try {
                FetchCouponResponse response = GsonUtil.GsonToBean(httpResponse.getString(), FetchCouponResponse.class);
                if (response.data.success) {
                    if (!TextUtils.isEmpty(response.data.getMessage())) {
                        ToastUtils.showToast(response.data.getMessage());
                    } else {
                        ToastUtils.showToast("领取优惠券成功");
                    }
                    // The state is set on the exact object given to getCoupon before the view is
                    // told, so the view sees the updated entity at that position.
                    couponEntity.couponState = 1;
                    iActiveCouponsView.onGetCouponSucess(position, couponEntity);
                } else {
                    if (!TextUtils.isEmpty(response.data.getMessage())) {
                        ToastUtils.showToast(response.data.getMessage());
                    } else {
                        ToastUtils.showToast("领取优惠券失败");
                    }
                }
            } catch (Exception e) {
                ToastUtils.showToast("领取优惠券失败");
                e.printStackTrace();
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.isSupport(new Object[]{httpError}, this, changeQuickRedirect, false, 5925, new Class[]{HttpGroup.HttpError.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{httpError}, this, changeQuickRedirect, false, 5925, new Class[]{HttpGroup.HttpError.class}, Void.TYPE);
            } else {
                // A network error only shows a toast; the entity and the view are left unchanged.
                ToastUtils.showToast("领取优惠券失败");
            }
        }
    }

    /**
     * Handles one list request, remembering whether it was a refresh.
     */
    private class GouponListCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean isRefresh;

        public GouponListCommonListener(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            // The answer arrives on a network thread; the views are updated on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onEndOnMain(httpResponse);
                }
            });
        }

        private void onEndOnMain(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.isSupport(new Object[]{httpResponse}, this, changeQuickRedirect, false, 5926, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{httpResponse}, this, changeQuickRedirect, false, 5926, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                return;
            }
            try {
                ActiveCouponListResponse response = GsonUtil.GsonToBean(httpResponse.getString(), ActiveCouponListResponse.class);
                if (response != null && response.isSuccess()) {
                    // For example, with page 2 and pageCount 3 there is more to load, but with
                    // page 3 and pageCount 3 there is not.
                    canLoadMorePager = page < response.data.pageCount;
                    // A refresh replaces the view's list with this page; a load-more appends to
                    // it.
                    if (isRefresh) {
                        iActiveCouponsView.setListData(response.data.couponList);
                    } else {
                        iActiveCouponsView.addListData(response.data.couponList);
                    }
                } else {
                    // A failed reply stops further paging. For a load-more it also undoes the
                    // increment made in loadDate, so the next attempt asks for the same page
                    // again.
                    canLoadMorePager = false;
                    if (!isRefresh) {
                        page--;
                    }
                    // The server's message is shown when present; otherwise a generic load failure
                    // toast appears.
                    if (response != null && response.data != null && !TextUtils.isEmpty(response.data.message)) {
                        ToastUtils.showToast(response.data.message);

                    } else {
                        ToastUtils.showToast("加载优惠券失败");
                    }
                }
            } catch (Exception e) {
                // A reply that cannot be read counts as a failed one.
                e.printStackTrace();
                ToastUtils.showToast("加载优惠券失败");
                canLoadMorePager = false;
            }
            // Runs after success, failure and unreadable replies alike, so the view hears the end
            // of every reply that gets this far.
            iActiveCouponsView.onLoadEnd();
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.isSupport(new Object[]{httpError}, this, changeQuickRedirect, false, 5927, new Class[]{HttpGroup.HttpError.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{httpError}, this, changeQuickRedirect, false, 5927, new Class[]{HttpGroup.HttpError.class}, Void.TYPE);
            } else {
                // A network error rolls back a load-more page and ends the load, but leaves
                // canLoadMorePager as it was.
                if (!isRefresh) {
                    page--;
                }
                iActiveCouponsView.onLoadEnd();
            }
        }
    }


}

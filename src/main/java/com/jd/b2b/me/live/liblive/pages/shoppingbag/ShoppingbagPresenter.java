/*
 * Drives the shopping-bag screen of a live room by sending asynchronous requests to load the bag,
 * claim a coupon and add a product to the cart, then handing each outcome back to
 * IShoppingbagView. Each request builds its own HttpSetting and a fresh asynchronous pool. It also
 * attaches a new listener instance that carries the per-request values the reply needs, such as
 * the coupon index, SKU or list position. The listeners re-post themselves onto the main looper
 * before touching the view or showing toasts. loadDate stores activityId and getCoupon later sends
 * it, so a coupon claimed before any load puts a null activityId into its parameter map.
 */
package com.jd.b2b.me.live.liblive.pages.shoppingbag;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.me.live.liblive.entity.LiveMessage;
import com.jd.b2b.me.live.liblive.pages.LiveReportActivity;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.utils.ShoppingBagUtils;
import com.jd.b2b.me.live.liblive.response.ResponseFollow;
import com.jd.b2b.me.live.liblive.response.ResponseLiveBag;
import com.jd.b2b.me.live.liblive.utils.LiveHttpUtils;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.request.AddCartRequest;
import com.jd.b2b.webview.WebViewActivity;
import com.lorvidor.utils.LogUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingbagPresenter {
    private String TAG = "ShoppingbagPresenter";
    /**
     * Last parsed bag reply. Each successful parse in liveDataCommonListener replaces it, and
     * nothing else in this class reads it.
     */
    private ResponseLiveBag responseLiveBag;
    /**
     * Written only by loadDate and read by getCoupon. It stays null until the first load.
     */
    private String activityId;
    private IShoppingbagView shoppingbagView;

    public ShoppingbagPresenter(IShoppingbagView shoppingbagView) {
        this.shoppingbagView = shoppingbagView;
    }

    public IShoppingbagView getShoppingbagView() {
        return shoppingbagView;
    }

    //liveActivity
    public void loadDate(String activityID) {
        // Stored before the request is queued, so a later getCoupon claims against the same
        // activity even while this load is still in flight.
        this.activityId = activityID;
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.liveActivity");
        setting.setListener(new liveDataCommonListener());
        setting.setEffect(0);//不出现progress
        setting.setForeverCache(false);//不缓存
        setting.setNetError(true);
        // The map only collects the pairs so the loop can copy each one into the request with
        // putJsonParam.
        HashMap<String, String> stings = new HashMap<String, String>();
        stings.put("operate", "20");
        stings.put("activityId", activityID);
        for (String key : stings.keySet()) {
            setting.putJsonParam(key, stings.get(key));
        }
        HttpGroup.HttpGroupSetting settings = new HttpGroup.HttpGroupSetting();
        settings.setType(1000);
        // Each call creates its own pool, so repeated loads run as independent requests. Whichever
        // reply arrives last overwrites responseLiveBag and is the one shown by the view.
        HttpGroup httpGroup = new HttpGroup.HttpGroupaAsynPool(settings);
        httpGroup.add(setting);
    }

    //liveActivity
    public void getCoupon(String couponIndex) {
        // Uses the same function id as loadDate and differs only in the operate value and the
        // extra couponIndex. It relies on activityId having been set by an earlier loadDate.
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.liveActivity");
        setting.setListener(new getCouponCommonListener(couponIndex));
        setting.setEffect(0);//不出现progress
        setting.setForeverCache(false);//不缓存
        setting.setNetError(true);
        HashMap<String, String> stings = new HashMap<String, String>();
        stings.put("operate", "30");
        stings.put("activityId", activityId);
        stings.put("couponIndex", couponIndex);
        for (String key : stings.keySet()) {
            setting.putJsonParam(key, stings.get(key));
        }
        HttpGroup.HttpGroupSetting settings = new HttpGroup.HttpGroupSetting();
        settings.setType(1000);
        HttpGroup httpGroup = new HttpGroup.HttpGroupaAsynPool(settings);
        httpGroup.add(setting);
    }

    /**
     * Keeps the coupon index from the request so that, on success, the view can be told which
     * coupon was claimed.
     */
    private class getCouponCommonListener implements HttpGroup.OnCommonListener {
        private String couponIndex;

        public getCouponCommonListener(String couponIndex) {
            this.couponIndex = couponIndex;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            // The answer comes on a request thread; the bag and the toasts are handled on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> onEnd(httpResponse));
                return;
            }
            LogUtils.logDebug(TAG, "onEnd");
            String backString = httpResponse.getBackString();
            LogUtils.logDebug(TAG, backString);
            try {
                // If parsing yields no object or an object without data, this field access throws
                // and the catch shows the generic failure toast.
                ResponseFollow responseFollow = (ResponseFollow) GsonUtil.GsonToBean(httpResponse.getString(), ResponseFollow.class);
                if (responseFollow.data.success) {
                    shoppingbagView.onToast("领取优惠券成功");
                    // The view is updated first, and only then is the claim broadcast through
                    // LiveMessage.
                    shoppingbagView.onGetCouponSucess(couponIndex);
                    LiveMessage.sendViewerGetCoupon();

                } else {
                    // A non-empty message from the server is shown instead of the fixed failure
                    // text.
                    if (!TextUtils.isEmpty(responseFollow.data.getMessage())) {
                        shoppingbagView.onToast(responseFollow.data.getMessage());
                    } else {
                        shoppingbagView.onToast("领取优惠券失败");
                    }
                }
            } catch (Exception e) {
                shoppingbagView.onToast("领取优惠券失败");
                e.printStackTrace();
            }

        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            // The answer comes on a request thread; the bag and the toasts are handled on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> onError(httpError));
                return;
            }
            LogUtils.logDebug(TAG, "onError");
            // A network error only shows the failure toast and leaves the view's coupon state
            // unchanged.
            shoppingbagView.onToast("领取优惠券失败");
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * Handles the bag-load reply. Unlike the other two listeners, its onError gives the user no
     * feedback at all.
     */
    private class liveDataCommonListener implements HttpGroup.OnCommonListener {
        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            // The answer comes on a request thread; the bag and the toasts are handled on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> onEnd(httpResponse));
                return;
            }
            LogUtils.logDebug(TAG, "onEnd");
            String backString = httpResponse.getBackString();
            LogUtils.logDebug(TAG, backString);
            try {
                // The field is overwritten before the view is called. Any exception here is
                // printed and shown to the view as a failure toast; onError only logs.
                responseLiveBag = (ResponseLiveBag) GsonUtil.GsonToBean(httpResponse.getString(), ResponseLiveBag.class);

                shoppingbagView.onLoadLiveBagSucess(responseLiveBag.getLiveBag());
            } catch (Exception e) {
                shoppingbagView.onToast("加载失败");
                e.printStackTrace();
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            // The answer comes on a request thread; the bag and the toasts are handled on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> onError(httpError));
                return;
            }
            LogUtils.logDebug(TAG, "onError");
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }


    /**
     * Both navigation methods follow the same order: they start the next activity from the
     * fragment's host activity, then pass the fragment to ShoppingBagUtils.showFloatWindow.
     */
    public void gotoReportActivity() {
        LiveReportActivity.gotoActivity(shoppingbagView.getFragment().getActivity());
        ShoppingBagUtils.showFloatWindow(shoppingbagView.getFragment());
    }

    /**
     * Pure delegation to the view, since the presenter keeps no copy of this flag.
     */
    public boolean hasCompanyName() {
        return shoppingbagView.hasCompanyName();
    }

    public void gotoWebView(String url) {
        WebViewActivity.gotoActivity(shoppingbagView.getFragment().getActivity(), url, "");
        ShoppingBagUtils.showFloatWindow(shoppingbagView.getFragment());
    }


    /**
     * Records two click events and then posts a cart request for one SKU with quantity cartSum.
     * posi serves both as the tracked position and as the index that is broadcast after a
     * successful add.
     */
    public void addGoodToCart(String skuid, int cartSum, int posi, View view) {
        // getShoppingBagInEntity() must be non-null here. Otherwise this line throws before any
        // request is sent.
        TrackUtil.saveJDClick("zgb_2017102519|47", skuid, "0089", shoppingbagView.getShoppingBagInEntity().roomId, "0005", null);

        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Live_AddCart", "直播页面商品“加车”", "Live_Main", "直播页面").addMapPosId(posi + "").setSkuId(skuid));
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.cart");
        setting.setListener(new addCartListener(skuid, posi));
        setting.setEffect(0);//不出现progress
        setting.setForeverCache(false);//不缓存
        setting.setNetError(true);
        // The single SKU is wrapped in a list because getjson takes a list together with the
        // quantity. An empty promotionId is put only after that body has been set.
        ArrayList<String> dasfas = new ArrayList<>();
        dasfas.add(skuid);
        setting.setJsonParams(new AddCartRequest().getjson(dasfas, cartSum));
        setting.putJsonParam("promotionId", "");
        HttpGroup.HttpGroupSetting settings = new HttpGroup.HttpGroupSetting();
        settings.setType(1000);
        HttpGroup httpGroup = new HttpGroup.HttpGroupaAsynPool(settings);
        httpGroup.add(setting);
    }


    /**
     * Carries the SKU and list position so a successful add can broadcast the position and record
     * the product against the activity.
     */
    public class addCartListener implements HttpGroup.OnCommonListener {
        private String skuid;
        private int index;

        private addCartListener(String skuid, int index) {
            this.index = index;
            this.skuid = skuid;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            // The answer comes on a request thread; the bag and the toasts are handled on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> onEnd(httpResponse));
                return;
            }
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            // Any reply that is not a parsed object whose data reports success falls through to
            // the single failure toast below, including a null JSON object.
            if (jsonObject != null) {
                AddCart addCart = new AddCart(jsonObject);
                if (addCart.getData() != null && addCart.getData().getSuccess()) {
                    ToastUtils.showToast("添加购物车成功");
                    // On success the position is broadcast, the cart count is refreshed, and the
                    // SKU is recorded against the view's activity id. The return keeps the failure
                    // toast from also showing.
                    LiveMessage.sendAddProductToShoppingCart(index);
                    LiveHttpUtils.getShoppingCartNums();

                    LiveHttpUtils.addProductDetail(skuid, shoppingbagView.getActivityid());
                    return;
                }
            }
            ToastUtils.showToast("商品无法放入购物车哦");

        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            // The answer comes on a request thread; the bag and the toasts are handled on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> onError(httpError));
                return;
            }
            // A network error shows the same toast as a rejected add, so the user cannot tell the
            // two apart.
            ToastUtils.showToast("商品无法放入购物车哦");
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

}

/*
 * Loads one shop through a single "one.shop" request and reports the outcome to an
 * IShopActivityView. loadShop queues the request on the activity's async pool with a
 * ShopInfoCommonListener. That listener moves itself onto the main thread, parses the body into
 * responseShopInfo and calls the view's success or error method. getUrl and getShareInfo read the
 * kept responseShopInfo afterwards, so they return empty values until a response has been parsed.
 */
package com.jd.b2b.shop.pages;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.share.ShareInfo;
import com.jd.b2b.shop.response.ResponseShopInfo;
import com.lorvidor.utils.LogUtils;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShopActivityPersenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IShopActivityView viewInterface;
    /**
     * Holds the last parsed response, written before its success flag is checked. It is null
     * before the first reply and after a parse that throws.
     */
    private ResponseShopInfo responseShopInfo;
    private String TAG = "ShopActivityPersenter";

    public ShopActivityPersenter(IShopActivityView viewInterface) {
        this.viewInterface = viewInterface;
    }

    /**
     * Returns "" whenever the response, its data or its shopInfo is missing, so callers never get
     * null.
     */
    public String getUrl() {
        return responseShopInfo != null && responseShopInfo.data != null && responseShopInfo.data.shopInfo != null ? responseShopInfo.data.shopInfo.shopPagePath : "";
    }

    /**
     * Returns null until a response has been parsed. Otherwise the share details come from the
     * response itself.
     */
    public ShareInfo getShareInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7643, new Class[0], ShareInfo.class);
        if (result.isSupported) {
            return (ShareInfo) result.result;
        } else {
            return responseShopInfo != null ? responseShopInfo.getShareInfo() : null;
        }
    }

    /**
     * Builds the shop request with operate "203" and the given vendor id, and queues it on the
     * activity's async pool. The result arrives later in ShopInfoCommonListener, not as a return
     * value.
     */
    public void loadShop(MyActivity activity, String venderId) {
        if (!PatchProxy.proxy(new Object[]{activity, venderId}, this, changeQuickRedirect, false, 7644, new Class[]{MyActivity.class, String.class}, Void.TYPE).isSupported) {
            HttpGroup.HttpSetting setting = getHttpSetting(new ShopInfoCommonListener());
            setting.setFunctionId("one.shop");
            setting.putJsonParam("operate", "203");
            setting.putJsonParam("venderId", venderId);
            activity.getHttpGroupaAsynPool().add(setting);
        }
    }

    /**
     * Each call returns a new setting with caching forever off and network error handling on,
     * wired to the given listener.
     */
    private HttpGroup.HttpSetting getHttpSetting(HttpGroup.OnCommonListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 7645, new Class[]{HttpGroup.OnCommonListener.class}, HttpGroup.HttpSetting.class);
        if (result.isSupported) {
            return (HttpGroup.HttpSetting) result.result;
        } else {
            HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
            setting.setEffect(0);
            setting.setListener(listener);
            setting.setEffect(1);
            setting.setForeverCache(false);
            setting.setNetError(true);
            return setting;
        }
    }

    private class ShopInfoCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ShopInfoCommonListener() {
        }

        public void onEnd(final HttpGroup.HttpResponse brandRank) {
            // HttpGroup calls back on its worker thread; the views and Glide need the main thread.
            if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        onEnd(brandRank);
                    }
                });
                return;
            }
            // From here on the code runs on the main thread, because the branch above re-posts the
            // same call to the main looper and returns.
            if (!PatchProxy.proxy(new Object[]{brandRank}, this, changeQuickRedirect, false, 7646, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                LogUtils.logDebug(TAG, "onEnd");
                LogUtils.logDebug(TAG, brandRank.getBackString());
                try {
                    // Any exception while reading or parsing the body, or a null result from the
                    // parse, lands in the catch below. The view then gets the generic failure
                    // text.
                    responseShopInfo = GsonUtil.GsonToBean(brandRank.getString(), ResponseShopInfo.class);
                    if (responseShopInfo.isSuccess()) {
                        // On success only the data part is passed on. The full response stays in
                        // responseShopInfo for getUrl and getShareInfo.
                        viewInterface.onLoadShopInfoSucess(responseShopInfo.data);
                    } else {
                        viewInterface.onLoadShopInfoError(responseShopInfo.getMessage());
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    viewInterface.onLoadShopInfoError("获取数据失败");
                }

            }
        }

        public void onReady(HttpGroup.HttpSettingParams settingParams) {
        }

        /**
         * A network failure reports the same generic text as a parse failure. Unlike onEnd, this
         * call does not switch to the main thread first.
         */
        public void onError(HttpGroup.HttpError error) {
            if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7647, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                viewInterface.onLoadShopInfoError("获取数据失败");
            }
        }
    }
}

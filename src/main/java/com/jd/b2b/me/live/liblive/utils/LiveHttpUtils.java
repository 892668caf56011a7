/*
 * Static helpers that send asynchronous requests for the live page: reporting a product view or
 * add, following or unfollowing a brand, and fetching the cart count. Each request method builds
 * an HttpSetting with a function id and parameters, attaches one of the nested listeners, and
 * queues it on a new async HttpGroup pool; nothing is returned to the caller. Results arrive only
 * through the listeners, which post parsed data to the default EventBus and, for follow changes,
 * show a toast. gotoMyshopBiz only forwards to SkipToMyshopBiz.
 */
package com.jd.b2b.me.live.liblive.utils;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.b2b.me.live.liblive.entity.ShoppingCartNumEvent;
import com.jd.b2b.me.live.liblive.response.ResponseFollow;
import com.jd.b2b.me.live.liblive.response.ResponseOperateProduct;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.request.CarNumRequest;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class LiveHttpUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent as operateType and also handed to the product listener. View uses 1 and add uses 2.
     */
    private static final int OPERATE_TYPE_PRODUCT_VIEW = 1;
    private static final int OPERATE_TYPE_PRODUCT_ADD = 2;

    /**
     * click product 查看商品
     */
    public static void viewProductDetail(String skuId, String activityId) {
        // Returns early when the patch proxy handles the call, as in every method here.
        if (PatchProxy.proxy(new Object[]{skuId, activityId}, null, changeQuickRedirect, true, 6254, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        operateProductDetail(OPERATE_TYPE_PRODUCT_VIEW, skuId, activityId);
    }

    public static void addProductDetail(String skuId, String activityId) {
        if (PatchProxy.proxy(new Object[]{skuId, activityId}, null, changeQuickRedirect, true, 6255, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        operateProductDetail(OPERATE_TYPE_PRODUCT_ADD, skuId, activityId);
    }

    private static void operateProductDetail(int operateType, String skuId, String activityId) {
        if (PatchProxy.proxy(new Object[]{new Integer(operateType), skuId, activityId}, null, changeQuickRedirect, true, 6256, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Shared by view and add; only operateType differs between the two requests.
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.liveActivity");
        setting.setListener(new OpreateProductDetailCommonListener(operateType));
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setNetError(true);

        HashMap<String, String> params = new HashMap<>();
        // String.valueOf on a literal gives the same "40", so this parameter is fixed for both
        // operate types.
        params.put("operate", String.valueOf("40"));
        params.put("activityId", activityId);
        params.put("skuId", skuId);
        // Sent as a decimal string; for example, 1 becomes "1".
        params.put("operateType", operateType + "");
        // Parameters are copied into the JSON body one key at a time. HashMap iteration order is
        // not fixed, so their order in the body is not fixed either.
        for (String key : params.keySet()) {
            setting.putJsonParam(key, params.get(key));
        }

        HttpGroup.HttpGroupSetting group = new HttpGroup.HttpGroupSetting();
        group.setType(1000);
        // A new async pool is built for every call, so separate requests share no group.
        HttpGroup httpGroup = new HttpGroup.HttpGroupaAsynPool(group);
        httpGroup.add(setting);
    }

    public static void changeFollowStatus(boolean isFollow, String brandUid) {
        // The boolean is boxed as a Byte, 1 or 0, for the proxy argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isFollow ? (byte) 1 : (byte) 0), brandUid}, null, changeQuickRedirect, true, 6257, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // isFollow is the current state, so the call toggles it: true (already following) sends an
        // unfollow, and false sends a follow.
        if (isFollow) {
            unfollow(brandUid);
        } else {
            follow(brandUid);
        }
    }

    public static void unfollow(String brandUid) {
        if (PatchProxy.proxy(new Object[]{brandUid}, null, changeQuickRedirect, true, 6258, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unfollow sends "3" and follow sends "2". The toasts and FollowCommonListener treat any
        // value other than "2" as an unfollow.
        httpFollow(brandUid, "3");
    }

    public static void follow(String brandUid) {
        if (PatchProxy.proxy(new Object[]{brandUid}, null, changeQuickRedirect, true, 6259, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        httpFollow(brandUid, "2");
    }

    private static void httpFollow(final String brandUid, final String operate) {
        if (PatchProxy.proxy(new Object[]{brandUid, operate}, null, changeQuickRedirect, true, 6260, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty brandUid shows "关注失败" (follow failed) or "取消关注失败" (unfollow failed) and
        // sends nothing. operate must be non-null here because equals is called on it.
        if (TextUtils.isEmpty(brandUid)) {
            ToastUtils.showToast((operate.equals("2") ? "关注" : "取消关注") + "失败");
            return;
        }

        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.fans");
        setting.setListener(new FollowCommonListener(operate, brandUid));
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setNetError(true);

        HashMap<String, String> params = new HashMap<>();
        params.put("operate", operate);
        params.put("brandUid", brandUid);
        for (String key : params.keySet()) {
            setting.putJsonParam(key, params.get(key));
        }

        HttpGroup.HttpGroupSetting group = new HttpGroup.HttpGroupSetting();
        group.setType(1000);
        HttpGroup httpGroup = new HttpGroup.HttpGroupaAsynPool(group);
        httpGroup.add(setting);
    }

    public static void getShoppingCartNums() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6261, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.cart");
        setting.setListener(new CartNumListener());
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setNetError(true);
        // Unlike the other requests, the whole JSON body comes from CarNumRequest instead of being
        // filled key by key.
        setting.setJsonParams(new CarNumRequest().getjson());
        HttpGroup.HttpGroupSetting httpGroupSetting = new HttpGroup.HttpGroupSetting();
        httpGroupSetting.setType(1000);
        HttpGroup httpGroup = new HttpGroup.HttpGroupaAsynPool(httpGroupSetting);
        httpGroup.add(setting);
    }

    private static class CartNumListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6263, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            try {
                // A response without a JSON object is ignored, and no event is posted.
                JSONObjectProxy jsob = httpResponse.getJSONObject();
                if (jsob != null) {
                    CarNum carNum = new CarNum(jsob);
                    if (carNum.getData() != null) {
                        Message msg = new Message();
                        msg.what = 129;
                        String number = carNum.getData().getCartNum();
                        int num;
                        // An empty count becomes 0, and "12" becomes 12. Non-numeric text throws
                        // NumberFormatException, which is caught below, so no event is posted.
                        if (TextUtils.isEmpty(number)) {
                            num = 0;
                        } else {
                            num = Integer.parseInt(number);
                        }
                        // Subscribers to ShoppingCartNumEvent receive the parsed count.
                        EventBus.getDefault().post(new ShoppingCartNumEvent(num));
                    }
                }
            } catch (Exception e) {
                // Any parse failure is only printed; no event or toast follows.
                e.printStackTrace();
            }
        }

        /**
         * Network errors are ignored, so subscribers receive no cart count update.
         */
        @Override
        public void onError(HttpGroup.HttpError httpError) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
    }

    private static class FollowCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Kept from the request so the reply can name the operation and the brand.
         */
        private String operate;
        private String brandUid;

        public FollowCommonListener(String operate, String brandUid) {
            this.operate = operate;
            this.brandUid = brandUid;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6264, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            // Only "2" gives "关注" (follow). Null, empty or any other value gives "取消关注"
            // (unfollow).
            String word = TextUtils.isEmpty(operate) ? "取消关注" : operate.equals("2") ? "关注" : "取消关注";

            try {
                // If parsing yields null, or the reply has no data, the next line throws. The
                // catch then shows the failure toast.
                ResponseFollow entity = GsonUtil.GsonToBean(httpResponse.getString(), ResponseFollow.class);
                // isFollow is set from the requested operation, not read from the server, and it
                // is set before success is checked.
                entity.data.isFollow = operate.equals("2");
                if (entity.isSuccess()) {
                    ToastUtils.showToast(word + "成功");
                    // brandUid is copied from the request so subscribers know which brand changed.
                    entity.data.brandUid = brandUid;
                    // The data object is posted on its own, so subscribers match on its type.
                    EventBus.getDefault().post(entity.data);
                } else {
                    ToastUtils.showToast(word + "失败");
                }
            } catch (Exception e) {
                ToastUtils.showToast(word + "失败");
                e.printStackTrace();
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 6265, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }

            // A network error shows the same failure toast as an unsuccessful reply.
            ToastUtils.showToast((operate.equals("2") ? "关注" : "取消关注") + "失败");
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
    }

    public static class OpreateProductDetailCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        int live_operate_type;

        public OpreateProductDetailCommonListener(int live_operate_type) {
            this.live_operate_type = live_operate_type;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6266, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            try {
                ResponseOperateProduct entity = GsonUtil.GsonToBean(httpResponse.getString(), ResponseOperateProduct.class);
                // Only a successful reply is posted, with "zgb_" put before userType; for example,
                // "1" becomes "zgb_1". Failures and network errors are silent.
                if (entity.isSucess()) {
                    entity.data.userType = "zgb_" + entity.data.userType;
                    EventBus.getDefault().post(entity.data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
    }

    public static void gotoMyshopBiz(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6262, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Passes the activity and false straight to SkipToMyshopBiz.isSkipBybPin.
        SkipToMyshopBiz.isSkipBybPin(activity, false);
    }
}

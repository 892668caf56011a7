/*
 * Builds the rows for CouponsFragment and fetches one coupon at a time. loadDate reads the two
 * lists that CouponsFragment.newInstance stored in the arguments, turns them into title, coupon
 * and empty-state rows, and passes the result to the fragment's setDate. fetchCoupon queues a
 * "one.fetchCoupon" request on the given activity. Its listener parses the reply on the main
 * looper and, on success, updates the fragment row by ruleId, sends
 * LiveMessage.sendViewerGetCoupon and posts an EventCoupon on the default EventBus.
 */
package com.jd.b2b.me.coupon.presenter;

import android.os.Looper;
import android.os.Handler;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.coupon.entity.EventCoupon;
import com.jd.b2b.me.coupon.entity.FetchCouponResponse;
import com.jd.b2b.me.coupon.entity.NoCouponEntity;
import com.jd.b2b.me.coupon.entity.TitleEntity;
import com.jd.b2b.me.coupon.iview.ICouponsView;
import com.jd.b2b.me.coupon.viewholder.IGouponsType;
import com.jd.b2b.me.live.liblive.entity.LiveMessage;
import com.jd.b2b.modle.productdetail.CouponEntity;
import com.lorvidor.utils.LogUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CouponsPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String TAG = "CouponsPresenter";
    ICouponsView iGouponsListView;

    public CouponsPresenter(ICouponsView iGouponsListView) {
        this.iGouponsListView = iGouponsListView;
    }

    public void loadDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5928, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5928, new Class[0], Void.TYPE);
            return;
        }
        // The fragment must have arguments from newInstance; without them bundle is null and the
        // next line throws.
        Bundle bundle = iGouponsListView.getGouponFragment().getArguments();
        ArrayList<CouponEntity> ObtainableCoupons = (ArrayList<CouponEntity>) bundle.getSerializable("obtainableCoupons");
        ArrayList<CouponEntity> usableCoupons = (ArrayList<CouponEntity>) bundle.getSerializable("usableCoupons");
        ArrayList<IGouponsType> gouponsTypes = new ArrayList<>();

        // The obtainable section always yields rows: a title plus each coupon, or a single
        // empty-state row. For example, two obtainable and no usable coupons give [title, c1, c2],
        // while none obtainable and one usable give [empty row, title, u1].
        if (ObtainableCoupons != null && ObtainableCoupons.size() != 0) {

            gouponsTypes.add(new TitleEntity("可领优惠券"));
            for (int i = 0; i < ObtainableCoupons.size(); i++) {
                gouponsTypes.add(ObtainableCoupons.get(i));
            }
        } else {
            gouponsTypes.add(new NoCouponEntity());

        }
        // The usable section appears only when it has coupons and gets no empty-state row of its
        // own.
        if (usableCoupons != null && usableCoupons.size() > 0) {
            gouponsTypes.add(new TitleEntity("可用优惠券","以下是您账户里可用于该商品的优惠券"));
            for (int i = 0; i < usableCoupons.size(); i++) {
                gouponsTypes.add(usableCoupons.get(i));
            }
        }
        iGouponsListView.getGouponFragment().setDate(gouponsTypes);
    }

    public void fetchCoupon(MyActivity activity, String key, String ruleId, String batchId) {
        if (PatchProxy.isSupport(new Object[]{activity, key, ruleId, batchId}, this, changeQuickRedirect, false, 5929, new Class[]{MyActivity.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, key, ruleId, batchId}, this, changeQuickRedirect, false, 5929, new Class[]{MyActivity.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.fetchCoupon");
        setting.setEffect(1);
        // The listener keeps ruleId so a successful reply can locate the matching row in the
        // fragment.
        setting.setListener(new getCouponCommonListener(ruleId));
        HashMap userMap = new HashMap();
        userMap.put("key", key);
        userMap.put("ruleId", ruleId);
        userMap.put("batchId", batchId);
        setting.setNetError(false);
        setting.setJsonParams(new JSONObject(userMap));
        setting.setForeverCache(false);
        activity.getHttpGroupaAsynPool().add(setting);
    }

    private class getCouponCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String ruleId;

        public getCouponCommonListener(String ruleId) {
            this.ruleId = ruleId;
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
            if (PatchProxy.isSupport(new Object[]{httpResponse}, this, changeQuickRedirect, false, 5930, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{httpResponse}, this, changeQuickRedirect, false, 5930, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                return;
            }
            // Logs the raw body before parsing, so the reply is logged even when parsing fails.
            LogUtils.logDebug(TAG, "onEnd");
            LogUtils.logDebug(TAG, httpResponse.getBackString());
            try {
                FetchCouponResponse response = GsonUtil.GsonToBean(httpResponse.getString(), FetchCouponResponse.class);
                // A null response or data throws into the catch below and shows the failure toast.
                if (response.data.success) {
                    if (!TextUtils.isEmpty(response.data.getMessage())) {
                        ToastUtils.showToast(response.data.getMessage());
                    } else {
                        ToastUtils.showToast("领取优惠券成功");
                    }
                    // The fragment row is updated first, then the live room is notified, then
                    // EventCoupon carries ruleId, isShowUse, jumpType and toUrl to any other
                    // EventBus subscribers.
                    iGouponsListView.onGetCouponSucess(ruleId, response.data);
                    //发送通知给直播间
                    LiveMessage.sendViewerGetCoupon();
                    EventBus.getDefault().post(new EventCoupon(ruleId,response.data.isShowUse,response.data.jumpType,response.data.toUrl));
                } else {
                    // A refused fetch only shows a toast: no row is changed and no event is
                    // posted.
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
            if (PatchProxy.isSupport(new Object[]{httpError}, this, changeQuickRedirect, false, 5931, new Class[]{HttpGroup.HttpError.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{httpError}, this, changeQuickRedirect, false, 5931, new Class[]{HttpGroup.HttpError.class}, Void.TYPE);
                return;
            }
            // Network errors are logged and toasted without touching the list.
            LogUtils.logDebug(TAG, "onError");
            ToastUtils.showToast("领取优惠券失败");
        }
    }
}

/*
 * Sends a goods on-shelf or off-shelf change, or an apply-for-online request, through PSIService
 * and turns the reply into a toast and a listener callback. Both response handlers parse the body
 * into a PSIOutput, show any non-empty server message, then notify the listener. Parse errors and
 * network errors both end in the same generic network toast. Only siteGoodsOnline reports failures
 * to its listener; applyGoodsOnline reports only successes that carry a detail.
 */
package com.jd.psi.utils;

import com.google.gson.reflect.TypeToken;
import com.jd.psi.bean.common.PSIData;
import com.jd.psi.bean.common.PSIOnlineDetail;
import com.jd.psi.bean.common.PSIOutput;
import com.jd.psi.http.PSIService;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

/**
 * 获取上下架逻辑
 */
public class PSIGoodsOnlineUtil {

    /**
     * The requested status is both sent with the request and handed back to onRefresh on success,
     * so the caller learns which state was applied; a null listener still gets the message toast.
     */
    public static void siteGoodsOnline(final IMyActivity activity, String skuId, final Integer status, final RefreshListener listener){
    
        PSIService.siteGoodOnline(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                try {
                    // The listener calls sit inside this try, so an exception thrown by a callback
                    // also lands in the catch and shows the network toast.
                    PSIOutput mOriginalDataBase = (PSIOutput) HttpHelper.parseOriginalData(response.getString(), new TypeToken<PSIOutput>(){}.getType());
                    if (mOriginalDataBase != null && mOriginalDataBase.getData() != null) {

                        PSIData data = mOriginalDataBase.getData();
                        if (data != null) {
                            if (data.getMessage() != null && data.getMessage().length() > 0) {
                                ToastUtils.showToastOnce(data.getMessage());
                            }
                            if (listener != null) {
                                if (data.getSuccess()) {
                                    listener.onRefresh(status);
                                } else {
                                    // The detail is passed on without a null check, so onFailure
                                    // may receive null.
                                    listener.onFailure(mOriginalDataBase.getData().getDetail());
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    ToastUtils.showToastOnce("您的网络在开小差哦");
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                ToastUtils.showToastOnce("您的网络在开小差哦");
            }

            // No request settings are changed before sending.
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

        }, activity,skuId,status);
    }

    /**
     * onRefresh receives the status given to siteGoodsOnline; onFailure receives the server's
     * detail for a rejected change.
     */
    public interface RefreshListener{
        void onRefresh(Integer type);
        void onFailure(PSIOnlineDetail detail);
    }

    /**
     * Has no failure callback: when the server refuses, the caller sees only the message toast.
     */
    public static void applyGoodsOnline(final IMyActivity activity, String skuId,final RefreshApplyOnlineListener listener){

        PSIService.applyGoodOnline(activity, skuId,new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                try {
                    PSIOutput mOriginalDataBase = (PSIOutput) HttpHelper.parseOriginalData(response.getString(), new TypeToken<PSIOutput>(){}.getType());
                    if (mOriginalDataBase != null && mOriginalDataBase.getData() != null) {

                        PSIData data = mOriginalDataBase.getData();
                        if (data != null) {
                            if (data.getMessage() != null && data.getMessage().length() > 0) {
                                ToastUtils.showToastOnce(data.getMessage());
                            }
                            // All three conditions must hold; a success reply without a detail
                            // shows its message but calls nothing.
                            if (data.getSuccess()&&listener!=null&&mOriginalDataBase.getData().getDetail()!=null) {
                                listener.onRefresh(mOriginalDataBase.getData().getDetail());
                            }

                        }

                    }
                } catch (Exception e) {
                    ToastUtils.showToastOnce("您的网络在开小差哦");
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                ToastUtils.showToastOnce("您的网络在开小差哦");
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

        });
    }

    public interface RefreshApplyOnlineListener{
        void onRefresh(PSIOnlineDetail psiOnlineDetail);
    }





}

/*
 * Makes the two qualification requests to the "one.order" function and routes the parsed replies
 * to its view. Each public method fills a parameter map with an "operate" code and request fields.
 * asyncAptitude copies the map into an HttpSetting as JSON parameters and queues it on the view's
 * activity pool. It wraps the listener so that onEnd and onError run on the main thread. List
 * replies are parsed with Gson and passed to refreshUI only when data is present. Mail replies end
 * in onSendEmailSuccess, or in onFail with the server's message or fallback text. getMyActivity
 * must return a live activity whenever a request is made.
 */
package com.jd.b2b.goodsaptitude;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.b2b.goodsaptitude.model.GoodsAptitudeListModel;
import com.jd.b2b.goodsaptitude.model.GoodsAptitudeSendEmailModel;
import com.weltetia.common.utils.HttpGroup;

import java.util.HashMap;

public class GoodsAptitudePresenter implements GoodsAptitudeContract.Presenter {

    private GoodsAptitudeContract.View view;

    /**
     * Package-private; each activity in this package builds one with itself as the view.
     */
    GoodsAptitudePresenter(GoodsAptitudeContract.View view) {

        this.view = view;
    }


    @Override
    public void getGoodsAptitudeList(String orderId) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("operate", "90");
        paramsMap.put("orderId", orderId);

        asyncAptitude("one.order", paramsMap, new HttpGroup.OnCommonListener() {

            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String value = httpResponse.getString();
                GoodsAptitudeListModel goodBeanModel = new Gson().fromJson(value, GoodsAptitudeListModel.class);
                // With no parsed body or no data the view gets no call, so the screen keeps its
                // current state.
                if (goodBeanModel != null && goodBeanModel.data != null) {

                    view.refreshUI(goodBeanModel.data);
                }
            }

            public void onError(HttpGroup.HttpError httpError) {

            }
        });
    }

    @Override
    public void sendEmail(String orderId, String email, String skuIds) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("operate", "91");// 发送邮箱
        paramsMap.put("orderId", orderId);// 订单id
        paramsMap.put("email", email);// 邮箱
        paramsMap.put("skuIds", skuIds);// skuids

        asyncAptitude("one.order", paramsMap, new HttpGroup.OnCommonListener() {

            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            public void onEnd(HttpGroup.HttpResponse httpResponse) {

                String value = httpResponse.getString();
                GoodsAptitudeSendEmailModel computerModel = new Gson().fromJson(value, GoodsAptitudeSendEmailModel.class);
                if (computerModel != null && computerModel.data != null) {

                    // success chooses the outcome; when it is false and the message is empty, the
                    // fallback text is shown.
                    if (computerModel.data.success) {

                        view.onSendEmailSuccess();
                    } else {

                        if(!TextUtils.isEmpty(computerModel.data.message)) {
                            view.onFail(computerModel.data.message);
                        } else {

                            view.onFail("文件发送邮箱失败");
                        }
                    }
                }
            }

            // Transport errors show the same fallback text as a failed reply with an empty
            // message.
            public void onError(HttpGroup.HttpError httpError) {

                view.onFail("文件发送邮箱失败");
            }
        });
    }

    // 异步请求资质相关接口
    private void asyncAptitude(String fcuntionId, HashMap<String, String> map, HttpGroup.OnCommonListener listener) {
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNetError(true);
        setting.setNotifyUser(true);

        // Every map entry becomes one JSON parameter, null values included, for example a null
        // orderId from a missing extra.
        for (String key : map.keySet()) {
            setting.putJsonParam(key, map.get(key));
        }
        setting.setFunctionId(fcuntionId);
        // The listener is wrapped before queuing so the view's UI calls land on the main thread.
        setting.setListener(onMainThread(listener));
        setting.setForeverCache(false);
        // The request goes to the pool of whichever activity the view returns.
        view.getMyActivity().getHttpGroupaAsynPool().add(setting);
    }

    /** HttpGroup calls back on its worker thread; the view's calls need the main thread. */
    private static HttpGroup.OnCommonListener onMainThread(final HttpGroup.OnCommonListener listener) {
        // Each request gets its own Handler bound to the main looper.
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        return new HttpGroup.OnCommonListener() {
            // onReady is forwarded directly, on whatever thread HttpGroup calls it from.
            public void onReady(HttpGroup.HttpSettingParams params) {
                listener.onReady(params);
            }

            public void onEnd(final HttpGroup.HttpResponse response) {
                // The response is captured and posted, and posted runnables run in the order they
                // were posted.
                main.post(new Runnable() {
                    public void run() {
                        listener.onEnd(response);
                    }
                });
            }

            public void onError(final HttpGroup.HttpError error) {
                main.post(new Runnable() {
                    public void run() {
                        listener.onError(error);
                    }
                });
            }
        };
    }
}

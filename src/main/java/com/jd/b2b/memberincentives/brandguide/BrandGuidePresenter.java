/*
 * Loads the brand guide's two data sets and hands them to its view. getMemberBrandCenter asks
 * one.memberBrandCenter for the user info and the brand centers, and getMemberBrandElements asks
 * one.memberBrandElements for one page of elements. Both send their body through asyncAptitude,
 * which queues the request on the view's activity pool and wraps every listener with onMainThread,
 * so the onEnd handlers that call into the view run on the main looper. Replies are parsed with
 * Gson and passed on only when data.success is true; failures and errors lead to no view call.
 */
package com.jd.b2b.memberincentives.brandguide;

import com.google.gson.Gson;
import com.jd.b2b.memberincentives.model.MemberBrandCenterModel;
import com.jd.b2b.memberincentives.model.MemberBrandElementsModel;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;

public class BrandGuidePresenter implements BrandGuideContract.Presenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor. It receives the results and, through getMyActivity, supplies
     * the request pool.
     */
    private BrandGuideContract.View view;

    BrandGuidePresenter(BrandGuideContract.View view) {
        this.view = view;

    }

    @Override
    public void getMemberBrandCenter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6965, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // This request carries no parameters; the empty map still goes through the same builder.
        HashMap<String, String> body = new HashMap<>();
        asyncAptitude("one.memberBrandCenter", body, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6968, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                MemberBrandCenterModel model = new Gson().fromJson(httpResponse.getString(), MemberBrandCenterModel.class);
                if (model == null || model.data == null) return;
                if (model.data.success) {
                    // User info is pushed only when present, but the brand center list is passed
                    // even when it is null, so the view must accept a null list.
                    if (model.data.userInfo != null)
                        view.refreshUserInfo(model.data.userInfo);
                    view.refreshMemberBrandCenter(model.data.memberBrandCenters);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }
        });
    }

    @Override
    public void getMemberBrandElements(int id, int page) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), new Integer(page)}, this, changeQuickRedirect, false, 6966, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        // Both ints are sent as decimal strings; for example, id 12 and page 3 become "12" and
        // "3".
        body.put("id", id + "");
        body.put("page", page + "");
        asyncAptitude("one.memberBrandElements", body, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6969, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                MemberBrandElementsModel model = new Gson().fromJson(httpResponse.getString(), MemberBrandElementsModel.class);
                if (model == null || model.data == null) return;
                if (model.data.success) {
                    // The reply's pageCount lets the view decide whether more pages exist.
                    view.refreshMemberBrandElements(model.data.memberBrandElemnts, model.data.pageCount);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }
        });
    }

    private void asyncAptitude(String actionName, HashMap<String, String> map, HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{actionName, map, listener}, this, changeQuickRedirect, false, 6967, new Class[]{String.class, HashMap.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            httpSetting.putJsonParam(key, map.get(key));
        }
        httpSetting.setFunctionId(actionName);
        // Wrapping at this one point covers both requests above, since each of them goes through
        // asyncAptitude.
        httpSetting.setListener(onMainThread(listener));
        httpSetting.setForeverCache(false);
        view.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
    }

    /** HttpGroup calls back on its worker thread; the view's calls need the main thread. */
    private static HttpGroup.OnCommonListener onMainThread(final HttpGroup.OnCommonListener listener) {
        // A Handler built on the main Looper can be created from any thread and still delivers its
        // work on the main thread.
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        return new HttpGroup.OnCommonListener() {
            public void onReady(HttpGroup.HttpSettingParams params) {
                // onReady is forwarded on the calling thread, without posting.
                listener.onReady(params);
            }

            public void onEnd(final HttpGroup.HttpResponse response) {
                // Posting queues the real onEnd behind any messages already on the main queue, so
                // it runs later rather than inside the HttpGroup callback.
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

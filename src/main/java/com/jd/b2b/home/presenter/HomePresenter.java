/*
 * Sends home-screen requests through the HttpGroup async pool of the activity it was built with.
 * getGisLocation sends the location request, and when the reply reports success it stores four
 * region ids through PreferenceUtil. getMySettingsConfig sends the settings request and hands the
 * reply to the caller's listener, with isCache choosing the effect value.
 */
package com.jd.b2b.home.presenter;

import com.jd.b2b.home.contract.HomeContract;
import com.jd.b2b.modle.GisLocation;
import com.jd.b2b.request.GisLocationRequest;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class HomePresenter implements HomeContract.Presenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each constructor sets only one of view and activity, so every instance holds one of them and
     * the other stays null.
     */
    private HomeContract.View view;

    private IMyActivity activity;

    public HomePresenter(HomeContract.View view) {
        this.view = view;
    }

    /**
     * Only this constructor sets activity. getGisLocation and getMySettingsConfig both use
     * activity, so they need an instance built this way.
     */
    public HomePresenter(IMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {


    }

    @Override
    public void getGisLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(false);
        httpSetting.setFunctionId("one.gisLocation");
        // User notification and net-error reporting are both switched off, and onError below is
        // empty, so a failed lookup changes nothing and leaves any previously saved ids in place.
        httpSetting.setEffect(1);
        httpSetting.setNetError(false);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4529, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                if (jsonObject != null) {
                    GisLocation location = new GisLocation(jsonObject);
                    // Ids are saved only when data is present and reports success. All four are
                    // written from the same reply, so they stay consistent with each other.
                    if (location.getData() != null && location.getData().getSuccess()) {
                        PreferenceUtil.saveInt("cid", location.getData().getCid());
                        PreferenceUtil.saveInt("ctid", location.getData().getCtid());
                        PreferenceUtil.saveInt("pid", location.getData().getPid());
                        PreferenceUtil.saveInt("tid", location.getData().getTid());
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }
        });
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(new GisLocationRequest().getjson());
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getSystemConfig() {

    }

    @Override
    public void getSearchKeyword(HttpGroup.OnCommonListener listener) {

    }

    @Override
    public void getModuleData(HttpGroup.OnCommonListener listener, boolean isCache) {

    }

    @Override
    public void getNewUserData(HttpGroup.OnCommonListener listener) {

    }

    @Override
    public void getSecondKillData(HttpGroup.OnCommonListener listener, String function, Map<String, String> map) {

    }

    @Override
    public void getLocalBestSaleData(HttpGroup.OnCommonListener listener, String function, Map<String, String> map) {

    }

    @Override
    public void getRecommendProductData(HttpGroup.OnCommonListener listener, String function, Map<String, String> map) {

    }

    @Override
    public void getSimilarProductData(HttpGroup.OnCommonListener listener, String function, Map<String, String> map) {

    }

    @Override
    public void getHomeAnimationData(HttpGroup.OnCommonListener listener) {
    }

    @Override
    public void getHomePageForwordConfig(HttpGroup.OnCommonListener listener) {
    }

    @Override
    public void getMySettingsConfig(HttpGroup.OnCommonListener listener, boolean isCache) {

        if (PatchProxy.proxy(new Object[]{listener, new Byte(isCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4528, new Class[]{HttpGroup.OnCommonListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setFunctionId("one.myconfig");
        httpSetting.setNetError(false);
        httpSetting.setListener(listener);
        // isCache true selects effect 1 and false selects effect 0. Unlike getGisLocation, no JSON
        // parameters are set, and the caller's listener receives the reply directly.
        if (isCache) {
            httpSetting.setEffect(1);
        }
        else {
            httpSetting.setEffect(0);
        }
        httpSetting.setForeverCache(false);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getConfirmTaskCard(HttpGroup.OnCommonListener listener, Map<String, String> map) {

    }

    @Override
    public void accessNewFeature(HttpGroup.OnCommonListener listener, Map<String, String> dataBean) {

    }

}

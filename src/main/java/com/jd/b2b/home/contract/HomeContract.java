/*
 * Defines the home screen contract: a Presenter whose request methods mostly report results
 * through an HttpGroup.OnCommonListener passed in by the caller, and a View generic in its
 * response type. Several requests also take a Map of string parameters, and some take a
 * successTips string as well. The listener is a per-call argument, so each caller receives only
 * the results of the requests it started.
 */
package com.jd.b2b.home.contract;

import com.jd.b2b.component.base.IBasePresenter;
import com.jd.b2b.component.base.IBaseView;
import com.weltetia.common.utils.HttpGroup;

import java.util.Map;

/**
 * 首页主页面Contract
 */
public interface HomeContract {

    interface Presenter extends IBasePresenter {
        void getModuleData(HttpGroup.OnCommonListener listener, boolean isNeedRefresh);

        void getLocalBestSaleData(HttpGroup.OnCommonListener listener, String successTips, Map<String,String>map);

        void getRecommendProductData(HttpGroup.OnCommonListener listener, String successTips, Map<String,String>map);

        /**
         * Neither this method nor getSystemConfig takes a listener or parameters, so the caller
         * gets no callback from this contract for them.
         */
        void getGisLocation();

        void getSystemConfig();

        void getSimilarProductData(HttpGroup.OnCommonListener listener, String successTips, Map<String,String>map);

        void getMySettingsConfig(HttpGroup.OnCommonListener listener, boolean isShowNoNetTips);

        void accessNewFeature(HttpGroup.OnCommonListener listener, Map<String,String>map);

        void getConfirmTaskCard(HttpGroup.OnCommonListener listener, Map<String,String>map);

        void getHomePageForwordConfig(HttpGroup.OnCommonListener listener);

        void getSecondKillData(HttpGroup.OnCommonListener listener, String successTips, Map<String,String>map);

        void getNewUserData(HttpGroup.OnCommonListener listener);

        void getHomeAnimationData(HttpGroup.OnCommonListener listener);

        void getSearchKeyword(HttpGroup.OnCommonListener listener);
    }

    interface View<R> extends IBaseView<Presenter,R> {

    }
}

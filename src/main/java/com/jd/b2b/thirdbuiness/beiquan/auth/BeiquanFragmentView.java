/*
 * Callbacks the presenter uses to hand info-load and approval results to the screen;
 * getViewFragment returns the implementing fragment.
 */
package com.jd.b2b.thirdbuiness.beiquan.auth;

import android.support.v4.app.Fragment;

import com.jd.b2b.thirdbuiness.beiquan.entity.EntityStoreAuthInfo;

public interface BeiquanFragmentView {
    //获取授权店铺信息
    void onLoadAuthInfoSucess(EntityStoreAuthInfo storeAuthInfo);

    void onLoadAuthInfoError(String message);

    void onAuthStroeSucess(String message);

    void onAuthStroeError(String message);

    Fragment getViewFragment();

}

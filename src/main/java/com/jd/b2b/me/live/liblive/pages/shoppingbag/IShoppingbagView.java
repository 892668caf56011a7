/*
 * Lists the data and callbacks a shopping bag screen gives the code that drives it. These are
 * accessors for the hosting fragment, request entity, activity id and user details, plus success
 * and error hooks for loading bag items, following and claiming a coupon.
 */
package com.jd.b2b.me.live.liblive.pages.shoppingbag;

import android.support.v4.app.Fragment;

import com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter.ShopBagMutipleItem;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter.ShoppingBagInEntity;

import java.util.ArrayList;

public interface IShoppingbagView {
    Fragment getFragment();

    void onToast(String message);

    ShoppingBagInEntity getShoppingBagInEntity();

    String getActivityid();

    void onLoadLiveBagSucess(ArrayList<ShopBagMutipleItem> mData);

    void onLoadLiveBagError();

    void onFollowSucess(boolean isFollow);

    void onFollowError(String message);

    void onGetCouponSucess(String couponNo);

    String getUserName();

    boolean hasCompanyName();
}

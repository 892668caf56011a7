/*
 * Shop info load callbacks: success receives the data, failure receives the API name.
 */
package com.jd.b2b.shop.pages;

import com.jd.b2b.shop.response.ResponseShopInfo;

public interface IShopActivityView {

    void onLoadShopInfoSucess(ResponseShopInfo.ShopInfoData shopInfoData);

    void onLoadShopInfoError(String apiName);
}

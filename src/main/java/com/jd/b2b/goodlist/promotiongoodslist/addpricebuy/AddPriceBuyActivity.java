/*
 * Opens the add-price-buy goods list screen: a static launcher packs the jump parameters into
 * intent extras. When its base class asks for a fragment, the screen hands those same extras to
 * AddPriceBuyFragment.
 */
package com.jd.b2b.goodlist.promotiongoodslist.addpricebuy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.goodlist.promotiongoodslist.PromotionGoodsListActviity;

@Route(path = "/goodlist/addpricebuygoodlist")
public class AddPriceBuyActivity extends PromotionGoodsListActviity {

    public static void gotoActivity(Context mContext, String toFunc, String toParams, String topTips) {
        // Defaults needToNextPage to false, so the fragment will not open the selection dialog by
        // itself.
        gotoActivity(mContext,toFunc,toParams,topTips,false);

    }

    public static void gotoActivity(Context mContext, String toFunc, String toParams, String topTips, boolean needToNextPage) {
        Intent intent = new Intent(mContext, AddPriceBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("toFunc", toFunc);
        bundle.putString("toParams", toParams);
        bundle.putString("topTips", topTips);
        bundle.putBoolean("needToNextPage", needToNextPage);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public Fragment newInstanceFragment() {
        // The extra keys written in gotoActivity are read back by the fragment, so the key names
        // must match on both sides.
        return AddPriceBuyFragment.newInstance(getIntent().getExtras());
    }
}

/*
 * Hosts the free-shipping add-on goods list: it is launched with an int "type" extra, hands all
 * its extras to the fragment as arguments, shows a title and records a page view on each resume.
 */
package com.jd.b2b.goodlist.takefreegoodslist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.common.BaseFragmentActivity;
import com.jd.b2b.component.tracker.TrackUtil;

@Route(path = "/goodlist/takefreegoodlist")
public class TakeFreeGoodsListActivity extends BaseFragmentActivity {

    /**
     * Only "type" is set, so a screen opened this way shows the default title from getTitleText.
     */
    public static void gotoActivity(Context context, int type) {
        Intent intent = new Intent(context, TakeFreeGoodsListActivity.class);
        intent.putExtra("type", type);

        context.startActivity(intent);
    }

    @Override
    public Fragment newInstanceFragment() {
        return TakeFreeGoodsListFragment.newInstance(getIntent().getExtras());
    }

    @Override
    public String getTitleText() {
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "凑单免运费";
        }
        return title;
    }

    @Override
    public void onResume() {
        TrackUtil.saveNewJDPV("ShoppingCart_BuyTogether_FreeShipping");
        super.onResume();
    }
}

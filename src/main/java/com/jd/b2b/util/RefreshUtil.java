/*
 * Sets the static needRefresh flags of several activities and fragments to true in one call,
 * choosing one of two home screens from a stored preference.
 */
package com.jd.b2b.util;

import com.jd.b2b.activity.NewHomeActivity;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.activity.TimeGoodsListActivity;
import com.jd.b2b.cms.activity.HomeCMSActivity;
import com.jd.b2b.fragment.GoodsListFragment;
import com.jd.b2b.fragment.TopNewsModelListFragment;
import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.utils.PreferenceUtil;

public class RefreshUtil {

    public static void setRefresh(){
        // Only one home screen is flagged. HomeCMSActivity is flagged when the stored newindex int
        // is positive, and NewHomeActivity when it is zero or negative.
        if (PreferenceUtil.getInt(CommonVariables.newindex) > 0) {
            HomeCMSActivity.needRefresh = true;

        } else {
            NewHomeActivity.needRefresh = true;
        }

        // These four flags are set whichever home screen was chosen above.
        GoodsListFragment.needRefresh = true;
        ProductDetailActivity.needRefresh = true;
        TopNewsModelListFragment.needRefresh = true;
        TimeGoodsListActivity.needRefresh = true;
    }
}

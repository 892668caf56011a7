/*
 * View contract for a paged coupon list: set or add CouponEntity pages, show a top tip with state,
 * supply the activity.
 */
package com.jd.b2b.me.coupon.iview;

import com.jd.b2b.modle.productdetail.CouponEntity;
import com.weltetia.common.frame.IMyActivity;

import java.util.List;

public interface IMyCouponListView {
    void setTopTips(String tips,int state);
    void setListData(List<CouponEntity> data);

    void addListData(List<CouponEntity> data);

    IMyActivity getIMyActivity();

    void onLoadEnd();
}

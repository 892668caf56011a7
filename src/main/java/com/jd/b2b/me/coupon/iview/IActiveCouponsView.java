/*
 * View that ActiveCouponsPresenter drives: setListData on refresh, addListData for later pages,
 * onLoadEnd after load replies, onGetCouponSucess after fetching.
 */
package com.jd.b2b.me.coupon.iview;

import com.jd.b2b.modle.productdetail.CouponEntity;
import com.weltetia.common.frame.IMyActivity;

import java.util.List;

public interface IActiveCouponsView {
    void setListData(List<CouponEntity> data);

    void addListData(List<CouponEntity> data);

    IMyActivity getIMyActivity();

    void onLoadEnd();

    void onGetCouponSucess(int position, CouponEntity couponEntity);
}

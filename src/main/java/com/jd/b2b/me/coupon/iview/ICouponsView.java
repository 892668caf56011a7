/*
 * Lets CouponsPresenter reach its fragment's arguments and list, and report a fetched coupon by
 * ruleId.
 */
package com.jd.b2b.me.coupon.iview;

import com.jd.b2b.me.coupon.entity.FetchCouponResponse;
import com.jd.b2b.me.coupon.fragment.CouponsFragment;

public interface ICouponsView {
    CouponsFragment getGouponFragment();
    void onGetCouponSucess(String ruleId, FetchCouponResponse.LiveCommonEntity result);
}

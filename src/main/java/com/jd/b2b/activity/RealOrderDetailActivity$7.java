/*
 * Opens CouponActivity for a result with request code 0. When the server sent coupon ids, they go
 * along as the couponIds extra; a null or empty list sends no extras.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RealOrderDetailActivity$7 implements View.OnClickListener {
    final RealOrderDetailActivity activity;

    RealOrderDetailActivity$7(RealOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CouponActivity.class);
        if (activity.couponIdsServer != null && activity.couponIdsServer.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("couponIds", activity.couponIdsServer);
            intent.putExtras(bundle);
        }
        // The chosen result comes back to the activity's onActivityResult under request code 0.
        activity.startActivityForResult(intent, 0);
        // 实时订单提交页面使用优惠券点击次数
        activity.saveJDClick("zgb_201609081|71");
    }
}

/*
 * Toggles bean use on the order. Each click flips switchJBeanOn, mirrors it into isUseBeanOverall,
 * swaps the switch image and shows or hides the count selector. It then recommits the order and
 * passes a click id to saveJDClick.
 */
package com.jd.b2b.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class RealOrderDetailActivity$5 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final ImageView beanSwitch;
    final RelativeLayout ll_bean_select;

    RealOrderDetailActivity$5(RealOrderDetailActivity activity, ImageView beanSwitch, RelativeLayout ll_bean_select) {
        this.activity = activity;
        this.beanSwitch = beanSwitch;
        this.ll_bean_select = ll_bean_select;
    }

    @Override
    public void onClick(View v) {
        //开关
        activity.switchJBeanOn = !activity.switchJBeanOn;

        // isUseBeanOverall follows switchJBeanOn here, but the count dialog's confirm handler can
        // also set it to true on its own.
        if (activity.switchJBeanOn) {
            activity.isUseBeanOverall = true;
            beanSwitch.setImageResource(2130837541);
            ll_bean_select.setVisibility(View.VISIBLE);
        } else {
            activity.isUseBeanOverall = false;
            beanSwitch.setImageResource(2130837540);
            ll_bean_select.setVisibility(View.GONE);
        }

        activity.commitData(60, true);
        // 实时订单使用京豆时点击次数
        activity.saveJDClick("zgb_201607142|51");
    }
}

/*
 * Holder for the empty-state row of the coupon list; binding a NoCouponEntity leaves the inflated
 * view unchanged.
 */
package com.jd.b2b.me.coupon.viewholder;

import android.view.View;

import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.me.coupon.entity.NoCouponEntity;
import com.meituan.robust.ChangeQuickRedirect;

public class ViewHolderNoData extends BaseListViewHolder<NoCouponEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewHolderNoData(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(NoCouponEntity data) {

    }
}

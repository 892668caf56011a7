/*
 * Coupon card that reuses LiveCouponItemSmall's binding and adds a title line, showing the
 * coupon's limit text, and an expiry line. It swaps in its own layout by overriding getLayoutId,
 * which the base constructor calls. That layout must still contain every view the base looks up,
 * including the countdown view the base starts in onFinishInflate.
 */
package com.jd.b2b.me.live.liblive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.modle.coupon.CouponEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveCouponItemOne extends LiveCouponItemSmall {

    /**
     * Hides the base class's field of the same name, so this class's methods are patched
     * separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView text_title;
    private TextView text_time;

    public LiveCouponItemOne(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_liveitem_coupon_one_item;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6288, new Class[]{}, void.class).isSupported) {
            return;
        }
        // The base must bind its own views first, because the base setCouponEntity writes to them.
        super.onFinishInflate();
        text_title = (TextView) findViewById(R.id.text_title);
        text_time = (TextView) findViewById(R.id.text_time);

    }

    @Override
    public void setCouponEntity(CouponEntity couponEntity){
        if (PatchProxy.proxy(new Object[]{couponEntity}, this, changeQuickRedirect, false, 6289, new Class[]{CouponEntity.class}, void.class).isSupported) {
            return;
        }
        super.setCouponEntity(couponEntity);
        text_title.setText(couponEntity.couponLimitInfo);
        text_time.setText(couponEntity.expiryDate);

        // States 1 and 2 both gray the two lines, matching the gray amount the base shows for
        // those states; any other state uses color_ff5745.
        if(couponEntity.couponState == 1){
            text_title.setTextColor(getResources().getColor(R.color.gray_c9c9c9));
            text_time.setTextColor(getResources().getColor(R.color.gray_c9c9c9));

        }else if(couponEntity.couponState == 2){
            text_title.setTextColor(getResources().getColor(R.color.gray_c9c9c9));
            text_time.setTextColor(getResources().getColor(R.color.gray_c9c9c9));
        }else{
            text_title.setTextColor(getResources().getColor(R.color.color_ff5745));
            text_time.setTextColor(getResources().getColor(R.color.color_ff5745));
        }
    }

}

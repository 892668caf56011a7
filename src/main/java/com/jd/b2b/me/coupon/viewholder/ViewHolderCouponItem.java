/*
 * Binds a CouponEntity to a coupon row that shows the type, amount and quota on the left and
 * limit, platform, number and expiry on the right. The coupon-number lines are shown only when the
 * id is non-empty. The action text is chosen by a fixed priority: claim, then usable goods through
 * either jump type, else hidden. The action view stores the adapter position as its tag and
 * forwards the clicked view to the listener passed in, which can read the row from that tag.
 */
package com.jd.b2b.me.coupon.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.modle.productdetail.CouponEntity;

public class ViewHolderCouponItem extends BaseListViewHolder<CouponEntity> {

    private TextView text_left_titile;
    private TextView text_left_money;
    private TextView text_left_tips;

    private TextView text_right_titile;
    private TextView text_right_titile_1;

    private TextView text_right_couponnum;
    private TextView text_right_couponnum_1;

    private TextView text_right_timeend;
    private TextView text_right_timeend_1;
    private ImageView image_yijingliqu;
    private TextView text_right_lingqu;

    /**
     * May be null, in which case clicks on the action view are ignored.
     */
    public View.OnClickListener onGetCouponListener;

    /**
     * @param itemView            条目视图
     * @param onGetCouponListener 领取优惠券点击事件
     */
    public ViewHolderCouponItem(View itemView, View.OnClickListener onGetCouponListener) {
        super(itemView);
        text_left_titile = (TextView) itemView.findViewById(R.id.text_left_titile);
        text_left_money = (TextView) itemView.findViewById(R.id.text_left_money);
        text_left_tips = (TextView) itemView.findViewById(R.id.text_left_tips);

        text_right_titile = (TextView) itemView.findViewById(R.id.text_right_titile);
        text_right_titile_1 = (TextView) itemView.findViewById(R.id.text_right_titile_1);

        text_right_couponnum = (TextView) itemView.findViewById(R.id.text_right_couponnum);
        text_right_couponnum_1 = (TextView) itemView.findViewById(R.id.text_right_couponnum_1);

        text_right_timeend = (TextView) itemView.findViewById(R.id.text_right_timeend);
        text_right_timeend_1 = (TextView) itemView.findViewById(R.id.text_right_timeend_1);
        image_yijingliqu = (ImageView) itemView.findViewById(R.id.image_yijingliqu);
        text_right_lingqu = (TextView) itemView.findViewById(R.id.text_right_lingqu);

        this.onGetCouponListener = onGetCouponListener;
    }

    @Override
    public void onBindViewHolder(CouponEntity couponEntity) {
        // Left-side text is copied straight from the entity's fields on every bind.
        text_left_titile.setText(couponEntity.couponTypeStr);
        text_left_money.setText(couponEntity.getDiscountStr());
        text_left_tips.setText(couponEntity.quotaStr);
        text_right_titile.setText(couponEntity.getCouponLimitStr());

        text_right_titile_1.setText(couponEntity.couponPlatformStr);
        // The id is set even when empty; the visibility check below hides it then.
        text_right_couponnum_1.setText(couponEntity.id);
        text_right_timeend_1.setText(couponEntity.expiryDate);

        // A null or empty id hides both the label and its value.
        if (!TextUtils.isEmpty(couponEntity.id)) {
            text_right_couponnum.setVisibility(View.VISIBLE);
            text_right_couponnum_1.setVisibility(View.VISIBLE);
        } else {
            text_right_couponnum.setVisibility(View.GONE);
            text_right_couponnum_1.setVisibility(View.GONE);
        }

        // The first true branch wins: a claimable coupon whose state is not -1 shows "点击领取" with
        // the image hidden, while a claimable one with state -1 falls through to the jump checks.
        if (couponEntity.type == CouponEntity.TYPE_CANLINGQU && couponEntity.couponState != -1) {
            text_right_lingqu.setVisibility(View.VISIBLE);
            text_right_lingqu.setText("点击领取");
            image_yijingliqu.setVisibility(View.GONE);
        } else if (couponEntity.isShowUse == 1 && couponEntity.jumpType == 1) {
            text_right_lingqu.setVisibility(View.VISIBLE);
            text_right_lingqu.setText("可用商品");
            image_yijingliqu.setVisibility(View.VISIBLE);
        } else if (couponEntity.jumpType == 2 && !TextUtils.isEmpty(couponEntity.toUrl)) {
            text_right_lingqu.setVisibility(View.VISIBLE);
            text_right_lingqu.setText("可用商品");
            image_yijingliqu.setVisibility(View.VISIBLE);
        } else {
            // With no matching case both the action text and its image are hidden.
            text_right_lingqu.setVisibility(View.GONE);
            image_yijingliqu.setVisibility(View.GONE);
        }

        // The position is stored at bind time, so a listener reading this tag gets the row as it
        // was last bound.
        text_right_lingqu.setTag(getAdapterPosition());
        text_right_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGetCouponListener != null) {
                    // Passes the clicked view, not a position; the receiver finds the row through
                    // its tag.
                    onGetCouponListener.onClick(v);
                }
            }
        });
    }
}

/*
 * Binds one CouponEntity to an active-coupon row with a claim button. The coupon type picks the
 * left background, the tag text and the button colours; a claimed state (couponState 1) then
 * overrides the button, so that check must stay after the type branch. The amount is sized by its
 * length, and the title starts with a space as wide as the tag so its text begins after the tag. A
 * click on the button passes the row position and entity to OnItemClickListener. A couponType
 * other than 0, 1 or 2 leaves the background, tag and button colours unchanged.
 */
package com.jd.b2b.me.coupon.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.modle.productdetail.CouponEntity;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.newchannel.core.utils.SpanUtils;

public class ActiveCouponViewHolder extends BaseListViewHolder<CouponEntity> {

    RelativeLayout leftLayout;
    TextView leftMoneyTv;
    TextView leftTipTv;

    RelativeLayout rightLayout;
    TextView rightTitleTagTv;
    TextView rightTitleTv;
    ImageView rightTopTagIv;
    TextView rightDoTOUseTv;

    /**
     * May be null, in which case button clicks do nothing.
     */
    OnItemClickListener onItemClickListener;

    /**
     * Child views are looked up once here so each bind only sets their content.
     */
    public ActiveCouponViewHolder(View itemView, final OnItemClickListener _onItemClickListener) {
        super(itemView);
        this.onItemClickListener = _onItemClickListener;
        leftLayout = (RelativeLayout) itemView.findViewById(R.id.layout_left);
        leftMoneyTv = (TextView) itemView.findViewById(R.id.text_left_money);
        leftTipTv = (TextView) itemView.findViewById(R.id.text_left_tips);
        rightLayout = (RelativeLayout) itemView.findViewById(R.id.layout_right);
        rightTitleTagTv = (TextView) itemView.findViewById(R.id.text_right_titile_tag);
        rightTitleTv = (TextView) itemView.findViewById(R.id.text_right_titile);
        rightTopTagIv = (ImageView) itemView.findViewById(R.id.right_top_tag_image);
        rightDoTOUseTv = (TextView) itemView.findViewById(R.id.text_right_btn);
    }

    /**
     * Every property set in one branch is set in the others too, because a reused holder would
     * otherwise keep the last row's look.
     */
    @Override
    public void onBindViewHolder(final CouponEntity couponEntity) {
        // 左侧
        if (couponEntity.couponType == 0) {
            // 京券
            if (couponEntity.isShopLimit()) {
                // 店铺
                leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_3);
            } else {
                // 自营
                leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_4);
            }
            // These colours are the default for an unclaimed coupon of this type; the state check
            // below may replace the button's.
            rightTitleTagTv.setBackgroundResource(R.drawable.coupon_title_tag_bg_2);
            rightDoTOUseTv.setBackgroundResource(R.drawable.coupon_circle_btn_red);
            rightDoTOUseTv.setTextColor(0xFFFA5F69);
            rightTitleTagTv.setText("京券");
        } else if (couponEntity.couponType == 1) {
            // 东券
            if (couponEntity.isShopLimit()) {
                // Shop-limited coupons of this type use bg_1; all others use bg_2.
                leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_1);
            } else {
                leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_2);
            }
            rightTitleTagTv.setBackgroundResource(R.drawable.coupon_title_tag_bg_1);
            rightDoTOUseTv.setBackgroundResource(R.drawable.coupon_circle_btn_blue);
            rightDoTOUseTv.setTextColor(0xFF5194E2);
            rightTitleTagTv.setText("东券");
        } else if (couponEntity.couponType == 2) {
            // 运费劵
            leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_5);
            rightTitleTagTv.setBackgroundResource(R.drawable.coupon_title_tag_bg_3);
            rightDoTOUseTv.setBackgroundResource(R.drawable.coupon_circle_btn_green);
            rightDoTOUseTv.setTextColor(0xFF4BCCC2);
            rightTitleTagTv.setText("运费劵");
        }
        // Reset on each bind so a reused row does not keep an older title colour.
        rightTitleTv.setTextColor(0xFF333333);
        if (couponEntity.couponState == 1) {
            // 已领取
            rightTopTagIv.setVisibility(View.VISIBLE);
            // Claimed coupons get a gray, disabled button and the corner tag, whatever the type
            // colours were.
            rightDoTOUseTv.setBackgroundResource(R.drawable.coupon_circle_btn_gray);
            rightDoTOUseTv.setTextColor(0xFF999999);
            rightDoTOUseTv.setText("已领取");
            // A disabled view gets no touch clicks, so the click listener below does not fire for
            // claimed rows.
            rightDoTOUseTv.setEnabled(false);
        } else {
            rightTopTagIv.setVisibility(View.GONE);
            // Re-enabling is needed because this holder may earlier have shown a claimed coupon.
            rightDoTOUseTv.setText("立即获取");
            rightDoTOUseTv.setEnabled(true);
        }
        // 左侧文案
        if (couponEntity.getDiscountStr().length() > 3) {
            // An amount longer than three characters, such as "1000", gets size 32 with a 16 sign;
            // "100" takes the other branch, with an 18 sign and default-size digits.
            leftMoneyTv.setText(new SpanUtils()
                            .append("¥").setFontSize(16, true)
                            .append(couponEntity.getDiscountStr()).setFontSize(32, true)
                            .create()
            );
        } else {
            leftMoneyTv.setText(new SpanUtils()
                            .append("¥").setFontSize(18, true)
                            .append(couponEntity.getDiscountStr())
                            .create()
            );
        }

        leftTipTv.setText(couponEntity.getQuotaString());
        // 右侧文案
        rightTitleTagTv.measure(0, 0);
        // measure(0, 0) uses unspecified specs, giving the tag's natural width; a leading space of
        // that width plus 5dp keeps the title text clear of the tag.
        rightTitleTv.setText(new SpanUtils()
                        .appendSpace(rightTitleTagTv.getMeasuredWidth() + ScreenUtils.dip2px(5))
                        .append(couponEntity.getCouponLimitStr())
                        .create()
        );
        // A new listener per bind captures this row's entity; the position is read when the click
        // happens, so it matches the row's current place.
        rightDoTOUseTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onGetCouponBtnClick(getLayoutPosition(), couponEntity);
                }
            }
        });
    }

    /**
     * Lets the owner handle the claim button with the row position and its coupon.
     */
    public interface OnItemClickListener {

        void onGetCouponBtnClick(int position, CouponEntity couponEntity);

    }

}

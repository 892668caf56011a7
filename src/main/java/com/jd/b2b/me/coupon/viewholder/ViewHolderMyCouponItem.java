/*
 * Binds one coupon entry of a coupon list to a two-panel card. The left panel shows the amount and
 * threshold text, and the right panel shows the title, coupon number, validity and an optional use
 * button. The list type passed to the constructor sets the style: isExpired and isUsed compare it
 * with fixed codes, and a match turns the card grey with a stamp image; otherwise the coupon type
 * picks the colour scheme. onBindViewHolder then fills in the texts and wires the button to the
 * OnItemClickListener, which receives the adapter position and the bound entity.
 */
package com.jd.b2b.me.coupon.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.modle.productdetail.CouponEntity;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.newchannel.core.utils.SpanUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewHolderMyCouponItem extends BaseListViewHolder<CouponEntity> {
    /**
     * Shared by all instances. Each PatchProxy.proxy call below receives it, and the method
     * returns the proxy's outcome instead of running its own body when the call is reported as
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    RelativeLayout leftLayout;
    TextView leftMoneyTv;
    TextView leftTipTv;
    RelativeLayout rightLayout;
    TextView rightTitleTagTv;
    TextView rightTitleTv;
    TextView rightCouponIdTv;
    TextView rightCouponTimeTv;
    ImageView rightTopTagIv;
    TextView rightDoTOUseTv;
    ImageView rightQuicklyExpireIv;
    /**
     * Compared with string literals through equals, so a null list type makes isExpired and isUsed
     * both false and gives the active style.
     */
    private String listType;
    /**
     * May be null; the click handler checks it before calling.
     */
    private OnItemClickListener onItemClickListener;

    public ViewHolderMyCouponItem(View view, String listType, OnItemClickListener onItemClickListener) {
        super(view);
        this.listType = listType;
        this.onItemClickListener = onItemClickListener;
        // The views are looked up once here so that each later bind only sets properties on them.
        leftLayout = (RelativeLayout) view.findViewById(R.id.layout_left);
        leftMoneyTv = (TextView) view.findViewById(R.id.text_left_money);
        leftTipTv = (TextView) view.findViewById(R.id.text_left_tips);
        rightLayout = (RelativeLayout) view.findViewById(R.id.layout_right);
        rightTitleTagTv = (TextView) view.findViewById(R.id.text_right_titile_tag);
        rightTitleTv = (TextView) view.findViewById(R.id.text_right_titile);
        rightCouponIdTv = (TextView) view.findViewById(R.id.text_right_couponnum);
        rightCouponTimeTv = (TextView) view.findViewById(R.id.text_right_timeend);
        rightTopTagIv = (ImageView) view.findViewById(R.id.right_top_tag_image);
        rightDoTOUseTv = (TextView) view.findViewById(R.id.text_right_btn);
        rightQuicklyExpireIv = (ImageView) view.findViewById(R.id.image_quickly_expire);
    }


    @Override
    public void onBindViewHolder(final CouponEntity data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5940, new Class[]{CouponEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Expired and used cards share one grey style. Only the left background depends on the
        // coupon type: free-shipping type 2, shop-limited, or any other.
        if (isExpired() || isUsed()) {//已过期或者是已用完的样式一样
            if (data.couponType == 2) {//0元免邮券
                leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_8);
            } else if (data.isShopLimit()) {//店铺处理，与自营处理的左边背景不一样
                leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_6);
            } else {
                leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_7);
            }
            rightLayout.setBackgroundResource(R.drawable.coupon_item_right_bg_3);
            rightTitleTagTv.setBackgroundResource(R.drawable.coupon_title_tag_bg_4);
            rightTitleTv.setTextColor(0xffcccccc);
            rightCouponIdTv.setTextColor(0xffcccccc);
            rightCouponTimeTv.setTextColor(0xffcccccc);
            rightTopTagIv.setVisibility(View.VISIBLE);
            // A list type can match only one of the two codes. For example, "54" gives the used
            // stamp and "52" gives the expired stamp.
            if (isUsed()) {
                rightTopTagIv.setImageResource(R.drawable.coupon_tag_used);
            } else {
                rightTopTagIv.setImageResource(R.drawable.coupon_tag_expried);
            }
            // Grey cards hide the expiring-soon icon and the use button.
            rightQuicklyExpireIv.setVisibility(View.GONE);
            rightDoTOUseTv.setVisibility(View.GONE);

        } else {//未过期，未使用的样式

            // Types 0, 1 and 2 each set a matching left background, title tag background, button
            // background and button text colour. Types 0 and 1 have a separate left background for
            // shop-limited coupons; type 2 uses one background either way.
            if (data.couponType == 0) {//满减券
                if (data.isShopLimit()) {
                    leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_3);
                } else {
                    leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_4);
                }
                rightTitleTagTv.setBackgroundResource(R.drawable.coupon_title_tag_bg_2);
                rightDoTOUseTv.setBackgroundResource(R.drawable.coupon_circle_btn_red);
                rightDoTOUseTv.setTextColor(0xfffa5f69);
            } else if (data.couponType == 1) {//打折
                if (data.isShopLimit()) {
                    leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_1);
                } else {
                    leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_2);
                }
                rightTitleTagTv.setBackgroundResource(R.drawable.coupon_title_tag_bg_1);
                rightDoTOUseTv.setBackgroundResource(R.drawable.coupon_circle_btn_blue);
                rightDoTOUseTv.setTextColor(0xff5194e2);
            } else if (data.couponType == 2) {//满免券
                leftLayout.setBackgroundResource(R.drawable.coupon_img_bg_5);
                rightTitleTagTv.setBackgroundResource(R.drawable.coupon_title_tag_bg_3);
                rightDoTOUseTv.setBackgroundResource(R.drawable.coupon_circle_btn_green);
                rightDoTOUseTv.setTextColor(0xff4bccc2);
            }
            rightLayout.setBackgroundResource(R.drawable.coupon_item_right_bg_2);
            rightTitleTv.setTextColor(0xff333333);
            rightCouponIdTv.setTextColor(0xff999999);
            rightCouponTimeTv.setTextColor(0xff999999);

            rightTopTagIv.setVisibility(View.GONE);

            // While the expiring-soon icon shows, 17dp of right padding keeps the title clear of
            // it. The else branch resets the padding to zero because holders are reused.
            if (data.isWillExpire) {
                rightQuicklyExpireIv.setVisibility(View.VISIBLE);
                rightTitleTv.setPadding(0, 0, ScreenUtils.dip2px(17), 0);
            } else {
                rightQuicklyExpireIv.setVisibility(View.GONE);
                rightTitleTv.setPadding(0, 0, 0, 0);
            }
            // && binds tighter than ||, so the button shows when isShowUse is 1 and either
            // jumpType is 1, or jumpType is 2 with a non-empty toUrl. For example, jumpType 2 with
            // an empty toUrl hides it, while jumpType 1 shows it whatever toUrl holds.
            if (data.isShowUse == 1 && (data.jumpType == 1 || data.jumpType == 2 && !TextUtils.isEmpty(data.toUrl))) {
                rightDoTOUseTv.setVisibility(View.VISIBLE);
            } else {
                rightDoTOUseTv.setVisibility(View.GONE);
            }

        }
        // A discount string longer than three characters gets explicit sizes for both the currency
        // sign and the digits; for example, "1000" takes this branch. Shorter strings such as "50"
        // size only the sign, and the digits keep the TextView's own size.
        if (data.getDiscountStr().length() > 3) {
            leftMoneyTv.setText(new SpanUtils()
                    .append("¥").setFontSize(16, true)
                    .append(data.getDiscountStr()).setFontSize(32, true).create());
        } else {
            leftMoneyTv.setText(new SpanUtils().append("¥").setFontSize(18, true).append(data.getDiscountStr()).create());
        }
        leftTipTv.setText(data.getQuotaString());
        rightTitleTagTv.setText(data.couponTypeStr);
        // measure(0, 0) passes UNSPECIFIED specs, so the tag reports its natural width for the new
        // text right away, without waiting for layout. That width plus 5dp becomes leading space
        // in the title, so the title text starts past the tag.
        rightTitleTagTv.measure(0, 0);
        rightTitleTv.setText(new SpanUtils()
                .appendSpace(rightTitleTagTv.getMeasuredWidth() + ScreenUtils.dip2px(5))
                .append(data.getCouponLimitStr()).create());

        rightCouponTimeTv.setText("有效期:" + data.expiryDate);
        rightCouponIdTv.setText("券编号:" + data.id);
        // A new listener is set on every bind so that a click reports this bind's entity. The
        // position is read when the click happens, not when the item is bound.
        rightDoTOUseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5943, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onUseCouponBtnClick(getLayoutPosition(), data);
                }
            }
        });

    }


    /**
     * True only when listType is exactly "52"; null or any other value gives false.
     */
    public boolean isExpired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5941, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "52".equals(listType);
    }

    /**
     * True only when listType is exactly "54"; null or any other value gives false.
     */
    public boolean isUsed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5942, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "54".equals(listType);
    }

    /**
     * Implemented by the list's owner to handle a tap on the use button.
     */
    public interface OnItemClickListener {

        void onUseCouponBtnClick(int position, CouponEntity couponEntity);

    }

}

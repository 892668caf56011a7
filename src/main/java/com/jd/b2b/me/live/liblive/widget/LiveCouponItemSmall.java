/*
 * Card for one live-room item that shows either a coupon with a claim button or a clickable ad
 * image, chosen by setItemEntity from showType. setCouponEntity fills the amount and description
 * and styles the button by couponState. While fetchLeftTime is positive, it hides the claim area
 * behind a countdown that swaps the area back when it ends. Claim clicks are tracked and then
 * forwarded to the claim listener, and ad clicks go to the ad listener. stopCountDown and
 * resumeCountDown pause the countdown and deduct the paused time on resume.
 */
package com.jd.b2b.me.live.liblive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.me.live.liblive.utils.GlideRoundTransform;
import com.jd.b2b.modle.coupon.CouponEntity;
import com.jd.b2b.modle.coupon.LiveItemsEntity;
import com.jd.b2b.widget.countdown.CountdownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Subclasses change the layout through getLayoutId and extend binding by overriding
 * onFinishInflate and setCouponEntity.
 */
public class LiveCouponItemSmall extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextView text_money;
    protected TextView text_money_unit;
    protected TextView text_money_des;

    private ImageView image_line;


    private LinearLayout layout_lingqu_btn;

    private RelativeLayout layout_lingqu;


    private ImageView lingqu_image_face;
    private TextView btn_lingqu;

    private RelativeLayout layout_timeend;
    private CountdownView countdownview;

    private TextView text_timeend_tips;

    private ImageView iamge_url;

    private View layout_coupon;

    /**
     * The claim listener is read when the button is clicked. The ad listener is attached inside
     * setItemEntity, so setOnLinquClicklistener must be called first for ad images to respond.
     */
    private OnClickListener onLinquClicklistener,onAddUrlClickListener;

    /**
     * Sent with the claim tracking call and read only at click time, so it may be set after
     * binding.
     */
    private String roomId;


    public LiveCouponItemSmall(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getLayoutId runs inside this constructor before a subclass's own fields are initialised,
        // so an override must not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }

    public int getLayoutId() {
        return R.layout.layout_liveitem_coupon_item;
    }

    public void setOnLinquClicklistener(OnClickListener OnLinquClicklistener, OnClickListener OnUrlClicklistener) {
        this.onLinquClicklistener = OnLinquClicklistener;
        this.onAddUrlClickListener = OnUrlClicklistener;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6290, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onFinishInflate();

        text_money = (TextView) findViewById(R.id.text_money);
        text_money_unit = (TextView) findViewById(R.id.text_money_unit);
        text_money_des = (TextView) findViewById(R.id.text_money_des);
        image_line = (ImageView) findViewById(R.id.image_line);
        layout_lingqu_btn = (LinearLayout) findViewById(R.id.layout_lingqu_btn);
        layout_lingqu = (RelativeLayout) findViewById(R.id.layout_lingqu);
        lingqu_image_face = (ImageView) findViewById(R.id.lingqu_image_face);
        btn_lingqu = (TextView) findViewById(R.id.btn_lingqu);

        layout_timeend = (RelativeLayout) findViewById(R.id.layout_timeend);
        text_timeend_tips = (TextView) findViewById(R.id.text_timeend_tips);
        iamge_url = (ImageView) findViewById(R.id.iamge_url);
        layout_coupon = findViewById(R.id.layout_coupon);


        countdownview = (CountdownView) findViewById(R.id.countdownview);
        // Starts at 7200 * 1000; setCouponEntity restarts the countdown with fetchLeftTime when
        // that value is positive.
        countdownview.start(7200 * 1000);

    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    public void setItemEntity(LiveItemsEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 6291, new Class[]{LiveItemsEntity.class}, void.class).isSupported) {
            return;
        }
        // Type 1 shows the coupon block and type 2 hides it in favour of the ad; any other value
        // changes nothing. With type 1 and a null coupon, the block is shown but left unfilled,
        // because setCouponEntity returns early.
        if (entity.showType == 1) {
            setCouponEntity(entity.coupon);
            layout_coupon.setVisibility(VISIBLE);
        } else if (entity.showType == 2) {
            layout_coupon.setVisibility(GONE);
            // The link rides on the image as its tag, and that image is the view the ad listener
            // receives.
            iamge_url.setTag(entity.advLink);
            iamge_url.setOnClickListener(onAddUrlClickListener);

            // advImg loads asynchronously with rounded corners, and default_img is shown until it
            // arrives.
            Glide.with(getContext()).load(entity.advImg).transform(new BitmapTransformation[]{new GlideRoundTransform(getContext())}).placeholder(R.drawable.default_img).into(iamge_url);

        }
    }


    public void setCouponEntity(final CouponEntity couponEntity) {
        if (PatchProxy.proxy(new Object[]{couponEntity}, this, changeQuickRedirect, false, 6292, new Class[]{CouponEntity.class}, void.class).isSupported) {
            return;
        }
        if (couponEntity == null) {
            return;
        }
        text_money.setText(couponEntity.discount);
        text_money_des.setText(couponEntity.quotaStr);

        // The coupon index rides on the button as its tag, and that button is the view the claim
        // listener receives.
        btn_lingqu.setTag(couponEntity.couponIndex);
        btn_lingqu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6295, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                //金贝埋点
                TrackUtil.saveJDClick("zgb_2017102519|45", couponEntity.couponIndex, "0089", roomId, "", null);
                onLinquClicklistener.onClick(v);
            }
        });


        // State 1 (claimed, with the face icon) and state 2 (sold out) disable the button and gray
        // it along with the amount texts. Any other state enables "立即领取" (claim now) in red.
        if (couponEntity.couponState == 1) {
            btn_lingqu.setEnabled(false);
            lingqu_image_face.setVisibility(View.VISIBLE);
            btn_lingqu.setText("已领取");
            layout_lingqu_btn.setBackgroundResource(R.drawable.bg_circle_gray_light);

            text_money.setTextColor(getResources().getColor(R.color.gray_c9c9c9));
            text_money_unit.setTextColor(getResources().getColor(R.color.gray_c9c9c9));
            text_money_des.setTextColor(getResources().getColor(R.color.gray_c9c9c9));

        } else if (couponEntity.couponState == 2) {
            btn_lingqu.setEnabled(false);
            lingqu_image_face.setVisibility(View.GONE);
            btn_lingqu.setText("已抢光");
            layout_lingqu_btn.setBackgroundResource(R.drawable.bg_circle_gray_light);

            text_money.setTextColor(getResources().getColor(R.color.gray_c9c9c9));
            text_money_unit.setTextColor(getResources().getColor(R.color.gray_c9c9c9));
            text_money_des.setTextColor(getResources().getColor(R.color.gray_c9c9c9));
        } else {
            btn_lingqu.setEnabled(true);
            lingqu_image_face.setVisibility(View.GONE);
            btn_lingqu.setText("立即领取");
            layout_lingqu_btn.setBackgroundResource(R.drawable.bg_circle_red);

            text_money.setTextColor(getResources().getColor(R.color.color_ff5745));
            text_money_unit.setTextColor(getResources().getColor(R.color.color_ff5745));
            text_money_des.setTextColor(getResources().getColor(R.color.color_ff5745));
        }

        // A positive fetchLeftTime hides the claim area behind the countdown; zero or less shows
        // the claim area at once.
        if (couponEntity.fetchLeftTime > 0) {
            layout_lingqu.setVisibility(View.GONE);
            layout_timeend.setVisibility(View.VISIBLE);
            countdownview.start(couponEntity.fetchLeftTime);
            countdownview.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    if (PatchProxy.proxy(new Object[]{cv}, this, changeQuickRedirect, false, 6296, new Class[]{CountdownView.class}, void.class).isSupported) {
                        return;
                    }
                    // Zeroing the entity's own field means that binding the same entity again
                    // shows the claim area instead of restarting the countdown.
                    couponEntity.fetchLeftTime = 0;
                    layout_lingqu.setVisibility(View.VISIBLE);
                    layout_timeend.setVisibility(View.GONE);
                }
            });
        } else {
            layout_lingqu.setVisibility(View.VISIBLE);
            layout_timeend.setVisibility(View.GONE);
        }
    }


    /**
     * Epoch milliseconds of the last stopCountDown; 0 means it was never stopped, which makes
     * resumeCountDown do nothing.
     */
    private long stoptime;

    public void stopCountDown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6293, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (countdownview != null) {
            countdownview.stop();
            stoptime = System.currentTimeMillis();
        }
    }

    public void resumeCountDown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6294, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (stoptime == 0) {
            return;
        }
        if (countdownview != null) {
            // Deducts the paused time from the time that was left. With 60,000 ms left and a
            // 15,000 ms pause, the countdown restarts at 45,000. A 70,000 ms pause gives -10,000,
            // so the countdown is stopped and shows all zeros.
            long time = System.currentTimeMillis() - stoptime;
            long countTime = countdownview.getRemainTime() - time;
            if (countTime > 0) {
                countdownview.start(countTime);
            } else {
                countdownview.stop();
                countdownview.allShowZero();
            }
        }
    }


}

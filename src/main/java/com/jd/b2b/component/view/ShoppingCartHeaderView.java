/*
 * Cart header that shows a fee tip and a fee line. In the fee line, the main text is coloured
 * black and an optional message appended after it is coloured red. The Activity constructor
 * inflates the layout and finds both text views itself, while the XML constructor leaves that
 * lookup to onFinishInflate. initView accepts either of two FeeEntity types, copying the older
 * one's getters into the newer type before rendering.
 */
package com.jd.b2b.component.view;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.shoppingcart.R;
import com.jd.b2b.shoppingcart.entity.FeeEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShoppingCartHeaderView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These views are bound either in the Activity constructor or in onFinishInflate, and initView
     * requires them to be set.
     */
    private TextView feetip, feeContent;

    public ShoppingCartHeaderView(Activity context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.shopping_cart_header_layout, this);
        this.feetip = (TextView) findViewById(R.id.feetip);
        this.feeContent = (TextView) findViewById(R.id.feecontent);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.feetip = (TextView) findViewById(R.id.feetip);
        this.feeContent = (TextView) findViewById(R.id.feecontent);
    }

    public ShoppingCartHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /** The older cart screen's fee, shown the same way. */
    public void initView(com.jd.b2b.modle.FeeEntity fee) {
        // Copies tip, feeContent and feeMsg so both entity types render through the same method.
        FeeEntity feeEntity = new FeeEntity();
        feeEntity.tip = fee.getTip();
        feeEntity.feeContent = fee.getFeeContent();
        feeEntity.feeMsg = fee.getFeeMsg();
        initView(feeEntity);
    }

    public void initView(FeeEntity feeEntity) {
        if (PatchProxy.proxy(new Object[]{feeEntity}, this, changeQuickRedirect, false, 2620, new Class[]{FeeEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        feetip.setText(feeEntity.tip);
        String headcontent = feeEntity.feeContent;
        String fallingInfo = feeEntity.feeMsg;
        String result;
        // The message is joined after a single space, so the content "Fee 5" and the message "Free
        // over 99" become "Fee 5 Free over 99".
        if (!TextUtils.isEmpty(fallingInfo)) {
            result = headcontent + " " + fallingInfo;
        } else {
            result = headcontent;
        }
        SpannableString spannableString = new SpannableString(result);
        //当有falling的时候才追加falling颜色
        if (!TextUtils.isEmpty(fallingInfo)) {
            // The red span starts one past the content length to skip the space: with "Fee 5"
            // (length 5), it covers index 6 to the end.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_B_highlight_color_red)), headcontent.length() + 1, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The content part always gets the black assistant colour, from index 0 to its length.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_A_assistant_color_black)), 0, headcontent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        feeContent.setText(spannableString);
        // Removes any click listener set earlier on this header.
        setOnClickListener(null);
    }
}

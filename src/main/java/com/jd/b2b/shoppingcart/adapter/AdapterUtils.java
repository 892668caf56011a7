/*
 * Fills a shopping-cart product row (CartProductAdapter.ViewHolder) from either a
 * CartInfoItemEntitiy's mainSku or a WareInfoEntity. Both overloads run the same steps: quantity,
 * shop_first badge and name indent, styled price, packageSize line, and picture. The methods are
 * static and keep no state; each first checks the patch proxy and its inputs.
 */
package com.jd.b2b.shoppingcart.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.shoppingcart.entity.CartInfoItemEntitiy;
import com.jd.b2b.shoppingcart.entity.WareInfoEntity;
import com.jd.b2b.shoppingcart.entitymanager.CartEntityManager;
import com.weltetia.common.MyApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdapterUtils {
    /**
     * Patch field passed to PatchProxy.proxy in both overloads.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fills one cart row from the item's mainSku. It returns without touching the view when the
     * item, holder or mainSku is null. When isSuit is true the quantity reads "X3", otherwise "3".
     */
    public static void setItemViewValue(CartProductAdapter.ViewHolder viewHolder, CartInfoItemEntitiy cartInfoItemEntitiy, boolean isSuit) {
        // The boolean is passed boxed as a Byte, 1 or 0, to fill the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{viewHolder, cartInfoItemEntitiy, new Byte(isSuit ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7847, new Class[]{CartProductAdapter.ViewHolder.class, CartInfoItemEntitiy.class, Boolean.TYPE}, Void.TYPE).isSupported || cartInfoItemEntitiy == null || viewHolder == null || cartInfoItemEntitiy.mainSku == null) {
            return;
        }
        // xiangoutext is always hidden for these rows.
        viewHolder.xiangoutext.setVisibility(View.GONE);
        if (isSuit) {
            viewHolder.product_et_num.setText("X" + cartInfoItemEntitiy.mainSku.num);
        } else {
            viewHolder.product_et_num.setText(cartInfoItemEntitiy.mainSku.num + "");
        }
        // goodsType 1 shows the shop_first badge, and any other value hides it.
        if (1 == cartInfoItemEntitiy.mainSku.goodsType) {
            viewHolder.shop_first.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shop_first.setVisibility(View.GONE);
        }
        if (viewHolder.shop_first.getVisibility() == View.VISIBLE) {
            // measure(0, 0) uses an UNSPECIFIED spec, so the badge reports its natural width even
            // before layout. For a 40px badge at density 2, 5 dip adds 10px, giving a first-line
            // indent of 50px.
            viewHolder.shop_first.measure(0, 0);
            int measuredWidth = viewHolder.shop_first.getMeasuredWidth() + DensityUtil.dip2px(MyApplication.getInstance(), 5.0f);
            viewHolder.product_name.setFirstMarginLeft(measuredWidth);
            viewHolder.product_name.setText(cartInfoItemEntitiy.mainSku.name);
            // The height is set after setText so that getTextHeight reflects the new text and
            // indent.
            viewHolder.product_name.setHeight(viewHolder.product_name.getTextHeight());
        } else {
            // Without the badge the first-line margin is 1, not 0.
            viewHolder.product_name.setFirstMarginLeft(1);
            viewHolder.product_name.setText(cartInfoItemEntitiy.mainSku.name);
            viewHolder.product_name.setHeight(viewHolder.product_name.getTextHeight());
        }
        String priceText;
        // Only the chosen price object is read, so price must be non-null when showOriginPrice is
        // true, and promoPrice must be non-null when it is false.
        if (cartInfoItemEntitiy.mainSku.showOriginPrice) {
            priceText = "¥" + cartInfoItemEntitiy.mainSku.price.getMoneyStr();
        } else {
            priceText = "¥" + cartInfoItemEntitiy.mainSku.promoPrice.getMoneyStr();
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(priceText);
        // The spans start at index 1, so the "¥" keeps its default style and only the amount turns
        // bold at 14 dip. For "¥12.50" that is "12.50".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.price.setText(spannableStringBuilder);
        // A null or empty packageSize hides the line, so a recycled row never keeps the previous
        // item's value.
        if (!TextUtils.isEmpty(cartInfoItemEntitiy.mainSku.packageSize)) {
            viewHolder.product_serious_num.setVisibility(View.VISIBLE);
            viewHolder.product_serious_num.setText("箱规：" + cartInfoItemEntitiy.mainSku.packageSize);
        } else {
            viewHolder.product_serious_num.setVisibility(View.GONE);
        }
        // imgUrl is preferred and imageUrl is used only when imgUrl is empty. Either value passes
        // through parseUrl before it is loaded.
        if (TextUtils.isEmpty(cartInfoItemEntitiy.mainSku.imgUrl)) {
            GlideUtil.loadImage(viewHolder.product_picture, CartEntityManager.getInstance().parseUrl(cartInfoItemEntitiy.mainSku.imageUrl));
        } else {
            GlideUtil.loadImage(viewHolder.product_picture, CartEntityManager.getInstance().parseUrl(cartInfoItemEntitiy.mainSku.imgUrl));
        }
    }

    /**
     * Same steps as the CartInfoItemEntitiy overload, reading the fields directly from
     * wareInfoEntity. Only the entity and holder are null-checked.
     */
    public static void setItemViewValue(CartProductAdapter.ViewHolder viewHolder, WareInfoEntity wareInfoEntity, boolean isSuit) {
        if (PatchProxy.proxy(new Object[]{viewHolder, wareInfoEntity, new Byte(isSuit ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7848, new Class[]{CartProductAdapter.ViewHolder.class, WareInfoEntity.class, Boolean.TYPE}, Void.TYPE).isSupported || wareInfoEntity == null || viewHolder == null) {
            return;
        }
        viewHolder.xiangoutext.setVisibility(View.GONE);
        if (isSuit) {
            viewHolder.product_et_num.setText("X" + wareInfoEntity.num);
        } else {
            viewHolder.product_et_num.setText(wareInfoEntity.num + "");
        }
        if (1 == wareInfoEntity.goodsType) {
            viewHolder.shop_first.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shop_first.setVisibility(View.GONE);
        }
        // The same badge measuring and name indent as the other overload.
        if (viewHolder.shop_first.getVisibility() == View.VISIBLE) {
            viewHolder.shop_first.measure(0, 0);
            int measuredWidth = viewHolder.shop_first.getMeasuredWidth() + DensityUtil.dip2px(MyApplication.getInstance(), 5.0f);
            viewHolder.product_name.setFirstMarginLeft(measuredWidth);
            viewHolder.product_name.setText(wareInfoEntity.name);
            viewHolder.product_name.setHeight(viewHolder.product_name.getTextHeight());
        } else {
            viewHolder.product_name.setFirstMarginLeft(1);
            viewHolder.product_name.setText(wareInfoEntity.name);
            viewHolder.product_name.setHeight(viewHolder.product_name.getTextHeight());
        }
        String priceText;
        // As above, the price object picked by showOriginPrice must be non-null.
        if (wareInfoEntity.showOriginPrice) {
            priceText = "¥" + wareInfoEntity.price.getMoneyStr();
        } else {
            priceText = "¥" + wareInfoEntity.promoPrice.getMoneyStr();
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(priceText);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.price.setText(spannableStringBuilder);
        if (!TextUtils.isEmpty(wareInfoEntity.packageSize)) {
            viewHolder.product_serious_num.setVisibility(View.VISIBLE);
            viewHolder.product_serious_num.setText("箱规：" + wareInfoEntity.packageSize);
        } else {
            viewHolder.product_serious_num.setVisibility(View.GONE);
        }
        // Same image fallback: imgUrl first, then imageUrl.
        if (TextUtils.isEmpty(wareInfoEntity.imgUrl)) {
            GlideUtil.loadImage(viewHolder.product_picture, CartEntityManager.getInstance().parseUrl(wareInfoEntity.imageUrl));
        } else {
            GlideUtil.loadImage(viewHolder.product_picture, CartEntityManager.getInstance().parseUrl(wareInfoEntity.imgUrl));
        }
    }
}

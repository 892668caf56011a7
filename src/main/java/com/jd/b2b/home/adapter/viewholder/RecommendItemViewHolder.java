/*
 * Fills one recommended-product row from the WareInfoList inside a HomeModulePV: the image, the
 * title, the formatted price, a second price drawn by GoodListItemUtils, a pre-sale tag and an
 * optional promotion label that indents the title's first line. A tap on the row root reports the
 * item to the shared mListener with the holder's layout position. A tap on the similar-product
 * button also records a click event, reports the item and opens SimilarProductActivity for it.
 * Each bind sets every view again and replaces both click listeners, so a recycled holder carries
 * nothing over from its previous item.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.SimilarProductActivity;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.WareInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecommendItemViewHolder extends AbstractViewHolder<HomeModulePV<WareInfoList>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommendItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final HomeModulePV<WareInfoList> element) {
        // When PatchProxy reports the call as supported for changeQuickRedirect, the proxy has
        // handled it and bind returns at once; every method in these holders opens with the same
        // guard.
        if (PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 4457, new Class[]{HomeModulePV.class}, Void.TYPE).isSupported) {
            return;
        }
        final WareInfoList item = element.getElementData();
        ImageView proudctImg = (ImageView) getView(R.id.product_icon);

        CustomTextViewNoEnterFirst productTitle = (CustomTextViewNoEnterFirst) getView(R.id.product_title);
        TextView jdPriceTextView = (TextView) getView(R.id.jd_price_text);
        TextView productTypeView = (TextView) getView(R.id.proudct_type_view);
        TextView similarProductTextView = (TextView) getView(R.id.look_similar_product);

        ImageLoader.loadImage(proudctImg, ImageTools.getFullImageURL(item.getImageUrl()));
        productTitle.setText(item.getName());
        jdPriceTextView.setText(FormatUtil.formatPrice(item.getJdPrice()));

        TextView priceTextView = (TextView) getView(R.id.jd_price_text_huaxianjia);
        GoodListItemUtils.showPrice(item.getPrice(), item.getJdPrice(), priceTextView, false);
        TextView preSellView = (TextView) getView(R.id.tv_pre_sale);
        // The tag shows only for the exact pair activityType 2 and skuType 1; any other pair sets
        // it GONE, so a recycled row never keeps an old tag.
        if (item.activityType == 2 && item.skuType == 1) {
            preSellView.setVisibility(View.VISIBLE);
        } else {
            preSellView.setVisibility(View.GONE);
        }


        // An empty or null promotion type hides the label and removes the indent; a recycled row
        // would otherwise keep the previous item's label and spacing.
        String productType = item.getFirstPromotionType();
        if (TextUtils.isEmpty(productType)) {
            productTypeView.setVisibility(View.GONE);
            productTitle.setFirstMarginLeft(0);
        } else {
            productTypeView.setText(productType);
            productTypeView.setVisibility(View.VISIBLE);
            // The label sits over the start of the title's first line, so the indent is 12dp per
            // label character plus 4dp; a two-character label gives 2*12+4 = 28dp, converted to
            // pixels for this context.
            productTitle.setFirstMarginLeft(DensityUtil.dip2px(getContext(), productType.length() * 12 + 4));
        }

        getView(R.id.item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4458, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    // getLayoutPosition is read when the click happens, not at bind time, so the
                    // reported position follows any later move of the row.
                    mListener.onClick(item, 14, 0, getLayoutPosition());
                }
            }
        });
        //点击同款按钮跳转到列表页面
        similarProductTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4459, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getContext() instanceof MyActivity) {
                    // The click is recorded only when the host context is a MyActivity; the
                    // listener call and the navigation below run in either case.
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|72", item.getSkuId(), "", "0067", "0068", null);

                }
                if (mListener != null) {
                    mListener.onClick(item, 14, 2, getLayoutPosition());
                }
                // The activity starts even when mListener is null, and only after the listener has
                // been told.
                getContext().startActivity(SimilarProductActivity.getIntent(getContext(), item));
            }
        });
    }
}

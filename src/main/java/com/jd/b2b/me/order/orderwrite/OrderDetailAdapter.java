/*
 * Binds order items into a RecyclerView with one product per row: an item marked first also
 * carries a shop header, and an item marked last carries the fee totals. With more than four items
 * and isExpanded false, the list is cut to three product rows plus one expand row;
 * setExpanded(true) shows every row and refreshes the list. The caller decides when to expand,
 * using clicks on R.id.layout_expand from the expand row, and uses isNeedShowCollapseLayout to
 * know when a collapse control applies. Rows with fee totals can also expose clicks on
 * R.id.img_freight_name_question.
 */
package com.jd.b2b.me.order.orderwrite;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.component.util.TextViewUtils;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.modle.CartInfoItem;
import com.jd.newchannel.core.utils.SpanUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 订单详情 adapter
 * 默认：0 展开：1
 */
public class OrderDetailAdapter extends BaseMultiItemQuickAdapter<WriteOrderItem, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 默认仅显示三条信息
     */
    private static final int CLOSE_SIZE = 4;
    /**
     * 普通的数据
     */
    private static final int ITEM_TYPE_NORMAL = 0;
    /**
     * 展开的数据
     */
    private static final int ITEM_TYPE_EXPAND = 1;

    /**
     * Starts collapsed. Only setExpanded changes it, and it drives both isNeedShowExpandLayout and
     * isNeedShowCollapseLayout.
     */
    private boolean isExpanded = false;

    /**
     * convert binds the product, header and footer fields for both view types, so the expand
     * layout must contain those views too.
     */
    public OrderDetailAdapter(List<WriteOrderItem> data) {
        super(data);
        addItemType(ITEM_TYPE_NORMAL, R.layout.layout_write_order_item);
        addItemType(ITEM_TYPE_EXPAND, R.layout.layout_write_order_item_expand);
    }

    @Override
    public int getDefItemViewType(int position) {
        // When a Robust patch is installed and supports this method, its result is returned in
        // place of the code below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6607, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // In collapsed mode rows 0 to 2 are products and row 3 uses the expand layout. Rows
            // after it get no product type: the first getFooterLayoutCount() of them return 819
            // and any later row returns 546. Example: with 10 items, no header and one footer,
            // getItemCount is 5, and row 4 gives 4 - 4 = 0 < 1, so it returns 819.
            if (isNeedShowExpandLayout() && position >= 3) {
                if (position == 3) {
                    return ITEM_TYPE_EXPAND;
                } else {
                    // 全部订单展开折叠
                    if (position - 4 < getFooterLayoutCount()) {
                        return 819;
                    } else {
                        return 546;
                    }
                }
            } else {
                // When expanded, or with four items or fewer, every data row is a normal product
                // row.
                return ITEM_TYPE_NORMAL;
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6608, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The collapsed count is CLOSE_SIZE rows (three products plus the expand row) plus the
            // header, footer and load-more rows; otherwise the library's own count is used.
            return isNeedShowExpandLayout() ? CLOSE_SIZE + getHeaderLayoutCount() + getFooterLayoutCount() + getLoadMoreViewCount() : super.getItemCount();
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, WriteOrderItem warningItem) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, warningItem}, this, changeQuickRedirect, false, 6609, new Class[]{BaseViewHolder.class, WriteOrderItem.class}, Void.TYPE).isSupported) {
            return;
        }


            // Only the expand row registers a child click, on R.id.layout_expand, so a click
            // listener set on the adapter can call setExpanded.
            switch (baseViewHolder.getItemViewType()) {
                case ITEM_TYPE_NORMAL:
                    break;
                case ITEM_TYPE_EXPAND:
                    baseViewHolder.addOnClickListener(R.id.layout_expand);
                    break;
            }
        // setGone(id, true) shows a view and false hides it. The shop header and its vendor notice
        // appear only on an item marked first, and the notice shows only when it is non-empty.
        if (warningItem.isFirst()) {
            WriteOrderItem.HeaderInfo headerInfo = warningItem.getHeaderInfo();
            baseViewHolder.setGone(R.id.layout_warehouse_name, true)
                    .setText(R.id.tv_warehouse_name,
                            new SpanUtils().append(headerInfo.getShopName())
                                    .append(headerInfo.getShipmentStr())
                                    .setFontSize(12, true)
                                    .setForegroundColor(0xFF999999)
                                    .create())
                    .setGone(R.id.tv_vender_notice, !TextUtils.isEmpty(headerInfo.getVenderNotice()))
                    .setText(R.id.tv_vender_notice, headerInfo.getVenderNotice());
            // With no icon URL the shop icon is hidden, so a reused row does not keep a previous
            // shop's image.
            if (TextUtils.isEmpty(headerInfo.getIconUrl())) {
                baseViewHolder.setGone(R.id.iv_shop_icon, false);
            } else {
                baseViewHolder.setGone(R.id.iv_shop_icon, true);
                ImageLoader.loadImage((ImageView) baseViewHolder.getView(R.id.iv_shop_icon), headerInfo.getIconUrl());
            }
        } else {
            // Every row that is not first hides the header, which matters because view holders are
            // reused.
            baseViewHolder.setGone(R.id.layout_warehouse_name, false);
        }

        if (warningItem.isLast()) {
            WriteOrderItem.FooterInfo footerInfo = warningItem.getFooterInfo();
            if (footerInfo != null) {
                // The totals block is hidden only when all four fee keys and values are null; if
                // any one of them is set, both the item total line and the freight line are
                // filled.
                if (footerInfo.getFreightFeeKey() == null && footerInfo.getFreightFeeValue() == null
                        && footerInfo.getGroupFeeValue() == null && footerInfo.getGroupFeeKey() == null) {
                    baseViewHolder.setGone(R.id.layout_total_price, false);
                } else {
                    baseViewHolder.setGone(R.id.layout_total_price, true);
                    baseViewHolder.setText(R.id.tv_item_total_price, getSpannableString(footerInfo.getGroupFeeKey(), footerInfo.getGroupFeeValue()));
                    baseViewHolder.setText(R.id.tv_freight_price, getSpannableString(footerInfo.getFreightFeeKey(), footerInfo.getFreightFeeValue()));
                    baseViewHolder.addOnClickListener(R.id.img_freight_name_question);
                    // 0 不显示 1 显示
                    baseViewHolder.setGone(R.id.img_freight_name_question, footerInfo.getIsShowFeeDetail() == 1);
                }

            }
        } else {
            // Rows that are not last hide the totals block left over from a reused holder.
            baseViewHolder
                    .setGone(R.id.layout_total_price, false);
        }

        // Only one badge shows, checked in the order isGift, isHuan, getSuit; an item that is both
        // a gift and a suit shows only "赠".
        CartInfoItem cartInfoItem = warningItem.getCartInfo();
        if (cartInfoItem.isGift()) {
            baseViewHolder.setGone(R.id.iv_gift_icon, true).setText(R.id.iv_gift_icon, "赠");
        } else if (cartInfoItem.isHuan()) {
            baseViewHolder.setGone(R.id.iv_gift_icon, true).setText(R.id.iv_gift_icon, "换");
        } else if (cartInfoItem.getSuit()) {
            baseViewHolder.setGone(R.id.iv_gift_icon, true).setText(R.id.iv_gift_icon, "套");
        } else {
            baseViewHolder.setGone(R.id.iv_gift_icon, false);
        }
        ImageLoader.loadImage((ImageView) baseViewHolder.getView(R.id.iv_goods_img), cartInfoItem.getImage());


        // Names pass through TextViewUtils.BanjiaoToQuanjiao before display, and an empty carton
        // value leaves the unit line blank instead of showing the label alone.
        baseViewHolder.setText(R.id.tv_goods_name, TextViewUtils.BanjiaoToQuanjiao(cartInfoItem.getName())).
                setText(R.id.tv_goods_unit, TextUtils.isEmpty(cartInfoItem.getCarton()) ? "" : "箱规：" + cartInfoItem.getCarton()).
                setText(R.id.tv_goods_num, cartInfoItem.getNum() + "").
                setText(R.id.tv_goods_code, "编号：" + cartInfoItem.getSkuId()).
                setText(R.id.tv_goods_price, cartInfoItem.getPrice() + "");

        // The pre-sale tag needs activityType 2 and skuType 1; WriteOrderHelper.paraseCartInfo
        // sets both to -1 when they are absent. setVisible hides the tag as INVISIBLE, so its
        // space stays reserved.
        if (cartInfoItem.activityType == 2 && cartInfoItem.skuType == 1) {
            baseViewHolder.setVisible(R.id.tv_pre_sale, true);
        } else {
            baseViewHolder.setVisible(R.id.tv_pre_sale, false);
        }
    }

    /**
     * Builds "key：¥value" and colours the text from the ¥ sign to the end. Example: key "Fee" and
     * value "5.00" give "Fee：¥5.00" with a span from 4 to 9, in red 0xFFFF5745 because 5.0 > 0. A
     * value of "0" gives grey 0xFF999999, and a null or non-numeric value fails parsing and falls
     * back to red.
     */
    private SpannableString getSpannableString(String key, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 6610, new Class[]{String.class, String.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        } else {
            SpannableString ss = new SpannableString(key + "：¥" + value);
            // String.valueOf keeps start aligned when key is null, because the concatenation above
            // also writes "null".
            int start = String.valueOf(key).length() + 1;
            int end = ss.length();
            int color;
            try {
                Float price = Float.valueOf(value);
                color = price > 0 ? 0xFFFF5745 : 0xFF999999;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                color = 0xFFFF5745;
            }
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        }
    }

    private boolean isNeedShowExpandLayout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6611, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // With exactly four items, all four show as normal rows; collapsing starts at five.
            return !isExpanded && mData.size() > CLOSE_SIZE;
        }
    }

    public boolean isNeedShowCollapseLayout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6612, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // True only once a list long enough to be collapsed has been expanded, so a caller can
            // then show a collapse control.
            return isExpanded && mData.size() > CLOSE_SIZE;
        }
    }

    public void setExpanded(boolean isExpanded) {
        if (PatchProxy.proxy(new Object[]{new Byte(isExpanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6613, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Refreshes only when the value really changes, so repeated calls with the same value do
        // nothing.
        if (this.isExpanded != isExpanded) {
            this.isExpanded = isExpanded;
            notifyDataSetChanged();
        }
    }


}

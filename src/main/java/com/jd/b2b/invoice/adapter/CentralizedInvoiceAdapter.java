/*
 * Binds a flattened list of invoice-order rows to a RecyclerView, picking one of three layouts
 * from each item's view type: a month group header with a group checkbox, an order card, and a
 * footer that expands or folds a group. The adapter only renders state already held on each item,
 * such as the checked, expanded and last-order flags. Taps on the checkboxes and on the expand
 * footer go to the adapter's child-click callback, where the owner changes that state. Load more
 * uses the shared footer view.
 */
package com.jd.b2b.invoice.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.component.util.DateUtils;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.widget.AdapterLoadMoreView;
import com.jd.b2b.invoice.data.CentralizedInvoiceItemDto;
import com.jd.b2b.modle.OrderDetailObj;

import java.util.List;

/**
 * 归集开票订单搜索结果列表适配器
 */
public class CentralizedInvoiceAdapter extends BaseMultiItemQuickAdapter<CentralizedInvoiceItemDto, BaseViewHolder> {

    public CentralizedInvoiceAdapter(@Nullable List<CentralizedInvoiceItemDto> data) {
        super(data);
        setLoadMoreView(new AdapterLoadMoreView());
        // 1: group title, 2: order item, 3: group expand
        addItemType(1, R.layout.centralized_invoice_group_title);
        addItemType(2, R.layout.centralized_invoice_list_order_item);
        addItemType(3, R.layout.centralized_invoice_list_group_expand);
    }

    @Override
    public void convert(BaseViewHolder holder, CentralizedInvoiceItemDto item) {
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tv_group_time, item.getMonthStr())
                        .addOnClickListener(R.id.cb_group_check);
                TextView tvGroupSelect = holder.getView(R.id.cb_group_check);
                tvGroupSelect.setActivated(item.isChecked);
                break;
            case 2:
                TextView tvSelect = holder.getView(R.id.cb_check);
                // Selection state is set before the null check, so a recycled row never keeps the
                // previous item's checked look; when orderInfo is missing the row gets no click
                // listener and no order text.
                tvSelect.setActivated(item.isChecked);
                if (item.orderInfo == null) {
                    break;
                }
                holder.addOnClickListener(R.id.cb_check)
                        .setText(R.id.tv_invoice_orgname, item.orderInfo.getInvoiceOrgName())
                        .setText(R.id.tv_order_time, item.orderInfo.getOrderCompleteTime() > 0
                                ? DateUtils.getFormatedTime(item.orderInfo.getOrderCompleteTime(), "yyyy-MM-dd HH:mm"): "")
                        .setBackgroundRes(R.id.layout_parent, (item.isLastOrder ? R.drawable.centralized_invoice_group_bottom : R.drawable.centralized_invoice_group_middle))
                        .setGone(R.id.line, item.childId > 0);
                int maxImageCount = 4;
                int[] imageIds = new int[]{R.id.iv_goods_icon1, R.id.iv_goods_icon2, R.id.iv_goods_icon3, R.id.iv_goods_icon4};
                List<OrderDetailObj.CetusApiWareInfoList> goodsList = item.orderInfo.getWareList();
                // Shows up to four thumbnails. With six goods, all four icons load and the more
                // tag shows. With two goods, icons 1 and 2 load, icons 3 and 4 become invisible
                // but keep their space, and the tag stays hidden.
                for (int i = 0; i < maxImageCount; i++) {
                    holder.setVisible(imageIds[i], goodsList != null && i < goodsList.size());
                    if (goodsList != null && i < goodsList.size()) {
                        ImageLoader.loadImage((ImageView) holder.getView(imageIds[i]), goodsList.get(i).getImgUrl());
                    }
                }
                holder.setVisible(R.id.iv_goods_more_tag, goodsList != null && goodsList.size() > maxImageCount);
                holder.setText(R.id.tv_pay_money, "¥" + item.orderInfo.getActualPayStr());
                break;
            case 3:
                // The icon and label follow whether the group is expanded now, and the click
                // registered on the footer layout lets the owner toggle it.
                if (((CentralizedInvoiceItemDto)item).isExpanded) {
                    holder.setImageResource(R.id.iv_group_expand, R.drawable.invoice_order_group_fold_icon)
                            .setText(R.id.tv_group_expand, "收起更多商品");
                } else {
                    holder.setImageResource(R.id.iv_group_expand, R.drawable.invoice_order_group_expand_icon)
                            .setText(R.id.tv_group_expand, "展开更多商品");
                }
                holder.addOnClickListener(R.id.layout_group_expand);
                break;
        }
    }
}

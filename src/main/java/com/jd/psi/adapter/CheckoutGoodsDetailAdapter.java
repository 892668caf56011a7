/*
 * Shows the checkout goods list from an insertion-ordered LinkedHashMap of goods to quantities,
 * newest entry at the top. Each bind turns the adapter position into a map index with size - 1 -
 * position. Quantity changes, long presses, unbox-type switches and price edits report that
 * reversed index to the CheckoutChangeListener or to the activity. Quantity edits write directly
 * into the shared GoodsNum values and recompute the line total. For a price edit, the adapter
 * hands the activity a CheckoutEditGoods and opens a TotalPriceDialog; modifyGoods then copies the
 * new price into currentModifyGoods and rebinds that row.
 */
package com.jd.psi.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.newchannel.core.config.AppConfig;
import com.jd.psi.R;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.ui.checkout.PSICheckoutActivity;
import com.jd.psi.ui.checkout.TotalPriceDialog;
import com.jd.psi.utils.NumberFormatUtil;
import com.jd.psi.utils.image.PsiImageLoader;
import com.jd.psi.wedgit.ShoppingCarAmountView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description: 收银界面 商品清单adapter
 */
public class CheckoutGoodsDetailAdapter extends RecyclerView.Adapter<CheckoutGoodsDetailAdapter.CheckoutItem> {
    /**
     * Hook read by PatchProxy.proxy at the top of each method; when the proxy result reports
     * isSupported, its result is returned in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied: keys are read in insertion order and the GoodsNum values are
     * changed in place, so the map's owner sees new quantities and totals directly.
     */
    private LinkedHashMap<IbGoods, GoodsNum> totalIbGoodsNum;
    private PSICheckoutActivity checkoutCounterActivity;
    private CheckoutChangeListener checkoutChangeListener;
    /**
     * Goods whose price dialog was opened last. EditClickListener.onClick sets it and
     * CheckoutEditGoods.modifyGoods reads it, so an edit click must come before modifyGoods is
     * called.
     */
    private IbGoods currentModifyGoods;

    public CheckoutGoodsDetailAdapter(PSICheckoutActivity checkoutCounterActivity, LinkedHashMap<IbGoods, GoodsNum> totalIbGoodsNum, CheckoutChangeListener checkoutChangeListener) {
        this.checkoutCounterActivity = checkoutCounterActivity;
        this.totalIbGoodsNum = totalIbGoodsNum;
        this.checkoutChangeListener = checkoutChangeListener;
    }

    @Override
    public CheckoutItem onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8394, new Class[]{ViewGroup.class, int.class}, CheckoutItem.class);
        if (proxyResult.isSupported) {
            return (CheckoutItem) proxyResult.result;
        }
        // Inflated against parent so it gets layout params, but not attached, because RecyclerView
        // attaches the holder itself.
        View view = LayoutInflater.from(checkoutCounterActivity).inflate(R.layout.item_psi_checkout_goods, parent, false);
        // Each holder owns one EditClickListener and one CheckoutLongClick; binding only updates
        // their stored position, so no new listener objects are made per bind.
        return new CheckoutItem(view, new EditClickListener(), new CheckoutLongClick());
    }

    @Override
    public void onBindViewHolder(final CheckoutItem holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8395, new Class[]{CheckoutItem.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only adapter position 0, the newest goods, shows the list tip and line; other rows must
        // hide them again because holders are recycled.
        if (position == 0) {
            holder.listTopLine.setVisibility(View.VISIBLE);
            holder.listTopTv.setVisibility(View.VISIBLE);
        } else {
            holder.listTopLine.setVisibility(View.GONE);
            holder.listTopTv.setVisibility(View.GONE);
        }
        // 列表倒序显示：最后加入的商品在最上面
        List<IbGoods> goodsArray = new ArrayList<>(totalIbGoodsNum.keySet());
        // With goods inserted A, B, C, position 0 maps to index 2 (C) and position 2 to index 0
        // (A). The key set is copied into a list on every bind to allow indexed access.
        final int reverseOrder = goodsArray.size() - 1 - position;
        final IbGoods ibGoods = goodsArray.get(reverseOrder);

        final GoodsNum goodsNum = totalIbGoodsNum.get(ibGoods);
        // Stores the adapter position, not the reversed index; CheckoutLongClick reverses it again
        // when pressed.
        holder.checkoutLongClick.setPosition(position);
        PsiImageLoader.loadImage(holder.itemPhotoIv, PsiImageLoader.getFullImageURL(ibGoods.getGoodsPic()));
        holder.itemNameTv.setText(ibGoods.getGoodsName());
        holder.itemRetailPriceTv.setText(NumberFormatUtil.formatMoneyM(ibGoods.getGoodsPrice()));
        // From here on the unit price is non-null, so the total and the quantity listener below can multiply it.
        if (ibGoods.getGoodsPrice() == null) {
            ibGoods.setGoodsPrice(new BigDecimal(0));
        }

        if (goodsNum.getTotalPrice() == null) {
            // The total is only computed when missing, so an existing total is kept; for example,
            // price 2.50 and quantity 4 give 10.00.
            goodsNum.setTotalPrice(ibGoods.getGoodsPrice().multiply(new BigDecimal(goodsNum.getGoodsNum())));
        }
        holder.itemPriceTv.setText(NumberFormatUtil.formatMoneyM(goodsNum.getTotalPrice()));

        // 低价提示
        if (ibGoods.getGoodsPrice() != null && ibGoods.getGoodsSupplyPrice() != null
                && ibGoods.getGoodsPrice().compareTo(ibGoods.getGoodsSupplyPrice()) < 0) {
            // Shown only when both prices exist and the retail price is below the supply price,
            // e.g. 8.00 against 9.50. INVISIBLE rather than GONE keeps the row's layout space.
            holder.itemLowPriceLl.setVisibility(View.VISIBLE);
        } else {
            holder.itemLowPriceLl.setVisibility(View.INVISIBLE);
        }


        holder.editClickListener.setPosition(position);
        // The quantity listener is replaced on every bind, so only the goods now shown in this
        // holder receive its changes.
        holder.mQtysView.setExpectedQty(goodsNum.getGoodsNum());

        holder.mQtysView.setOnQuantityChangeListener(new ShoppingCarAmountView.OnQuantityChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void notifyQuantityChange(int quantity) {

                if (PatchProxy.proxy(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, 8397, new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // 如果没有修改
                if (goodsNum.getGoodsNum().intValue() == quantity) {
                    return;
                }
                // Writes into the shared GoodsNum, so the map holds the new quantity. The total is
                // unit price × quantity (3.20 × 5 = 16.00), and the listener gets the index
                // captured at bind time.
                goodsNum.setGoodsNum(quantity);
                goodsNum.setTotalPrice(ibGoods.getGoodsPrice().multiply(new BigDecimal(quantity)));
                holder.itemPriceTv.setText(NumberFormatUtil.formatMoneyM(goodsNum.getTotalPrice()));
                checkoutChangeListener.notifyGoodsNumChange(reverseOrder);
            }
        });

        // Tag and switch control are reset first so a recycled holder does not keep the previous
        // goods' unbox state.
        holder.layout_change.setVisibility(View.GONE);
        holder.goods_tag0.setVisibility(View.GONE);
        int marginLeft = 0;
        // UnBoxType 1 shows the 单 tag and 2 shows the 箱 tag; null or any other value leaves both
        // hidden and the name indent at 0.
        if (ibGoods.getUnBoxType() != null && ibGoods.getUnBoxType() == 1) {
            holder.goods_tag0.setText("单");
            holder.goods_tag0.setBackgroundResource(R.drawable.list_cart_round_bg);
            holder.goods_tag0.setVisibility(View.VISIBLE);
            // measure(0,0) measures with an UNSPECIFIED spec, giving the tag's natural width
            // before layout. The name's first line is indented by that width plus 5 dp so the text
            // starts after the tag.
            holder.goods_tag0.measure(0,0);
            marginLeft = holder.goods_tag0.getMeasuredWidth() + DensityUtil.dip2px(AppConfig.getContext(), 5f);

            // The switch control appears only when an alternate unbox goods object exists; its
            // text, icon and colour offer switching to the other packing.
            if (ibGoods.getUnboxGoodsVo() != null) {
                holder.layout_change.setVisibility(View.VISIBLE);
                holder.text_change.setText("切换箱装");
                holder.image_change.setImageResource(R.drawable.jxc_change_icon_red);
                holder.text_change.setTextColor(ContextCompat.getColor(AppConfig.getContext(), R.color.jxc_xiangpin));
            }
        } else if (ibGoods.getUnBoxType() != null && ibGoods.getUnBoxType() == 2) {
            holder.goods_tag0.setText("箱");
            holder.goods_tag0.setBackgroundResource(R.drawable.list_cart_round_orange);
            holder.goods_tag0.setVisibility(View.VISIBLE);
            holder.goods_tag0.measure(0,0);
            marginLeft = holder.goods_tag0.getMeasuredWidth() + DensityUtil.dip2px(AppConfig.getContext(), 5f);
            if (ibGoods.getUnboxGoodsVo() != null) {
                holder.layout_change.setVisibility(View.VISIBLE);
                holder.text_change.setText("切换单品");
                holder.image_change.setImageResource(R.drawable.jxc_change_icon_red_orange);
                holder.text_change.setTextColor(ContextCompat.getColor(AppConfig.getContext(), R.color.jxc_danpin));
            }
        }
        // Called on every bind, including with 0, so an indent from a previous row on this holder
        // is reset.
        holder.itemNameTv.setFirstMarginLeft(marginLeft);

        holder.layout_change.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8398, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (checkoutChangeListener != null) {
                    // Recomputed on click from the current map size and the position captured when
                    // this row was bound.
                    int reverseOrder = totalIbGoodsNum.size() - 1 - position;
                    checkoutChangeListener.onItemChangeUnboxType(reverseOrder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8396, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return totalIbGoodsNum.size();
    }

    /**
     * Description: 商品项
     */
    final class CheckoutItem extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final View itemView;

        private TextView listTopTv;
        private View listTopLine;

        private ImageView itemPhotoIv;
        // 商品名称
        private CustomTextViewNoEnterFirst itemNameTv;
        // 零售价
        private TextView itemRetailPriceTv;
        // 低价提示
        private LinearLayout itemLowPriceLl;
        // 总价
        private TextView itemPriceTv;
        // 编辑按钮
        private ImageView itemPriceEditBtn;
        // 数量编辑框
        private ShoppingCarAmountView mQtysView;

        private CheckoutLongClick checkoutLongClick;
        private EditClickListener editClickListener;
        private View layout_change;
        private ImageView image_change;
        private TextView text_change;
        private TextView goods_tag0;

        /**
         * Views are looked up once here. The long-press listener is set on the whole goods row and
         * the edit listener on the price edit button; both objects are kept for later binds to
         * update.
         */
        CheckoutItem(View itemView, EditClickListener editClickListener, CheckoutLongClick checkoutLongClick) {
            super(itemView);
            this.itemView = itemView;
            this.checkoutLongClick = checkoutLongClick;
            this.editClickListener = editClickListener;
            listTopTv = (TextView) itemView.findViewById(R.id.tv_list_tip);
            listTopLine = itemView.findViewById(R.id.line_list_tip);
            itemView.findViewById(R.id.item_goods_ll).setOnLongClickListener(checkoutLongClick);
            itemPhotoIv = (ImageView) itemView.findViewById(R.id.goods_checkout_counter_item_photo_iv);
            itemNameTv = (CustomTextViewNoEnterFirst) itemView.findViewById(R.id.goods_checkout_counter_item_name_tv);
            itemRetailPriceTv = (TextView) itemView.findViewById(R.id.goods_checkout_counter_item_retail_price_tv);
            itemLowPriceLl = (LinearLayout) itemView.findViewById(R.id.goods_checkout_counter_item_low_price_ll);
            itemPriceTv = (TextView) itemView.findViewById(R.id.goods_checkout_counter_item_price_tv);
            itemPriceEditBtn = (ImageView) itemView.findViewById(R.id.goods_checkout_counter_item_price_edit_btn);
            mQtysView = (ShoppingCarAmountView) itemView.findViewById(R.id.goods_checkout_counter_item_qty_ll);
            itemPriceEditBtn.setOnClickListener(editClickListener);

            layout_change = itemView.findViewById(R.id.layout_change);
            image_change = (ImageView) itemView.findViewById(R.id.image_change);
            text_change = (TextView) itemView.findViewById(R.id.text_change);
            goods_tag0 = (TextView) itemView.findViewById(R.id.goods_tag0);
        }

    }

    /**
     * Description: 修改回调
     */
    private class CheckoutEditGoods implements PSICheckoutActivity.EditGoods {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Adapter position, not reversed, of the row to rebind after the price changes.
         */
        private int position;

        CheckoutEditGoods(int position) {
            this.position = position;
        }

        @Override
        public void modifyGoods(IbGoods ibGoods) {

            if (PatchProxy.proxy(new Object[]{ibGoods}, this, changeQuickRedirect, false, 8399, new Class[]{IbGoods.class}, void.class).isSupported) {
                return;
            }
            // Copies only the price into currentModifyGoods and rebinds the row. onBindViewHolder
            // recomputes a total only when it is null, so the row shows whatever total GoodsNum
            // already holds.
            currentModifyGoods.setGoodsPrice(ibGoods.getGoodsPrice());
            notifyItemChanged(position);
        }
    }

    /**
     * Description: 长按商品
     */
    private class CheckoutLongClick implements View.OnLongClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8400, new Class[]{View.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Converts the stored adapter position to a map index; for example, 5 goods and
            // position 1 give index 3.
            int reverseOrder = totalIbGoodsNum.size() - 1 - position;
            checkoutChangeListener.itemLongClick(reverseOrder);
            // Returning false leaves the long press unconsumed, so the view's other long-press
            // handling may still run.
            return false;
        }
    }

    /**
     * Description: 编辑商品价格
     */
    private class EditClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int position;

        private void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8401, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            final int reverseOrder = totalIbGoodsNum.size() - 1 - position;
            // The tapped goods is remembered, and a CheckoutEditGoods for this row is registered
            // with the activity before the dialog opens. That way the activity can later call
            // modifyGoods for the right row.
            currentModifyGoods = new ArrayList<>(totalIbGoodsNum.keySet()).get(reverseOrder);
            checkoutCounterActivity.setEditGoods(new CheckoutEditGoods(position));
            // The dialog gets the map's own IbGoods and GoodsNum objects; on update, this listener
            // only passes the goods to the activity's updateGoodsTotalPrice.
            new TotalPriceDialog(checkoutCounterActivity, currentModifyGoods, totalIbGoodsNum.get(currentModifyGoods), new TotalPriceDialog.OnUpdateClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onUpdatePrice(IbGoods ibGoods, GoodsNum goodsNum) {
                    if (PatchProxy.proxy(new Object[]{ibGoods, goodsNum}, this, changeQuickRedirect, false, 8402, new Class[]{IbGoods.class, GoodsNum.class}, void.class).isSupported) {
                        return;
                    }
                    checkoutCounterActivity.updateGoodsTotalPrice(ibGoods);
                }
            }).show();
        }
    }

    /**
     * Description: 收银界面 商品清单tab 接口
     */
    public interface CheckoutChangeListener {
        /**
         * 长按商品
         */
        void itemLongClick(int position);

        /**
         * 修改商品数量
         */
        void notifyGoodsNumChange(int position);

        /**
         * Receives the map index of the row whose unbox switch was tapped.
         */
        void onItemChangeUnboxType(int position);
    }
}

/*
 * Binds a LinkedHashMap of goods to purchase quantities to a RecyclerView, showing the
 * last-inserted entry at adapter position 0 and turning each adapter position back into a map
 * index with size - 1 - position. The map passed to the constructor is held by reference and
 * changed in place: the checkbox writes the chosen flag and the quantity widget writes the goods
 * count into its GoodsNum values. Each view holder owns one instance of each click and check
 * listener, created in onCreateViewHolder and pointed at a new position on every bind. Changes go
 * out to registered PurchaseChangeListeners. Edit and unbox clicks give PSIPurchaseActivity a
 * PurchaseEditGoods callback that later updates the goods stored in currentModifyGoods.
 */
package com.jd.psi.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.newchannel.core.config.AppConfig;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.psi.R;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.bean.importgoods.UnboxGoodsVo;
import com.jd.psi.ui.goods.PSIImportFromBarcodeActivity;
import com.jd.psi.ui.goods.updategoods.UpdateGoodsHelper;
import com.jd.psi.ui.goods.updategoods.UpdateGoodsListener;
import com.jd.psi.ui.purchase.PSIPurchaseActivity;
import com.jd.psi.utils.GoodsUtil;
import com.jd.psi.utils.NumberFormatUtil;
import com.jd.psi.utils.image.PsiImageLoader;
import com.jd.psi.wedgit.ShoppingCarAmountView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class PurchaseDetailAdapter extends RecyclerView.Adapter<PurchaseDetailAdapter.PurchaseDetailItem> {
    /**
     * Chooses the row variant in onBindViewHolder, where Byte 1 and Byte 2 are the two values with
     * their own branches; equals is called on it there, so it must be non-null by then.
     */
    private Byte type = null;
    private LinkedHashMap<IbGoods, GoodsNum> ibGoodsGoodsNumMap;
    /**
     * Being a HashSet, registering the same listener twice has no effect, and the order in which
     * listeners are notified is not defined.
     */
    private Set<PurchaseChangeListener> purchaseChangeListenerList = new HashSet<>();
    /**
     * Holds the goods picked by the most recent edit or unbox click. PurchaseEditGoods reads this
     * field when its methods run, not when it is created, so a later click retargets an earlier
     * callback.
     */
    private IbGoods currentModifyGoods;
    private PSIPurchaseActivity purchaseActivity;

    public PurchaseDetailAdapter(PSIPurchaseActivity purchaseActivity, LinkedHashMap<IbGoods, GoodsNum> ibGoodsGoodsNumMap, Byte type) {
        this.purchaseActivity = purchaseActivity;
        this.ibGoodsGoodsNumMap = ibGoodsGoodsNumMap;
        this.type = type;
    }


    public void addPurchaseChangeListener(PurchaseChangeListener listener) {
        purchaseChangeListenerList.add(listener);
    }

    @Override
    public PurchaseDetailItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(purchaseActivity).inflate(R.layout.item_psi_purchase_goods_item, parent, false);
        // Listeners are made once per holder and reused across binds; onBindViewHolder only
        // updates their stored position.
        PurchaseDetailItem item = new PurchaseDetailItem(itemView, new ItemChangeListener(), new EditClickListener(), new PurchaseLongClick(), new UnBoxClickListener());
        return item;
    }

    @Override
    public void onBindViewHolder(final PurchaseDetailItem holder, int position) {
        // Items are shown newest first, so the list index runs backwards
        final int reversePosition = ibGoodsGoodsNumMap.size() - 1 - position;
        // Copying the key set into a list costs O(n) on every bind but gives indexed access in
        // insertion order.
        List<IbGoods> list = new ArrayList<>(ibGoodsGoodsNumMap.keySet());
        final IbGoods goods = list.get(reversePosition);
        // Positions are set before setChecked, so if setChecked changes the box state and fires
        // ItemChangeListener, the callback writes to the entry being bound and not to the holder's
        // previous one.
        holder.longClickListener.setPosition(position);
        holder.itemChangeListener.setPosition(position);
        holder.itemSelectorCb.setChecked(ibGoodsGoodsNumMap.get(goods).getChoosed());
        String url = PsiImageLoader.getFullImageURL(goods.getGoodsPic());
        PsiImageLoader.loadImage(holder.itemPhotoIv, url);
        holder.itemNameTv.setText(goods.getGoodsName());
        // Goods whose barcode fails GoodsUtil's standard check get the second name colour and the
        // visible error tag. That tag's visibility is read again at the end of this method to
        // indent the name.
        if(GoodsUtil.isStandardBarcodeAvailable(goods.getBarcode())){
            holder.itemNameTv.setTextColor(0xff222222);
            holder.goodsBarcodeErrorTag.setVisibility(View.GONE);
        }else{
            holder.itemNameTv.setTextColor(0xffFF5745);
            holder.goodsBarcodeErrorTag.setVisibility(View.VISIBLE);
        }
        holder.itemPriceTv.setText(NumberFormatUtil.formatMoneyM(goods.getGoodsSupplyPrice()));
        holder.itemRetailPriceTv.setText(NumberFormatUtil.formatMoneyM(goods.getGoodsPrice()));
        // Type 2 hides the total and to-be-received row and defaults the supplier to 其它. Type 1
        // shows both counts and defaults to 掌柜宝. A non-empty supplier on the goods then replaces
        // either default.
        if (type.equals(Byte.valueOf("2"))) {
            holder.editClickListener.setPosition(position);
            holder.itemTotalQtyLl.setVisibility(View.GONE);
            holder.itemSupplierTv.setText("其它");
        } else if (type.equals(Byte.valueOf("1"))) {
            holder.editClickListener.setPosition(position);
            holder.itemTotalQtyLl.setVisibility(View.VISIBLE);
            holder.itemTotalQtyTv.setText(String.valueOf(goods.getQty()));
            holder.itemToBeReceivedQtyTv.setText(String.valueOf(goods.getUnReceiveQty()));
            holder.itemSupplierTv.setText("掌柜宝");
        }
        if (!TextUtils.isEmpty(goods.getSupplier())) {
            holder.itemSupplierTv.setText(goods.getSupplier());
        }
        holder.unBoxClickListener.setPosition(position);
        // Both states are set explicitly because holders are recycled. An unboxed item shows 已拆箱
        // and is made non-clickable, while any other unboxable item is made clickable again with
        // the 拆箱 label.
        if (goods.getCanUnBoxing()) {
            holder.goods_purchase_item_dismantle.setVisibility(View.VISIBLE);
            if (goods.getUnboxed()) {
                holder.goods_purchase_item_dismantle.setText("已拆箱");
                holder.goods_purchase_item_dismantle.setClickable(false);
                holder.goods_purchase_item_dismantle.setTextColor(ContextCompat.getColor(purchaseActivity, R.color.psi_line_color));

            } else {
                holder.goods_purchase_item_dismantle.setClickable(true);
                holder.goods_purchase_item_dismantle.setText("拆箱");
                holder.goods_purchase_item_dismantle.setTextColor(ContextCompat.getColor(purchaseActivity, R.color.vat_order_text));
            }
        } else {
            holder.goods_purchase_item_dismantle.setVisibility(View.GONE);
        }
        // goodsNum and goods are captured by the quantity listener below, so each bind installs a
        // fresh listener that writes into the entry bound now.
        final GoodsNum goodsNum = ibGoodsGoodsNumMap.get(goods);
        holder.mQtysView.setRemainQtys(goods.getUnReceiveQty());
        holder.mQtysView.setExpectedQty(ibGoodsGoodsNumMap.get(goods).getGoodsNum());
        holder.mQtysView.setOnQuantityChangeListener(new ShoppingCarAmountView.OnQuantityChangeListener() {
            @Override
            public void notifyQuantityChange(int quantity) {
                // Only a real change updates the map value, the row total and the listeners. The
                // listeners receive the map index, not the adapter position.
                if (goodsNum.getGoodsNum() != quantity) {
                    goodsNum.setGoodsNum(quantity);
                    if (goods.getGoodsSupplyPrice() != null) {
                        holder.itemTotalPriceTv.setText(NumberFormatUtil.formatMoneyM(goods.getGoodsSupplyPrice().multiply(new BigDecimal(goodsNum.getGoodsNum()))));
                    }
                    for (PurchaseChangeListener listener : purchaseChangeListenerList) {
                        listener.notifyGoodsNumChange(ibGoodsGoodsNumMap, reversePosition);
                    }
                }
            }
        });
        // The line total is supply price times quantity, e.g. 2.50 × 4 = 10.00 before formatMoneyM
        // formats it. Without a supply price or a GoodsNum, formatMoneyM is given null.
        if (goods.getGoodsSupplyPrice() != null && goodsNum != null) {
            holder.itemTotalPriceTv.setText(NumberFormatUtil.formatMoneyM(goods.getGoodsSupplyPrice().multiply(new BigDecimal(goodsNum.getGoodsNum()))));
        } else {
            holder.itemTotalPriceTv.setText(NumberFormatUtil.formatMoneyM(null));
        }
        holder.text_qty.setText("" + goods.getStockQty());
        // Both tag views start hidden and are shown again below only for unbox type 1 or 2, so
        // recycled rows keep no stale tags.
        holder.layout_tag1.setVisibility(View.GONE);
        holder.goods_tag0.setVisibility(View.GONE);

        int leftMargin = 0;
        UnboxGoodsVo goodsVo = goods.getUnboxGoodsVo();

        // Type 1 labels the row 单 and, when an UnboxGoodsVo exists, shows its name, stock and
        // purchase price under a 箱 tag. Type 2 swaps the two labels and uses the orange tag
        // background.
        if (goods.getUnBoxType() != null && goods.getUnBoxType().intValue() == 1) {
            holder.goods_tag0.setText("单");
            holder.goods_tag0.setBackgroundResource(R.drawable.list_cart_round_bg);
            holder.goods_tag0.setVisibility(View.VISIBLE);
            // measure(0, 0) passes UNSPECIFIED specs, so the tag reports its natural width before
            // layout. That width plus 5dp becomes the indent for the name's first line.
            holder.goods_tag0.measure(0, 0);
            leftMargin = holder.goods_tag0.getMeasuredWidth() + DensityUtil.dip2px(AppConfig.getContext(), 5);

            if (goodsVo != null) {
                holder.layout_tag1.setVisibility(View.VISIBLE);
                holder.goods_tag1.setText("箱");
                holder.text_name.setText("商品名称：" + goodsVo.getGoodsName());
                holder.text_hasqty.setText("已有库存：" + goodsVo.getStockQty());
                holder.text_price.setText("进货价格：" + goodsVo.getPurchasePrice());
            }

        } else if (goods.getUnBoxType() != null && goods.getUnBoxType().intValue() == 2) {
            holder.goods_tag0.setText("箱");
            holder.goods_tag0.setBackgroundResource(R.drawable.list_cart_round_orange);
            holder.goods_tag0.setVisibility(View.VISIBLE);
            holder.goods_tag0.measure(0, 0);
            leftMargin = holder.goods_tag0.getMeasuredWidth() + DensityUtil.dip2px(AppConfig.getContext(), 5);

            if (goods.getUnboxGoodsVo() != null) {
                holder.layout_tag1.setVisibility(View.VISIBLE);
                holder.goods_tag1.setText("单");
                holder.text_name.setText("商品名称：" + goodsVo.getGoodsName());
                holder.text_hasqty.setText("已有库存：" + goodsVo.getStockQty());
                holder.text_price.setText("进货价格：" + goodsVo.getPurchasePrice());
            }
        }

        // The 55dp for the barcode error tag is added on top of the unbox tag indent. For example,
        // if both dip2px helpers scale by density 2, a 40px tag gives 40 + 10 + 110 = 160px.
        int barcodeErrorMargin = 0;
        if (holder.goodsBarcodeErrorTag.getVisibility() == View.VISIBLE){
            barcodeErrorMargin = ScreenUtils.dip2px(55);
        }
        holder.itemNameTv.setFirstMarginLeft(leftMargin + barcodeErrorMargin);
    }

    @Override
    public int getItemCount() {
        return ibGoodsGoodsNumMap.size();
    }

    /**
     * Looks up every child view once and wires the buttons, checkbox and row to the listener
     * instances passed in, so binding only sets data and positions.
     */
    final class PurchaseDetailItem extends RecyclerView.ViewHolder {
        private final View itemView;
        private ItemChangeListener itemChangeListener;
        private EditClickListener editClickListener;
        private PurchaseLongClick longClickListener;
        private UnBoxClickListener unBoxClickListener;

        private CheckBox itemSelectorCb;
        private ImageView itemPhotoIv;
        private CustomTextViewNoEnterFirst itemNameTv;
        private TextView itemSupplierTv;
        private TextView itemPriceTv;
        private TextView itemRetailPriceTv;
        private Button itemPriceEditBtn;
        private Button goods_purchase_item_dismantle;
        private RelativeLayout itemTotalQtyLl;
        private TextView itemTotalQtyTv;
        private TextView itemToBeReceivedQtyTv;
        private ShoppingCarAmountView mQtysView;
        private TextView itemTotalPriceTv;
        private TextView goods_tag0;
        private TextView goods_tag1;
        private View layout_tag1;
        private TextView text_name;
        private TextView text_hasqty;
        private TextView text_price;
        private TextView text_qty;
        private TextView goodsBarcodeErrorTag;

        private PurchaseDetailItem(View itemView, ItemChangeListener itemChangeListener, EditClickListener editClickListener, PurchaseLongClick longClickListener, UnBoxClickListener unBoxClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.itemChangeListener = itemChangeListener;
            this.editClickListener = editClickListener;
            this.longClickListener = longClickListener;
            this.unBoxClickListener = unBoxClickListener;
            // A long press anywhere on the row goes to PurchaseLongClick.
            itemView.setOnLongClickListener(longClickListener);

            itemSelectorCb = (CheckBox) itemView.findViewById(R.id.goods_purchase_item_selector_cb);
            itemSelectorCb.setOnCheckedChangeListener(itemChangeListener);
            itemPhotoIv = (ImageView) itemView.findViewById(R.id.goods_purchase_item_photo_iv);
            goodsBarcodeErrorTag = (TextView) itemView.findViewById(R.id.goods_barcode_error_tag);
            itemNameTv = (CustomTextViewNoEnterFirst) itemView.findViewById(R.id.goods_purchase_item_name_tv);
            itemSupplierTv = (TextView) itemView.findViewById(R.id.goods_purchase_item_supplier_tv);
            itemPriceTv = (TextView) itemView.findViewById(R.id.goods_purchase_item_price_tv);
            itemRetailPriceTv = (TextView) itemView.findViewById(R.id.goods_purchase_item_retail_price_tv);
            itemPriceEditBtn = (Button) itemView.findViewById(R.id.goods_purchase_item_price_edit_btn);
            itemPriceEditBtn.setOnClickListener(editClickListener);
            goods_purchase_item_dismantle = (Button) itemView.findViewById(R.id.goods_purchase_item_dismantle);
            goods_purchase_item_dismantle.setOnClickListener(unBoxClickListener);
            itemTotalQtyLl = (RelativeLayout) itemView.findViewById(R.id.goods_purchase_item_total_qty_ll);
            itemTotalQtyTv = (TextView) itemView.findViewById(R.id.goods_purchase_item_total_qty_tv);
            itemToBeReceivedQtyTv = (TextView) itemView.findViewById(R.id.goods_purchase_item_to_be_received_qty_tv);
            mQtysView = (ShoppingCarAmountView) itemView.findViewById(R.id.goods_purchase_item_qty_ll);
            itemTotalPriceTv = (TextView) itemView.findViewById(R.id.goods_purchase_item_total_price_tv);

            goods_tag0 = (TextView) itemView.findViewById(R.id.goods_tag0);
            layout_tag1 = itemView.findViewById(R.id.layout_tag1);
            goods_tag1 = (TextView) itemView.findViewById(R.id.goods_tag1);

            text_hasqty = (TextView) itemView.findViewById(R.id.text_hasqty);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_price = (TextView) itemView.findViewById(R.id.text_price);
            text_qty = (TextView) itemView.findViewById(R.id.text_qty);

        }
    }

    /**
     * Opens the goods edit dialog for a row. It stores the adapter position and converts it to a
     * map index only when clicked.
     */
    private class EditClickListener implements View.OnClickListener {
        private int position;

        private void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            TrackUtil.saveNewJDPV("Invoicing_Receive_EditProduct");
            // Reverses the adapter position, e.g. with 5 entries position 0 maps to index 4, the
            // last-inserted goods.
            final int actualPosition = ibGoodsGoodsNumMap.size() - 1 - position;
            List<IbGoods> IbGoodsList = new ArrayList<>(ibGoodsGoodsNumMap.keySet());
            currentModifyGoods = IbGoodsList.get(actualPosition);
            // PurchaseEditGoods keeps the adapter position because notifyItemChanged expects
            // adapter positions, not map indexes.
            purchaseActivity.setEditGoods(new PurchaseEditGoods(position));
            GoodsNum num = ibGoodsGoodsNumMap.get(currentModifyGoods);
            // The quantity stays 0 when the entry has no GoodsNum or its count is null.
            int qty = 0;
            if (num != null) {
                if (num.getGoodsNum() != null) {
                    qty = num.getGoodsNum().intValue();
                }
            }

            UpdateGoodsHelper updateGoodsHelper = new UpdateGoodsHelper(purchaseActivity);
            updateGoodsHelper.showUpdateGoodsDialog(purchaseActivity, currentModifyGoods, type, qty, new UpdateGoodsListener() {
                @Override
                public void onUpdateSuccess(IbGoods goods) {
                    // Only a successful update is passed on to the activity; the failure callback
                    // does nothing.
                    purchaseActivity.modifyGoods(goods);
                }

                @Override
                public void onUpdateFail(IbGoods goods) {
                }
            });
        }
    }


    private class PurchaseLongClick implements View.OnLongClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            final int actualPosition = ibGoodsGoodsNumMap.size() - 1 - position;
            for (PurchaseChangeListener purchaseChangeListener : purchaseChangeListenerList) {
                purchaseChangeListener.itemLongClick(ibGoodsGoodsNumMap, actualPosition);
            }
            // Returns false, so the long press is reported as not consumed; listeners receive the
            // map index.
            return false;
        }
    }

    /**
     * Keeps the chosen flag in the shared map in step with the row's checkbox.
     */
    private class ItemChangeListener implements CompoundButton.OnCheckedChangeListener {
        private int position;

        private void setPosition(int position) {
            this.position = position;
        }


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            final int actualPosition = ibGoodsGoodsNumMap.size() - 1 - position;
            List<IbGoods> IbGoodsList = new ArrayList<>(ibGoodsGoodsNumMap.keySet());
            IbGoods goods = IbGoodsList.get(actualPosition);
            // Writes the checked state straight into the shared map, then hands every listener the
            // whole map rather than the single changed entry.
            ibGoodsGoodsNumMap.get(goods).setChoosed(isChecked);
            for (PurchaseChangeListener purchaseChangeListener : purchaseChangeListenerList) {
                purchaseChangeListener.notifyItemChoosed(ibGoodsGoodsNumMap);
            }
        }
    }

    /**
     * Callback given to the activity. It edits currentModifyGoods, whichever goods was last
     * clicked, and refreshes the adapter row stored at creation.
     */
    private class PurchaseEditGoods implements PSIPurchaseActivity.EditGoods {
        private int position;

        PurchaseEditGoods(int position) {
            this.position = position;
        }


        @Override
        public void modifyGoods(IbGoods goods) {
            // Only the supplier and supply price are copied onto the existing goods object; the
            // other fields of the passed goods are not used.
            currentModifyGoods.setSupplier(goods.getSupplier());
            currentModifyGoods.setGoodsSupplyPrice(goods.getGoodsSupplyPrice());
            notifyItemChanged(position);
        }

        @Override
        public String getCurrentGoodNo() {
            return currentModifyGoods.goodsNo;
        }
    }

    private class UnBoxClickListener implements View.OnClickListener {
        private int position;

        private void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            final int actualPosition = ibGoodsGoodsNumMap.size() - 1 - position;
            // The callback is registered before currentModifyGoods is set, which works because it
            // reads that field only when invoked.
            purchaseActivity.setEditGoods(new PurchaseEditGoods(position));
            List<IbGoods> IbGoodsList = new ArrayList<>(ibGoodsGoodsNumMap.keySet());
            currentModifyGoods = IbGoodsList.get(actualPosition);
            // Starts the barcode import screen for a result, with type 5, the goods number as
            // parentcode and request code 4. The result is delivered to purchaseActivity, not to
            // this adapter.
            Intent intent = new Intent(purchaseActivity, PSIImportFromBarcodeActivity.class);
            intent.putExtra("type", 5);
            intent.putExtra("parentcode", currentModifyGoods.goodsNo);
            purchaseActivity.startActivityForResult(intent, 4);
        }
    }

    /**
     * Every method receives the whole shared map. Any position passed is a map index in insertion
     * order, not an adapter position.
     */
    public interface PurchaseChangeListener {
        void notifyItemChoosed(LinkedHashMap<IbGoods, GoodsNum> IbGoodsGoodsNumMap);

        void notifyGoodsNumChange(LinkedHashMap<IbGoods, GoodsNum> IbGoodsGoodsNumMap, int position);

        void itemLongClick(LinkedHashMap<IbGoods, GoodsNum> IbGoodsGoodsNumMap, int position);
    }

}

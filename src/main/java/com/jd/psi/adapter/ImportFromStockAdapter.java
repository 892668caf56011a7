/*
 * Lists goods offered for import from stock, each with a quantity stepper. The data is a
 * LinkedHashMap from goods to their chosen count, and the caller shares that map with this
 * adapter. Binding reads the map in insertion order, and quantity changes write the new count
 * straight into the map's GoodsNum values. The adapter then tells the StockChangeListener which
 * position changed. The listener also supplies the business type, which picks the price shown and
 * decides whether a raised count outside type 2 must first pass a price-check dialog.
 */
package com.jd.psi.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.psi.R;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.ui.goods.PSIImportFromStockActivity;
import com.jd.psi.ui.goods.updategoods.UpdateGoodsHelper;
import com.jd.psi.ui.goods.updategoods.UpdateGoodsListener;
import com.jd.psi.utils.NumberFormatUtil;
import com.jd.psi.wedgit.ShoppingCarAmountView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ImportFromStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private PSIImportFromStockActivity importFromStockActivity;
    /**
     * Key insertion order gives the row order; values are mutated in place when counts change, so
     * the owner of the map sees updates without a copy.
     */
    private LinkedHashMap<IbGoods, GoodsNum> ibGoodsGoodsNumMap;
    private StockChangeListener stockChangeListener;


    /**
     * Callbacks to the host screen: itemClick and notifyStockDetailGoodsNumChange carry the row
     * position, and getBusinessType is queried on each bind and each quantity change.
     */
    public interface StockChangeListener {
        /**
         * 子项item点击
         *
         * @param position
         */
        void itemClick(int position);

        /**
         * 修改商品数量变化
         */
        void notifyStockDetailGoodsNumChange(int position);

        /**
         * 业务类型
         */
        int getBusinessType();
    }

    public ImportFromStockAdapter(PSIImportFromStockActivity importFromStockActivity,
                                  LinkedHashMap<IbGoods, GoodsNum> ibGoodsGoodsNumMap, StockChangeListener stockChangeListener) {
        this.importFromStockActivity = importFromStockActivity;
        this.ibGoodsGoodsNumMap = ibGoodsGoodsNumMap;
        this.stockChangeListener = stockChangeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Every row uses the same layout regardless of viewType, and each holder gets its own
        // click handler whose position is set on bind.
        View headView = LayoutInflater.from(importFromStockActivity).inflate(R.layout.item_psi_import_product, parent, false);
        viewHolder = new StockDetailItem(headView, new StockItemClick());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StockDetailItem) {
            StockDetailItem stockDetailItem = (StockDetailItem) holder;
            // The keys are copied into a list on every bind to reach the position-th entry, so
            // each bind costs time proportional to the map size.
            final IbGoods ibGoods = new ArrayList<IbGoods>(ibGoodsGoodsNumMap.keySet()).get(position);
            final GoodsNum goodsNum = ibGoodsGoodsNumMap.get(ibGoods);
            // Holders are recycled, so the holder's click handler is repointed at this row's
            // position on each bind.
            stockDetailItem.stockItemClick.setPosition(position);

            if (ibGoods.getGoodsPic() != null && ibGoods.getGoodsPic().length() > 0) {
                Glide.with(importFromStockActivity).load(ibGoods.getGoodsPic())
                        .asBitmap()
                        .into(stockDetailItem.itemPhotoIv);
            } else {
                stockDetailItem.itemPhotoIv.setImageResource(R.drawable.icon_default_goods);
            }
            stockDetailItem.itemNameTv.setText(ibGoods.getGoodsName());
            stockDetailItem.itemBrandTv.setText(ibGoods.getBrand());
            stockDetailItem.itemStockQtyTv.setText(String.valueOf(ibGoods.getQty()));

            // Business type 2 shows the supply price with the purchase-price label; any other type
            // shows the goods price with the sale-price label.
            stockDetailItem.itemBuyingPriceTv.setText(
                    NumberFormatUtil.formatMoneyM(stockChangeListener.getBusinessType() == 2 ? ibGoods.getGoodsSupplyPrice() : ibGoods.getGoodsPrice()));
            if (stockChangeListener.getBusinessType() == 2) {
                stockDetailItem.businessType.setText("进货价");
            } else {
                stockDetailItem.businessType.setText("售价");
            }
            // The stepper starts from the stored count, and its listener is replaced on every bind
            // so the captured goods, count and position match the row being shown.
            stockDetailItem.mQtysView.setExpectedQty(goodsNum.getGoodsNum());
            stockDetailItem.mQtysView.setOnQuantityChangeListener(new ShoppingCarAmountView.OnQuantityChangeListener() {
                @Override
                public void notifyQuantityChange(final int quantity) {
                    if (stockChangeListener == null) {
                        return;
                    }
                    //售货业务 如果异常商品库存设置改成正数，需要将价格确认是否更新
                    if (stockChangeListener.getBusinessType() != 2 && quantity > 0) {//非入库业务
                        if (UpdateGoodsHelper.isNeedShowUpdatePriceDialog(ibGoods)) {
                            //需要走价格校验与更新
                            UpdateGoodsHelper updateGoodsHelper = new UpdateGoodsHelper(importFromStockActivity);
                            // Here the count is stored only when the dialog calls back: success
                            // keeps the requested count and shows the updated goods price, while
                            // failure resets both the stepper and the stored count to 0.
                            updateGoodsHelper.showUpdatePriceDialog(ibGoods, new UpdateGoodsListener() {
                                @Override
                                public void onUpdateSuccess(IbGoods newIbGoods) {
                                    //更新后重新设置数据
                                    setGoodsNum(goodsNum, quantity, position);
                                    //重新设置价格
                                    stockDetailItem.itemBuyingPriceTv.setText(NumberFormatUtil.formatMoneyM(newIbGoods.getGoodsPrice()));
                                }

                                @Override
                                public void onUpdateFail(IbGoods newIbGoods) {
                                    //更改失败时购物车中商品数量置0
                                    stockDetailItem.mQtysView.setRemainQtys(0);
                                    setGoodsNum(goodsNum, 0, position);
                                }
                            });
                        } else {
                            setGoodsNum(goodsNum, quantity, position);
                        }
                    } else {
                        setGoodsNum(goodsNum, quantity, position);
                    }
                }

            });
        }
    }

    /**
     * Writes the count into the shared map value and notifies only when it actually changed, e.g.
     * a stepper reporting 3 over a stored 3 triggers nothing; callers check the listener for null
     * before reaching here.
     */
    private void setGoodsNum(GoodsNum goodsNum, int quantity, int position) {
        if (goodsNum.getGoodsNum() != quantity) {
            goodsNum.setGoodsNum(quantity);
            stockChangeListener.notifyStockDetailGoodsNumChange(position);
        }
    }

    @Override
    public int getItemCount() {
        // One row per map entry.
        return ibGoodsGoodsNumMap.size();
    }

    private final class StockDetailItem extends RecyclerView.ViewHolder {
        private final View itemView;

        private LinearLayout itemClickLl;
        private ImageView itemPhotoIv;
        private TextView itemNameTv;
        private TextView itemBrandTv;
        private TextView itemStockQtyTv;
        private TextView itemBuyingPriceTv;
        private TextView businessType;

        private ShoppingCarAmountView mQtysView;
        private StockItemClick stockItemClick;


        StockDetailItem(final View view, StockItemClick stockItemClick1) {
            super(view);
            this.itemView = view;
            this.stockItemClick = stockItemClick1;

            itemClickLl = (LinearLayout) itemView.findViewById(R.id.import_from_stock_item_itemClick_ll);
            itemClickLl.setOnClickListener(stockItemClick1);
            itemPhotoIv = (ImageView) itemView.findViewById(R.id.import_from_stock_item_photo_iv);
            itemPhotoIv.setOnClickListener(stockItemClick1);
            itemNameTv = (TextView) itemView.findViewById(R.id.import_from_stock_item_name_tv);
            itemBrandTv = (TextView) itemView.findViewById(R.id.import_from_stock_item_brand_tv);
            itemStockQtyTv = (TextView) itemView.findViewById(R.id.import_from_stock_item_stock_tv);
            itemBuyingPriceTv = (TextView) itemView.findViewById(R.id.import_from_stock_item_buying_price_tv);
            businessType = (TextView) itemView.findViewById(R.id.import_from_stock_item_businessType_tv);
            mQtysView = (ShoppingCarAmountView) itemView.findViewById(R.id.import_from_stock_item_qty_v);
        }
    }

    /**
     * One instance per holder; a tap reports the position recorded at the latest bind, not a live
     * adapter position.
     */
    private class StockItemClick implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            stockChangeListener.itemClick(position);
        }
    }

    private final class FootViewHolder extends RecyclerView.ViewHolder {
        FootViewHolder(View view) {
            super(view);
        }
    }

}

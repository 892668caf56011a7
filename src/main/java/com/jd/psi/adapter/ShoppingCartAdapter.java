/*
 * Shows the import-goods shopping cart from a map of goods to chosen quantities, listing entries
 * in reverse of the map's key iteration order. Each row shows the name, a price picked by the
 * listener's business type, and a quantity stepper. Stepper changes are written back into the
 * shared map's GoodsNum entries, after which the listener is notified.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.psi.R;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.wedgit.ShoppingCarAmountView;
import com.jd.psi.wedgit.SingleLineTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ShoppingCartItem> {
    private Context context;
    /*
    * 存储商品总体
    * */
    private Map<IbGoods,GoodsNum> totalGoodsMap;


    /**
     * Returns the same map object the adapter reads and mutates, so callers see quantity changes
     * made through the rows.
     */
    public Map<IbGoods, GoodsNum> getTotalGoodsMap() {
        return totalGoodsMap;
    }

    /**
     * Keeps the caller's map reference rather than a copy; adding or removing keys outside needs a
     * notify call before the list reflects it.
     */
    public ShoppingCartAdapter(Context context, Map<IbGoods, GoodsNum> totalGoodsMap, ShoppingCartListener sl) {
        this.context = context;
        this.totalGoodsMap = totalGoodsMap;
        this.shoppingCartListener = sl;
    }

    @Override
    public ShoppingCartItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.psi_import_goods_shopping_cart_item, parent, false);
        return new ShoppingCartItem(view);
    }


    @Override
    public void onBindViewHolder(ShoppingCartItem holder, int position) {
        // The key set is copied into a list on every bind, so the row order depends on the map's
        // iteration order staying stable between binds.
        List<IbGoods> list = new ArrayList<>(totalGoodsMap.keySet());
        // 倒序展示
        final int reverseOrder = list.size() - 1 - position;
        // Position 0 maps to the last key, e.g. with 3 keys position 0 reads index 2 and position
        // 2 reads index 0.
        final IbGoods goods = list.get(reverseOrder);
        holder.itemNameTv.setAttribute(goods.getGoodsName());
        String priceStr = "¥";
        // Business type 2 shows the supply price and every other type shows the regular price,
        // each concatenated after the currency sign.
        if (shoppingCartListener.getBusinessType() == 2) {
            priceStr = priceStr + goods.getGoodsSupplyPrice();
        } else {
            priceStr = priceStr + goods.getGoodsPrice();
        }
        holder.itemPriceTv.setText(priceStr);

        int unReceiveQty = goods.getUnReceiveQty();
        // For a non-negative unreceived count the stepper limit is received plus unreceived, e.g.
        // 2 + 3 gives 5; a negative count is passed through as the limit unchanged.
        if (unReceiveQty >= 0) {
            holder.mQtysView.setRemainQtys(goods.getReceiveQty() + goods.getUnReceiveQty());
        } else {
            holder.mQtysView.setRemainQtys(goods.getUnReceiveQty());
        }

        // Requires a map entry for every key, since the value's quantity is read directly.
        holder.mQtysView.setExpectedQty(totalGoodsMap.get(goods).getGoodsNum());
        // A new listener is set on every bind so the callback refers to the goods now bound to
        // this recycled view.
        holder.mQtysView.setOnQuantityChangeListener(new ShoppingCarAmountView.OnQuantityChangeListener() {
            @Override
            public void notifyQuantityChange(int quantity) {
                GoodsNum goodsNum = totalGoodsMap.get(goods);
                // Only a real change updates the entry. An existing total is recomputed from the
                // price the row shows, e.g. 2.50 × 4 = 10.00. The listener receives the key-list index,
                // not the adapter position.
                if (goodsNum != null && goodsNum.getGoodsNum() != quantity) {
                    goodsNum.setGoodsNum(quantity);
                    if (goodsNum.getTotalPrice() != null) {
                        // With business type 2, a missing supply price is treated as zero, so the
                        // total becomes 0 instead of failing.
                        BigDecimal unitPrice = shoppingCartListener.getBusinessType() == 2
                                ? (goods.getGoodsSupplyPrice() == null ? BigDecimal.ZERO : goods.getGoodsSupplyPrice())
                                : goods.getGoodsPrice();
                        goodsNum.setTotalPrice(unitPrice.multiply(new BigDecimal(quantity)));
                    }
                    //通知界面元素更新
                    shoppingCartListener.notifyShoppingCartGoodsNumChange(reverseOrder);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per map entry, matching the key list built in onBindViewHolder.
        return totalGoodsMap.size();
    }

    /**
     * Supplies the business type used for price selection and receives the change notifications;
     * it is called during every bind, so it must not be null.
     */
    private ShoppingCartListener shoppingCartListener;

    final class ShoppingCartItem extends RecyclerView.ViewHolder {
        private final View itemView;
        private SingleLineTextView itemNameTv;
        private TextView itemPriceTv;
        private ShoppingCarAmountView mQtysView;

        ShoppingCartItem(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemNameTv = (SingleLineTextView) itemView.findViewById(R.id.import_goods_shopping_cart_item_name_tv);
            itemPriceTv = (TextView) itemView.findViewById(R.id.import_goods_shopping_cart_item_price_tv);
            mQtysView = (ShoppingCarAmountView) itemView.findViewById(R.id.import_goods_shopping_cart_item_qty_ll);
        }
    }

    /**
     * Callback implemented by the cart's host; getBusinessType is consulted on each bind and on
     * each quantity change.
     */
    public interface ShoppingCartListener {
        void notifyShoppingCartGoodsNumChange(int position);

        int getBusinessType();
    }
}

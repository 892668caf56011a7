/*
 * Lists purchase orders grouped by check-code result: each row has an order-type header with a
 * select-all CheckBox above a nested RecyclerView of that order's goods, run by its own
 * PurchaseDetailAdapter. codeResultMap, held without copying, maps each CheckCodeResult to its
 * goods and their GoodsNum choice state, and rows show its keys in reverse insertion order. Header
 * and nested list stay in step both ways: toggling the header sets every goods entry of that order
 * and refreshes its nested list, while the nested adapter calls notifyItemChoosed so the header is
 * recomputed. isAllGoodsUnbox and existPriceZeroGoods scan the chosen goods across all orders.
 */
package com.jd.psi.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.psi.R;
import com.jd.psi.bean.importgoods.CheckCodeResult;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.common.RecyclerViewDivider;
import com.jd.psi.ui.purchase.PSIPurchaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PurchaseTypeAdapter extends RecyclerView.Adapter<PurchaseTypeAdapter.PurchaseType>
        implements PurchaseDetailAdapter.PurchaseChangeListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used as inflater context and as the context for each nested adapter and its layout manager.
     */
    private PSIPurchaseActivity purchaseActivity;
    /**
     * Nested adapters indexed by adapter position, so onCheckedChanged can refresh the list of the
     * toggled row.
     */
    private List<PurchaseDetailAdapter> purchaseDetailAdapterList = new ArrayList<>();
    /**
     * Caller's map, not a copy; getItemCount removes orders with no goods from it.
     */
    private LinkedHashMap<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> codeResultMap;
    /**
     * Key snapshot in insertion order, rebuilt on every bind; adapter positions index it in
     * reverse.
     */
    private List<CheckCodeResult> checkCodeResults;
    /**
     * Links each order's goods map to the header CheckBox bound for it, so notifyItemChoosed can
     * find the box from the map the nested adapter reports.
     */
    private LinkedHashMap<LinkedHashMap<IbGoods, GoodsNum>, CheckBox> goodsCheckboxMap = new LinkedHashMap<>();
    /**
     * Caller's listener; it is added to each nested adapter ahead of this adapter.
     */
    private PurchaseDetailAdapter.PurchaseChangeListener purchaseChangeListener;

    // <复选框控件， 监听器>
    private LinkedHashMap<CheckBox, PurchaseTypeChangeListener> changeListenerMap = new LinkedHashMap<>();

    public PurchaseTypeAdapter(PSIPurchaseActivity purchaseActivity, LinkedHashMap<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> codeResultMap, PurchaseDetailAdapter.PurchaseChangeListener purchaseChangeListener) {
        this.purchaseActivity = purchaseActivity;
        this.codeResultMap = codeResultMap;
        this.purchaseChangeListener = purchaseChangeListener;
    }

    @Override
    public PurchaseType onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8455, new Class[]{ViewGroup.class, Integer.TYPE}, PurchaseType.class);
        if (proxyResult.isSupported){
            return (PurchaseType) proxyResult.result;
        }

        View itemView = LayoutInflater.from(purchaseActivity).inflate(R.layout.item_psi_purchase_goods_type_item, parent, false);
        // Each holder gets its own listener instance; binding only updates that listener's
        // position.
        return new PurchaseType(itemView, new PurchaseTypeChangeListener());
    }

    @Override
    public void onBindViewHolder(PurchaseType typeViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{typeViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 8456, new Class[]{PurchaseType.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }

        checkCodeResults = new ArrayList<>(codeResultMap.keySet());
        // Reversal example: with keys A, B, C in insertion order, position 0 shows C and position
        // 2 shows A, so the last-added order comes first.
        int truePosition = checkCodeResults.size() - 1 - position;
        CheckCodeResult checkCodeResult = checkCodeResults.get(truePosition);
        LinkedHashMap<IbGoods, GoodsNum> goodsMap = codeResultMap.get(checkCodeResult);
        if (goodsMap != null && goodsMap.size() > 0) {
            // 设置条目可见
            typeViewHolder.itemView.setVisibility(View.VISIBLE);
            // Lets the holder's listener map this position back to the same order when its
            // CheckBox is toggled.
            typeViewHolder.typeChangeListener.setPosition(position);
            // The header is ticked only when every goods entry of this order is chosen.
            updateTypeSelector(typeViewHolder.typeSelectorCb, goodsMap);
            // Both registrations let notifyItemChoosed find this box and later restore its
            // listener.
            goodsCheckboxMap.put(goodsMap, typeViewHolder.typeSelectorCb);
            changeListenerMap.put(typeViewHolder.typeSelectorCb, typeViewHolder.typeChangeListener);

            // getType is compared as a Byte object: 1 is a 掌柜宝 order that shows its waybill code,
            // 2 is a normal order with the waybill row hidden; any other value leaves the header
            // texts as they were.
            if (checkCodeResult.getType().equals(Byte.valueOf("1"))) {
                // 掌柜宝
                typeViewHolder.typeNameTv.setText("掌柜宝订单");
                typeViewHolder.typeLogoTv.setVisibility(View.GONE);
                typeViewHolder.typeWaybillNumberLl.setVisibility(View.VISIBLE);
                typeViewHolder.typeWaybillNumberTv.setText(checkCodeResult.getWaybillCode());
            } else if (checkCodeResult.getType().equals(Byte.valueOf("2"))) {
                // 普通
                typeViewHolder.typeNameTv.setText("普通订单");
                typeViewHolder.typeLogoTv.setVisibility(View.GONE);
                typeViewHolder.typeWaybillNumberLl.setVisibility(View.GONE);
            }

            // A new nested adapter is created on every bind over this order's goods map and type.
            PurchaseDetailAdapter purchaseDetailAdapter = new PurchaseDetailAdapter(purchaseActivity, goodsMap, checkCodeResult.getType());
            // The caller's listener is added first and this adapter second, so both receive the
            // nested adapter's events.
            purchaseDetailAdapter.addPurchaseChangeListener(purchaseChangeListener); // set custom listener
            purchaseDetailAdapter.addPurchaseChangeListener(this); // default listener
            typeViewHolder.typeDetailRv.setAdapter(purchaseDetailAdapter);
            typeViewHolder.typeDetailRv.setLayoutManager(new LinearLayoutManager(purchaseActivity));
            typeViewHolder.typeDetailRv.addItemDecoration(new RecyclerViewDivider(purchaseActivity, LinearLayoutManager.VERTICAL, 1, 0xffe3e3e3));
            // With nested scrolling off, the inner list scrolls together with the outer one.
            typeViewHolder.typeDetailRv.setNestedScrollingEnabled(false);
            // add(index, …) shifts later entries up; onCheckedChanged reads the entry at the
            // holder's position.
            purchaseDetailAdapterList.add(position, purchaseDetailAdapter);
        } else {
            // 条目置不可见
            typeViewHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8457, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }

        // 去除掉空的商品类型
        Set<CheckCodeResult> deleteSet = new HashSet<>();
        // Empty orders are collected first and removed after the loop, because removing from
        // codeResultMap while iterating its keySet would throw ConcurrentModificationException.
        for (CheckCodeResult codeResult : codeResultMap.keySet()) {
            if (codeResultMap.get(codeResult).size() == 0) {
                deleteSet.add(codeResult);
            }
        }
        if (deleteSet.size() > 0) {
            for (CheckCodeResult codeResult : deleteSet) {
                codeResultMap.remove(codeResult);
            }
        }

        // Example: three orders of which one has no goods are reduced to two, and 2 is returned;
        // the removal also changes the caller's map.
        return codeResultMap.size();
    }

    @Override
    public void notifyGoodsNumChange(LinkedHashMap<IbGoods, GoodsNum> checkCodeResultMap, int clickPosition) {

    }

    @Override
    public void notifyItemChoosed(LinkedHashMap<IbGoods, GoodsNum> currentTypeGoodsMap) {
        if (PatchProxy.proxy(new Object[]{currentTypeGoodsMap}, this, changeQuickRedirect, false, 8458, new Class[]{LinkedHashMap.class}, Void.TYPE).isSupported){
            return;
        }

        // Without detaching the listener (below), setChecked would fire onCheckedChanged and
        // overwrite every goods entry's choice with the header's new state.
        CheckBox targetCheckBox = goodsCheckboxMap.get(currentTypeGoodsMap);
        // 取消复选框的监听事件
        targetCheckBox.setOnCheckedChangeListener(null);
        // 添加复选框的选中状态
        targetCheckBox.setChecked(getTypeChoosedState(currentTypeGoodsMap));
        // 重新设置监听事件
        targetCheckBox.setOnCheckedChangeListener(changeListenerMap.get(targetCheckBox));
    }

    @Override
    public void itemLongClick(LinkedHashMap<IbGoods, GoodsNum> goodsNumMap, int clickPosition) {}

    /**
     * Applies a header toggle to every goods entry of the order at its stored position.
     */
    private class PurchaseTypeChangeListener implements CompoundButton.OnCheckedChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int position;

        private void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8463, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported){
                return;
            }

            // Same reversed mapping as in onBindViewHolder, using the snapshot taken at the last
            // bind.
            int truePosition = checkCodeResults.size() - 1 - position;
            Map<IbGoods, GoodsNum> choosedMap = codeResultMap.get(checkCodeResults.get(truePosition));
            for (Map.Entry<IbGoods, GoodsNum> entry : choosedMap.entrySet()) {
                // Each entry of the order takes the header's new state, whether it was chosen
                // before or not.
                entry.getValue().setChoosed(b);
            }
            purchaseDetailAdapterList.get(position).notifyDataSetChanged();
        }
    }

    final class PurchaseType extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        final View itemView;
        private CheckBox typeSelectorCb;
        private TextView typeNameTv;
        private TextView typeLogoTv;
        private LinearLayout typeWaybillNumberLl;
        private TextView typeWaybillNumberTv;
        private RecyclerView typeDetailRv;
        private PurchaseTypeChangeListener typeChangeListener;

        PurchaseType(View itemView, PurchaseTypeChangeListener typeChangeListener) {
            super(itemView);
            this.itemView = itemView;
            this.typeChangeListener = typeChangeListener;

            this.typeSelectorCb = (CheckBox) itemView.findViewById(R.id.goods_purchase_type_header_selector_cb);
            // The listener is attached once here; later binds change only its position, not the
            // listener.
            this.typeSelectorCb.setOnCheckedChangeListener(typeChangeListener);
            this.typeNameTv = (TextView) itemView.findViewById(R.id.goods_purchase_type_name_tv);
            this.typeLogoTv = (TextView) itemView.findViewById(R.id.goods_purchase_type_logo_tv);
            this.typeWaybillNumberLl = (LinearLayout) itemView.findViewById(R.id.goods_purchase_type_waybill_number_ll);
            this.typeWaybillNumberTv = (TextView) itemView.findViewById(R.id.goods_purchase_type_waybill_number_tv);
            this.typeDetailRv = (RecyclerView) itemView.findViewById(R.id.goods_purchase_type_detail_rv);
        }
    }

    /**
     * Called while the listener is still attached, so a change in checked state also reaches
     * onCheckedChanged.
     */
    private void updateTypeSelector(CheckBox typeSelectorCb, Map<IbGoods, GoodsNum> currentTypeGoodsMap) {
        if (PatchProxy.proxy(new Object[]{typeSelectorCb, currentTypeGoodsMap}, this, changeQuickRedirect, false, 8459, new Class[]{CheckBox.class, Map.class}, Void.TYPE).isSupported){
            return;
        }

        typeSelectorCb.setChecked(getTypeChoosedState(currentTypeGoodsMap));
    }

    /**
     * An empty map yields true, since no entry is left unchosen.
     */
    private boolean getTypeChoosedState(Map<IbGoods, GoodsNum> currentTypeGoodsMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentTypeGoodsMap}, this, changeQuickRedirect, false, 8460, new Class[]{Map.class}, Boolean.TYPE);
        if (proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }

        for (GoodsNum goodsNum : currentTypeGoodsMap.values()) {
            if (!goodsNum.getChoosed()) {
                return false;
            }
        }

        return true;
    }

    public boolean isAllGoodsUnbox() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8461, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }

        // Returns false as soon as a chosen goods can be unboxed but has not been; an order with
        // no goods returns true at once and ends the scan of later orders.
        for (CheckCodeResult codeResult : codeResultMap.keySet()) {
            LinkedHashMap<IbGoods, GoodsNum> resultMap = codeResultMap.get(codeResult);
            if (resultMap.size() == 0) {
                return true;
            }

            for (Map.Entry<IbGoods, GoodsNum> entry : resultMap.entrySet()) {
                IbGoods ibGoods = entry.getKey();
                GoodsNum goodsNum = entry.getValue();
                // 已选中、可拆箱但尚未拆箱的商品
                if (goodsNum.getChoosed() && ibGoods.canUnBoxing && !ibGoods.unboxed) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns true as soon as a chosen goods has no price or a zero price; an order with no goods
     * returns false at once and ends the scan.
     */
    public boolean existPriceZeroGoods() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8462, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }

        for (CheckCodeResult codeResult : codeResultMap.keySet()) {
            LinkedHashMap<IbGoods, GoodsNum> resultMap = codeResultMap.get(codeResult);
            if (resultMap.size() == 0) {
                return false;
            }

            for (Map.Entry<IbGoods, GoodsNum> entry : resultMap.entrySet()) {
                IbGoods ibGoods = entry.getKey();
                GoodsNum goodsNum = entry.getValue();
                if (goodsNum.getChoosed()) {
                    // compareTo ignores scale, so a price of 0.00 counts as zero here, where
                    // BigDecimal.equals would treat 0.00 and 0 as different.
                    if (ibGoods.getGoodsPrice() == null || ibGoods.getGoodsPrice().compareTo(BigDecimal.ZERO) == 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}

/*
 * A list adapter shows promotion goods that can be picked for an exchange purchase and tracks
 * which of them the user has checked. Each row pairs the WareInfo and the BeanHuanSkuInfo at the
 * same index. Tapping a row's check icon changes isSkuIdChecked, keeps selectNum within
 * maxChooseNum, records the change in listSkuSelect through changeItemCheckType and then refreshes
 * the list. Each refresh passes selectNum back to the owning fragment through updateSelectOrNot.
 * Tapping the right-hand part of a row opens that product's detail page.
 */
package com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.common.widget.gooditemnormal.GoodListItemNormalUtils;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.bean.BeanHuanSkuInfo;
import com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.bean.BeanSelectItem;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the ListView adapter and also as the click listener shared by every row's right-hand
 * layout.
 */
public class Adapter_APBSelectGoodsList extends BaseAdapter implements View.OnClickListener {
    /**
     * Static hook passed to every PatchProxy.proxy call below; each method runs its own body only
     * when the proxy reports the call as not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row data, one entry per row; getCount reads its size.
     */
    private List<WareInfo> wareInfoList;
    /**
     * Per-row selection state at the same index as wareInfoList, so getView needs this list to be
     * at least as long as wareInfoList.
     */
    private ArrayList<BeanHuanSkuInfo> huanSkuList;
    /**
     * Holds the check changes made in this adapter, with at most one entry per skuId; callers read
     * it through getListSkuSelect.
     */
    ArrayList<BeanSelectItem> listSkuSelect;
    private MyActivity activity;
    private F_APBSelectGoodsList f_apbSelectGoodsList;
    private LayoutInflater inflater;
    private String manAmount;
    /**
     * When false, taps on check icons are refused with a toast, row text is grey and the condition
     * tip is shown; when true, text takes its normal colours and the tip is hidden.
     */
    private boolean money_is_full = false;
    private String huanPromotionTip;
    /**
     * At 1 the list acts as single-select; any other value is a cap on checked rows, and at the
     * default 0 every tap on an unchecked row is refused.
     */
    private int maxChooseNum = 0;  //可选最大数
    /**
     * Running count of checked rows, moved by the click handler; the caller should set it to the
     * number already checked, because the cap check trusts it.
     */
    private int selectNum = 0;

    public void setMaxChooseNum(int maxChooseNum) {
        this.maxChooseNum = maxChooseNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setHuanPromotionTip(String huanPromotionTip) {
        this.huanPromotionTip = huanPromotionTip;
    }

    public ArrayList<BeanSelectItem> getListSkuSelect() {
        return listSkuSelect;
    }

    /**
     * Inserts or updates the listSkuSelect entry for info.skuId, storing checkType "1" when
     * checked and "0" when not.
     */
    private void changeItemCheckType(BeanHuanSkuInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4014, new Class[]{BeanHuanSkuInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }

        // Linear search by id; only the first entry that matches is updated, and each entry's id
        // must be non-null because equals is called on it.
        for (int i = 0; i < listSkuSelect.size(); i++) {
            BeanSelectItem item = listSkuSelect.get(i);
            if (item.id.equals(info.skuId)) {
                //存在- 那么更改status,
                item.checkType = info.isSkuIdChecked ? "1" : "0";
                return;
            }
        }
        //不存在- 那么新增
        BeanSelectItem item = new BeanSelectItem();
        // New entries also copy subId as index and promotionSubSkuNum as num; later updates change
        // only checkType.
        item.id = info.skuId;
        item.checkType = info.isSkuIdChecked ? "1" : "0";
        item.index = info.subId;
        item.num = info.promotionSubSkuNum;
        listSkuSelect.add(item);
    }

    /**
     * Returns true when a listSkuSelect entry exists for this ware's skuId, whether it is checked
     * or not.
     */
    private boolean isChanged(WareInfo jdOrderEntity) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{jdOrderEntity}, this, changeQuickRedirect, false, 4015, new Class[]{WareInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (jdOrderEntity == null) {
            return false;
        }
        for (int i = 0; i < listSkuSelect.size(); i++) {
            BeanSelectItem item = listSkuSelect.get(i);
            if (item.id.equals(jdOrderEntity.getSkuId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any huanSkuList entry is checked; null or empty lists give false.
     */
    public boolean hasSelectSku() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4016, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (huanSkuList == null || (huanSkuList != null && huanSkuList.size() == 0)) {
            return false;
        }
        for (int i = 0; i < huanSkuList.size(); i++) {
            BeanHuanSkuInfo huanSkuInfo = huanSkuList.get(i);
            if (huanSkuInfo.isSkuIdChecked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null lists become empty lists, so getCount and the scans never see null. The fragment must
     * already be attached to a MyActivity, because both the cast and the inflater depend on
     * getActivity.
     */
    public Adapter_APBSelectGoodsList(F_APBSelectGoodsList f_apbSelectGoodsList, List<WareInfo> wareInfoList, ArrayList<BeanHuanSkuInfo> huanSkuList, boolean money_is_full, String manAmount) {
        if (wareInfoList == null) {
            wareInfoList = new ArrayList<>();
        }
        if (huanSkuList == null) {
            huanSkuList = new ArrayList<>();
        }
        this.wareInfoList = wareInfoList;
        this.huanSkuList = huanSkuList;
        // Starts empty on each new adapter; only clicks fill it.
        listSkuSelect = new ArrayList<>();
        this.manAmount = manAmount;
        this.money_is_full = money_is_full;
        this.f_apbSelectGoodsList = f_apbSelectGoodsList;
        this.activity = (MyActivity) f_apbSelectGoodsList.getActivity();
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Caches the row's child views in the row's tag so that recycled rows skip the findViewById
     * calls.
     */
    private class ViewHolder {
        ImageView iv_goods_icon;
        TextView tv_goods_price;
        TextView rmb;
        TextView tv_goods_price_old;
        CustomTextViewNoEnterFirst tv_goods_title;
        ImageView iv_goods_nostock;
        TextView tv_image_tips;
        TextView text_nums;
        TextView tv_createtime;
        ImageView cart_product_cb_group;
        View layout_right;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4017, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The row count comes only from wareInfoList; huanSkuList is indexed with the same
        // position.
        return wareInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4018, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return wareInfoList.get(position);
    }

    /**
     * Uses the position as the id, so ids are not stable when the lists change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every refresh, including refreshes that callers trigger, reports the current selectNum to
     * the fragment after the rows are invalidated.
     */
    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.notifyDataSetChanged();
        f_apbSelectGoodsList.updateSelectOrNot(selectNum);
    }

    /**
     * Binds one row. Listeners and tags are set again on every bind because a recycled row must
     * act on the item at its new position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 4020, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_apb_selectgoodslist_item, null);
            viewHolder.iv_goods_icon = (ImageView) convertView.findViewById(R.id.iv_goods_icon);
            viewHolder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            viewHolder.rmb = (TextView) convertView.findViewById(R.id.rmb);
            viewHolder.iv_goods_nostock = (ImageView) convertView.findViewById(R.id.iv_goods_nostock);
            viewHolder.tv_goods_price_old = (TextView) convertView.findViewById(R.id.tv_goods_price_old);
            viewHolder.tv_goods_title = (CustomTextViewNoEnterFirst) convertView.findViewById(R.id.tv_goods_title);
            viewHolder.tv_image_tips = (TextView) convertView.findViewById(R.id.tv_image_tips);
            viewHolder.text_nums = (TextView) convertView.findViewById(R.id.text_nums);
            viewHolder.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
            viewHolder.cart_product_cb_group = (ImageView) convertView.findViewById(R.id.cart_product_cb_group);
            viewHolder.layout_right = convertView.findViewById(R.id.layout_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        convertView.setTag(viewHolder);
        WareInfo item = wareInfoList.get(position);
        final BeanHuanSkuInfo skuInfo = huanSkuList.get(position);
        // The WareInfo stored here is what onClick reads to open the detail page.
        viewHolder.layout_right.setTag(item);
        viewHolder.layout_right.setOnClickListener(this);
        // Sets the check icon from skuInfo and attaches a click handler that captures this row's
        // skuInfo and position.
        initAddPriceBuyCheckButton(viewHolder, skuInfo, position);

        // The title comes from the selection bean, not from WareInfo, while the image, date and
        // old price come from WareInfo.
        viewHolder.tv_goods_title.setText(skuInfo.skuName);

        // 商品缩略图
        JDImageUtils.setViewImage(activity, viewHolder.iv_goods_icon, item.getImageUrl(), 0, 0, true);
        GoodListItemNormalUtils.initCreateTime(item.getProduceDate(), viewHolder.tv_createtime, true);

        // Appends the sale unit when there is one: a formatted price "12.50" with unit "箱" shows
        // "12.50/箱", with no unit just "12.50", and a missing price shows the no-price text.
        if (skuInfo.promotionPrice != null && !TextUtils.isEmpty(skuInfo.promotionPrice.getFormatCent())) {
            String promotionStr = skuInfo.promotionPrice.getFormatCent();
            String unitStr = item.getSaleUnit();
            String price = promotionStr;
            if (!TextUtils.isEmpty(unitStr)) {
                price += "/" + unitStr;
            }
            viewHolder.tv_goods_price.setText(price);
        } else {
            viewHolder.tv_goods_price.setText("暂无定价");
        }

        // Shows the WareInfo price with a currency sign as the old price, or hides it when empty.
        String old_price = item.getPrice();
        if (!TextUtils.isEmpty(old_price)) {
            viewHolder.tv_goods_price_old.setVisibility(View.VISIBLE);
            viewHolder.tv_goods_price_old.setText("¥" + old_price);
        } else {
            viewHolder.tv_goods_price_old.setVisibility(View.GONE);
        }

        //赠品数
        if (skuInfo.promotionSubSkuNum > 0) {
            // The quantity badge shows, for example, "x2" when promotionSubSkuNum is 2; zero or
            // negative values clear it.
            viewHolder.text_nums.setText("x" + skuInfo.promotionSubSkuNum);
        } else {
            viewHolder.text_nums.setText("");
        }

        // The icon is made visible first so a recycled row that was unavailable does not keep it
        // hidden.
        viewHolder.cart_product_cb_group.setVisibility(View.VISIBLE);
        // Any value other than 1 counts as unavailable: the no-stock mark shows, the check icon is
        // hidden but still takes space, and the tip is removed.
        if (skuInfo.available != 1) {
            viewHolder.iv_goods_nostock.setVisibility(View.VISIBLE);
            viewHolder.cart_product_cb_group.setVisibility(View.INVISIBLE);
            viewHolder.tv_image_tips.setVisibility(View.GONE);
        } else {
            viewHolder.iv_goods_nostock.setVisibility(View.GONE);
            if (!money_is_full) {
                // A custom tip wins over the built one; with manAmount "100" the built tip reads
                // "满100可换购". When both are empty neither branch runs, so the tip keeps the
                // visibility and text the recycled row already had.
                if (!TextUtils.isEmpty(huanPromotionTip)) {
                    viewHolder.tv_image_tips.setVisibility(View.VISIBLE);
                    viewHolder.tv_image_tips.setText(huanPromotionTip);
                } else if (!TextUtils.isEmpty(manAmount)) {
                    String tip = "满" + manAmount + "可换购";
                    viewHolder.tv_image_tips.setVisibility(View.VISIBLE);
                    viewHolder.tv_image_tips.setText(tip);
                }
            } else {
                viewHolder.tv_image_tips.setVisibility(View.GONE);
            }
        }
        // The colours follow money_is_full: dark title and red price when true, grey for all four
        // texts when false.
        initTextColor(viewHolder, money_is_full);
        return convertView;
    }

    private void initTextColor(ViewHolder viewHolder, boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4021, new Class[]{ViewHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isSelect) {
            viewHolder.tv_goods_title.setTextColor(activity.getResources().getColor(R.color.font_A_assistant_color_black));
            viewHolder.rmb.setTextColor(activity.getResources().getColor(R.color.font_B_highlight_color_red));
            viewHolder.tv_goods_price.setTextColor(activity.getResources().getColor(R.color.font_B_highlight_color_red));
            viewHolder.text_nums.setTextColor(activity.getResources().getColor(R.color.font_A_assistant_color_black));
        } else {
            viewHolder.tv_goods_title.setTextColor(activity.getResources().getColor(R.color.font_C_secondary_info_color_black_gray));
            viewHolder.rmb.setTextColor(activity.getResources().getColor(R.color.font_C_secondary_info_color_black_gray));
            viewHolder.tv_goods_price.setTextColor(activity.getResources().getColor(R.color.font_C_secondary_info_color_black_gray));
            viewHolder.text_nums.setTextColor(activity.getResources().getColor(R.color.font_C_secondary_info_color_black_gray));

        }
    }

    /**
     * Shows the checked or unchecked icon and installs the handler that applies the selection
     * rules described below.
     */
    private void initAddPriceBuyCheckButton(ViewHolder holder, final BeanHuanSkuInfo skuInfo, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, skuInfo, new Integer(position)}, this, changeQuickRedirect, false, 4022, new Class[]{ViewHolder.class, BeanHuanSkuInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        initViewCartGroupSrc(skuInfo.isSkuIdChecked, holder.cart_product_cb_group);
        holder.cart_product_cb_group.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                String bang;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4025, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps are blocked when money_is_full is false, and no state changes.
                if (!money_is_full) {
                    String tip2 = "未满足换购条件!";
                    ToastUtils.showToast(tip2);
                } else {
                    //maxChooseNum 为最多可换购的数量
                    //当maxChooseNum等于1时，为单选，点击未选中的按钮，将其他按钮均变为未选中
                    if (maxChooseNum == 1) {
                        // In single-select mode, tapping the checked row clears it and sets
                        // selectNum to 0.
                        if (skuInfo.isSkuIdChecked) {
                            skuInfo.isSkuIdChecked = false;
                            selectNum = 0;
                            changeItemCheckType(skuInfo);
                        } else {
                            selectNum = 1;
                            // Tapping an unchecked row in single-select mode sets every row: the
                            // one with the same skuId is checked and all others are cleared, and
                            // each row gets a listSkuSelect entry. If A was checked and B is
                            // tapped, A is logged "0" and B "1".
                            for (int j = 0; j < huanSkuList.size(); j++) {
                                BeanHuanSkuInfo goods = huanSkuList.get(j);
                                if (goods.skuId.equals(skuInfo.skuId)) {
                                    goods.isSkuIdChecked = true;
                                    changeItemCheckType(goods);
                                } else {
                                    goods.isSkuIdChecked = false;
                                    changeItemCheckType(goods);
                                }
                            }
                        }

                        //控制最多可换购的数量
                    } else {
                        // Only taps that would add a check are capped: with maxChooseNum 3 and
                        // selectNum 3, tapping an unchecked row shows "最多换购3件商品" and changes
                        // nothing, while unchecking is always allowed.
                        if (selectNum >= maxChooseNum && !skuInfo.isSkuIdChecked) {
                            bang = "最多换购";

                            ToastUtils.showToast(bang + maxChooseNum + "件商品");
                            return;
                        }

                        // Flips the check state and moves selectNum by one to match, so selectNum
                        // stays equal to the checked count only if it started equal.
                        skuInfo.isSkuIdChecked = !skuInfo.isSkuIdChecked ? true : false;
                        if (skuInfo.isSkuIdChecked) {
                            selectNum++;
                        } else {
                            selectNum--;
                        }
                        changeItemCheckType(skuInfo);
                    }
                    // Redraws the icons and, through the override above, reports the new selectNum
                    // to the fragment.
                    notifyDataSetChanged();
                }
            }


        });
    }


    /**
     * Picks the on or off cart-select drawable; the Boolean is unboxed, so it must not be null.
     */
    private void initViewCartGroupSrc(Boolean isCheck, ImageView cart_iv) {
        if (PatchProxy.proxy(new Object[]{isCheck, cart_iv}, this, changeQuickRedirect, false, 4023, new Class[]{Boolean.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        int src = isCheck ? R.drawable.ic_shopping_cart_select_on : R.drawable.ic_shopping_cart_select_off;
        cart_iv.setImageResource(src);
    }

    /**
     * Handles taps on a row's right-hand layout, using the WareInfo that getView stored in the
     * tag; a view without that tag does nothing.
     */
    @Override
    public void onClick(View v2) {
        if (PatchProxy.proxy(new Object[]{v2}, this, changeQuickRedirect, false, 4024, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        WareInfo info = (WareInfo) v2.getTag();
        if (info != null) {
            ProductDetailActivity.gotoActivity(activity, info.getSkuId());
        }
    }
}

/*
 * Binds a list of purchase-history records (IbMainInfoVo) to a RecyclerView and picks one of two
 * row layouts for each record, based on how many detail entries it holds. getItemViewType
 * classifies each position, onCreateBaseViewHolder turns that type into a holder, and the holder's
 * setData fills the row. A record with at most one detail shows the first item's image, name and
 * brand. A record with several details shows a horizontal strip of item images, fed by a nested
 * adapter that each holder owns. Taps on the row go to the adapter's item click listener, while
 * taps on an image in the strip open the order detail screen for that record.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.component.util.DateUtils;
import com.jd.psi.R;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.history.IbDetailVo;
import com.jd.psi.bean.history.IbMainInfoVo;
import com.jd.psi.ui.history.PSIShopkeeperOrderDetailActivity;
import com.jd.psi.utils.TextSpanUtils;
import com.jd.psi.utils.image.PsiImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;

/**
 *
 * @Description: 采购历史记录adapter
 */
public class PurechaseHistoryListRecylerViewAdapter extends BaseRecyclerAdapter<IbMainInfoVo> {
    /**
     * Hot-patch hook. Each method below first offers its call to PatchProxy.proxy with this field
     * and runs its own body only when the returned result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 只有一件商品 */
    private final int Type_Single_Good = 0;
    /** 多件商品 */
    private final int Type_More_Goods = 1;

    public PurechaseHistoryListRecylerViewAdapter(Context context) {
        super(context);
    }

    /**
     * Returns Type_More_Goods only when the detail list has two or more entries. A null list, an
     * empty list or a single entry all give Type_Single_Good, so three details give 1 and one
     * detail gives 0. Precondition: getItem(position) must return a record, because
     * getIbDetailVoList is called on it directly.
     */
    @Override
    public int getItemViewType(int position) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8464,
                new Class[]{int.class}, int.class);
        if(result.isSupported){
            return ((Integer) result.result).intValue();
        }else {
            IbMainInfoVo data = getItem(position);
            List<IbDetailVo> ibDetailVoList = data.getIbDetailVoList();
            if (ibDetailVoList != null) {
                int numOfGoods = ibDetailVoList.size();
                return (numOfGoods > 1 ? Type_More_Goods : Type_Single_Good);
            }
            return Type_Single_Good;
        }

    }

    /**
     * Maps the type from getItemViewType to a holder and layout: 0 builds SingleGoodViewHolder and
     * 1 builds MoreGoodsViewHolder. getItemViewType only ever returns these two values, so it
     * never leads to the default branch, which would leave holder null.
     */
    @Override
    public BaseViewHolder<IbMainInfoVo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType,}, this, changeQuickRedirect, false,
                8465, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if(result.isSupported){
            return (BaseViewHolder<IbMainInfoVo>) result.result;
        }else {
            BaseViewHolder<IbMainInfoVo> holder = null;
            switch (viewType) {
            case Type_Single_Good:
                holder = new SingleGoodViewHolder(parent, R.layout.item_psi_purchase_history_single_good);
                break;
            case Type_More_Goods:
                holder = new MoreGoodsViewHolder(parent, R.layout.item_psi_purchase_history_more_goods);
                break;
            default:
                break;
            }
            return holder;
        }

    }

    /**
     * Row for a record with zero or one detail. It shows the creation time, total quantity and
     * total money from the record, plus the image, name and brand of the first detail only. Views
     * are looked up once here and reused on every rebind of the recycled holder.
     */
    class SingleGoodViewHolder extends BaseViewHolder<IbMainInfoVo> {

        TextView createTime;
        TextView goodsName;
        TextView brand;
        TextView goodsTotalQty;
        TextView totalMoney;
        ImageView imgUrl;


        public SingleGoodViewHolder(ViewGroup view, @LayoutRes int resId) {
            super(view, resId);
            createTime = itemView.findViewById(R.id.createTime_item_purchase_history_single_good_tv);
            goodsName = itemView.findViewById(R.id.goodsName_item_purchase_history_single_good_tv);
            brand = itemView.findViewById(R.id.brand_item_purchase_history_single_good_tv);
            goodsTotalQty = itemView.findViewById(R.id.goodsTotalQty_item_purchase_history_single_good_tv);
            totalMoney = itemView.findViewById(R.id.totalMoney_item_purchase_history_single_good_tv);
            imgUrl = itemView.findViewById(R.id.imgUrl_item_purchase_history_single_good_iv);

            // The holder is its own click listener, and onClick forwards the tap together with the
            // holder's position.
            itemView.setOnClickListener(this);
        }

        /**
         * For a non-null record, all six views are written on every path, with placeholders for
         * missing values, so a recycled row keeps nothing from the previous record. A null record
         * leaves the row as it was.
         */
        @Override
        public void setData(IbMainInfoVo data, int position) {

            if(!PatchProxy.proxy(new Object[]{data, position}, this, changeQuickRedirect, false, 8469, new Class[]{
                    IbMainInfoVo.class, int.class}, void.class).isSupported){
                if (data != null) {
                    createTime.setText(DateUtils.parseDate(data.getCreateTime(), "yyyy-MM-dd HH:mm"));
                    if (data.getGoodsTotalQty() != null) {
                        // A null quantity is shown as 0. Concatenating the null directly would
                        // print the word null instead.
                        goodsTotalQty.setText("共" + data.getGoodsTotalQty() + "件商品");
                    } else {
                        goodsTotalQty.setText("共0件商品");
                    }
                    if (data.getTotalMoney() != null) {
                        // Money is rounded half-up to two decimals after the currency sign ¥, so
                        // 12.345 shows as ¥12.35 and 7 shows as ¥7.00.
                        totalMoney.setText("\u00A5" + data.getTotalMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    } else {
                        totalMoney.setText("\u00A5" + "0.00");
                    }
                    List<IbDetailVo> ibDetailVoList = data.getIbDetailVoList();
                    if (ibDetailVoList != null && (ibDetailVoList.size() > 0)) {
                        IbDetailVo ibDetailVo = ibDetailVoList.get(0);
                        // Only the first detail drives the image. If that entry is null, an empty
                        // string is passed to loadImage instead of a full URL built by
                        // getFullImageURL.
                        PsiImageLoader.loadImage(imgUrl, ibDetailVo == null ? "" : PsiImageLoader.getFullImageURL(ibDetailVo.getImgUrl()));
                        if (ibDetailVo != null) {
                            // A null or empty goods name falls back to the placeholder label 商品名称.
                            goodsName.setText(TextUtils.isEmpty(ibDetailVo.getGoodsName()) ? "商品名称" : ibDetailVo.getGoodsName());

                            final String GRAY ="#232323";
                            String brandPrefix = "品牌  ";
                            // The brand is passed to TextSpanUtils with the two-space prefix and
                            // the color string without an emptiness check. The sales adapter
                            // checks for an empty brand first.
                            CharSequence brandTxt = TextSpanUtils.getTextStyle(brandPrefix, ibDetailVo.getBrand(), GRAY);

                            brand.setText(brandTxt);
                        } else {
                            goodsName.setText("商品名称");
                            brand.setText("品牌");
                        }
                    } else {
                        // With no details at all, the image gets an empty string, and the name and
                        // brand show their placeholder labels.
                        PsiImageLoader.loadImage(imgUrl, "");
                        goodsName.setText("商品名称");
                        brand.setText("品牌");
                    }
                }
            }


        }

        /**
         * Reports the tap to the adapter-level item listener, if one is set, with this holder's
         * getPosition().
         */
        @Override
        public void onClick(View v) {

            if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8470, new Class[]{View.class},
                    void.class).isSupported){
                if(getOnItemClickListener() != null){
                    getOnItemClickListener().onItemClick(v, getPosition());
                }
            }

        }
    }

    /**
     * Row for a record with two or more details. The header fields come from the record, and the
     * details go into a nested RecyclerView with one image per detail. The nested adapter is
     * created once per holder and refilled on each bind.
     */
    class MoreGoodsViewHolder extends BaseViewHolder<IbMainInfoVo> {
        TextView createTime;
        TextView goodsTotalQty;
        TextView totalMoney;
        RecyclerView recv;
        PurchaseHistoryListMoreGoodsRecylerViewAdapter mAdapter;


        public MoreGoodsViewHolder(ViewGroup view, @LayoutRes int resId) {
            super(view, resId);
            createTime = itemView.findViewById(R.id.createTime_item_purchase_history_more_goods_tv);
            goodsTotalQty = itemView.findViewById(R.id.goodsTotalQty_item_purchase_history_more_goods_tv);
            totalMoney = itemView.findViewById(R.id.totalMoney_item_purchase_history_more_goods_tv);
            recv = itemView.findViewById(R.id.item_purchase_history_more_goods_recv);
            // A horizontal, non-reversed layout, so the item images scroll sideways inside the
            // row.
            recv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new PurchaseHistoryListMoreGoodsRecylerViewAdapter(getContext());
            recv.setAdapter(mAdapter);


            itemView.setOnClickListener(this);
        }

        @Override
        public void setData(IbMainInfoVo data, int position) {

            if(!PatchProxy.proxy(new Object[]{data, position}, this, changeQuickRedirect, false, 8466, new Class[]{
                    IbMainInfoVo.class, int.class}, void.class).isSupported){
                // The nested listener is replaced on every bind because it captures data. On a
                // recycled holder, an old listener would open the record that was shown before.
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {

                        if(!PatchProxy.proxy(new Object[]{v, position}, this, changeQuickRedirect, false, 8468,
                                new Class[]{View.class, int.class}, void.class).isSupported){
                            // Any image in the strip opens PSIShopkeeperOrderDetailActivity for
                            // the whole record, whatever image position was tapped. The intent
                            // carries the record number as ibNo, the record itself, and
                            // goodsSource as the byte 3.
                            Intent intent = new Intent(getContext(), PSIShopkeeperOrderDetailActivity.class);
                            intent.putExtra("ibNo", data.getIbNo());
                            intent.putExtra("ibMainInfoVo", data);
                            intent.putExtra("goodsSource", (byte) 3);
                            getContext().startActivity(intent);
                        }

                    }
                });

                if (data != null) {
                    IbMainInfoVo ibMainInfoVo = data;
                    createTime.setText(DateUtils.parseDate(ibMainInfoVo.getCreateTime(), "yyyy-MM-dd HH:mm"));
                    if (ibMainInfoVo.getGoodsTotalQty() != null) {
                        goodsTotalQty.setText("共" + ibMainInfoVo.getGoodsTotalQty() + "件商品");
                    } else {
                        goodsTotalQty.setText("共0件商品");
                    }
                    if (ibMainInfoVo.getTotalMoney() != null) {
                        totalMoney.setText("\u00A5" + ibMainInfoVo.getTotalMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    } else {
                        totalMoney.setText("\u00A5" + "0.00");
                    }
                    // A non-empty detail list replaces the nested adapter's items. Otherwise the
                    // nested adapter is cleared rather than left with the previous record's list.
                    List<IbDetailVo> ibDetailVoList = data.getIbDetailVoList();
                    if (ibDetailVoList != null && (ibDetailVoList.size() > 0)) {
                        mAdapter.setData(ibDetailVoList);
                    } else {
                        mAdapter.clear();
                    }
                }
            }

        }

        /**
         * Taps on the row outside the image strip go to the adapter-level listener with this row's
         * position. Taps on the strip's images are handled by the listener installed in setData.
         */
        @Override
        public void onClick(View v) {

            if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8467, new Class[]{View.class},
                    void.class).isSupported){
                if(getOnItemClickListener()!=null){
                    getOnItemClickListener().onItemClick(v, getPosition());
                }
            }

        }

    }
}

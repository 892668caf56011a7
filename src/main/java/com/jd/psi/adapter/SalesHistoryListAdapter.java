/*
 * Binds sales orders (OrderVo) to a RecyclerView and picks one of two row layouts for each order,
 * based on the number of order details. getItemViewType classifies each order,
 * onCreateBaseViewHolder builds the matching holder, and setData fills in the date, paid amount,
 * item count and an online-shop badge. Orders with at most one detail show that item's image, name
 * and brand. Orders with several details show a horizontal image strip through a nested
 * SalesHistoryListMoreGoodsAdapter. Taps on a row and taps on an image in its strip both reach
 * this adapter's item click listener with the order row's position.
 */
package com.jd.psi.adapter;

import android.content.Context;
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
import com.jd.psi.bean.history.OrderDetailVo;
import com.jd.psi.bean.history.OrderVo;
import com.jd.psi.utils.TextSpanUtils;
import com.jd.psi.utils.image.PsiImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;

/**
 *
 * @Description: 销售历史记录adapter
 */
public class SalesHistoryListAdapter extends BaseRecyclerAdapter<OrderVo> {
    /**
     * Hot-patch hook. Each method below runs its own body only when PatchProxy.proxy, given this
     * field, reports the call as not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 只有一件商品 */
    private final int Type_Single_Good = 0;
    /** 多件商品 */
    private final int Type_More_Goods = 1;

    public SalesHistoryListAdapter(Context context) {
        super(context);
    }

    /**
     * A null detail list counts as zero. Counts of 0 or 1 give Type_Single_Good (0), and counts of
     * 2 or more give Type_More_Goods (1), so an order with four details uses the strip layout.
     * getItem(position) must return an order, because its detail list is read directly.
     */
    @Override
    public int getItemViewType(int position) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8471,
                new Class[]{int.class}, int.class);
        if(result.isSupported){
            return ((Integer) result.result).intValue();
        }else {
            OrderVo data = getItem(position);
            List<OrderDetailVo> orderDetailVoList = data.getOrderDetailVoList();
            Integer numOfGoods = orderDetailVoList == null ? 0 : orderDetailVoList.size();
            return (numOfGoods > 1 ? Type_More_Goods : Type_Single_Good);
        }

    }

    /**
     * Turns the type into a holder: 0 gives the single-item layout and 1 gives the strip layout.
     * getItemViewType yields only these two values, so the default branch is not reached through
     * it.
     */
    @Override
    public BaseViewHolder<OrderVo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType,}, this, changeQuickRedirect, false,
                8472, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if(result.isSupported){
            return (BaseViewHolder<OrderVo>) result.result;
        }else {
            BaseViewHolder<OrderVo> holder = null;
            switch (viewType) {
                case Type_Single_Good:
                    holder = new SingleGoodViewHolder(parent, R.layout.item_psi_sales_history_single_good);
                    break;
                case Type_More_Goods:
                    holder = new MoreGoodsViewHolder(parent, R.layout.item_psi_sales_history_more_goods);
                    break;
                default:
                    break;
            }
            return holder;
        }

    }

    /**
     * Row for an order with zero or one detail. The paid amount, badge and item count come from
     * the order, while the image, name and brand come from the first detail only.
     */
    class SingleGoodViewHolder extends BaseViewHolder<OrderVo> {

        TextView dateTime;
        ImageView imgUrl;
        TextView goodsName;
        TextView brand;
        TextView num;
        TextView actualAmount;
        TextView onlineShopTv;


        public SingleGoodViewHolder(ViewGroup view, @LayoutRes int resId) {
            super(view, resId);
            dateTime = itemView.findViewById(R.id.dateTime_item_sales_history_single_good_tv);
            imgUrl = itemView.findViewById(R.id.imgUrl_item_sales_history_single_good_iv);
            goodsName = itemView.findViewById(R.id.goodsName_item_sales_history_single_good_tv);
            brand = itemView.findViewById(R.id.brand_item_sales_history_single_good_tv);
            num = itemView.findViewById(R.id.num_item_sales_history_single_good_tv);
            actualAmount = itemView.findViewById(R.id.actualAmount_item_sales_history_single_good_tv);
            // Both row layouts use the same id for the online-shop badge, so both holders look it
            // up the same way.
            onlineShopTv = itemView.findViewById(R.id.item_sales_history_onlineshop_tv);

            itemView.setOnClickListener(this);
        }

        /**
         * For a non-null order, the amount, badge, image, name, brand and count are written on
         * every path. The date is written only when getDatetime is non-null.
         */
        @Override
        public void setData(OrderVo data, int position) {

            if(!PatchProxy.proxy(new Object[]{data, position}, this, changeQuickRedirect, false, 8476, new Class[]{
                    OrderVo.class, int.class}, void.class).isSupported){
                if (data != null) {
                    OrderVo orderVo = data;
                    if(orderVo.getDatetime()!=null){
                        dateTime.setText(DateUtils.parseDate(orderVo.getDatetime(), "yyyy-MM-dd HH:mm"));
                    }

                    // Rounded half-up to two decimals after ¥. For example, 9.995 shows as ¥10.00,
                    // and a null amount shows ¥0.00.
                    if (orderVo.getActualAmount() != null) {
                        actualAmount.setText("\u00A5" + orderVo.getActualAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    } else {
                        actualAmount.setText("\u00A5" + "0.00");
                    }
                    // The badge is visible only when orderType equals 0; null and any other value
                    // hide it. The null check must come first, because comparing the Integer with
                    // 0 unboxes it.
                    if (orderVo.getOrderType()!=null){
                        if (orderVo.getOrderType()==0 ){
                            onlineShopTv.setVisibility(View.VISIBLE);//在线网点
                        } else {
                            onlineShopTv.setVisibility(View.GONE);
                        }
                    } else {
                        onlineShopTv.setVisibility(View.GONE);
                    }

                    List<OrderDetailVo> orderDetailVoList = orderVo.getOrderDetailVoList();
                    if (orderDetailVoList != null && (orderDetailVoList.size() > 0)) {
                        OrderDetailVo orderDetailVo = orderDetailVoList.get(0);
                        // The image uses the first detail only, and a null first entry passes an
                        // empty string instead of a URL from getFullImageURL.
                        PsiImageLoader.loadImage(imgUrl, orderDetailVo == null ? "" : PsiImageLoader.getFullImageURL(orderDetailVo.getImgUrl()));
                        if (orderDetailVo != null) {
                            goodsName.setText(TextUtils.isEmpty(orderDetailVo.getGoodsName()) ? "商品名称" : orderDetailVo.getGoodsName());
                            // An empty brand shows the plain label 品牌. A non-empty brand is styled
                            // by TextSpanUtils with a three-space prefix and the color string
                            // #333333.
                            if (TextUtils.isEmpty(orderDetailVo.getBrand())) {
                                brand.setText("品牌");
                            } else {

                                final String GRAY ="#333333";
                                String brandPrefix = "品牌   ";
                                CharSequence brandTxt = TextSpanUtils.getTextStyle(brandPrefix, orderDetailVo.getBrand(), GRAY);

                                brand.setText(brandTxt);
                            }
                            // The count comes from the order's getNum, not from the size of the
                            // detail list.
                            num.setText("共" + orderVo.getNum() + "件商品");
                        } else {
                            goodsName.setText("商品名称");
                            // The fallback label in both no-detail branches includes a full-width
                            // colon, unlike the empty-brand label above.
                            brand.setText("品牌：");
                            num.setText("共" + orderVo.getNum() + "件商品");
                        }
                    } else {
                        PsiImageLoader.loadImage(imgUrl, "");
                        goodsName.setText("商品名称");
                        brand.setText("品牌：");
                        num.setText("共" + orderVo.getNum() + "件商品");
                    }
                }
            }

        }

        @Override
        public void onClick(View v) {

            if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8477, new Class[]{View.class},
                    void.class).isSupported){
                if(getOnItemClickListener()!=null){
                    getOnItemClickListener().onItemClick(v, getPosition());
                }
            }

        }
    }

    /**
     * Row for an order with two or more details. It shows the header fields plus a horizontal
     * strip with one image per detail, drawn by a nested adapter that is created once per holder
     * and refilled on each bind.
     */
    class MoreGoodsViewHolder extends BaseViewHolder<OrderVo> {
        TextView dateTime;
        TextView num;
        TextView actualAmount;
        RecyclerView recv;
        TextView onlineShopTv;
        SalesHistoryListMoreGoodsAdapter mAdapter;


        public MoreGoodsViewHolder(ViewGroup view, @LayoutRes int resId) {
            super(view, resId);
            dateTime = itemView.findViewById(R.id.dateTime_item_sales_history_more_goods_tv);
            num = itemView.findViewById(R.id.num_item_sales_history_more_goods_tv);
            actualAmount = itemView.findViewById(R.id.actualAmount_item_sales_history_more_goods_tv);
            recv = itemView.findViewById(R.id.item_sales_history_more_goods_recv);
            onlineShopTv = itemView.findViewById(R.id.item_sales_history_onlineshop_tv);
            // A horizontal, non-reversed layout, so the detail images scroll sideways inside the
            // row.
            recv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new SalesHistoryListMoreGoodsAdapter(getContext());
            recv.setAdapter(mAdapter);


            itemView.setOnClickListener(this);
        }

        @Override
        public void setData(OrderVo data, int position) {

            if(!PatchProxy.proxy(new Object[]{data, position}, this, changeQuickRedirect, false, 8473, new Class[]{
                    OrderVo.class, int.class}, void.class).isSupported){
                // The listener is reinstalled on each bind. It forwards an image tap to the outer
                // listener with MoreGoodsViewHolder.this.getPosition(), the order row's position,
                // so the image index received here is dropped and a tap in the strip acts like a
                // tap on the row.
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {

                        if(!PatchProxy.proxy(new Object[]{v, position}, this, changeQuickRedirect, false, 8475,
                                new Class[]{View.class, int.class}, void.class).isSupported){
                            if(getOnItemClickListener()!=null){
                                getOnItemClickListener().onItemClick(v, MoreGoodsViewHolder.this.getPosition());
                            }
                        }

                    }
                });

                if (data != null) {
                    OrderVo orderVo = data;
                    if(orderVo.getDatetime()!=null){
                        dateTime.setText(DateUtils.parseDate(orderVo.getDatetime(), "yyyy-MM-dd HH:mm"));
                    }
                    // The same badge rule as the single-item row: visible only for orderType 0.
                    // Null is checked before the comparison unboxes the Integer.
                    if (orderVo.getOrderType()!=null){
                        if (orderVo.getOrderType()==0 ){
                            onlineShopTv.setVisibility(View.VISIBLE);//在线网点
                        } else {
                            onlineShopTv.setVisibility(View.GONE);
                        }
                    } else {
                        onlineShopTv.setVisibility(View.GONE);
                    }
                    if (orderVo.getActualAmount() != null) {
                        actualAmount.setText("\u00A5" + orderVo.getActualAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    } else {
                        actualAmount.setText("\u00A5" + "0.00");
                    }
                    // The item count is written only when details exist. setData then replaces the
                    // strip's contents, and an empty or null list clears the nested adapter
                    // instead.
                    List<OrderDetailVo> orderDetailVoList = orderVo.getOrderDetailVoList();
                    if (orderDetailVoList != null && (orderDetailVoList.size() > 0)) {
                        num.setText("共" + orderVo.getNum() + "件商品");
                        mAdapter.setData(orderDetailVoList);
                    } else {
                        mAdapter.clear();
                    }
                }
            }


        }

        /**
         * Taps on the row itself report this holder's position to the adapter-level listener, if
         * one is set.
         */
        @Override
        public void onClick(View v) {

            if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8474, new Class[]{View.class},
                    void.class).isSupported){
                if(getOnItemClickListener()!=null){
                    getOnItemClickListener().onItemClick(v, getPosition());
                }
            }

        }

    }
}

/*
 * Renders the recommendation detail list from one data list that mixes three view types. Type 1 is
 * a manually recommended goods row, type 2 is a section header, and type 3 is a grid cell of
 * system-recommended goods. manuralRecommendEndPos is set from outside and ties the types
 * together. It marks where the manual rows end, shifts the grid column parity, and offsets the
 * position numbers sent with click tracking. While binding the last manual row, convert records
 * its cart views for callers to read back.
 */
package com.jd.b2b.recommend.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.common.widget.GoodsListItemView;
import com.jd.b2b.common.widget.gooditemnormal.GoodListItemNormalUtils;
import com.jd.b2b.component.maidian.MaiDianJsonUtils;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.recommend.vo.MultipleItem;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MultipleBtlDetailListAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set while binding the manual row at layout position manuralRecommendEndPos + 1, and returned
     * by getCartView. It stays null until that row has been bound.
     */
    private View cartView;
    private View addAllView;
    // 系统推荐起始位置减1(即减去头视图)，如当此值为2时，系统推荐（分组型），从位置(2+1)开始
    private int manuralRecommendEndPos = -1;


    /**
     * The integer keys must match the item type each MultipleItem reports, because convert and
     * onItemClick switch on the same values 1, 2 and 3.
     */
    public MultipleBtlDetailListAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(1, R.layout.btr_detail_list_item);
        addItemType(2, R.layout.btr_detail_list_system_title_item);
        addItemType(3, R.layout.btr_recommend_grid_item);

        setOnItemClickListener(this);

    }

    @Override
    public void convert(BaseViewHolder helper, MultipleItem item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 7476, new Class[]{BaseViewHolder.class, MultipleItem.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (helper.getItemViewType()) {
            case 1:
                GoodsListItemView itemView = helper.getView(R.id.gliv_detail);
                View shoppingCartLayout = helper.getView(R.id.layout_shoppingcart);
                View addAllCartLayout = helper.getView(R.id.layout_addAllcart);
                itemView.setWareInfo(item, 1);

                RelativeLayout goodsItemLayout = helper.getView(R.id.layout_goods_item);
                goodsItemLayout.setBackgroundColor(0xffffffff);
                // Layout position 1 gets no top padding, and every later manual row gets 20dp.
                // This position count includes the header view at 0.
                if (helper.getLayoutPosition() == 1) {
                    goodsItemLayout.setPadding(0, 0, 0, 0);
                } else {
                    goodsItemLayout.setPadding(0, ScreenUtils.dip2px(20), 0, 0);
                }

                // 手动推荐列表最后的item hide divider
                if (manuralRecommendEndPos >= 0 && helper.getLayoutPosition() == manuralRecommendEndPos + 1) {
                    itemView.hideDivider();
                    cartView = shoppingCartLayout;
                    addAllView = addAllCartLayout;
                } else {
                    itemView.showDivider();
                }
                helper.addOnClickListener(R.id.im_add_to_shoppingcart);
                break;
            case 2:
                // The header's footer view is shown only when a manual section exists, meaning the
                // end position is anything but -1.
                if (manuralRecommendEndPos == -1) {
                    helper.getView(R.id.footer_view).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.footer_view).setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                // Computes the cell's index inside the grid. With an end position of 0 or -1, it
                // is the layout position minus the header. Example: end position 4 and layout
                // position 7 give ppos 7 - 5 = 2.
                int ppos = manuralRecommendEndPos > 0 ? helper.getLayoutPosition() - (manuralRecommendEndPos + 1) : helper.getLayoutPosition() - 1;
                LinearLayout v = helper.getView(R.id.item_root);
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) v.getLayoutParams();
                // Even indexes get 10dp on the left and 5dp on the right, and odd ones the
                // reverse. Every cell also gets 5dp at the bottom.
                if (ppos % 2 == 0) {
                    params.setMargins(ScreenUtils.dip2px(10), 0, ScreenUtils.dip2px(5), ScreenUtils.dip2px(5));
                } else {
                    params.setMargins(ScreenUtils.dip2px(5), 0, ScreenUtils.dip2px(10), ScreenUtils.dip2px(5));
                }

                TextView tvCreateTime = helper.getView(R.id.tv_createTime);
                GoodListItemNormalUtils.initCreateTime(item.getProduceDate(), tvCreateTime, true);
                ImageView icon = helper.getView(R.id.product_icon);
                CustomTextViewNoEnterFirst title = helper.getView(R.id.product_title);
                TextView price = helper.getView(R.id.jd_price_text);
                TextView shoppingCartText = helper.getView(R.id.add_to_shopping_cart);
                shoppingCartText.setVisibility(item.getAddCart() ? View.VISIBLE : View.GONE);

                TextView promotionType = helper.getView(R.id.proudct_type_view);
                ImageLoader.loadImage(icon, ImageTools.getFullImageURL(item.getImageUrl()));
                title.setText(item.getName());
                price.setText(FormatUtil.formatPrice(item.getJdPrice()));

                String type = item.getFirstPromotionType();
                if (TextUtils.isEmpty(type)) {
                    promotionType.setVisibility(View.GONE);
                    title.setFirstMarginLeft(0);
                } else {
                    promotionType.setText(type);
                    promotionType.setVisibility(View.VISIBLE);
                    // Indents the title's first line past the promotion label, at 12dp per
                    // character plus 4dp. For example, a two-character label gives 28dp.
                    title.setFirstMarginLeft(DensityUtil.dip2px(mContext, (type.length() * 12) + 4));
                }

                TextView imageTipsView = helper.getView(R.id.tv_image_tips);
                if (item.getCanBook()) {
                    imageTipsView.setVisibility(View.VISIBLE);
                } else {
                    imageTipsView.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.add_to_shopping_cart);
                // This fills a separate price view from both getPrice and getJdPrice, with the
                // last argument false.
                GoodListItemUtils.showPrice(item.getPrice(), item.getJdPrice(), (TextView) helper.getView(R.id.jd_price_text_huaxianjia), false);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 7477, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MultipleItem item = getItem(position);
        // The type is read again here because each type sends a different tracking event, while
        // all of them open the same product page.
        int type = getDefItemViewType(position);

        // Items without a SKU do nothing on tap, which covers rows that have no product to open.
        if (TextUtils.isEmpty(item.getSkuId())) {
            return;
        }

        ProductDetailActivity.gotoActivity(mContext, item.getSkuId());

        switch (type) {
            case 1:
                // The manual position is reported 1-based, so data position 0 is sent as PosId 1.
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("ManagerRecommend_ToProductDetail","客户经理推荐进入商详页","ShoppingCart_RecommendList","推荐清单页")
                        .setEventParam(new MaiDianJsonUtils()
                        .put("PosId",String.valueOf(position+ 1))
                        .put("SkuId",item.getSkuId())
                        .create())
                        .addMapPosId(String.valueOf(position + 1))
                        .setSkuId(item.getSkuId()));
                break;
            case 3:
                MaiDianJsonUtils jsonUtils = new MaiDianJsonUtils();
                // A grid position is reported relative to the manual block. Example: with end
                // position 4, data position 8 is sent as PosId 8 - 4 - 1 = 3. With no manual block
                // (-1), the raw position is sent.
                if(manuralRecommendEndPos >= 0) {
                    jsonUtils.put("PosId",String.valueOf( position - manuralRecommendEndPos - 1));
                }else {
                    jsonUtils.put("PosId", String.valueOf(position));
                }
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("SystemRecommend_ToProductDetail","系统推荐进入商详页","ShoppingCart_RecommendList","推荐清单页")
                        .setEventParam(jsonUtils.put("SkuId",item.getSkuId()).create())
                        .addMapPosId(manuralRecommendEndPos >= 0 ? String.valueOf(position - manuralRecommendEndPos - 1):String.valueOf(position))
                        .setSkuId(item.getSkuId()));
                break;
        }
    }

    /**
     * Callers set this before binding so that dividers, grid margins and tracking positions line
     * up. A value of -1 means there are no manual rows.
     */
    public void setManuralRecommendEndPosition(int position) {
        this.manuralRecommendEndPos = position;
    }

    public int getManuralRecommendEndPos() {
        return manuralRecommendEndPos;
    }

    /**
     * Returns null until the last manual row has been bound, or whenever no manual section is set.
     */
    public View getCartView() {
        return cartView;
    }

    public View getAddAllView() {
        return addAllView;
    }
}

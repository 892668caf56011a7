/*
 * Binds one brand product cell. The constructor looks up the child views once. Each bind sets
 * padding by position parity, a promotion tag, the price block, the name, the image and the stock
 * overlay, then attaches click handlers. Tapping the cart button sends the SKU to the cart
 * service; on success a second request fetches the cart count, which is posted to the activity's
 * handler and written into a badge found in the hosting activity. The Context given to the
 * constructor is cast to MyActivity and FragmentActivity on these paths, so it must be such an
 * activity. Most methods first hand their call to PatchProxy.proxy and return early when it
 * reports isSupported.
 */
package com.jd.b2b.memberincentives.branddetail;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.utils.SkuPromotionTypeUtil;
import com.jd.b2b.memberincentives.model.BrandTabSkusModel;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.CarNum;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.newchannel.core.utils.SpanUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BrandGoodsListHolder extends BaseListViewHolder<BrandTabSkusModel.DataBean.WareInfoListBean> {
    /**
     * Static and shared by all instances; every PatchProxy.proxy call in this class passes it
     * along with a per-method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private CustomTextViewNoEnterFirst tvName;
    //标签
    private TextView goods_tag, tv_goods_price, old_goods_price;
    /**
     * 封面图
     */
    private ImageView iv_goods_icon;
    /**
     * 错误提示  补货中  断货  抢光了
     */
    private ImageView iv_goods_nostock;
    /**
     * 加入购物车按钮
     */
    private ImageView im_add_to_shoppingcart;
    private FrameLayout item_sku_layout;

    /**
     * Fixed at construction; refreshMemberPriceView uses it to pick which price gets the VIP
     * prefix and which is struck through.
     */
    private boolean isVipMember;

    /**
     * mContext is kept for colour lookups, the cart requests, the product detail launch and the
     * badge lookup, all of which expect an activity.
     */
    public BrandGoodsListHolder(Context mContext, View view, boolean isVipMember) {
        super(view);
        this.mContext = mContext;
        this.isVipMember = isVipMember;
        goods_tag = view.findViewById(R.id.proudct_type_view);
        iv_goods_icon = view.findViewById(R.id.iv_goods_icon);
        iv_goods_nostock = view.findViewById(R.id.iv_goods_nostock);
        tvName = view.findViewById(R.id.tv_goods_name);
        tv_goods_price = view.findViewById(R.id.tv_goods_price);
        old_goods_price = view.findViewById(R.id.old_goods_price);
        item_sku_layout = view.findViewById(R.id.item_sku_layout);
        im_add_to_shoppingcart = view.findViewById(R.id.im_add_to_shoppingcart);
    }

    @Override
    public void onBindViewHolder(final BrandTabSkusModel.DataBean.WareInfoListBean bean) {
        // If PatchProxy reports the call as handled, nothing here is rebound.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 6916, new Class[]{BrandTabSkusModel.DataBean.WareInfoListBean.class}, Void.TYPE).isSupported)
            return;
        initView(bean);
    }

    private void initView(final BrandTabSkusModel.DataBean.WareInfoListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 6917, new Class[]{BrandTabSkusModel.DataBean.WareInfoListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Even positions get 2px right and bottom padding and odd ones only bottom padding, e.g.
        // position 4 gives (0,0,2,2) and position 5 gives (0,0,0,2). A position of -1 gives -1 % 2
        // == -1 in Java, so neither branch runs and the previous padding stays.
        int position = getLayoutPosition();
        if (position % 2 == 0) {
            item_sku_layout.setPadding(0, 0, 2, 2);
        }
        if (position % 2 == 1) {
            item_sku_layout.setPadding(0, 0, 0, 2);
        }

        // Indent for the first line of the name so the text clears the tag; it stays 0 when the
        // tag is hidden.
        int titlePadingLeft = 0;
        // Only the first promotion type is shown. A null or empty list yields null, which hides
        // the tag.
        String promotionTypeTagString = getPromotionTypeString(bean.promotionTypes, 0);
        if (TextUtils.isEmpty(promotionTypeTagString)) {
            goods_tag.setVisibility(View.GONE);
        } else {
            goods_tag.setVisibility(View.VISIBLE);
            goods_tag.setText(promotionTypeTagString);
            // measure(0, 0) passes UNSPECIFIED specs, giving the tag's natural width before
            // layout. For example, a 40px tag and a dip2px(5) of 10 give an indent of 50px.
            goods_tag.measure(0, 0);
            titlePadingLeft = ScreenUtils.dip2px(5) + goods_tag.getMeasuredWidth();
        }

        refreshMemberPriceView(bean);
        tvName.setFirstMarginLeft(titlePadingLeft);
        tvName.setText(bean.name);
        ImageLoader.loadImage(iv_goods_icon, bean.imageUrl);

        // A null available or status defaults to 1, so a missing field never triggers the
        // replenish branch below.
        Integer available = bean.available == null ? 1 : bean.available;  //可售、不可售
        Integer status = bean.status == null ? 1 : bean.status;  //上下架
        // Only when status is not 2 and available is 0 does the holder show its own replenish
        // image and dim the icon to 60%. Every other combination restores full alpha and leaves
        // the overlay to GoodListUtils.showGoodlistViewTips.
        if (!(status == 2) && available == 0) {
            iv_goods_nostock.setVisibility(View.VISIBLE);
            iv_goods_nostock.setImageResource(R.drawable.vip_center_sku2_replenish);
            iv_goods_icon.setAlpha(0.6f);
        } else {
            // Alpha must be reset here because a recycled holder may still carry the 0.6 from an
            // earlier binding.
            iv_goods_icon.setAlpha(1f);
            GoodListUtils.showGoodlistViewTips(iv_goods_nostock, available, status);
        }
        // Only visibility depends on addCart; the listener below is attached either way.
        im_add_to_shoppingcart.setVisibility(bean.addCart ? View.VISIBLE : View.GONE);
        im_add_to_shoppingcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6922, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                // A one-SKU list; bean.multBuyNum is sent with it to HttpUtil.AddCart.
                ArrayList<String> goodsArr = new ArrayList<>();
                goodsArr.add(bean.skuId);
                HttpUtil.AddCart(new HttpGroup.OnCommonListener() {
                    @Override
                    public void onEnd(HttpGroup.HttpResponse httpResponse) {
                        if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6923, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported)
                            return;
                        // Success shows a toast and refreshes the cart badge. Data that reports
                        // failure shows the server message, or the generic failure text if that is
                        // empty. A null body or null data falls through to the generic failure
                        // text.
                        JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                        if (jsonObject != null) {
                            AddCart addCart = new AddCart(jsonObject);
                            if (addCart.getData() != null) {
                                if (addCart.getData().getSuccess()) {
                                    ToastUtils.showToast("商品已放入购物车");
                                    refreshShoppingCartView();
                                } else {
                                    if (!TextUtils.isEmpty(addCart.getData().getMessage())) {
                                        ToastUtils.showToast(addCart.getData().getMessage());
                                    } else {
                                        ToastUtils.showToast("商品无法放入购物车哦");
                                    }
                                }
                                // Stops a second toast once the data branch has already shown one.
                                return;
                            }
                        }
                        ToastUtils.showToast("商品无法放入购物车哦");
                    }

                    @Override
                    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                    }

                    @Override
                    public void onError(HttpGroup.HttpError httpError) {
                        if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 6924, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported)
                            return;
                        // A request error shows the same generic failure text as an unparseable
                        // response.
                        ToastUtils.showToast("商品无法放入购物车哦");
                    }
                }, (MyActivity) mContext, goodsArr, bean.multBuyNum);
            }
        });

        item_sku_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6925, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping anywhere else in the cell opens the product detail page for this skuId.
                ProductDetailActivity.gotoActivity(mContext, bean.skuId);
            }
        });
    }

    /**
     * Chooses one of four price layouts. With showOriginPrice and VIP, the main line is
     * "VIP¥jdPrice" and price is struck through in grey. With showOriginPrice and no VIP, the main
     * line is "¥price" and "VIP¥jdPrice" is secondary. Without showOriginPrice, the secondary line
     * is hidden and the main line shows jdPrice, prefixed with VIP only for members.
     */
    private void refreshMemberPriceView(BrandTabSkusModel.DataBean.WareInfoListBean wareInfoBean) {
        if (PatchProxy.proxy(new Object[]{wareInfoBean}, this, changeQuickRedirect, false, 6918, new Class[]{BrandTabSkusModel.DataBean.WareInfoListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wareInfoBean == null) {
            return;
        }
        // Applied on every bind, so the price is drawn bold whichever branch runs.
        tv_goods_price.getPaint().setFakeBoldText(true);
        if (wareInfoBean.showOriginPrice) {
            if (isVipMember) {
                if (!TextUtils.isEmpty(wareInfoBean.jdPrice)) {
                     /*VIP ¥ xxx*/
                    tv_goods_price.setText(new SpanUtils().append("VIP").setForegroundColor(0xffe6b24a)
                            .append("¥" + wareInfoBean.jdPrice).setForegroundColor(0xfffc2913).create());
                }
                if (!TextUtils.isEmpty(wareInfoBean.price)) {
                    old_goods_price.setVisibility(View.VISIBLE);
                    old_goods_price.setText("¥" + wareInfoBean.price);
                    // ORing in the strike-through flag keeps the paint's other flags, such as
                    // anti-aliasing.
                    old_goods_price.getPaint().setFlags(old_goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    old_goods_price.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                }
            } else {
                if (!TextUtils.isEmpty(wareInfoBean.price)) {
                    tv_goods_price.setText("¥" + wareInfoBean.price);
                    tv_goods_price.setTextColor(mContext.getResources().getColor(R.color.color_FC2913));
                }
                if (!TextUtils.isEmpty(wareInfoBean.jdPrice)) {
                    old_goods_price.setVisibility(View.VISIBLE);
                     /*VIP ¥ xxx*/
                    old_goods_price.setText(new SpanUtils().append("VIP").setForegroundColor(0xffe6b24a)
                            .append("¥" + wareInfoBean.jdPrice).setForegroundColor(0xff333333).create());
                }
            }
        } else {
            // Hidden first so that jdPrice alone decides the main line in this branch.
            old_goods_price.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(wareInfoBean.jdPrice)) {
                if (isVipMember) {
                    tv_goods_price.setText(new SpanUtils().append("VIP").setForegroundColor(0xffe6b24a)
                            .append("¥" + wareInfoBean.jdPrice).setForegroundColor(0xfffc2913).create());
                } else {
                    tv_goods_price.setText("¥" + wareInfoBean.jdPrice);
                    tv_goods_price.setTextColor(mContext.getResources().getColor(R.color.color_FC2913));
                }
            }
        }
    }

    /**
     * Returns the label for the entry at position, or null when the list is null or too short;
     * e.g. an empty list with position 0 gives null.
     */
    private String getPromotionTypeString(List<Integer> promotionTypes, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{promotionTypes, new Integer(position)}, this, changeQuickRedirect, false, 6919, new Class[]{List.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (promotionTypes != null && promotionTypes.size() > position) {
            return SkuPromotionTypeUtil.getPromotionTypeString(promotionTypes.get(position));
        }
        return null;
    }

    /**
     * Fetches the current cart count after a successful add. The callback is wrapped in
     * AddCarNumberlistener, and errors are ignored, so the badge simply keeps its old value.
     */
    private void refreshShoppingCartView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpUtil.getCarNum(new AddCarNumberlistener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6926, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported)
                    return;
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                if (jsonObject != null) {
                    CarNum carNum = new CarNum(jsonObject);
                    if (carNum.getData() != null) {
                        // An empty count is skipped. A non-numeric one makes Integer.parseInt
                        // below throw NumberFormatException.
                        final String cartNum = carNum.getData().getCartNum();
                        if (!TextUtils.isEmpty(cartNum)) {
                            final MyActivity myActivity = (MyActivity) mContext;
                            // Posting through the activity's Handler moves the view update onto
                            // that handler's thread instead of the response callback's.
                            myActivity.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6927, new Class[0], Void.TYPE).isSupported)
                                        return;
                                    // The badge is looked up in the whole activity, not in this
                                    // cell; a missing view gives null, which setShoppingCartNum
                                    // ignores.
                                    TextView tv_shoppingcart_num = ((FragmentActivity) mContext).findViewById(R.id.tv_goods_nums);
                                    setShoppingCartNum(tv_shoppingcart_num, Integer.parseInt(cartNum));
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        }), (MyActivity) mContext);
    }

    /**
     * A null view is ignored. Zero or negative counts hide the badge, 1 to 99 show the number, and
     * anything larger shows "99+", e.g. 100 becomes "99+".
     */
    public void setShoppingCartNum(TextView tv_goods_nums, int num) {
        if (PatchProxy.proxy(new Object[]{tv_goods_nums, new Integer(num)}, this, changeQuickRedirect, false, 6921, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (tv_goods_nums == null) {
            return;
        }
        if (num <= 0) {
            tv_goods_nums.setVisibility(View.GONE);
        } else {
            tv_goods_nums.setVisibility(View.VISIBLE);
            String numStr = num + "";
            tv_goods_nums.setText(num > 99 ? "99+" : numStr);
        }
    }

}

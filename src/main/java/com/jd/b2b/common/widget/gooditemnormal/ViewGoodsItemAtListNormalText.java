/*
 * Binds one WareInfoEntityNormal to a list row showing the name, price, a create-time line, a
 * labels row and an add-to-cart icon. The constructor inflates the layout from getLayoutId into
 * this view, and onFinishInflate then looks up the child views by id. setWareInfo stores the
 * entity and calls refreshWareInfo, which picks one of three display states from status and
 * available. Clicks on the cart icon are passed to the listener set through
 * setAddGoodToCartLinstener.
 */
package com.jd.b2b.common.widget.gooditemnormal;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;

import jd.cdyjy.jimcore.App;

public class ViewGoodsItemAtListNormalText extends RelativeLayout {

    protected CustomTextViewNoEnterFirst tvName;
    protected WareInfoEntityNormal wareInfo;
    public View view_topline;
    public ImageView imAddGoods;
    protected TextView tv_xianggui;
    protected TextView text_goods_price;
    protected TextView text_goods_price_rmb;
    protected TextView tv_createtime;
    protected TextView text_goods_offline;
    private LinearLayout layoutBiao;
    protected IAddGoodToCartLinstener addGoodToCartLinstener;
    /**
     * Called from the constructor, so a subclass that returns another layout must still provide
     * every id that onFinishInflate looks up, or the casts and later setters fail.
     */
    public int getLayoutId(){
        return R.layout.gooditem_listview_normal_text;
    }
    public ViewGoodsItemAtListNormalText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public IAddGoodToCartLinstener getAddGoodToCartLinstener() {
        return addGoodToCartLinstener;
    }

    public void setAddGoodToCartLinstener(IAddGoodToCartLinstener addGoodToCartLinstener) {
        this.addGoodToCartLinstener = addGoodToCartLinstener;
    }

    /**
     * The child fields stay null until this runs, so refreshWareInfo must not be reached before
     * inflation finishes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tvName = (CustomTextViewNoEnterFirst) findViewById(R.id.tv_goods_name);
        view_topline = findViewById(R.id.view_topline);
        imAddGoods = (ImageView) findViewById(R.id.im_add_to_shoppingcart);
        tv_xianggui = (TextView) findViewById(R.id.tv_xianggui);
        text_goods_price = (TextView) findViewById(R.id.text_goods_price);
        text_goods_price_rmb = (TextView) findViewById(R.id.text_goods_price_rmb);
        tv_createtime = (TextView) findViewById(R.id.tv_createtime);
        text_goods_offline = (TextView) findViewById(R.id.text_goods_offline);
        layoutBiao = (LinearLayout) findViewById(R.id.layoutBiao);
    }

    public void setWareInfo(WareInfoEntityNormal wareInfo) {
        this.wareInfo = wareInfo;
        // Any exception thrown while filling the views is printed and swallowed, so the row can be
        // left partly updated.
        try {
            refreshWareInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshWareInfo() {
        if (wareInfo != null) {
            tvName.setText(wareInfo.name);
            tvName.requestLayout();
            // Reset to visible on each refresh because the status 2 branch hides it, and this view
            // can later be given another entity.
            layoutBiao.setVisibility(View.VISIBLE);

            // Status 2 hides the price, create time, labels row and cart icon, shows "已下架" and
            // greys the name, and attaches no click listener in this branch.
            if (wareInfo.status == 2) {
                imAddGoods.setVisibility(View.GONE);
                tv_xianggui.setVisibility(View.GONE);
                text_goods_price.setVisibility(GONE);
                text_goods_price_rmb.setVisibility(GONE);
                tv_createtime.setVisibility(GONE);
                layoutBiao.setVisibility(GONE);
                text_goods_offline.setText("已下架");
                text_goods_offline.setVisibility(VISIBLE);
                tvName.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_999999));
            } else {
                GoodListItemNormalUtils.initJdPrice(wareInfo, text_goods_price);
                GoodListItemNormalUtils.initCreateTime(wareInfo, tv_createtime,false);
                GoodListItemNormalUtils.initXianguiNormal(tv_xianggui, wareInfo.packageSize);
                GoodListItemNormalUtils.initLayoutBiao(getContext(),wareInfo, layoutBiao,true);
                GoodListUtils.showAddCartImage(imAddGoods, wareInfo.addCart, wareInfo.isAdded);
                // A new listener is set on every refresh; it reads the wareInfo field at click
                // time, so it sends the entity current when clicked and does nothing while no
                // listener is set.
                imAddGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (addGoodToCartLinstener != null) {
                            addGoodToCartLinstener.onAddItemToCart(wareInfo.skuId, wareInfo.multBuyNum, view, wareInfo);
                        }
                    }
                });
                // Any available value other than 1 hides the cart icon and price, shows "补货中" and
                // greys the name, but keeps the create time, labels and the click listener set
                // above.
                if (wareInfo.available != 1) {
                    imAddGoods.setVisibility(View.GONE);
                    text_goods_price.setVisibility(GONE);
                    text_goods_price_rmb.setVisibility(GONE);
                    text_goods_offline.setText("补货中");
                    text_goods_offline.setVisibility(VISIBLE);
                    tvName.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_999999));
                } else {
                    text_goods_price_rmb.setVisibility(VISIBLE);
                    text_goods_price.setVisibility(VISIBLE);
                    text_goods_offline.setVisibility(GONE);
                    tvName.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_333333));
                }
            }
        }
    }
}

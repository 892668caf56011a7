/*
 * Binds a reduced set of WareInfoEntityNormal fields to a row inflated from
 * gooditem_listview_normal_offline: name, image, stock markers and a look-alike action.
 * onFinishInflate looks up the views, and setWareInfo stores the entity and runs refreshWareInfo.
 * A click on text_find_like calls LookLikePage on the listener with the stored entity.
 */
package com.jd.b2b.common.widget.gooditemnormal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;

/**
 * 商品在列表中的显示，
 * 可以定制数据源和结构
 */
public class ViewGoodsItemAtListNormalOffLine extends RelativeLayout {

    public View view_topline;


    /**
     * 商品图标
     */
    protected ImageView iv_goods_icon;

    /**
     * 红色标识
     */
    protected ImageView iv_goods_nostock;

    /**
     * 商品名称
     */
    protected CustomTextViewNoEnterFirst tvName;

    protected WareInfoEntityNormal wareInfo;


    protected IAddGoodToCartLinstener addGoodToCartLinstener;


    protected TextView text_find_like;

    private View iv_goods_icon_top;

    public IAddGoodToCartLinstener getAddGoodToCartLinstener() {
        return addGoodToCartLinstener;
    }

    public void setAddGoodToCartLinstener(IAddGoodToCartLinstener addGoodToCartLinstener) {
        this.addGoodToCartLinstener = addGoodToCartLinstener;
    }

    /**
     * Only the XML constructor exists; the view fields are set in onFinishInflate, which runs when
     * this view is inflated from XML.
     */
    public ViewGoodsItemAtListNormalOffLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public int getLayoutId() {
        return R.layout.gooditem_listview_normal_offline;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iv_goods_icon = findViewById(R.id.iv_goods_icon);


        tvName = findViewById(R.id.tv_goods_name);

        iv_goods_nostock = findViewById(R.id.iv_goods_nostock);
        view_topline = findViewById(R.id.view_topline);

        text_find_like = findViewById(R.id.text_find_like);
        iv_goods_icon_top = findViewById(R.id.iv_goods_icon_top);

    }

    /**
     * Any exception from refreshWareInfo is printed and swallowed, leaving the views from the
     * failing step onward unchanged.
     */
    public void setWareInfo(WareInfoEntityNormal wareInfo) {
        this.wareInfo = wareInfo;
        try {
            refreshWareInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品列表刷新内容
     */
    public void refreshWareInfo() {
        // A null entity leaves the row as it was.
        if (wareInfo == null) {
            return;
        }
        //商品名称
        tvName.setText(wareInfo.name);
        // setHeight fixes the name's height in pixels at its text height plus 100, e.g. a text
        // height of 80 gives 180 px.
        tvName.setHeight(tvName.getTextHeight() + 100);
        tvName.requestLayout();
        //商品图片
        GlideUtil.loadImage(iv_goods_icon, wareInfo.imageUrl, false);
        //售罄标识
        GoodListItemNormalUtils.showGoodlistViewTips(iv_goods_nostock, iv_goods_icon_top, wareInfo.available, wareInfo.status);

        // 類似商品加这推荐
        text_find_like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // Reads the listener and the wareInfo field at click time; with no listener the
                // click does nothing.
                if (addGoodToCartLinstener != null) {
                    addGoodToCartLinstener.LookLikePage(wareInfo);
                }

            }
        });
    }


}

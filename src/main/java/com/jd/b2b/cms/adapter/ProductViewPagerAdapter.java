/*
 * Pages a module's products three to a page in a ViewPager, each page an inflated
 * list_item_program_view_pager layout with three product areas. The constructor sizes a view cache
 * with one slot per page; instantiateItem inflates and binds a page the first time it is asked
 * for, adds it to the pager, and returns the same view afterwards. loadProductPicture fills the
 * areas with image, name, formatted price and struck-through market price, hiding areas that have
 * no product. Clicking an area records a click through maidian and then opens the product detail
 * screen through startPage.
 */
package com.jd.b2b.cms.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.cms.ModelConstants;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * 商品 ViewPager 的Adapter，每页3个商品
 */
public class ProductViewPagerAdapter extends PagerAdapter{
    private static final String TAG = "ProductViewPagerAdapter";
    /**
     * Once set, a slot is never cleared here, so later calls reuse that view.
     */
    private View[] viewArray;// 暂存每一页的View
    /**
     * Used to inflate pages, load images, start the detail screen and record clicks; it is not
     * reassigned after construction.
     */
    private MyActivity myActivity;

    private List<Elements> elements;

    /**
     * Kept so maidian can compare the module name when computing click numbers.
     */
    private HomeObj.Modules  modules;

    /**
     * 构造方法
     *
     * @param myActivity
     *            Activity
     *
     */
    public ProductViewPagerAdapter(HomeObj.Modules modules, MyActivity myActivity) {
        // getElements must return a non-null list, since its size sets the page count below: 7
        // elements give 7 / 3 + 1 = 3 pages, 6 give 2, and 0 give none.
        elements=modules.getElements();
        this.modules=modules;
        // 初始化页面数量，根据商品 3个一页
        viewArray = new View[elements.size() % 3 == 0 ? elements.size() / 3
                : elements.size() / 3 + 1];
        this.myActivity = myActivity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View,
     * java.lang.Object)
     */
    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return v == o;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        return viewArray.length;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup,
     * int)
     */
    @Override
    public synchronized Object instantiateItem(ViewGroup container,
                                               final int position) {
        // A cached page is returned as is; only a newly inflated page is bound and added to the
        // container.
        View view = viewArray[position];

        // Any exception while inflating or binding is caught and ignored; if it happens before the
        // view is cached, the slot stays empty and the next call tries again.
        try {
            if (view == null) {
                LayoutInflater mInflater = LayoutInflater.from(myActivity);
                view = mInflater.inflate(R.layout.list_item_program_view_pager,
                        null);
                if (elements != null && elements.size() > 0) {
                    // 图片，文字 */
                    loadProductPicture(elements,position, view);
                }
                viewArray[position]= view;
                ((ViewPager) container).addView(view);
            }
        } catch (Exception e) {
        }

        return view;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup,
     * int, java.lang.Object)
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the pager asks
        // for pages again and receives the cached views.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * 设置商品信息
     *
     * @param entities
     *            entities
     * @param position
     *            position
     * @param view
     *            view
     */
    private void loadProductPicture(final List<Elements> entities , final int position,
                                    View view) {
        if (entities != null) {
            /** 图片，文字 */

            /** 第1个View */
            View areaView = view.findViewById(R.id.productArea1);

            // Page p starts at element 3p, so page 2 shows elements 6, 7 and 8; the first area is
            // always bound.
            final Elements entity = entities.get(position*3);

            ImageView image = (ImageView) areaView.findViewById(R.id.image);
            ImageView image2 = (ImageView) areaView.findViewById(R.id.image2);
            TextView name = (TextView) areaView.findViewById(R.id.name);
            TextView price = (TextView)areaView.findViewById(R.id.price);
            TextView marketPrice=(TextView)areaView.findViewById(R.id.marketPrice);

            JDImageUtils.setViewImage(myActivity,image,entity.getImgUrl(),0,0,true);

            name.setText(entity.getName());
            // An empty price hides the view with INVISIBLE, so its space in the layout is kept.
            if (TextUtils.isEmpty(entity.getJdPrice())){
                price.setVisibility(View.INVISIBLE);
            }else {
                setPriceToView(price,entity.getJdPrice());
            }

            //补上¥
            if (entity.getMarketPrice() != null && !entity.getMarketPrice().contains(
                    "\u00a5")) {
                // The element itself is changed, and the contains check keeps a rebind from adding
                // a second sign.
                entity.setMarketPrice("\u00a5" + entity.getMarketPrice());
            }
            marketPrice.setText(entity.getMarketPrice());

            // Strike-through is OR-ed into the existing paint flags so the other flags survive.
            marketPrice.getPaint().setFlags(marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 字体加删除线
            areaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is recorded with the page and area index 0 before the detail
                    // screen opens.
                    maidian(position,0);
                    startPage(entity);
                }
            });

            /**
             * 第2个View
             */

            if (position * 3 +1< entities.size()) {
                areaView = view.findViewById(R.id.productArea2);

                final Elements entity1 = entities.get(position * 3 + 1);
                ImageView image1 = (ImageView) areaView.findViewById(R.id.image);
                ImageView image21 = (ImageView) areaView.findViewById(R.id.image2);
                TextView name1 = (TextView) areaView.findViewById(R.id.name);
                TextView price1 = (TextView)areaView.findViewById(R.id.price);
                TextView marketPrice1=(TextView)areaView.findViewById(R.id.marketPrice);

                JDImageUtils.setViewImage(myActivity,image1,entity1.getImgUrl(),0,0,true);

                name1.setText(entity1.getName());
                if (TextUtils.isEmpty(entity1.getJdPrice())){
                    price1.setVisibility(View.INVISIBLE);
                }else {
                    setPriceToView(price1,entity1.getJdPrice());
                }

                //补上¥
                if (entity1.getMarketPrice() != null && !entity1.getMarketPrice().contains(
                        "\u00a5")) {
                    entity1.setMarketPrice("\u00a5" + entity1.getMarketPrice());
                }
                marketPrice1.setText(entity1.getMarketPrice());

                marketPrice1.getPaint().setFlags(marketPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 字体加删除线

                areaView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        maidian(position,1);
                        startPage(entity1);
                    }
                });

            } else {
                // Example: with 7 elements, page 2 holds only element 6; index 7 is past the end,
                // so the second and third areas are hidden.
                view.findViewById(R.id.productArea2).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.productArea3).setVisibility(View.INVISIBLE);
            }
            // Checked independently of the second area; when that area is missing, this index is
            // also out of range and area three is hidden again below.
            if (position * 3 +2< entities.size()) {
                areaView = view.findViewById(R.id.productArea3);

                final Elements entity1 = entities.get(position * 3 + 2);
                ImageView image1 = (ImageView) areaView.findViewById(R.id.image);
                ImageView image21 = (ImageView) areaView.findViewById(R.id.image2);
                TextView name1 = (TextView) areaView.findViewById(R.id.name);
                TextView price1 = (TextView)areaView.findViewById(R.id.price);
                TextView marketPrice1=(TextView)areaView.findViewById(R.id.marketPrice);

                JDImageUtils.setViewImage(myActivity,image1,entity1.getImgUrl(),0,0,true);

                name1.setText(entity1.getName());
                if (TextUtils.isEmpty(entity1.getJdPrice())){
                    price1.setVisibility(View.INVISIBLE);
                }else {
                    setPriceToView(price1,entity1.getJdPrice());
                }

                //补上¥
                if (entity1.getMarketPrice() != null && !entity1.getMarketPrice().contains(
                        "\u00a5")) {
                    entity1.setMarketPrice("\u00a5" + entity1.getMarketPrice());
                }
                marketPrice1.setText(entity1.getMarketPrice());

                marketPrice1.getPaint().setFlags(marketPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 字体加删除线

                areaView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        maidian(position,2);
                        startPage(entity1);
                    }
                });

            } else {
                view.findViewById(R.id.productArea3).setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Prepends a yen sign and styles only that first character, normal weight at size 9 with the
     * true flag meaning dip; "12.50" becomes "¥12.50" with a small ¥.
     */
    private void setPriceToView(TextView textView,String price){
        String string="\u00a5"+price;
        SpannableStringBuilder builder=new SpannableStringBuilder(string);
        builder.setSpan(new StyleSpan(Typeface.NORMAL),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(9,true),0,1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(builder);

    }
    /**
     * Does nothing for a null element; otherwise starts ProductDetailActivity with the element's
     * SKU id under the key "skuId".
     */
    final  void startPage(Elements entity){
        if (entity!=null){
            Intent intent=new Intent(myActivity,ProductDetailActivity.class);

            Bundle bundle=new Bundle();
            bundle.putString("skuId",entity.getSkuId());
            intent.putExtras(bundle);
            myActivity.startActivity(intent);
        }

    }
    // 点击埋点，只统计前两页
    final   void  maidian(int position,int i){
        // Pages beyond 1 are not recorded. The click number is position * 3 + 12 + i, where i is
        // the area index, so page 0 area 0 gives 12 and page 1 area 2 gives 17.
        if (position <=1) {
            int m = position * 3 + 12 + i;
            if (ModelConstants.MODEL_NAME_CHANGXIAOXINPIN.equals(modules.getModuleName())) {
               // A module named MODEL_NAME_CHANGXIAOXINPIN shifts the range by 6, so page 1 area 2
               // gives 23.
               m = m+6;
            }
            // The recorded label is a fixed prefix, a vertical bar and m.
            myActivity.saveJDClick("zgb_201607142|" + m);
        }
    }
}

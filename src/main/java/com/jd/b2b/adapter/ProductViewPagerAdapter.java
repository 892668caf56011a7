/*
 * Splits a list of wares into pages of three for a ViewPager and shows each ware's image, name, JD
 * price and struck-through market price. The constructor sizes a page cache by rounding the ware
 * count up to a multiple of three. instantiateItem inflates each page once, fills up to three
 * slots through loadProductPicture, and hides the slots that have no ware. Tapping a slot opens
 * the product detail screen for that ware and, when modules is set, records a click event. Pages
 * stay in the cache and in the container, because destroyItem does nothing.
 */
package com.jd.b2b.adapter;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.JDImageUtils;

import java.util.HashMap;
import java.util.List;

public class ProductViewPagerAdapter extends PagerAdapter {

    private static final String TAG = "ProductViewPagerAdapter";
    private List<WareInfo> elements;
    private MyActivity mcontext;
    /**
     * One cached page view per group of three wares; its length is the page count reported by
     * getCount.
     */
    private View[] viewArray;
    private HomeObj.Modules modules;

    public ProductViewPagerAdapter(List<WareInfo> elements, MyActivity mcontext, HomeObj.Modules modules) {
        this.elements = elements;
        // Ceiling division of the ware count by three: 7 wares give 7/3+1 = 3 pages, 6 wares give
        // 2 pages, and an empty list gives 0 pages.
        if (elements.size() % 3 == 0) {
            viewArray = new View[elements.size() / 3];
        } else {
            viewArray = new View[elements.size() / 3 + 1];
        }
        this.mcontext = mcontext;
        this.modules = modules;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object returned by instantiateItem is the inflated view itself, so a reference
        // comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return viewArray.length;
    }

    /**
     * Returns the cached page when there is one; otherwise it inflates the page, fills it, caches
     * it and adds it to the container, which must be a ViewPager because of the cast. On an
     * exception the failure is logged and the view built so far, possibly null, is returned
     * without being cached.
     */
    @Override
    public synchronized Object instantiateItem(ViewGroup container,
                                               final int position) {
        View inflatedView = viewArray[position];
        if (inflatedView == null) {
            try {
                inflatedView = LayoutInflater.from(mcontext).inflate(
                        R.layout.home_viewpager_layout, null);

                if (elements != null && elements.size() > 0) {
                    loadProductPicture(elements, position, inflatedView);
                }

                // Caching before addView means a later call for the same position skips both
                // inflation and re-adding.
                viewArray[position] = inflatedView;
                ((ViewPager) container).addView(inflatedView);
            } catch (Exception e) {
                Log.e(TAG, "instantiateItem failed at position " + position, e);
            }
        }
        return inflatedView;
    }

    /**
     * Left empty so pages stay attached and cached; when the pager asks for the page again,
     * instantiateItem returns the same view without adding it a second time.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Makes notifyDataSetChanged treat every page as changed, so the pager asks instantiateItem
     * again and gets back the cached view.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Slot k of page p shows ware p*3+k. The first slot is always filled, and the second and third
     * slots only when that index exists. For example, with 7 wares page 2 shows ware 6 and hides
     * the other two slots.
     */
    private void loadProductPicture(List<WareInfo> list, final int position,
                                    View view) {
        if (list != null) {
            //第一个
            final View item = view.findViewById(R.id.product_item_one);
            final WareInfo info = list.get(position * 3);
            ImageView img = (ImageView) item.findViewById(R.id.promote_image);
            item.findViewById(R.id.promote_hign_image);
            TextView tv = (TextView) item.findViewById(R.id.product_name);
            TextView tv2 = (TextView) item.findViewById(R.id.product_price);
            TextView tv3 = (TextView) item.findViewById(R.id.product_marketPrice);

            JDImageUtils.setViewImage(mcontext,img,info.getImageUrl(),0,0,true);

            tv.setText(info.getName());
            // An empty JD price makes the price text INVISIBLE, so it still keeps its space in the
            // layout.
            if (TextUtils.isEmpty(info.getJdPrice())) {
                tv2.setVisibility(View.INVISIBLE);
            } else {
                setPriceToView(tv2,info.getJdPrice());
            }

            // Adds the yen sign only when it is missing and writes it back into the shared
            // WareInfo, so a rebuilt page does not add it twice. A null market price throws here,
            // and instantiateItem catches that exception.
            if(!info.getMarketPrice().contains("¥")){

                info.setMarketPrice("¥"+info.getMarketPrice());
            }

            tv3.setText(info.getMarketPrice());
            // OR-ing the flag keeps the paint's existing flags and adds the strike-through.
            tv3.getPaint().setFlags(tv3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the ware's index in the whole list and the page number, which
                    // startPage sends as click-tracking properties.
                    startPage(info, position * 3, position);
                }
            });

            if ((position * 3 + 1) < list.size()) {
                //第二个
                final View item2 = view.findViewById(R.id.product_item_two);
                final WareInfo info2 = list.get(position * 3 + 1);
                ImageView img4 = (ImageView) item2.findViewById(R.id.promote_image);
                item2.findViewById(R.id.promote_hign_image);
                TextView tv7 = (TextView) item2.findViewById(R.id.product_name);
                TextView tv8 = (TextView) item2.findViewById(R.id.product_price);
                TextView tv9 = (TextView) item2.findViewById(R.id.product_marketPrice);

                JDImageUtils.setViewImage(mcontext,img4,info2.getImageUrl(),0,0,true);
                tv7.setText(info2.getName());
                if (TextUtils.isEmpty(info2.getJdPrice())) {
                    tv8.setVisibility(View.INVISIBLE);
                } else {
                    setPriceToView(tv8,info2.getJdPrice());
                }

                if(!info2.getMarketPrice().contains("¥")){

                    info2.setMarketPrice("¥"+info2.getMarketPrice());
                }
                tv9.setText(info2.getMarketPrice());
                tv9.getPaint().setFlags(tv9.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                item2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPage(info2, position * 3 + 1, position);
                    }
                });
            } else {
                // A missing second ware means there is no third ware either, so both slots are
                // hidden here; the check below hides the third slot again.
                View item2 = view.findViewById(R.id.product_item_two);
                item2.setVisibility(View.INVISIBLE);
                View item2_space = view.findViewById(R.id.product_item_three);
                item2_space.setVisibility(View.INVISIBLE);
            }

            if ((position * 3 + 2) < list.size()) {
                //第三个
                final View item3 = view.findViewById(R.id.product_item_three);
                final WareInfo info3 = list.get(position * 3 + 2);

                ImageView img_m = (ImageView) item3.findViewById(R.id.promote_image);
                item3.findViewById(R.id.promote_hign_image);
                TextView tv11 = (TextView) item3.findViewById(R.id.product_name);
                TextView tv12 = (TextView) item3.findViewById(R.id.product_price);
                TextView tv13 = (TextView) item3.findViewById(R.id.product_marketPrice);

                JDImageUtils.setViewImage(mcontext,img_m,info3.getImageUrl(),0,0,true);
                tv11.setText(info3.getName());
                if (TextUtils.isEmpty(info3.getJdPrice())) {
                    tv12.setVisibility(View.INVISIBLE);
                } else {
                    setPriceToView(tv12,info3.getJdPrice());
                }

                if(!info3.getMarketPrice().contains("¥")){

                    info3.setMarketPrice("¥"+info3.getMarketPrice());
                }
                tv13.setText(info3.getMarketPrice());
                tv13.getPaint().setFlags(tv13.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                item3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPage(info3, position * 3 + 2, position);
                    }
                });
            } else {
                View item3 = view.findViewById(R.id.product_item_three);
                item3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Prepends a yen sign and applies the 9dp size span to the first character only, the range
     * [0,1). For example, "12.50" is shown as "¥12.50" with a smaller ¥.
     */
    private void setPriceToView(TextView  textView,String str){
        String price = "¥" +str;
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        AbsoluteSizeSpan sizeSpanYuan = new AbsoluteSizeSpan(9, true);
        builder.setSpan(styleSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpanYuan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Opens ProductDetailActivity with the ware's skuId as an extra. If modules is set, it then
     * records a click carrying the page and index as properties: a module tag of 9 selects the
     * first event code and any other tag selects the second. A null info does nothing.
     */
    final void startPage(WareInfo info,int index5,int page) {
        if (info != null) {
            Intent intent = new Intent(mcontext, ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("skuId", info.getSkuId());
            intent.putExtras(bundle);
            mcontext.startActivity(intent);
            if(null != modules){
                HashMap<String,String> properties = new HashMap<String,String>();
                properties.put("page",""+page);
                properties.put("index ",""+index5);
                //如果是秒杀频道
                if(modules.getTag()==9){
                    mcontext.saveJDClick("zgb_201609081|23",modules.getModuleName(),info.getSkuId(),properties);
                }else {
                    mcontext.saveJDClick("zgb_201609081|26",modules.getModuleName(),info.getSkuId(),properties);
                }
            }
        }
    }

}

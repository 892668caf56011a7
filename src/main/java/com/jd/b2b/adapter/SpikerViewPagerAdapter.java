/*
 * Feeds a ViewPager with pages that each show two products from a list, so n products give n/2
 * pages rounded up. instantiateItem inflates each page once, on demand. loadProductPicture fills
 * it from the items at indexes 2p and 2p+1, and the page is then cached in viewArray for reuse.
 * Each item gets its image and name, its prices through setPriceToView, and an optional promotion
 * label. Both its add button and its item area call startPage, which opens the product detail
 * screen and records a click keyed by the module's tag.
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
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.JDImageUtils;

import java.util.HashMap;
import java.util.List;

public class SpikerViewPagerAdapter extends PagerAdapter{
    private static final String TAG = SpikerViewPagerAdapter.class.getSimpleName();
    /**
     * Read at construction to size viewArray and again each time a page is built; if the list gets
     * smaller later, the get in loadProductPicture throws, and instantiateItem catches and logs
     * it.
     */
    private List<WareInfo> elements;
    /**
     * One cached view per pair of products; an entry is null until that page is first
     * instantiated, and the array length is the page count.
     */
    private View[] viewArray;
    /**
     * Supplies the module name and the tag that picks the click event id in startPage.
     */
    private HomeObj.Modules module;

    private MyActivity mcontext;
    private int pagetype = 0;//0-->不显示那几个标签  1-->显示那几个标签

    public SpikerViewPagerAdapter(List<WareInfo> elements, HomeObj.Modules module, MyActivity context){
        this.elements = elements;
        // Page count is the product count halved and rounded up: 4 products give 2 pages, 5 give
        // 3, and an empty list gives 0 pages; a null list throws here.
        this.viewArray = new View[elements.size() % 2 == 0 ? elements.size() / 2 : elements.size() / 2 + 1];
        this.module = module;
        this.mcontext = context;
    }

    /**
     * Same as the other constructor but also sets pagetype; 1 shows promotion labels and any other
     * value hides them.
     */
    public SpikerViewPagerAdapter(List<WareInfo> elements, HomeObj.Modules module, MyActivity context, int pagetype){
        this.elements = elements;
        this.viewArray = new View[elements.size() % 2 == 0 ? elements.size() / 2 : elements.size() / 2 + 1];
        this.module = module;
        this.mcontext = context;
        this.pagetype = pagetype;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, because instantiateItem returns the view itself.
        return view==object;
    }

    @Override
    public int getCount() {
        return viewArray.length;
    }

    @Override
    public synchronized Object instantiateItem(ViewGroup container, int position) {
        View v = viewArray[position];
        try {
            if(v == null){
                v = LayoutInflater.from(mcontext).inflate(R.layout.spiker_view_item, null);
                // With an empty list the inflated layout stays unfilled, though getCount is then 0
                // and no page is requested.
                if (elements!=null && elements.size()>0) {
                    loadProductPicture(elements, position, v);
                }
                viewArray[position] = v;
                ((ViewPager) container).addView(v);
            }
        } catch (Exception e) {
            Log.e(TAG, "instantiateItem failed at position " + position, e);
        }
        return v;
    }

    /**
     * Nothing is removed, so every page once created stays in the container and in viewArray for
     * the adapter's lifetime.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * POSITION_NONE for every object makes the ViewPager drop each page on notifyDataSetChanged;
     * since viewArray still holds the old views, instantiateItem hands back the same cached views.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Maps a page to the products at position*2 and position*2+1. On page 2 of a five-item list
     * the left slot shows item 4, and the right slot is hidden because 5 is not below the size 5.
     */
    private void loadProductPicture(List<WareInfo> objs, final int position, View view) {
        if (objs != null) {
            final WareInfo wareInfo = objs.get(position * 2);
            ImageView spiker_pic = (ImageView) view.findViewById(R.id.spiker_pic);
            TextView spiker_name = (TextView) view.findViewById(R.id.spiker_name);
            TextView spiker_jdprice = (TextView) view.findViewById(R.id.spiker_jdprice);
            TextView spiker_old_price = (TextView) view.findViewById(R.id.spiker_old_price);
            Button spiker_add_car = (Button) view.findViewById(R.id.spiker_add_car);
            TextView spiker_tag = (TextView)view.findViewById(R.id.spiker_tag);

            JDImageUtils.setViewImage(mcontext, spiker_pic, wareInfo.getImageUrl(),0,0,true);
            spiker_name.setText(wareInfo.getName());

            RelativeLayout first = (RelativeLayout) view.findViewById(R.id.spiker_first1);

            // The button and the whole left area open the same product; index is the item's place
            // in the full list and page is the pager position, and both go into the click record.
            spiker_add_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPage(wareInfo,position * 2,position);
                }
            });
            first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPage(wareInfo,position * 2,position);
                }
            });
            // Labels are tested in a fixed order and only the first match shows: a promotion from
            // getSeckillPromotion with type 7, then direct reduce, then gifts, then suit. With
            // pagetype other than 1 the label is always hidden.
            if(pagetype==1) {
                if (wareInfo.getSeckillPromotion()!=null&&wareInfo.getSeckillPromotion().getPromotionType()==7) {
                    spiker_tag.setText("秒杀");
                    spiker_tag.setVisibility(View.VISIBLE);
                } else if (wareInfo.getDirectReduce()) {
                    spiker_tag.setText("直降");
                    spiker_tag.setVisibility(View.VISIBLE);
                } else if (wareInfo.isGifts()) {
                    spiker_tag.setText("赠");
                    spiker_tag.setVisibility(View.VISIBLE);
                } else if (wareInfo.getSuit()) {
                    spiker_tag.setText("套");
                    spiker_tag.setVisibility(View.VISIBLE);
                }else{
                    spiker_tag.setVisibility(View.GONE);
                }
            }else{
                spiker_tag.setVisibility(View.GONE);
            }
            // An empty price makes the view INVISIBLE rather than GONE, so it keeps its space in
            // the layout.
            if(TextUtils.isEmpty(wareInfo.getJdPrice())){
                spiker_jdprice.setVisibility(View.INVISIBLE);
            }else{
                spiker_jdprice.setVisibility(View.VISIBLE);
                setPriceToView(spiker_jdprice, wareInfo.getJdPrice());
            }
            // The original price shows only when it is non-empty and getShowOriginPrice is true.
            if(!TextUtils.isEmpty(wareInfo.getPrice())&&wareInfo.getShowOriginPrice()){
                spiker_old_price.setVisibility(View.VISIBLE);
                setPriceToView(spiker_old_price, wareInfo.getPrice());
                // Strike-through is added to the paint's other flags.
                spiker_old_price.getPaint().setFlags(spiker_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                spiker_old_price.setVisibility(View.INVISIBLE);
            }

            // The right slot is filled only when an item exists at position*2+1, so an odd-sized
            // list leaves the last page with only the left item.
            if (position * 2 + 1 < objs.size()) {
                final WareInfo wareInfo2 = objs.get(position * 2 + 1);
                ImageView spiker_pic2 = (ImageView) view.findViewById(R.id.spiker_pic2);
                TextView spiker_name2 = (TextView) view.findViewById(R.id.spiker_name2);
                TextView spiker_jdprice2 = (TextView) view.findViewById(R.id.spiker_jdprice2);
                TextView spiker_old_price2 = (TextView) view.findViewById(R.id.spiker_old_price2);
                Button spiker_add_car2 = (Button) view.findViewById(R.id.spiker_add_car2);
                RelativeLayout second = (RelativeLayout) view.findViewById(R.id.spiker_second2);
                TextView spiker_tag2 = (TextView)view.findViewById(R.id.spiker_tag2);

                JDImageUtils.setViewImage(mcontext, spiker_pic2, wareInfo2.getImageUrl(),0,0,true);
                spiker_name2.setText(wareInfo2.getName());

                spiker_add_car2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPage(wareInfo2,position * 2 + 1,position);
                    }
                });
                second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPage(wareInfo2,position * 2 + 1,position);
                    }
                });
                if(pagetype==1) {
                    if (wareInfo2.getSeckillPromotion()!=null&&wareInfo2.getSeckillPromotion().getPromotionType()==7) {
                        spiker_tag2.setText("秒杀");
                        spiker_tag2.setVisibility(View.VISIBLE);
                    } else if (wareInfo2.getDirectReduce()) {
                        spiker_tag2.setText("直降");
                        spiker_tag2.setVisibility(View.VISIBLE);
                    } else if (wareInfo2.isGifts()) {
                        spiker_tag2.setText("赠");
                        spiker_tag2.setVisibility(View.VISIBLE);
                    } else if (wareInfo2.getSuit()) {
                        spiker_tag2.setText("套");
                        spiker_tag2.setVisibility(View.VISIBLE);
                    }else{
                        spiker_tag2.setVisibility(View.GONE);
                    }
                }else{
                    spiker_tag2.setVisibility(View.GONE);
                }

                if(TextUtils.isEmpty(wareInfo2.getJdPrice())){
                    spiker_jdprice2.setVisibility(View.INVISIBLE);
                }else{
                    spiker_jdprice2.setVisibility(View.VISIBLE);
                    setPriceToView(spiker_jdprice2, wareInfo2.getJdPrice());
                }

                if(!TextUtils.isEmpty(wareInfo2.getPrice())&&wareInfo2.getShowOriginPrice()){
                    spiker_old_price2.setVisibility(View.VISIBLE);
                    setPriceToView(spiker_old_price2, wareInfo2.getPrice());
                    spiker_old_price2.getPaint().setFlags(spiker_old_price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }else{
                    spiker_old_price2.setVisibility(View.INVISIBLE);
                }
            }else{
                // The right area is made INVISIBLE, not GONE, so it still takes its space in the
                // layout.
                RelativeLayout second = (RelativeLayout) view.findViewById(R.id.spiker_second2);
                second.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Prefixes the yuan sign and gives that first character normal style at 9 density-independent
     * pixels, leaving the rest to the view's own style. For "12.50" the text becomes "¥12.50" with
     * both spans over index 0 to 1. An empty text gets a placeholder after the sign, though
     * callers here only pass non-empty prices.
     */
    private void setPriceToView(TextView view, String text) {
        String str;
        if (TextUtils.isEmpty(text))
            str = "¥" + "暂无报价";
        else str = "¥" + text;
        SpannableStringBuilder styleBuilder = new SpannableStringBuilder(str);
        styleBuilder.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(9, true);
        styleBuilder.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(styleBuilder);
    }

    /**
     * Opens ProductDetailActivity with the product's skuId in the extras, then records a click
     * with page and index as strings. The event id depends on module tag 3 or 12, and any other
     * tag records nothing. Nothing happens when the product or the activity is null.
     */
    final void startPage(WareInfo wareInfo,int index,int page) {
        if (wareInfo != null && mcontext != null) {
            Intent gotoDetail = new Intent(mcontext, ProductDetailActivity.class);
            Bundle b = new Bundle();
            b.putString("skuId", wareInfo.getSkuId());
            gotoDetail.putExtras(b);
            mcontext.startActivity(gotoDetail);
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("page", page+"");
            map.put("index",index+"");
            if(module.getTag()==3) {
                mcontext.saveJDClick("zgb_201609081|19",module.getModuleName(), wareInfo.getSkuId(), map);
            }else if(module.getTag()==12){
                mcontext.saveJDClick("zgb_201609081|29",module.getModuleName(), wareInfo.getSkuId(), map);
            }
        }
    }
}

/*
 * Pages a list of Elements two at a time in a ViewPager. Each page shows a left slot and, when a
 * second element exists, a right slot, each with the product image, name, current price and a
 * struck-through market price. Pages are inflated on first request and cached in an array, and
 * destroyItem removes nothing. Tapping a slot's buy button or the whole slot records a click event
 * for the first three pages and opens the product detail screen with that element's sku id.
 */
package com.jd.b2b.cms.adapter;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class SpikerViewPagerAdapter extends PagerAdapter {
    private static final String TAG = "SpikerViewPagerAdapter";
    private List<Elements> elements;
    /**
     * Holds one cached view per page. The length is the element count divided by two, rounded up,
     * so 5 elements give 3 pages, and this length fixes getCount for the adapter's lifetime.
     */
    private View[] viewArray;
    private MyActivity myActivity;

    /**
     * datas must not be null, since its size is read here, and it is kept by reference rather than
     * copied.
     */
    public SpikerViewPagerAdapter(List<Elements> datas, MyActivity myActivity) {
        elements = datas;
        viewArray = new View[datas.size() % 2 == 0 ? datas.size() / 2
                : (datas.size() / 2 + 1)];
        this.myActivity = myActivity;
    }

    @Override
    public int getCount() {
        return viewArray.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public synchronized Object instantiateItem(ViewGroup parent,
                                               final int position) {
        // A cached page is returned as it is and is not added to the parent again, because it was
        // added when it was first built.
        View view = viewArray[position];
        if (view == null) {
            // An exception while building the page is swallowed, so the page is neither cached nor
            // added, and a later call for this position builds it again.
            try {
                // one page shows two products
                view = LayoutInflater.from(myActivity).inflate(
                        R.layout.main_screen_spiker_item, null);
                if (elements != null && elements.size() > 0) {
                    loadProductPicture(elements, position, view);
                }
                // The page is cached before addView, so later calls for this position reuse the
                // same view.
                viewArray[position] = view;

                ((ViewPager) parent).addView(view);
            } catch (Exception e) {
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    private void loadProductPicture(List<Elements> list, final int position,
                                    View view) {
        if (list != null) {
            // Page p shows elements 2p and 2p+1, so page 2 uses indexes 4 and 5.
            final Elements element = list.get(position * 2);

            ImageView img = view
                    .findViewById(R.id.main_screen_spiker_item_01_img);
            TextView productNameTV = view
                    .findViewById(R.id.main_screen_spiker_item_01_product_name);
            TextView productPriceTV = view
                    .findViewById(R.id.main_screen_spiker_item_01_product_price);
            TextView originalPriceTV = view
                    .findViewById(R.id.main_screen_spiker_item_01_original_price);
            Button productBuyBtn = view
                    .findViewById(R.id.main_screen_spiker_item_01_buy_btn);
            JDImageUtils.setViewImage(myActivity, img, element.getImgUrl(), 0, 0, true);

            productNameTV.setText(element.getName());
            // Without a current price the label becomes INVISIBLE, which keeps its space so the
            // layout does not shift, while the market price is set in every case.
            if (TextUtils.isEmpty(element.getJdPrice())) {
                productPriceTV.setVisibility(View.INVISIBLE);
            } else {
                setPriceToView(productPriceTV, element.getJdPrice());
            }

            setPriceToView(originalPriceTV, element.getMarketPrice());
            // The strike-through flag is ORed into the existing paint flags, so any flags already
            // set are kept.
            originalPriceTV.getPaint().setFlags(
                    originalPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            RelativeLayout rl_left = view
                    .findViewById(R.id.main_screen_spiker_item_01);

            // The buy button and the whole left slot share one action: record the click with round
            // 0, then open the details.
            productBuyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    maidian(position, 0);
                    startPage(element);
                }
            });
            rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    maidian(position, 0);
                    startPage(element);
                }
            });

            // The right slot is filled only when element 2p+1 exists. With an odd count, the last
            // page hides it as INVISIBLE, so the left slot keeps its place.
            if ((position * 2 + 1) < list.size()) {
                final Elements element2 = list.get(position * 2 + 1);

                ImageView imgRight = view
                        .findViewById(R.id.main_screen_spiker_item_02_img);
                TextView productNameRightTV = view
                        .findViewById(R.id.main_screen_spiker_item_02_product_name);
                TextView productPriceRightTV = view
                        .findViewById(R.id.main_screen_spiker_item_02_product_price);
                TextView originalPriceRightTV = view
                        .findViewById(R.id.main_screen_spiker_item_02_original_price);
                Button productBuyRightBtn = view
                        .findViewById(R.id.main_screen_spiker_item_02_buy_btn);

                RelativeLayout rl_right = view.findViewById(R.id.main_screen_spiker_item_02);

                JDImageUtils.setViewImage(myActivity, imgRight, element2.getImgUrl(), 0, 0, true);

                productNameRightTV.setText(element2.getName());
                if (TextUtils.isEmpty(element2.getJdPrice())) {
                    productPriceRightTV.setVisibility(View.INVISIBLE);
                } else {
                    setPriceToView(productPriceRightTV, element2.getJdPrice());
                }
                setPriceToView(originalPriceRightTV, element2.getMarketPrice());
                originalPriceRightTV.getPaint().setFlags(
                        originalPriceRightTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                productBuyRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        maidian(position, 1);
                        startPage(element2);
                    }
                });
                rl_right.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			        	maidian(position,1);
			        	startPage(element2);
			        }
			    });
            } else {
                RelativeLayout rl_right = view.findViewById(R.id.main_screen_spiker_item_02);
                rl_right.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SuppressLint("NewApi")
    private void setPriceToView(TextView view, String price) {
        // The yuan sign is put in front of the price, and the spans over range 0 to 1 shrink only
        // that sign to 9dp, leaving the amount at the view's own size. For example, "12.5" becomes
        // "¥12.5" with a small ¥.
        String amount = "¥" + price;
        SpannableStringBuilder ss = new SpannableStringBuilder(amount);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(9, true), 0, 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(ss);
    }

    final void startPage(Elements ele) {
        // A null element opens nothing. The detail screen gets the sku id under the key "skuId" in
        // the intent extras.
        if (ele != null) {
            Intent intent = new Intent(myActivity, ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("skuId", ele.getSkuId());
            intent.putExtras(bundle);
            myActivity.startActivity(intent);
        }
    }

    final void maidian(int position, int round) {
        // Only pages 0 to 2 are tracked. The event suffix is 6 + 2·position + round, so page 0
        // left gives 6 and page 2 right gives 11, and each of the first six slots gets its own
        // number.
        if (position <= 2) {
            myActivity.saveJDClick("zgb_201607142|" + (6 + (position) * 2 + round));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every current item as gone whenever
        // notifyDataSetChanged is called, so it asks for the pages again.
        return POSITION_NONE;
    }

}

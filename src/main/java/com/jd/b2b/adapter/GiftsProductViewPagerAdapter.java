package com.jd.b2b.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CartInfoItem;
import com.jd.b2b.modle.ManZengSuitVOs;

import java.util.List;

/**
 * 商品赠品 viewpager
 */
public class GiftsProductViewPagerAdapter extends PagerAdapter {

    private final static String TAG = "ProductViewPagerAdapter";
    // 严禁优化此数组，此数组为view的组装结构
    private View[] viewArray;
    // 赠品列表
    private List<CartInfoItem> elements;

    MyActivity mcontext;
    // 每一页的商品数,固定为3
    private final int lineNum = 3;

    ManZengSuitVOs manzengsuitvos;

    Handler handler;

    /**
     * Expects a non-null suit and gift list. The page count is fixed here as the ceiling of gifts
     * / 3: for example, 7 gifts give 3 pages and 0 gifts give 0 pages.
     */
    public GiftsProductViewPagerAdapter(ManZengSuitVOs manzengsuitvos, MyActivity context, Handler handler) {
        this.manzengsuitvos = manzengsuitvos;
        elements = manzengsuitvos.getGiftList();
        this.handler = handler;
        int pageNum;
        // Ceiling division: 6 gifts give exactly 2 pages, and 7 gifts need a third page for the
        // leftover gift.
        if (elements.size() % lineNum == 0) {
            pageNum = elements.size() / lineNum;
        } else {
            pageNum = (elements.size() / lineNum) + 1;
        }
        // One cache slot per page. Its length is what getCount reports and never changes after
        // construction.
        viewArray = new View[pageNum];
        this.mcontext = context;

    }

    /**
     * Only the suit is replaced. The gift list and page count stay as they were set in the
     * constructor.
     */
    public void updateGifts(ManZengSuitVOs manzengsuitvos) {
        this.manzengsuitvos = manzengsuitvos;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return viewArray.length;
    }

    @Override
    public synchronized Object instantiateItem(ViewGroup container, int position) {
        View view1 = viewArray[position];

        if (view1 == null) {
            try {

                view1 = LayoutInflater.from(mcontext).inflate(R.layout.images_3_4_vertical_line, null);

                // 开始特技组装
                if (elements != null && elements.size() > 0) {
                    loadProductPicture(elements, position, view1);
                }
                viewArray[position] = view1;

                ((ViewPager) container).addView(view1);
            } catch (Exception e) {

            }
        }
        return view1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * 始终重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager ask for every page again on notifyDataSetChanged. instantiateItem then
        // returns the cached view.
        return POSITION_NONE;
    }

    /**
     * 加载当前页的赠品
     *
     * @param elements
     * @param position
     * @param view1
     */

    private void loadProductPicture(List<CartInfoItem> elements, int position, View view1) {

        if (elements == null || manzengsuitvos == null) {
            return;
        }

        View product_picture_layout = view1.findViewById(R.id.compare_product1);

        // The first slot always has a gift, because the page count is rounded up from the gift
        // count.
        CartInfoItem cartInfo = elements.get(position * 3);

        new GiftsProductViewPagerAdapter$ViewItem(this, product_picture_layout, cartInfo);

        if (position * 3 + 1 < elements.size()) {
            View view2 = view1.findViewById(R.id.compare_product2);
            if (view2 == null) {
                view1.findViewById(R.id.compare_product2).setVisibility(View.INVISIBLE);
                view1.findViewById(R.id.compare_product3).setVisibility(View.INVISIBLE);
                return;
            }
            cartInfo = elements.get(position * 3 + 1);
            new GiftsProductViewPagerAdapter$ViewItem(this, view2, cartInfo);
        } else {
            view1.findViewById(R.id.compare_product2).setVisibility(View.INVISIBLE);
            view1.findViewById(R.id.compare_product3).setVisibility(View.INVISIBLE);

        }

        if (position * 3 + 2 < elements.size()) {

            View view3 = view1.findViewById(R.id.compare_product3);
            if (view3 == null) {
                view1.findViewById(R.id.compare_product3).setVisibility(View.INVISIBLE);
                return;
            } else {
                cartInfo = elements.get(position * 3 + 2);
                new GiftsProductViewPagerAdapter$ViewItem(this, view3, cartInfo);
            }
        } else {
            view1.findViewById(R.id.compare_product3).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 判断是否超出总库存
     */
    final boolean isOverMaxStockNum(int num, CartInfoItem element) {
        if (0L == element.getRemainNum() || -1L == element.getRemainNum()) {
            return false;
        } else {
            if (num >= element.getRemainNum()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 获取选中总数
     */
    final int getTotalSelecedNumber() {
        int totalNum = 0;

        if (elements != null && elements.size() > 0) {
            int size = elements.size();
            for (int i = 0; i < size; i++) {
                CartInfoItem item = elements.get(i);
                if (item.getCheckType() == 1) {
                    totalNum = totalNum + item.getNum();
                } else {
                    continue;
                }
            }
        }
        return totalNum;
    }

    /**
     * 判断是否超出可领取数量
     */
    final boolean isOverMaxNum() {
        if (elements != null && elements.size() > 0) {
            int num = 0;
            int size = elements.size();
            for (int i = 0; i < size; i++) {
                CartInfoItem item = elements.get(i);
                if (item.getCheckType() == 1) {
                    num = num + 1;
                } else {
                    continue;
                }
            }
            if (manzengsuitvos != null && num >= manzengsuitvos.getMaxSelectGiftNum()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断是否是单选按钮
     */
    final boolean isRadioButton() {

        if (manzengsuitvos != null && manzengsuitvos.getMaxSelectGiftNum() == 1 && elements != null && elements.size() > 0) {
            for (CartInfoItem item : elements) {
                if (item.getCheckType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置金额文本样式
     *
     * @param made_price        显示金额的控件
     * @param made_price_string 金额数字
     */
    private void setPriceToView(TextView made_price, String made_price_string) {
        // 仅仅为价格赋值
        String text = "¥" + made_price_string;
        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        spanText.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        made_price.setText(spanText);
    }

    /**
     * Opens product detail with the gift's skuId. A null item does nothing.
     */
    final void startPage(CartInfoItem mCartInfo) {
        if (mCartInfo == null) {
            return;
        }
        Intent intent = new Intent(mcontext, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("skuId", mCartInfo.getSkuId());
        intent.putExtras(bundle);
        mcontext.startActivity(intent);
    }

}

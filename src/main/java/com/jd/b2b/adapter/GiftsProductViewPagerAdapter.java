/*
 * Shows a promotion's gift list in a ViewPager, three gifts per page, and holds the selection
 * rules that the gift cells consult. The constructor sizes a page cache from the gift count.
 * instantiateItem inflates each page once and fills its three slots with ViewItem cells. The
 * cells' listeners call back into isOverMaxNum, isRadioButton, isOverMaxStockNum,
 * getTotalSelecedNumber and startPage. Selection state lives in the CartInfoItem objects of the
 * list itself, so the adapter's checks read whatever the listeners last wrote, and changes are
 * reported outward only as messages on the handler passed in.
 */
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
import android.annotation.SuppressLint;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.jd.b2b.app.B2bApp;
import com.weltetia.common.utils.JDImageUtils;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CompoundButton;
import com.weltetia.common.utils.ToastUtils;

/**
 * 商品赠品 viewpager
 */
public class GiftsProductViewPagerAdapter extends PagerAdapter {

    private final static String TAG = "ProductViewPagerAdapter";
    // 严禁优化此数组，此数组为view的组装结构
    private View[] viewArray;
    // 赠品列表
    private List<CartInfoItem> elements;

    /**
     * Hosting activity, used for inflation, image loading, click tracking and starting the detail
     * page.
     */
    MyActivity mcontext;
    // 每一页的商品数,固定为3
    private final int lineNum = 3;

    /**
     * Promotion data holding the gift list, the selection maximum and the multiplier. updateGifts
     * replaces it, while elements stays the list taken in the constructor.
     */
    ManZengSuitVOs manzengsuitvos;

    /**
     * Receives the total and selection messages posted by the cell listeners.
     */
    Handler handler;

    public GiftsProductViewPagerAdapter(ManZengSuitVOs manzengsuitvos, MyActivity context, Handler handler) {
        this.manzengsuitvos = manzengsuitvos;
        // Both the promotion and its gift list must be non-null, since both are dereferenced here.
        elements = manzengsuitvos.getGiftList();
        this.handler = handler;
        int pageNum;
        // The page count is the gift count divided by three, rounded up: 7 gifts give 2 remainder
        // 1, so 3 pages; 6 gifts give 2 pages; an empty list gives 0.
        if (elements.size() % lineNum == 0) {
            pageNum = elements.size() / lineNum;
        } else {
            pageNum = (elements.size() / lineNum) + 1;
        }
        // Sized once; updateGifts does not change the page count.
        viewArray = new View[pageNum];
        this.mcontext = context;

    }

    /**
     * Only replaces the promotion object read by the limit checks and listeners; the gift list,
     * page count and cached pages stay as they are.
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
        // Pages are cached by position, and a cached page is returned without being added to the
        // container again.
        View view1 = viewArray[position];

        if (view1 == null) {
            try {

                // Inflated without a parent; it is attached to the pager below, after its cells
                // are bound.
                view1 = LayoutInflater.from(mcontext).inflate(R.layout.images_3_4_vertical_line, null);

                // 开始特技组装
                if (elements != null && elements.size() > 0) {
                    loadProductPicture(elements, position, view1);
                }
                // Cached before being added, so a later call for this position returns this same
                // page.
                viewArray[position] = view1;

                ((ViewPager) container).addView(view1);
            } catch (Exception e) {

            }
        }
        return view1;
    }

    /**
     * Pages are never removed from the container, matching the cache in viewArray, which keeps
     * every page it builds.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * 始终重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {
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

        // A null promotion leaves the page's slots at their layout defaults.
        if (elements == null || manzengsuitvos == null) {
            return;
        }

        // The first slot always has a gift, because a position below the page count always starts
        // at a valid index, position times three.
        View product_picture_layout = view1.findViewById(R.id.compare_product1);

        // Example: on a 7-gift list, page 1 takes gifts 3, 4 and 5, while page 2 takes only gift 6
        // and hides slots two and three.
        CartInfoItem cartInfo = elements.get(position * 3);

        new ViewItem(this, product_picture_layout, cartInfo);

        if (position * 3 + 1 < elements.size()) {
            View view2 = view1.findViewById(R.id.compare_product2);
            if (view2 == null) {
                view1.findViewById(R.id.compare_product2).setVisibility(View.INVISIBLE);
                view1.findViewById(R.id.compare_product3).setVisibility(View.INVISIBLE);
                return;
            }
            cartInfo = elements.get(position * 3 + 1);
            new ViewItem(this, view2, cartInfo);
        } else {
            // With no second gift, both remaining slots are hidden; INVISIBLE keeps their space,
            // so the first slot stays where it is.
            view1.findViewById(R.id.compare_product2).setVisibility(View.INVISIBLE);
            view1.findViewById(R.id.compare_product3).setVisibility(View.INVISIBLE);

        }

        // The third slot is filled only when a gift exists at position times three plus two.
        if (position * 3 + 2 < elements.size()) {

            View view3 = view1.findViewById(R.id.compare_product3);
            if (view3 == null) {
                view1.findViewById(R.id.compare_product3).setVisibility(View.INVISIBLE);
                return;
            } else {
                cartInfo = elements.get(position * 3 + 2);
                new ViewItem(this, view3, cartInfo);
            }
        } else {
            view1.findViewById(R.id.compare_product3).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 判断是否超出总库存
     */
    final boolean isOverMaxStockNum(int num, CartInfoItem element) {
        // A remaining stock of 0 or -1 never counts as exceeded. Otherwise, for example, 5 left
        // with quantity 5 returns true and quantity 4 returns false.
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
        // Sums the quantities of gifts with check type 1 only; for example, checked gifts of
        // quantity 2 and 3 plus an unchecked one of 4 give 5.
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
        // Counts checked gifts, not their quantities, against the promotion maximum: a maximum of
        // 2 with two gifts checked returns true. An empty list or a null promotion returns false.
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

        // True only when the maximum is exactly 1 and some gift is already checked, so a
        // single-choice promotion rejects any further selection.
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
     * Opens the product detail activity with the gift's sku id under the key skuId; a null item
     * does nothing.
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

    /**
     * Binds one gift slot of a page. Once both the view and the item are non-null, initView finds
     * the child widgets and setEvent then applies state and listeners, in that order.
     */
    static class ViewItem {
        // 商品图片View
        ImageView product_picture;
        TextView gifts_title;

        ImageView product_num_reduce;
        TextView product_et_num;
        ImageView product_num_add;

        CheckBox checked;

        LinearLayout gifts_select_num_layout;
        TextView cover_layout;

        ImageView product_picture_no_stock;
        View mView;

        TextView manzengmulti;
        /**
         * Gift model shared with this slot's listeners, which change it in place.
         */
        CartInfoItem element;

        final GiftsProductViewPagerAdapter adapter;

        public ViewItem(GiftsProductViewPagerAdapter adapter,
                                                     View v, CartInfoItem cartInfoItem) {
            this.adapter = adapter;
            mView = v;
            element = cartInfoItem;

            // A missing slot view or gift binds nothing.
            if (mView == null || element == null) {
                return;
            }

            initView();
            setEvent();
        }

        /**
         * 初始化控件
         */
        private void initView() {

            product_picture = (ImageView) mView.findViewById(R.id.product_picture);
            gifts_title = (TextView) mView.findViewById(R.id.gifts_title);

            product_num_reduce = (ImageView) mView.findViewById(R.id.product_num_reduce);
            product_et_num = (TextView) mView.findViewById(R.id.product_et_num);
            product_num_add = (ImageView) mView.findViewById(R.id.product_num_add);

            checked = (CheckBox) mView.findViewById(R.id.checked);

            gifts_select_num_layout = (LinearLayout) mView.findViewById(R.id.gifts_select_num_layout);
            cover_layout = (TextView) mView.findViewById(R.id.cover_layout);

            product_picture_no_stock = (ImageView) mView.findViewById(R.id.product_picture_no_stock);
            manzengmulti = (TextView) mView.findViewById(R.id.manzengmulti);
        }

        /**
         * 事件处理
         */

        @SuppressLint("SetTextI18n")
        private void setEvent() {

            // Nothing is bound without promotion data.
            if (adapter.manzengsuitvos == null) {
                return;
            }

            // Read once; the click listener keeps this captured value.
            final boolean canManzeng = adapter.manzengsuitvos.getCanManzeng();

            gifts_title.setText(element.getName());

            // Set before the checked-change listener exists, so restoring the state posts no
            // messages.
            if (element.getCheckType() == 1) {
                checked.setChecked(true);
            } else {
                checked.setChecked(false);
            }
            // 设置商品图片
            JDImageUtils.setViewImage(adapter.mcontext, product_picture, element.getImage(), 0, 0, true);

            product_et_num.setText(String.valueOf(element.getNum()));

            // 点击事件
            mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // In a claimable promotion, a click on an available gift toggles its
                    // selection; in every other case the click is recorded and the detail page
                    // opens.
                    if (canManzeng) {
                        if (element.getAvailable() == 1) {
                            boolean bool = !checked.isChecked();
                            if (bool) {
                                adapter.mcontext.saveJDClick("zgb_201609081|55", "", element.getSkuId(), null);
                            }
                            checked.setChecked(bool);
                        } else {
                            adapter.mcontext.saveJDClick("zgb_201609081|54", "", element.getSkuId(), null);
                            adapter.startPage(element);
                        }
                    } else {
                        adapter.mcontext.saveJDClick("zgb_201609081|54", "", element.getSkuId(), null);
                        adapter.startPage(element);
                    }

                }
            });

            checked.setOnCheckedChangeListener(new addOnCheckedChangeListener(adapter,
                    product_num_reduce, product_num_add, product_et_num, element));
            // The buttons start enabled only when the gift starts checked.
            if (checked.isChecked()) {
                product_num_reduce.setEnabled(true);
                product_num_add.setEnabled(true);
            } else {
                product_num_reduce.setEnabled(false);
                product_num_add.setEnabled(false);
            }
            product_num_reduce.setOnClickListener(new addReduceListener(adapter, element, product_et_num));
            product_num_add.setOnClickListener(new addReduceListener(adapter, element, product_et_num));

            // In a claimable promotion the checkbox shows only for available gifts, and an
            // unavailable unchecked one is also disabled. In a non-claimable promotion it is
            // INVISIBLE but keeps its space.
            if (canManzeng) {
                if (element.getAvailable() == 1) {
                    checked.setVisibility(View.VISIBLE);
                    checked.setEnabled(true);
                } else {
                    checked.setVisibility(View.GONE);
                    if (!checked.isChecked()) {
                        checked.setEnabled(false);
                    }
                }
            } else {
                checked.setVisibility(View.INVISIBLE);
            }

            // Unavailable gifts get a greyed title and a badge: -1 shows the sold-out drawable,
            // any other value except 1 shows the other drawable. cover_layout is hidden in both
            // cases.
            if (element.getAvailable() == 1) {
                cover_layout.setVisibility(View.GONE);
                gifts_title.setTextColor(B2bApp.getInstance().getResources().getColor(R.color.text_color_gray));

                product_picture_no_stock.setVisibility(View.GONE);
            } else {
                cover_layout.setVisibility(View.GONE);
                gifts_title.setTextColor(0xffc1c1c1);
                product_picture_no_stock.setVisibility(View.VISIBLE);

                if (element.getAvailable() == -1) {
                    product_picture_no_stock.setBackgroundResource(R.drawable.productlist_tag_soldout_small);
                } else {
                    product_picture_no_stock.setBackgroundResource(R.drawable.shopcart_normal_addpro_promo_out_small);
                }
            }
            gifts_title.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    adapter.startPage(element);
                }
            });

            manzengmulti.setVisibility(View.VISIBLE);
            // The multiplier label, for example "x2" for 2, appears only when the multiplier is
            // not 1, together with the multi-select checkbox background.
            if (adapter.manzengsuitvos.getManzengMulti() == 1) {
                manzengmulti.setVisibility(View.GONE);
                checked.setBackgroundResource(R.drawable.gifts_select_single);
            } else {
                manzengmulti.setVisibility(View.VISIBLE);
                manzengmulti.setText("x" + adapter.manzengsuitvos.getManzengMulti());
                checked.setBackgroundResource(R.drawable.gifts_select_multite);
            }
        }

    }

    /**
     * Checked-change handling for a slot. It applies the availability and limit checks, updates
     * the shared item, then posts the total with what 1 and, for accepted changes, what 130 on
     * select or 131 on clear.
     */
    static class addOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private ImageView product_num_reduce;
        private ImageView product_num_add;
        private CartInfoItem element;
        private TextView product_et_num;

        final GiftsProductViewPagerAdapter adapter;

        public addOnCheckedChangeListener(GiftsProductViewPagerAdapter adapter, ImageView product_num_reduce, ImageView product_num_add, TextView product_et_num, CartInfoItem element) {
            this.adapter = adapter;
            this.product_num_reduce = product_num_reduce;
            this.product_num_add = product_num_add;
            this.element = element;
            this.product_et_num = product_et_num;
        }

        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
            if (element == null) {
                return;
            }
            boolean isNeedManZeng = false;
            try {
                if (isChecked) {
                    // 获取商品可参与状态
                    if (element.getAvailable() != 1) {//该商品不符合要求
                        // An unavailable gift is unchecked again; only the total message follows.
                        v.setChecked(false);
                    } else {
                        if (product_num_reduce != null) {
                            product_num_reduce.setEnabled(true);
                        }
                        if (product_num_add != null) {
                            product_num_add.setEnabled(true);
                        }

                        // Limit reached, for example a maximum of 1 with another gift already
                        // checked: the selection is undone and the item's check type forced to 0.
                        if (adapter.isRadioButton() || adapter.isOverMaxNum()) {
                            ToastUtils.showToast("超出可领取数量哦");
                            v.setChecked(false);
                            if (element != null) {
                                element.setCheckType(0);
                            }
                        } else {
                            if (element != null) {
                                if (!TextUtils.isEmpty(product_et_num.getText())) {
                                    // A quantity text of 0 becomes 1 on selection, so the gift
                                    // counts once.
                                    int num = Integer.valueOf(product_et_num.getText().toString());
                                    if (num == 0) {
                                        num = num + 1;
                                    }
                                    element.setNum(num);
                                    product_et_num.setText(String.valueOf(num));
                                }
                                element.setCheckType(1);
                            }
                            isNeedManZeng = true;
                        }
                    }

                } else {
                    if (product_num_reduce != null) {
                        product_num_reduce.setEnabled(false);
                    }
                    if (product_num_add != null) {
                        product_num_add.setEnabled(false);
                    }
                    if (element != null) {
                        // Clearing zeroes both the quantity and the check type, so
                        // getTotalSelecedNumber below no longer counts this gift.
                        element.setNum(0);
                        element.setCheckType(0);
                    }

                    // An unavailable gift has its checkbox disabled and sends no promotion
                    // message.
                    if (element.getAvailable() != 1) {
                        v.setEnabled(false);
                    } else {
                        isNeedManZeng = true;
                    }

                }
                if (element != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    // Computed after the item update, so it includes this change.
                    msg.arg1 = adapter.getTotalSelecedNumber();
                    adapter.handler.sendMessage(msg);

                    if (isNeedManZeng) {
                        Bundle bundle = new Bundle();

                        // The promotion id goes into the bundle only when one is set.
                        if (adapter.manzengsuitvos != null && adapter.manzengsuitvos.getPromotion() != null
                                && !TextUtils.isEmpty(adapter.manzengsuitvos.getPromotion().getPromoId())) {
                            bundle.putString("promotionId", adapter.manzengsuitvos.getPromotion().getPromoId());
                        }

                        if (element != null && element.getCheckType() == 1) {
                            Message msg1 = new Message();
                            msg1.obj = element;
                            msg1.what = 130;//加
                            msg1.setData(bundle);
                            adapter.handler.sendMessage(msg1);
                        } else if (element != null && element.getCheckType() == 0) {
                            Message msg2 = new Message();
                            msg2.obj = element;
                            msg2.setData(bundle);
                            msg2.what = 131;  //减
                            adapter.handler.sendMessage(msg2);
                        }

                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Plus/minus handler that changes the shared gift quantity within the stock and selection
     * limits and reports the new total.
     */
    static class addReduceListener implements View.OnClickListener {

        private TextView product_et_num;
        private CartInfoItem item;

        final GiftsProductViewPagerAdapter adapter;

        public addReduceListener(GiftsProductViewPagerAdapter adapter, CartInfoItem item, TextView product_et_num) {
            this.adapter = adapter;
            this.item = item;
            this.product_et_num = product_et_num;
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            int num = item.getNum();
            if (v.getId() == R.id.product_num_add) {// +
                // Plus is refused at or above the remaining stock, for example quantity 3 with 3
                // left.
                if (adapter.isOverMaxStockNum(num, item)) {//超出库存
                    ToastUtils.showToast("库存不足");
                    return;
                }
                if (!adapter.isOverMaxNum()) {
                    num += 1;
                } else {
                    ToastUtils.showToast("超出可领取数量哦");
                    return;
                }
            } else if (v.getId() == R.id.product_num_reduce) {// -
                if (adapter.isOverMaxStockNum(num, item)) {//超出库存
                    ToastUtils.showToast("库存不足");
                }
                // Minus stops at 1: a quantity of 1 or less is not decremented.
                if (num <= 1) {
                    ToastUtils.showToast("商品数量不能小于1哦");
                    return;
                } else {
                    num -= 1;
                }
            }
            // Only an actual change updates the model, the text and the handler; other view ids
            // fall through unchanged.
            if (item.getNum() != num) {
                item.setNum(num);
                product_et_num.setText(String.valueOf(num));

                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = adapter.getTotalSelecedNumber();
                adapter.handler.sendMessage(msg);
            }
        }
    }
}

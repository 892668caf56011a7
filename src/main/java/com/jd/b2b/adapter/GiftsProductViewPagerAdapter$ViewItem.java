/*
 * Binds one gift cell of a paged gift picker to a CartInfoItem and wires up its interactions. The
 * constructor stores the owning adapter, the cell view and the item. Only when both the view and
 * the item are non-null does it look up the child widgets and then apply the item's state and
 * listeners. initView must run before setEvent, because setEvent uses every widget it found.
 * Checkbox changes go to GiftsProductViewPagerAdapter$addOnCheckedChangeListener and the plus and
 * minus buttons to GiftsProductViewPagerAdapter$addReduceListener. Both get the same item and
 * quantity TextView, so all three edit one model object.
 */
package com.jd.b2b.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.modle.CartInfoItem;
import com.weltetia.common.utils.JDImageUtils;

class GiftsProductViewPagerAdapter$ViewItem {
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
     * The gift this cell shows; the listeners created in setEvent change its check type and
     * quantity directly.
     */
    CartInfoItem element;

    /**
     * Owning adapter, read for the promotion data, the hosting activity and the detail-page
     * launcher.
     */
    final GiftsProductViewPagerAdapter adapter;

    public GiftsProductViewPagerAdapter$ViewItem(GiftsProductViewPagerAdapter adapter,
                                                 View v, CartInfoItem cartInfoItem) {
        this.adapter = adapter;
        mView = v;
        element = cartInfoItem;

        // A null view or item leaves every widget field null and registers no listeners, so the
        // cell stays inert.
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

        // Without promotion data nothing is bound: the widgets keep their layout defaults and get
        // no listeners.
        if (adapter.manzengsuitvos == null) {
            return;
        }

        // Read once here, so the click listener below keeps this captured value even if the
        // adapter later receives new promotion data through updateGifts.
        final boolean canManzeng = adapter.manzengsuitvos.getCanManzeng();

        gifts_title.setText(element.getName());

        // The check state is restored before the checked-change listener is attached below, so
        // this setChecked does not run that listener or post any handler message.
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
                // Cell click: when the promotion is claimable and the gift's availability is 1,
                // the click toggles the checkbox; in every other case it records a click and opens
                // the product detail page.
                if (canManzeng) {
                    if (element.getAvailable() == 1) {
                        // The click is recorded only when the toggle selects the gift, not when it
                        // clears it.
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

        checked.setOnCheckedChangeListener(new GiftsProductViewPagerAdapter$addOnCheckedChangeListener(adapter,
                product_num_reduce, product_num_add, product_et_num, element));
        // Plus and minus start enabled only for a checked gift; the checked-change listener keeps
        // them in step from then on.
        if (checked.isChecked()) {
            product_num_reduce.setEnabled(true);
            product_num_add.setEnabled(true);
        } else {
            product_num_reduce.setEnabled(false);
            product_num_add.setEnabled(false);
        }
        // Both buttons get the same listener class, which tells them apart by view id.
        product_num_reduce.setOnClickListener(new GiftsProductViewPagerAdapter$addReduceListener(adapter, element, product_et_num));
        product_num_add.setOnClickListener(new GiftsProductViewPagerAdapter$addReduceListener(adapter, element, product_et_num));

        // Example: in a claimable promotion a gift with availability 0 has its checkbox GONE, and
        // disabled if unchecked. In a non-claimable promotion the checkbox is INVISIBLE, so it
        // still takes up layout space.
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

        // Availability 1 shows a normal title. Any other value greys the title and shows a badge:
        // the sold-out drawable for -1, the other drawable for every remaining value.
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
        // The title always opens the detail page, whatever the availability or selection.
        gifts_title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adapter.startPage(element);
            }
        });

        manzengmulti.setVisibility(View.VISIBLE);
        // A multiplier of 1 hides the label and uses the single-select background; a multiplier of
        // 3, for example, shows the text "x3" with the multi-select background.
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

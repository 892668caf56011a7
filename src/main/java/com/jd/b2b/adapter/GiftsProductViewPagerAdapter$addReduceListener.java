/*
 * Handles the plus and minus buttons of a gift cell, telling them apart by view id. It changes the
 * shared CartInfoItem quantity within the stock and selection limits. Only a real change updates
 * the model and the quantity TextView and posts a what 1 message carrying the adapter's new
 * selected total.
 */
package com.jd.b2b.adapter;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.modle.CartInfoItem;
import com.weltetia.common.utils.cj;

class GiftsProductViewPagerAdapter$addReduceListener implements View.OnClickListener {

    private TextView product_et_num;
    private CartInfoItem item;

    final GiftsProductViewPagerAdapter adapter;

    public GiftsProductViewPagerAdapter$addReduceListener(GiftsProductViewPagerAdapter adapter, CartInfoItem item, TextView product_et_num) {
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
            // Plus is refused when the quantity already reaches the remaining stock, for example
            // quantity 5 with 5 left, or when isOverMaxNum reports the limit reached.
            if (adapter.isOverMaxStockNum(num, item)) {//超出库存
                cj.a("库存不足");
                return;
            }
            if (!adapter.isOverMaxNum()) {
                num += 1;
            } else {
                cj.a("超出可领取数量哦");
                return;
            }
        } else if (v.getId() == R.id.product_num_reduce) {// -
            if (adapter.isOverMaxStockNum(num, item)) {//超出库存
                cj.a("库存不足");
            }
            // Minus never goes below 1; a quantity of 1 is left as it is.
            if (num <= 1) {
                cj.a("商品数量不能小于1哦");
                return;
            } else {
                num -= 1;
            }
        }
        // A click from any other view id leaves num unchanged and so does nothing here.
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

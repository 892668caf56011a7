/*
 * Lets the user edit one goods item's retail price and returns that item to the caller. initData
 * unwraps the IbGoods passed in the "currentModifyGoods" parceled extra and fills the field with
 * its price, selected so it can be overwritten. On save the field is parsed, and text that cannot
 * be parsed or is not above zero is rejected with a toast. Otherwise the price is written back
 * into the item, which is returned under the same key. backAction also returns RESULT_OK with the
 * item as it stands.
 */
package com.jd.psi.ui.checkout;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.psi.R;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.utils.BigDecimalInputFilter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

import org.parceler.Parcels;

public class PSIModifyRetailPriceActivity extends PSIBaseActivity {
    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_modify_retail_price;
    }

    @Override
    public String getActivityTitle() {
        return "编辑零售价";
    }

    private EditText retailPriceEt;
    private Button save;
    private IbGoods goods;
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        save = findViewById(R.id.goods_checkout_counter_modify_retail_price_save_btn);
        retailPriceEt = findViewById(R.id.goods_checkout_counter_modify_retail_price_et);
        // The filter limits what can be typed, but the save handler still checks the parsed value.
        retailPriceEt.setFilters(new InputFilter[]{new BigDecimalInputFilter()});
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8798, new Class[0], Void.TYPE).isSupported) {
            goods = (IbGoods) Parcels.unwrap(getIntent().getParcelableExtra("currentModifyGoods"));
            if (goods != null) {
                retailPriceEt.setText(String.valueOf(goods.getGoodsPrice()));
                // Selecting the text lets the first keystroke replace the old price.
                retailPriceEt.selectAll();
            }
        }
    }

    @Override
    public void setListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8799, new Class[0], Void.TYPE).isSupported) {
            save.setOnClickListener(listener);
        }
    }

    @Override
    public void backAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("currentModifyGoods", Parcels.wrap(goods));
        setResult(RESULT_OK, intent);
        // The result is set before super.backAction, so it is already in place when the screen
        // closes.
        super.backAction();
    }

    private NoDoubleClick listener = new NoDoubleClick() {
        @Override
        public void onNoDoubleClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8801, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the save button is handled; clicks from other views do nothing.
            if (v == save) {
                BigDecimal price = null;
                try {
                    // Empty text or text such as "1.2.3" makes the constructor throw, which leaves
                    // price null. "0" and "0.00" parse but fail the positive check below, while
                    // "12.50" passes.
                    price = new BigDecimal(retailPriceEt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (price == null || price.compareTo(BigDecimal.ZERO) <= 0) {
                    toast(getString(R.string.psi_retail_price_zero_tip));
                    return;
                }
                // If no goods arrived, the new price is dropped and the result still carries the
                // wrapped null.
                if (goods != null) {
                    goods.setGoodsPrice(price);
                }
                Intent intent = new Intent();
                intent.putExtra("currentModifyGoods", Parcels.wrap(goods));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;
}

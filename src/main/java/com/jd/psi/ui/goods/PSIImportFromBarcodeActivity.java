/*
 * Drives one code scan. initViews reads the launch type, and the search button passes the trimmed
 * text to onCode. For every type but 0, onCode asks PSIService.checkCode about the code, and the
 * answer reaches onCheckCodeResult on the UI thread. There it either edits ShoppingCart's static
 * map of groups keyed by CheckCodeResult and returns through returnToCart, or opens a goods screen
 * whose OK result onActivityResult relays. Single scanned goods share one group under
 * KEY_CHECKCODE_RESULT, while each waybill gets its own.
 */
package com.jd.psi.ui.goods;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.jd.psi.R;
import com.jd.psi.bean.importgoods.CheckCodeResult;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.common.CommonBase;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.ShoppingCart;
import com.weltetia.common.utils.HttpGroup;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes a barcode (or a waybill number) and acts on it by the launch type: 0 hands the code back
 * as "barcode"; 2 (purchase) and 3 (checkout) put the goods, or a waybill's goods, into the
 * ShoppingCart; 4 (stock) opens the goods or adds a new one; 5 (unbox under "parentcode") opens
 * or adds the goods the box holds and hands their result back.
 */
public class PSIImportFromBarcodeActivity extends PSIBaseActivity {
    /**
     * Launch types read from the "type" extra. onCode and onCheckCodeResult branch on them.
     */
    public static final int TYPE_BARCODE = 0;
    public static final int TYPE_PURCHASE = 2;
    public static final int TYPE_CHECKOUT = 3;
    public static final int TYPE_STOCK = 4;
    public static final int TYPE_UNBOX = 5;
    /**
     * Values of CheckCodeResult.getType(): RESULT_WAYBILL makes the whole goods list one group,
     * and RESULT_SITE_GOODS means goods found in the shop.
     */
    private static final byte RESULT_WAYBILL = 1;
    private static final byte RESULT_SITE_GOODS = 2;
    /**
     * The only request code onActivityResult reacts to.
     */
    private static final int REQUEST_GOODS = 1;
    /** The cart group of goods taken one by one, as the stock import keeps them. */
    private static final CheckCodeResult KEY_CHECKCODE_RESULT = new CheckCodeResult(RESULT_SITE_GOODS, null, null);

    /**
     * Read once in initViews, which sets the click listener, so onCode always sees it set.
     */
    private int type;

    @Override
    public String getActivityTitle() {
        return "扫码录入";
    }

    @Override
    public int getRootViewResId() {
        return R.layout.psi_activity_import_from_barcode;
    }

    @Override
    public void initViews() {
        // With no extra it falls back to TYPE_BARCODE, so a plain launch only returns the typed
        // code.
        type = getIntent().getIntExtra("type", TYPE_BARCODE);
        mDoSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty and shows a message instead of
                // a lookup.
                String code = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toast("请输入条码");
                } else {
                    onCode(code);
                }
            }
        });
    }

    void onCode(String code) {
        // Type 0 needs no server. The code goes back under "barcode" and the screen closes.
        if (type == TYPE_BARCODE) {
            setResult(RESULT_OK, new Intent().putExtra("barcode", code));
            finish();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("scanNo", code);
        params.put("siteNo", CommonBase.getSiteNo());
        // Captured by the callback. It becomes the prefilled barcode if the add-goods screen
        // opens.
        final String barcode = code;
        // onEnd only parses, then posts onCheckCodeResult to the UI thread, because that method
        // toasts, edits the cart and starts activities.
        PSIService.checkCode(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                // Whatever comes back, null included, goes to onCheckCodeResult, which treats a
                // null result as nothing found.
                final CheckCodeResult result = HttpHelper.parseDataWithDefaultKey(response, new TypeToken<CheckCodeResult>() {
                }.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCheckCodeResult(barcode, result);
                    }
                });
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                // A failed request only shows an error toast. The screen stays open for another
                // try.
                showHttpErrorToastOnNonMainThread();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        }, params, true);
    }

    private void onCheckCodeResult(String barcode, CheckCodeResult result) {
        // A null result or type means no match. The screen stays open for another code.
        if (result == null || result.getType() == null) {
            toast("未查到该条码");
            return;
        }
        // True only for result type 2 with at least one goods. Every branch below uses just the
        // first goods.
        boolean found = result.getType() == RESULT_SITE_GOODS && result.getIbGoodsList() != null
                && !result.getIbGoodsList().isEmpty();
        // Branch order matters. A waybill under a purchase is handled first; under any other type
        // it falls through with found false. For example, type 4 with a waybill reaches the final
        // else and opens the add-goods screen.
        if (type == TYPE_PURCHASE && result.getType() == RESULT_WAYBILL) {
            LinkedHashMap<IbGoods, GoodsNum> goodsNumMap = new LinkedHashMap<>();
            for (IbGoods goods : result.getIbGoodsList()) {
                // Only lines with unReceiveQty above 0 enter. Lines with 3, 0 and null give one
                // entry with count 3.
                if (goods.getUnReceiveQty() != null && goods.getUnReceiveQty() > 0) {
                    goodsNumMap.put(goods, new GoodsNum(goods.getUnReceiveQty()));
                }
            }
            // Keyed by the result object, so each scanned waybill forms its own group. A waybill
            // with no open quantity still adds an empty group.
            ShoppingCart.getCodeResultMap().put(result, goodsNumMap);
            returnToCart();
        } else if ((type == TYPE_PURCHASE || type == TYPE_CHECKOUT) && found) {
            // A purchase or checkout with a match adds one of the first goods to the shared
            // single-goods group.
            addOne(result.getIbGoodsList().get(0));
            returnToCart();
        } else if (type == TYPE_CHECKOUT) {
            toast("该商品不在店内，请先添加商品");
        } else if (found) {
            Intent intent = new Intent(this, PSIProductDetailActivity.class);
            intent.putExtra("goodsNo", result.getIbGoodsList().get(0).getGoodsNo());
            intent.putExtra("isFromInventory", true);
            openGoods(intent);
        } else {
            // No match: opens the add-goods screen with the scanned code under "barcode". A
            // purchase scan whose goods list is empty also lands here.
            openGoods(new Intent(this, PSIAddNewGoodsActivity.class).putExtra("barcode", barcode));
        }
    }

    private void openGoods(Intent intent) {
        // In unbox mode the type and the box's "parentcode" pass on to the next screen, so its
        // result relates to that box.
        if (type == TYPE_UNBOX) {
            intent.putExtra("type", TYPE_UNBOX);
            intent.putExtra("parentcode", getIntent().getStringExtra("parentcode"));
        }
        // The result comes back through onActivityResult under REQUEST_GOODS.
        startActivityForResult(intent, REQUEST_GOODS);
    }

    /** One more of the goods in the cart group of single goods. */
    private void addOne(IbGoods goods) {
        // The group is fetched from ShoppingCart on every scan and created only when absent, so
        // counts add up over separate scans.
        LinkedHashMap<IbGoods, GoodsNum> goodsNumMap = ShoppingCart.getCodeResultMap().get(KEY_CHECKCODE_RESULT);
        if (goodsNumMap == null) {
            goodsNumMap = new LinkedHashMap<>();
            ShoppingCart.getCodeResultMap().put(KEY_CHECKCODE_RESULT, goodsNumMap);
        }
        // The lookup goes by IbGoods' equals and hashCode. A goods that matches no existing key
        // starts a new row at 0.
        GoodsNum goodsNum = goodsNumMap.get(goods);
        if (goodsNum == null) {
            goodsNum = new GoodsNum(0);
            goodsNumMap.put(goods, goodsNum);
        }
        // Each scan adds one, so a goods scanned three times ends at 3.
        goodsNum.setGoodsNum(goodsNum.getGoodsNum() + 1);
        // A purchase prices by supply price and a checkout by goods price; a null price counts as
        // zero. The total is recomputed from the count, so a price of 2.50 scanned three times
        // gives 7.50.
        BigDecimal price = type == TYPE_PURCHASE ? goods.getGoodsSupplyPrice() : goods.getGoodsPrice();
        goodsNum.setTotalPrice((price == null ? BigDecimal.ZERO : price).multiply(new BigDecimal(goodsNum.getGoodsNum())));
    }

    private void returnToCart() {
        // ShoppingCart persists its code results before the screen closes. The cart changes travel
        // through ShoppingCart, not through the empty result Intent.
        ShoppingCart.persistedCodeResult();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the goods screen closes this one, passing its data on, or an empty
        // Intent when it sent none. A cancel leaves the scanner open.
        if (requestCode == REQUEST_GOODS && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data == null ? new Intent() : data);
            finish();
        }
    }
}

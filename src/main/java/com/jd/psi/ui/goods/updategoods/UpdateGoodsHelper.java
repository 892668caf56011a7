/*
 * Both dialog methods end in save, which builds a SiteGoods from the goods number, name, barcode,
 * retail price and purchase price and sends it as JSON through PSIService.updateGoods. Only after
 * the server answers with success are the edited values copied onto the IbGoods and the listener
 * told. Network callbacks move their work to the screen's thread through activity.post before they
 * touch the dialog, the goods or the listener. Supplier and production date never go into the
 * request but are still written to the goods.
 */
package com.jd.psi.ui.goods.updategoods;

import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jd.framework.json.JDJSON;
import com.jd.psi.bean.common.PSIOutput;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.bean.importgoods.SiteGoods;
import com.jd.psi.http.PSIService;
import com.jd.psi.utils.HttpHelper;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * Edits a goods from the checkout and purchase lists: asks for the new values in a dialog, saves
 * them on the server and then on the goods itself; the dialog closes once they are saved. The
 * listener is told on the screen's thread.
 */
public class UpdateGoodsHelper {
    private final IMyActivity activity;

    public UpdateGoodsHelper(IMyActivity activity) {
        this.activity = activity;
    }

    /** A goods without a retail price needs one before it is sold. */
    public static boolean isNeedShowUpdatePriceDialog(IbGoods goods) {
        // compareTo ignores scale, so a price of 0.00 counts as zero here, where equals against
        // BigDecimal.ZERO would not.
        return goods.getGoodsPrice() == null || goods.getGoodsPrice().compareTo(BigDecimal.ZERO) == 0;
    }

    public void showUpdatePriceDialog(final IbGoods goods, final UpdateGoodsListener listener) {
        // A one-element array lets the dialog's own click listener reach the dialog, which is not
        // yet assigned while its constructor runs.
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = new UpdatePriceDialog(activity.getThisActivity(), goods.getGoodsName(), new UpdatePriceDialog.OnUpdateClickListener() {
            @Override
            public void onUpdatePrice(BigDecimal price) {
                // Only the price comes from this dialog; every other value is the goods' current
                // one, so save writes them back unchanged.
                save(dialog[0], goods, goods.getBarcode(), price, goods.getSupplier(), goods.getSupplierNo(),
                        goods.getGoodsSupplyPrice(), goods.getProductionDate(), listener);
            }
        });
        dialog[0].show();
    }

    /**
     * The dialog is built with this activity parameter, while save still posts and sends the
     * request through the helper's own activity field.
     */
    public void showUpdateGoodsDialog(IMyActivity activity, final IbGoods goods, Byte type, int qty,
                                      final UpdateGoodsListener listener) {
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = new PurchaseUpdateGoodsDialog(activity, goods, type, qty, new PurchaseUpdateGoodsDialog.OnUpdateClickListener() {
            @Override
            public void onUpdatePrice(String barcode, String supplierName, String supplierNo, BigDecimal price,
                                      BigDecimal supplyPrice, String productionDate) {
                save(dialog[0], goods, barcode, price, supplierName, supplierNo, supplyPrice, productionDate, listener);
            }
        });
        dialog[0].show();
    }

    private void save(final Dialog dialog, final IbGoods goods, final String barcode, final BigDecimal price, final String supplierName,
                      final String supplierNo, final BigDecimal supplyPrice, final String productionDate,
                      final UpdateGoodsListener listener) {
        // Supplier name, supplier number and production date are left out of the request.
        SiteGoods siteGoods = new SiteGoods.Builder().goodsNo(goods.getGoodsNo()).goodsName(goods.getGoodsName())
                .barcode(barcode).retailPrice(price).purchasePrice(supplyPrice).build();
        PSIService.updateGoods(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                final PSIOutput output = HttpHelper.parseOriginalData(response.getString(), new TypeToken<PSIOutput>() {
                }.getType());
                // The answer is parsed on the callback's thread; only the dialog and goods updates
                // are posted to the screen.
                activity.post(() -> saved(output));
            }

            private void saved(PSIOutput output) {
                if (output != null && output.isSucess()) {
                    // The dialog closes only on success, so after a failure it stays open with the
                    // user's input for another try.
                    dialog.dismiss();
                    goods.setBarcode(barcode);
                    goods.setGoodsPrice(price);
                    goods.setSupplier(supplierName);
                    goods.setSupplierNo(supplierNo);
                    // A null supply price keeps the goods' old one, while the other values are
                    // overwritten even when null.
                    if (supplyPrice != null) {
                        goods.setGoodsSupplyPrice(supplyPrice);
                    }
                    goods.setProductionDate(productionDate);
                    listener.onUpdateSuccess(goods);
                } else {
                    ToastUtils.showToast(output == null || TextUtils.isEmpty(output.getMessage()) ? "修改失败" : output.getMessage());
                    listener.onUpdateFail(goods);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                ToastUtils.showToast("您的网络在开小差哦");
                // The failure is reported through the same post, so the listener always hears on
                // the screen's thread.
                activity.post(() -> listener.onUpdateFail(goods));
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        }, activity, JDJSON.toJSONString(siteGoods));
    }
}

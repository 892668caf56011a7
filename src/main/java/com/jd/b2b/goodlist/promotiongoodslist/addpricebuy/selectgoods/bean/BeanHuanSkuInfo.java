/*
 * Describes one SKU row in the promotion list: ids, category ids, counts, a picture URL, a
 * selection flag and a price held as a cent string. isSkuIdChecked is set from the parent
 * BeanHuanSku's chosen id list. The nested PromoTotalPriceBean turns the cent string into a
 * two-decimal amount for display.
 */
package com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.text.DecimalFormat;

public class BeanHuanSkuInfo implements Serializable {
    public String skuName;
    public String weight;
    public String pdPin;
    public String jdSkuId;
    public int venderId;
    public int brandId;
    public int category1Id;
    public int category2Id;
    public int category3Id;

    public String skuId;
    public int skuNum;

    public int promotionSubSkuNum;
    public int available;

    public int totalNum;

    public boolean isEmbargo;

    public int minBuyNum;
    public int saleNum;
    public String picUrl;


    public boolean isJdPrice;
    public int wareStatus;
    public String carton;
    public int subId;
    public boolean isSuit;


    /**
     * Starts false; in these files only BeanHuanSku.initChecked sets it.
     */
    public boolean isSkuIdChecked = false;
    public PromoTotalPriceBean promotionPrice;


    public static class PromoTotalPriceBean implements Serializable {

        public String currency;
        public String cent;//需要除以100

        /**
         * Parses cent as a double, divides by 100 and formats with pattern 0.00. For example,
         * "1999" gives "19.99" and "5" gives "0.05". A null or non-numeric cent is caught and
         * yields an empty string. The decimal separator follows the default locale.
         */
        public String getFormatCent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4048, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String str = "";
            try {
                double price = Double.valueOf(this.cent).doubleValue();
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                return decimalFormat.format(price / 100.0d);
            } catch (Exception e) {
                return str;
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}

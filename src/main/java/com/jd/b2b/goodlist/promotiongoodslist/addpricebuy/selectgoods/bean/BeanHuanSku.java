/*
 * Holds one page of SKUs for a promotion: paging fields, a tip string, a choose limit, the rows,
 * and the ids of the rows already chosen. initChecked copies the id list onto each row's
 * isSkuIdChecked flag. The flags therefore reflect skuIdChecked only as of the last call.
 */
package com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.bean;

import com.jd.b2b.modle.WareInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanHuanSku implements Serializable {
    public boolean success;
    public int page;
    public int pageSize;
    public int pageCount;
    public String huanPromotionTip;
    public int maxChooseNum;
    public ArrayList<BeanHuanSkuInfo> huanSkuList;
    public ArrayList<WareInfo> wareInfoList;
    //选中的sku
    public ArrayList<String> skuIdChecked;


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Counts chosen ids; a null list counts as 0 instead of throwing.
     */
    public int getSelectLength() {

        // When PatchProxy reports isSupported, the patched result is returned and the body below
        // is skipped; most methods in these files open with this guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4046, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return skuIdChecked == null ? 0 : skuIdChecked.size();
    }


    public void initChecked() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If either list is null, no flag changes, so rows keep their earlier value (false by
        // default).
        if (this.huanSkuList != null && this.skuIdChecked != null) {
            for (int i = 0; i < this.huanSkuList.size(); i++) {

                BeanHuanSkuInfo beanHuanSkuInfo = this.huanSkuList.get(i);

                // Matching uses String equality on skuId. For example, skuIdChecked ["A","C"]
                // marks rows A and C true and row B false.
                Boolean isContain = this.skuIdChecked.contains(beanHuanSkuInfo.skuId);
                beanHuanSkuInfo.isSkuIdChecked = isContain;
            }
        }
    }

}

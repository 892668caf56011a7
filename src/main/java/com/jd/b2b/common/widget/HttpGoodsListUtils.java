/*
 * Offers one add-to-cart entry point that, as shown, only puts promotionId into a local list.
 */
package com.jd.b2b.common.widget;

import com.jd.b2b.modle.WareInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表加车工具
 */

public class HttpGoodsListUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The list is local and dropped on return, none of the other five arguments is read, and
     * addcartListener receives neither callback.
     */
    public void addCartItem(final WareInfo wareInfo, final int[] imgSource, final String promotionId, final int buyNum, final String targetSkUId, final IAddcartListener addcartListener) {
        if (!PatchProxy.proxy(new Object[]{wareInfo, imgSource, promotionId, new Integer(buyNum), targetSkUId, addcartListener}, this, changeQuickRedirect, false, 1210, new Class[]{WareInfo.class, int[].class, String.class, Integer.TYPE, String.class, IAddcartListener.class}, Void.TYPE).isSupported) {
            // 只收集 promotionId，未发出加车请求
            List<String> list=new ArrayList<>();
            list.add(promotionId);
        }
    }
}

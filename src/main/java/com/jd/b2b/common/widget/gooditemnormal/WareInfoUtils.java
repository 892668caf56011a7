/*
 * Builds the ordered list of label entities shown for a ware: a type label first, then each
 * non-empty text from its label list.
 */
package com.jd.b2b.common.widget.gooditemnormal;

import android.text.TextUtils;

import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.shoppingcart.entity.SkuLableEntity;

import java.util.ArrayList;

public class WareInfoUtils {

    public static ArrayList<SkuLableEntity> initSkuLable(WareInfo info) {
        ArrayList<SkuLableEntity> skuLableEntities = new ArrayList<>();
        // A null info yields an empty list; a null label list only skips the loop, so type 2 or 3
        // still gets its one label.
        if (info != null) {
            if (info.getType() == 2) {
                skuLableEntities.add(new SkuLableEntity("商家"));
            }

            if (info.getType() == 3) {
                skuLableEntities.add(new SkuLableEntity("联合仓"));
            }

            for (int i = 0; info.getLabelList() != null && i < info.getLabelList().size(); i++) {
                WareInfo.Label label = info.getLabelList().get(i);
                if (!TextUtils.isEmpty(label.getText())) {
                    skuLableEntities.add(new SkuLableEntity(label.getText()));
                }
            }
        }
        return skuLableEntities;
    }
}

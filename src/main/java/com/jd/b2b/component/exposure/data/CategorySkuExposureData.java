/*
 * Takes a category goods item for exposure reporting, keeping only its position and sku id.
 */
package com.jd.b2b.component.exposure.data;

import com.jd.b2b.modle.WareInfo;

/**
 * A goods item of a category's goods list.
 */
public class CategorySkuExposureData extends BaseExposureData {
    private final String skuId;

    public CategorySkuExposureData(int posId, WareInfo wareInfo) {
        super(posId);
        // A null wareInfo still makes an item with a null sku id, and it is reported at its
        // position.
        this.skuId = wareInfo == null ? null : wareInfo.getSkuId();
    }

    @Override
    public String getSkuId() {
        return skuId;
    }
}

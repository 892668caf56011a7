package com.jd.b2b.component.exposure.data;

import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;

/**
 * A goods item of the common-use (often bought, followed) lists.
 */
public class CommonListExposureData extends BaseExposureData {
    private final String skuId;

    public CommonListExposureData(int posId, WareInfoEntityNormal wareInfo) {
        super(posId);
        this.skuId = wareInfo == null ? null : wareInfo.skuId;
    }

    @Override
    public String getSkuId() {
        return skuId;
    }
}

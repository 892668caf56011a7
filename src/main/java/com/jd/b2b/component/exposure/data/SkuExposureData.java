/*
 * Takes a recommendation goods item for exposure reporting, from either of two goods models. Only
 * the sku id and the target flag are kept.
 */
package com.jd.b2b.component.exposure.data;

import com.jd.b2b.home.model.WareInfoList;
import com.jd.b2b.modle.WareInfo;

/**
 * A goods item of a recommendation list; isTarget marks the goods the list was made for.
 */
public class SkuExposureData extends BaseExposureData {
    private final String skuId;
    public final boolean isTarget;

    public SkuExposureData(int posId, WareInfo wareInfo) {
        super(posId);
        this.skuId = wareInfo == null ? null : wareInfo.getSkuId();
        // Items built from a WareInfo can never be the target item.
        this.isTarget = false;
    }

    public SkuExposureData(int posId, WareInfoList wareInfo) {
        // A WareInfoList item built without the flag is not the target.
        this(posId, wareInfo, false);
    }

    public SkuExposureData(int posId, WareInfoList wareInfo, boolean isTarget) {
        super(posId);
        this.skuId = wareInfo == null ? null : wareInfo.getSkuId();
        this.isTarget = isTarget;
    }

    @Override
    public String getSkuId() {
        return skuId;
    }
}

package com.jd.b2b.component.exposure.data;

/**
 * An item of a list that is reported when it is seen: its 1-based position and its sku.
 */
public abstract class BaseExposureData {
    public int posId;

    protected BaseExposureData(int posId) {
        this.posId = posId;
    }

    public abstract String getSkuId();
}

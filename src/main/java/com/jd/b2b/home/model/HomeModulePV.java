/*
 * Generic carrier pairing a module id with two values of one caller-chosen type T plus optional
 * SecKillData and LocalBestSaleData objects; all accessors store and return references directly.
 */
package com.jd.b2b.home.model;

public class HomeModulePV<T> {
    private int moduleId;
    /**
     * elementData and elementData2 share the type parameter T, so both slots hold the same kind of
     * object for a given instance.
     */
    private T elementData;
    private T elementData2;
    private SecKillData secKillData;
    private LocalBestSaleData localBestSaleData;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public T getElementData() {
        return elementData;
    }

    public void setElementData(T elementData) {
        this.elementData = elementData;
    }

    public T getElementData2() {
        return elementData2;
    }

    public void setElementData2(T elementData2) {
        this.elementData2 = elementData2;
    }

    public SecKillData getSecKillData() {
        return secKillData;
    }

    public void setSecKillData(SecKillData secKillData) {
        this.secKillData = secKillData;
    }

    public LocalBestSaleData getLocalBestSaleData() {
        return localBestSaleData;
    }

    public void setLocalBestSaleData(LocalBestSaleData localBestSaleData) {
        this.localBestSaleData = localBestSaleData;
    }
}

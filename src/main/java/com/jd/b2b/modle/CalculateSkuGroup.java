/*
 * Holds one group of items at settlement: shop name, icon, shipment text, the item list, group and
 * freight fee labels and values, a notice, a vendor id and fee detail entries. Most members are
 * plain accessors. initFeeDetails alone parses input, turning a JSONArray of key/value objects
 * into MapEntity items, and it first lets the Robust PatchProxy take over the call.
 */
package com.jd.b2b.modle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalculateSkuGroup {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String shopName;
    private String iconUrl;
    private String shipmentStr;
    private List<CartInfoItem> settleSkus;
    private String groupFeeKey;
    private String groupFeeValue;
    private String freightFeeKey;
    private String freightFeeValue;
    private String venderNotice;
    private long venderId;
    /**
     * Filled either by initFeeDetails or setFeeDetails, whichever ran last; null until one of them
     * runs.
     */
    private ArrayList<MapEntity> feeDetails;
    /**
     * Kept as an int flag; no member here interprets its value.
     */
    private int isShowFeeDetail;

    public void initFeeDetails(JSONArray jsonArray) {
        if (!PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 7030, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            // Each call starts a fresh list, so earlier entries are discarded rather than merged.
            this.feeDetails = new ArrayList<>();
            try {
                // If jsonArray is null, or an element is not an object so optJSONObject returns
                // null, the exception is caught below. Entries added before it stay, e.g. a
                // failure at index 2 leaves two entries.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.optJSONObject(i);
                    MapEntity mapEntity = new MapEntity();
                    // optString returns an empty string instead of null when a key is absent, so
                    // key and value are never null.
                    mapEntity.key = jo.optString("key");
                    mapEntity.value = jo.optString("value");
                    this.feeDetails.add(mapEntity);
                }
            } catch (Exception e) {
                // Failures are only logged; the method returns normally with the partial list.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public long getVenderId() {
        return this.venderId;
    }

    public void setVenderId(long venderId) {
        this.venderId = venderId;
    }

    public String getShopName() {
        return this.shopName;
    }


    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


    public String getShipmentStr() {
        return this.shipmentStr;
    }


    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public void setShipmentStr(String shipmentStr) {
        this.shipmentStr = shipmentStr;
    }


    public List<CartInfoItem> getSettleSkus() {
        return this.settleSkus;
    }


    public void setSettleSkus(List<CartInfoItem> settleSkus) {
        this.settleSkus = settleSkus;
    }


    public String getGroupFeeKey() {
        return this.groupFeeKey;
    }

    public void setGroupFeeKey(String groupFeeKey) {
        this.groupFeeKey = groupFeeKey;
    }


    public String getGroupFeeValue() {
        return this.groupFeeValue;
    }

    public void setGroupFeeValue(String groupFeeValue) {
        this.groupFeeValue = groupFeeValue;
    }


    public String getFreightFeeKey() {
        return this.freightFeeKey;
    }

    public void setFreightFeeKey(String feeKey) {
        this.freightFeeKey = feeKey;
    }


    public String getFreightFeeValue() {
        return this.freightFeeValue;
    }

    public void setFreightFeeValue(String feeValue) {
        this.freightFeeValue = feeValue;
    }

    public String getVenderNotice() {
        return this.venderNotice;
    }


    public void setVenderNotice(String venderNotice) {
        this.venderNotice = venderNotice;
    }

    public ArrayList<MapEntity> getFeeDetails() {
        return this.feeDetails;
    }

    public void setFeeDetails(ArrayList<MapEntity> feeDetails) {
        this.feeDetails = feeDetails;
    }

    public int getIsShowFeeDetail() {
        return this.isShowFeeDetail;
    }

    public void setIsShowFeeDetail(int isShowFeeDetail) {
        this.isShowFeeDetail = isShowFeeDetail;
    }


}

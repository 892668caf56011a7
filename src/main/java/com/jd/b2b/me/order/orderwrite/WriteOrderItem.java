/*
 * Models one row of the order-writing list, wrapping a single cart item that can also carry a shop
 * header and a fee footer. isFirst and isLast are not stored flags; they are true only while a
 * HeaderInfo or FooterInfo is attached through the setters. So a group of rows is marked by
 * setting a header on its first row and a footer on its last. HeaderInfo fills in display defaults
 * for a missing shop name or shipment text. FooterInfo holds fee labels and values plus an
 * optional list of fee details.
 */
package com.jd.b2b.me.order.orderwrite;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jd.b2b.modle.CartInfoItem;
import com.jd.b2b.modle.MapEntity;

import java.util.ArrayList;

/**
 * 订单信息
 */
public class WriteOrderItem implements MultiItemEntity {

    /**
     * A non-null header is what makes isFirst true. Setting it back to null makes the row ordinary
     * again.
     */
    private HeaderInfo headerInfo;
    private FooterInfo footerInfo;
    private CartInfoItem cartInfo;

    @Override
    public int getItemType() {
        // Every row reports type 0, so a MultiItemEntity adapter sees one view type. Header and
        // footer layout has to be chosen from isFirst and isLast instead.
        return 0;
    }

    public WriteOrderItem(CartInfoItem cartInfo) {
        this.cartInfo = cartInfo;
    }

    public boolean isFirst() {
        return headerInfo != null;
    }

    public boolean isLast() {
        // Mirrors isFirst: true only while a non-null FooterInfo is attached.
        return footerInfo != null;
    }

    /**
     * 头部数据
     */
    public HeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(HeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public FooterInfo getFooterInfo() {
        return footerInfo;
    }

    public void setFooterInfo(FooterInfo footerInfo) {
        this.footerInfo = footerInfo;
    }

    public CartInfoItem getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(CartInfoItem cartInfo) {
        this.cartInfo = cartInfo;
    }

    public static class HeaderInfo {
        private long venderId;
        private String shopName;
        private String shipmentStr;
        private String iconUrl;
        private String venderNotice;

        /**
         * venderNotice is not a constructor argument. It stays null until setVenderNotice is
         * called, and getVenderNotice returns it with no fallback.
         */
        public HeaderInfo(long venderId, String shopName, String shipmentStr, String iconUrl) {
            this.venderId = venderId;
            this.shopName = shopName;
            this.shipmentStr = shipmentStr;
            this.iconUrl = iconUrl;
        }

        public long getVenderId() {
            return venderId;
        }

        public void setVenderId(long venderId) {
            this.venderId = venderId;
        }

        public String getShopName() {
            // TextUtils.isEmpty treats null and "" alike, so both return the fallback "商家" instead
            // of a blank name.
            if (TextUtils.isEmpty(shopName)) {
                return "商家";
            }
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShipmentStr() {
            // Only null is replaced. An empty string is returned as is, so callers always get a
            // non-null value but may still get a blank one.
            return shipmentStr == null ? "" : shipmentStr;
        }

        public void setShipmentStr(String shipmentStr) {
            this.shipmentStr = shipmentStr;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getVenderNotice() {
            return venderNotice;
        }

        public void setVenderNotice(String venderNotice) {
            this.venderNotice = venderNotice;
        }
    }


    public static class FooterInfo {

        private String groupFeeKey;
        private String groupFeeValue;
        private String freightFeeKey;
        private String freightFeeValue;
        // 费用说明数组
        private ArrayList<MapEntity> feeDetails;
        // 是否展示费用说明
        private int isShowFeeDetail;

        /**
         * feeDetails and isShowFeeDetail are left out here. Until their setters run, getFeeDetails
         * returns null and getIsShowFeeDetail returns 0.
         */
        public FooterInfo(String groupFeeKey, String groupFeeValue, String freightFeeKey, String freightFeeValue) {
            this.groupFeeKey = groupFeeKey;
            this.groupFeeValue = groupFeeValue;
            this.freightFeeKey = freightFeeKey;
            this.freightFeeValue = freightFeeValue;
        }

        public String getGroupFeeKey() {
            return groupFeeKey;
        }

        public void setGroupFeeKey(String groupFeeKey) {
            this.groupFeeKey = groupFeeKey;
        }

        public String getGroupFeeValue() {
            return groupFeeValue;
        }

        public void setGroupFeeValue(String groupFeeValue) {
            this.groupFeeValue = groupFeeValue;
        }

        public String getFreightFeeKey() {
            return freightFeeKey;
        }

        public void setFreightFeeKey(String freightFeeKey) {
            this.freightFeeKey = freightFeeKey;
        }

        public String getFreightFeeValue() {
            return freightFeeValue;
        }

        public void setFreightFeeValue(String freightFeeValue) {
            this.freightFeeValue = freightFeeValue;
        }

        public ArrayList<MapEntity> getFeeDetails() {
            return feeDetails;
        }

        public void setFeeDetails(ArrayList<MapEntity> feeDetails) {
            this.feeDetails = feeDetails;
        }

        public int getIsShowFeeDetail() {
            return isShowFeeDetail;
        }

        public void setIsShowFeeDetail(int isShowFeeDetail) {
            this.isShowFeeDetail = isShowFeeDetail;
        }
    }

}

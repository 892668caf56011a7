/*
 * Models the shopping-bag response and turns it into the ordered item list for a multi-type
 * adapter. The list holds the brand header (type 0), then one coupon row whose type 1 to 3 is the
 * coupon count, then the wares (type 4). The class also exposes follow id and status accessors on
 * the brand and converts the share block to a ShareInfo.
 */
package com.jd.b2b.me.live.liblive.response;

import com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter.ShopBagMutipleItem;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.modle.brand.BrandEntitiy;
import com.jd.b2b.modle.coupon.CouponEntity;
import com.jd.b2b.modle.coupon.LiveItemsEntity;
import com.jd.b2b.modle.share.ShareEntity;
import com.jd.b2b.share.ShareInfo;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

public class ResponseLiveBag {

    public String code;
    public LiveBag data;
    public LiveCoupon liveCoupon;

    public String getFollowId(){
        if(data!=null&&data.brandInfo!=null)
            return  data.brandInfo.brandId;
        // Returns an empty string, never null, when there is no brand.
        return "";
    }
    public void setFollowStatus(boolean isFollow){
        if(data!=null&&data.brandInfo!=null)
            data.brandInfo.isConcern = isFollow;
    }

    public ShareInfo getShareInfo() {
        if(data!=null&&data.liveShareInfo!=null){
            // The same shareInfo text fills the summary and both Wx content fields.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(data.liveShareInfo.shareTitle);
            shareInfo.setSummary(data.liveShareInfo.shareInfo);
            shareInfo.setWxcontent(data.liveShareInfo.shareInfo);
            shareInfo.setWxMomentsContent(data.liveShareInfo.shareInfo);
            shareInfo.setUrl(data.liveShareInfo.shareLink);
            shareInfo.setIconUrl(data.liveShareInfo.shareImg);
            return shareInfo;
        }
        return  null;
    }


    public ArrayList<ShopBagMutipleItem> getLiveBag(){
       ArrayList<ShopBagMutipleItem> items = new ArrayList<>();
        // Never returns null; a missing or unsuccessful data block gives an empty list.
        if(data==null||!data.success) {
            return items;
        }

        if(data.brandInfo!=null)
            items.add(data.brandInfo);
        if(data.items!=null&&data.items.size()>0) {
            // The wrapper is built only on the first call that finds items and is reused
            // afterwards, so later calls use the list it was built with.
            if(liveCoupon==null)
                liveCoupon = new LiveCoupon(data.items);
            // A count outside 1..3, for example four coupons, gives type -1 and the coupon row is
            // left out.
            if(liveCoupon.getItemType()!=-1)
                items.add(liveCoupon);
        }
        if(data.wareInfoList!=null){
            items.addAll(data.wareInfoList);
        }
        return items;
    }




    /**
     * Requires data to be non-null; it replaces items with one test coupon whose showType is 1. It
     * only shows in getLiveBag if it runs before the coupon wrapper is first cached.
     */
    public void initLiveCoupon() {
        data.items = new ArrayList<>();
        LiveItemsEntity itemsEntity = new LiveItemsEntity();//liveitems是 coupon 封装到一个类里边
        itemsEntity.showType = 1;
        itemsEntity.coupon = CouponEntity.getTestData();
        data.items.add(itemsEntity);
    }



    public static class LiveCoupon implements ShopBagMutipleItem {
        public ArrayList<LiveItemsEntity> coupons;

        public LiveCoupon(ArrayList<LiveItemsEntity> coupons) {
            this.coupons = coupons;
        }

        // item type follows the coupon count (1 to 3), -1 otherwise
        @Override
        public int getItemType() {
            // The coupon count maps directly to the type: two coupons give 2, and zero or four
            // give -1.
            int count = -1;
            if(coupons!=null) {
                if (coupons.size() == 1) {
                    count = 1;
                }else if (coupons.size() == 2) {
                    count = 2;
                }else if (coupons.size() == 3) {
                    count = 3;
                }
            }
            return count;

        }
    }

    class LiveBag{
        public boolean success;
        public LiveBradnEntity brandInfo;
        public ArrayList<LiveItemsEntity> items;
        public ArrayList<LiveWareInfo> wareInfoList;
        public ShareEntity liveShareInfo;
    }
    /**
     * Non-static inner class, so each instance needs an enclosing ResponseLiveBag; its fixed type
     * 4 places it in the ware rows.
     */
    public class LiveWareInfo extends WareInfo implements ShopBagMutipleItem {
        public int index;//商品在数组中的下标
        public boolean isTopSku; //是否置顶的sku
        public  LiveWareInfo(JSONObjectProxy jsonObject) {
            super(jsonObject);
        }


        @Override
        public int getItemType() {
            return 4;
        }
    }
    public static  class LiveBradnEntity extends BrandEntitiy implements ShopBagMutipleItem{

        @Override
        public int getItemType() {
            return 0;
        }
    }
}

package com.jd.b2b.modle;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.jd.b2b.modle.productdetail.CouponEntity;
import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The product detail's parts that the shared code reads: the coloured text pieces, the
 * advertising words (coloured pieces that may link to a page) and the labels of a goods item.
 * Made from the product detail answer, it holds the answer's "data": the ware with its price,
 * stock and promotions, its images and videos, the shop, the delivery address, coupons, suits
 * and the other choices of the same ware. Gson fills the parts by their JSON names.
 */
public class ProductObject implements Serializable {

    private Data data;

    public ProductObject(JSONObject json) {
        JSONObject dataJson = json == null ? null : json.optJSONObject("data");
        if (dataJson != null) {
            // A suit is read by its own constructor, which takes the answer's names (skuList, status).
            data = new GsonBuilder().registerTypeAdapter(SuitsProductBean.class,
                    (JsonDeserializer<SuitsProductBean>) (element, type, context) -> {
                        try {
                            return new SuitsProductBean(new JSONObjectProxy(new JSONObject(element.toString())));
                        } catch (JSONException e) {
                            throw new JsonParseException(e);
                        }
                    }).create().fromJson(dataJson.toString(), Data.class);
        }
    }

    public Data getData() {
        return data;
    }

    /** A coloured piece of text: text, color and len, read as ShowTexts reads them. */
    public static class ShowTexts extends com.jd.b2b.modle.ShowTexts {
        public ShowTexts(JSONObject js) {
            super(js);
        }
    }

    /** A coloured piece of advertising text; a tap opens href where it has one. */
    public static class NewAdWords extends com.jd.b2b.modle.ShowTexts {
        private String href;

        public NewAdWords(JSONObject js) {
            super(js);
            href = js == null || js.isNull("href") ? null : js.optString("href");
        }

        public String getHref() {
            return href;
        }
    }

    /** A label shown on a goods item. */
    public static class LabelList implements Serializable {
        private String text;

        public LabelList(JSONObject js) {
            text = js == null || js.isNull("text") ? null : js.optString("text");
        }

        public String getText() {
            return text;
        }
    }

    /** The product detail itself. */
    public static class Data implements Serializable {
        private WareInfo wareInfo;
        private ArrayList<WareInfos> wareInfolist;
        private Integer type;
        private Integer contactType;
        private boolean qianzhicang;
        private long currentTime;
        private ArrayList<Images> imageList;
        private ArrayList<VideoItem> videos;
        private ArrayList<TaskCartItem> taskCard;
        private ArrayList<Activities> activities;
        private int activityLimit;
        private ArrayList<TipList> tipLists;
        private ArrayList<SuitsProductBean> suitsProductBeanArrayList;
        private String suitsTitle;
        private ArrayList<ShowTexts> suitsMostSaveList;
        private ArrayList<NewAdWords> adWordarrayList;
        private ShopInfo shopInfo;
        private ShareNode shareNode;
        private Contact contact;
        private Address address;
        private ArrayList<AddressListBean> addresslist;
        private boolean showAddress;
        private String showDelivery;
        private String promiseResult;
        private FreightFee freightFee;
        private PackFee packFee;
        private Boolean isFav;
        private boolean skusNotic;
        private String skusNoticPrompt;
        private String priceReport;
        private String detailUrl;
        private String syurl;
        private String jdzs;
        public Stock stock;
        public ArrayList<CouponEntity> usableCoupons;
        public ArrayList<CouponEntity> obtainableCoupons;
        public ArrayList<String> couponDescriptions;

        public WareInfo getWareInfo() {
            return wareInfo;
        }

        public ArrayList<WareInfos> getWareInfolist() {
            return wareInfolist;
        }

        /** 2 is a shop (POP) ware. */
        public Integer getType() {
            return type;
        }

        public Integer getContactType() {
            return contactType;
        }

        public boolean isQianzhicang() {
            return qianzhicang;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public ArrayList<Images> getImageList() {
            return imageList;
        }

        public ArrayList<VideoItem> getVideos() {
            return videos;
        }

        public ArrayList<TaskCartItem> getTaskCard() {
            return taskCard;
        }

        public ArrayList<Activities> getActivities() {
            return activities;
        }

        public int getActivityLimit() {
            return activityLimit;
        }

        public ArrayList<TipList> getTipLists() {
            return tipLists;
        }

        public ArrayList<SuitsProductBean> getSuitsProductBeanArrayList() {
            return suitsProductBeanArrayList;
        }

        public String getSuitsTitle() {
            return suitsTitle;
        }

        public ArrayList<ShowTexts> getSuitsMostSaveList() {
            return suitsMostSaveList;
        }

        public ArrayList<NewAdWords> getAdWordarrayList() {
            return adWordarrayList;
        }

        public ShopInfo getShopInfo() {
            return shopInfo;
        }

        public ShareNode getShareNode() {
            return shareNode;
        }

        public Contact getContact() {
            return contact;
        }

        public Address getAddress() {
            return address;
        }

        public ArrayList<AddressListBean> getAddresslist() {
            return addresslist;
        }

        public boolean getShowAddress() {
            return showAddress;
        }

        public String getShowDelivery() {
            return showDelivery;
        }

        public String getPromiseResult() {
            return promiseResult;
        }

        public FreightFee getFreightFee() {
            return freightFee;
        }

        public PackFee getPackFee() {
            return packFee;
        }

        public Boolean getIsFav() {
            return isFav;
        }

        public boolean getSkusNotic() {
            return skusNotic;
        }

        public String getSkusNoticPrompt() {
            return skusNoticPrompt;
        }

        public String getPriceReport() {
            return priceReport;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getSyurl() {
            return syurl;
        }

        public String getJdzs() {
            return jdzs;
        }

        /** A ware with choices shows its suits: an absent suit list becomes an empty one. */
        public void initZutao() {
            if (suitsProductBeanArrayList == null) {
                suitsProductBeanArrayList = new ArrayList<SuitsProductBean>();
            }
        }

        /** A seckill ware shows no promotions of its own beside the seckill. */
        public void initMiaosha() {
            if (activities == null) {
                activities = new ArrayList<Activities>();
            } else {
                activities.clear();
            }
        }
    }

    /** The ware: names, prices, stock, sales, packing and its promotions. */
    public static class WareInfo implements Serializable {
        private String skuId;
        private String name;
        private String imagePath;
        private String price;
        private String jdPrice;
        private String marketPrice;
        private boolean showOriginPrice;
        private Integer available;
        private Integer status;
        private Integer sales;
        private String monthSaleText;
        private String monthSaleQty;
        private String saleUnit;
        private int multBuyNum;
        private boolean addCart;
        private boolean hasChild;
        private String selectDesc;
        private String packageSize;
        private String shelfLife;
        private String productionDate;
        private String stockType;
        private String stockTips;
        private String zgbUpcCode;
        private String zgbPromotionTag;
        private String shopTypeLabel;
        private ArrayList<LabelList> labelLists;
        private SeckillPromotion seckillPromotion;
        private FirstReduceInfo firstReduceInfo;
        public int skuType;
        public int activityType;
        public String venderNotice;
        public String deposit;
        public String balancePayment;
        public ProductPreSaleSkuInfo preSaleSkuInfo;

        public String getSkuId() {
            return skuId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getPrice() {
            return price;
        }

        public String getJdPrice() {
            return jdPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public boolean getShowOriginPrice() {
            return showOriginPrice;
        }

        /** 1 in stock, 0 not. */
        public Integer getAvailable() {
            return available;
        }

        /** 2 is off the shelf. */
        public Integer getStatus() {
            return status;
        }

        public Integer getSales() {
            return sales;
        }

        public String getMonthSaleText() {
            return monthSaleText;
        }

        public String getMonthSaleQty() {
            return monthSaleQty;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        /** The quantity a purchase must be a multiple of. */
        public int getMultBuyNum() {
            return multBuyNum;
        }

        public boolean getAddCart() {
            return addCart;
        }

        public boolean isHasChild() {
            return hasChild;
        }

        public String getSelectDesc() {
            return selectDesc;
        }

        public String getPackageSize() {
            return packageSize;
        }

        public String getShelfLife() {
            return shelfLife;
        }

        public String getProductionDate() {
            return productionDate;
        }

        public String getStockType() {
            return stockType;
        }

        public String getStockTips() {
            return stockTips;
        }

        public String getZgbUpcCode() {
            return zgbUpcCode;
        }

        public String getZgbPromotionTag() {
            return zgbPromotionTag;
        }

        public String getShopTypeLabel() {
            return shopTypeLabel;
        }

        public ArrayList<LabelList> getLabelLists() {
            return labelLists;
        }

        public SeckillPromotion getSeckillPromotion() {
            return seckillPromotion;
        }

        public FirstReduceInfo getFirstReduceInfo() {
            return firstReduceInfo;
        }
    }

    /** Another choice (spec) of the same ware. */
    public static class WareInfos implements Serializable {
        private ArrayList<WareInfo> wareInfolist;

        public ArrayList<WareInfo> getWareInfolist() {
            return wareInfolist;
        }
    }

    /** The seckill of a ware: its type (7), whether any are left, and when it ends. */
    public static class SeckillPromotion implements Serializable {
        private Integer promotionType;
        private Integer available;
        private long endTime;

        public Integer getPromotionType() {
            return promotionType;
        }

        public Integer getAvailable() {
            return available;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    /** The discount on a shop's first order of the ware, with its mark. */
    public static class FirstReduceInfo implements Serializable {
        private boolean isFirstReduce;
        private ShowTexts markShowTexts;

        public boolean getIsFirstReduce() {
            return isFirstReduce;
        }

        public ShowTexts getMarkShowTexts() {
            return markShowTexts;
        }
    }

    /** A picture of the ware. */
    public static class Images implements Serializable {
        private String path;

        public String getPath() {
            return path;
        }
    }

    /** A video about the ware: its picture, description page, address and whether it is live ("1"). */
    public static class VideoItem implements Serializable {
        public String thumbnail;
        public String introduce;
        public String address;
        public String isalive;
    }

    /** A hint under the price, with its icon. */
    public static class TipList implements Serializable {
        private String text;
        private String icon;

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }
    }

    /** A task card that rewards buying the ware. */
    public static class TaskCartItem implements Serializable {
        private String taskId;
        public String taskcardName;
        public String rewardDesc;
        public String jumpUrl;

        public String getTaskId() {
            return taskId;
        }
    }

    /**
     * A promotion of the ware: its kind (1 to 4), the text shown, a tip, and the promotion itself
     * (object) with its gifts or goods.
     */
    public static class Activities implements Serializable {
        private Integer activityType;
        private String showTxt;
        public String showTip;
        private ActivityObject object;

        public Integer getActivityType() {
            return activityType;
        }

        public String getShowTxt() {
            return showTxt;
        }

        public ActivityObject getObject() {
            return object;
        }
    }

    /** The promotion behind an activity: its titles, where it leads and the goods it offers. */
    public static class ActivityObject implements Serializable {
        private String title;
        private String itemTitle;
        private String topTitle;
        private String toFunc;
        private String toParams;
        private String mustManPrice;
        private ArrayList<SkuList> skuLists;

        public String getTitle() {
            return title;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public String getTopTitle() {
            return topTitle;
        }

        public String getToFunc() {
            return toFunc;
        }

        public String getToParams() {
            return toParams;
        }

        public String getMustManPrice() {
            return mustManPrice;
        }

        public ArrayList<SkuList> getSkuLists() {
            return skuLists;
        }
    }

    /** The shop that sells the ware. */
    public static class ShopInfo implements Serializable {
        private String venderId;
        private String shopName;
        private String title;
        private String iconUrl;
        private String shopPagePath;

        public String getVenderId() {
            return venderId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getShopPagePath() {
            return shopPagePath;
        }
    }

    /** What a share of the ware says and links to. */
    public static class ShareNode implements Serializable {
        private String slogan;
        private String shareUrl;

        public String getSlogan() {
            return slogan;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }

    /** How to reach the seller. */
    public static class Contact implements Serializable {
        private String contactTel;
        private String contactTelNew;
        private String popContactUrl;

        public String getContactTel() {
            return contactTel;
        }

        public String getContactTelNew() {
            return contactTelNew;
        }

        public String getPopContactUrl() {
            return popContactUrl;
        }
    }

    /** The area the stock and delivery are shown for. */
    public static class Address implements Serializable {
        private String fullAddress;
        private String provinceId;
        private String cityId;
        private String countyId;
        private String townId;

        public String getFullAddress() {
            return fullAddress;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCountyId() {
            return countyId;
        }

        public String getTownId() {
            return townId;
        }
    }

    /** One of the shop's delivery addresses to choose from. */
    public static class AddressListBean implements Serializable {
        private String id;
        private String fullAddress;
        private boolean addressDefault;
        private int provinceId;
        private int cityId;
        private int countyId;
        private int townId;

        public String getId() {
            return id;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public boolean getAddressDefault() {
            return addressDefault;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public int getCountyId() {
            return countyId;
        }

        public int getTownId() {
            return townId;
        }
    }

    /** The freight text, in coloured pieces. */
    public static class FreightFee implements Serializable {
        private ArrayList<ShowTexts> arrayList;

        public ArrayList<ShowTexts> getArrayList() {
            return arrayList;
        }
    }

    /** The packing fee hint. */
    public static class PackFee implements Serializable {
        private String feeTip;

        public String getFeeTip() {
            return feeTip;
        }
    }

    /** Whether the ware is in stock at the address, and how. */
    public static class Stock implements Serializable {
        public String stockType;
        public String isStock;
    }
}

/*
 * Turns a JSON response into a tree of nested beans, all built top down in constructors. The outer
 * object reads "code" and passes its "data" object to DataBean, which reads a time and a success
 * flag and passes "model" to ModelBean. ModelBean builds one SkuListBean per "skuList" element,
 * and each of those builds one PromotionInfoListBean per "promotionInfoList" element. Every key is
 * read through null-returning lookups, so absent keys leave fields null. Several getters first ask
 * the patch proxy whether a replacement handles the call; if not, they read the field and swap
 * null for a default of 0, false or 1.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the parsed tree. A null JSON argument leaves both code and data null, so callers must
 * check getData() before descending.
 */
public class QueryRelativeWares {

    /**
     * Static patch hook shared by all instances; no method of this outer class passes it to the
     * proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataBean data;
    private String code;
    public QueryRelativeWares(JSONObjectProxy jsonObjectProxy){
        if(null != jsonObjectProxy){
            JSONObjectProxy dataJSONObjectProxy = jsonObjectProxy.getJSONObjectOrNull("data");
            setCode(jsonObjectProxy.getStringOrNull("code"));
           // DataBean is built even when "data" is missing, so data is non-null whenever the JSON
           // object is. A DataBean built from null has a null model.
           data = new DataBean(dataJSONObjectProxy);
        }
    }



    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class DataBean {

        public static ChangeQuickRedirect changeQuickRedirect;
        private ModelBean model;
        /**
         * Kept boxed so an absent key stays null internally; only getCurrentTime() turns it into a
         * number.
         */
        private Long currentTime;
        private Boolean success;

        public DataBean(JSONObjectProxy dataJSONObjectProxy){
            if(null!=dataJSONObjectProxy){
                JSONObjectProxy modelJSONObjectProxy = dataJSONObjectProxy.getJSONObjectOrNull("model");
                setCurrentTime(dataJSONObjectProxy.getLongOrNull("currentTime"));
                setSuccess(dataJSONObjectProxy.getBooleanOrNull("success"));
                // A missing "model" key still yields a ModelBean, one with a null title and an
                // empty sku list. So getModel() is non-null whenever this DataBean came from a
                // non-null object.
                model = new ModelBean(modelJSONObjectProxy);
            }

        }

        public Long getCurrentTime() {
            // If the proxy reports the call as handled, its result is returned as is, and that may
            // itself be null. Otherwise a missing value reads as 0; for example, no "currentTime"
            // key gives 0L.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7207, new Class[0], Long.class);
            if (result.isSupported) {
                return (Long) result.result;
            } else {
                return currentTime == null ? 0l : currentTime;
            }
        }

        public void setCurrentTime(Long currentTime) {
            this.currentTime = currentTime;
        }

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }

        public Boolean isSuccess() {
            // Falls back to false for both a missing and a null "success", so this getter cannot
            // tell absent from false.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7208, new Class[0], Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                return success == null ? false : success;
            }
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }

        public static class ModelBean {

            public static ChangeQuickRedirect changeQuickRedirect;
            private String title;
            /**
             * Created eagerly, so getSkuList() returns null only after setSkuList(null); entries
             * follow the JSON array order.
             */
            private ArrayList<SkuListBean> skuList = new ArrayList<SkuListBean>();

            public ModelBean(JSONObjectProxy modelJSONObjectProxy) {
                if (null != modelJSONObjectProxy) {
                    setTitle(modelJSONObjectProxy.getStringOrNull("title"));
                    JSONArrayPoxy skuListJSONObjectProxy = modelJSONObjectProxy.getJSONArrayOrNull("skuList");
                    if (null != skuListJSONObjectProxy) {
                        // When the element lookup returns null, SkuListBean(null) still adds an
                        // entry with every field unset. The list therefore keeps exactly one entry
                        // per array index, and an array of three gives three entries.
                        for (int i = 0; i < skuListJSONObjectProxy.length(); i++) {
                            SkuListBean skuListBean = new SkuListBean(skuListJSONObjectProxy.getJSONObjectOrNull(i));
                            skuList.add(skuListBean);
                        }
                    }
                }
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Returns the list held by this bean, not a copy, so a caller's edits change the bean.
             */
            public List<SkuListBean> getSkuList() {
                return skuList;
            }

            /**
             * Stores the given list as is; passing null makes getSkuList() return null.
             */
            public void setSkuList(ArrayList<SkuListBean> skuList) {
                this.skuList = skuList;
            }

            /**
             * Holds one element of "skuList". Strings are kept exactly as received; jdPrice, for
             * instance, stays text and is never parsed into a number.
             */
            public static class SkuListBean {

                public static ChangeQuickRedirect changeQuickRedirect;
                /**
                 * Filled from the JSON key "skuId", not "sku", so renaming either side must keep
                 * this mapping.
                 */
                private String sku;
                private String name;
                private String color;
                private String colorDesc;
                private Integer colorSequence;
                private String size;
                private String sizeDesc;
                private Integer sizeSequence;
                private String customAttr;
                private String customAttrDesc;
                private Integer customAttrSequence;
                private String jdPrice;
                private Boolean addCart;
                private Integer multBuyNum;
                private String addCartMsg;
                /**
                 * Created eagerly like skuList: empty when "promotionInfoList" is absent, one
                 * entry per array index otherwise.
                 */
                private ArrayList<PromotionInfoListBean> promotionInfoList = new ArrayList<PromotionInfoListBean>();

                public SkuListBean(JSONObjectProxy skuListJSONObjectProxy) {
                    if (null != skuListJSONObjectProxy) {
                        setSku(skuListJSONObjectProxy.getStringOrNull("skuId"));
                        setName(skuListJSONObjectProxy.getStringOrNull("name"));
                        setColor(skuListJSONObjectProxy.getStringOrNull("color"));
                        setColorDesc(skuListJSONObjectProxy.getStringOrNull("colorDesc"));
                        setColorSequence(skuListJSONObjectProxy.getIntOrNull("colorSequence"));
                        setSize(skuListJSONObjectProxy.getStringOrNull("size"));
                        setSizeDesc(skuListJSONObjectProxy.getStringOrNull("sizeDesc"));
                        setSizeSequence(skuListJSONObjectProxy.getIntOrNull("sizeSequence"));
                        setCustomAttr(skuListJSONObjectProxy.getStringOrNull("customAttr"));
                        setCustomAttrDesc(skuListJSONObjectProxy.getStringOrNull("customAttrDesc"));
                        setCustomAttrSequence(skuListJSONObjectProxy.getIntOrNull("customAttrSequence"));
                        setJdPrice(skuListJSONObjectProxy.getStringOrNull("jdPrice"));
                        setAddCart(skuListJSONObjectProxy.getBooleanOrNull("addCart"));
                        setAddCartMsg(skuListJSONObjectProxy.getStringOrNull("addCartMsg"));
                        setMultBuyNum(skuListJSONObjectProxy.getIntOrNull("multBuyNum"));
                        JSONArrayPoxy promotionInfoListArrayProxy = skuListJSONObjectProxy.getJSONArrayOrNull("promotionInfoList");
                        if (null != promotionInfoListArrayProxy) {
                            // Same per-index rule as the sku loop: a null element lookup still
                            // adds an empty PromotionInfoListBean.
                            for (int i = 0; i < promotionInfoListArrayProxy.length(); i++) {
                                PromotionInfoListBean promotionInfoListBean = new PromotionInfoListBean(promotionInfoListArrayProxy.getJSONObjectOrNull(i));
                                promotionInfoList.add(promotionInfoListBean);
                            }
                        }
                    }

                }

                public String getAddCartMsg() {
                    return addCartMsg;
                }

                public void setAddCartMsg(String addCartMsg) {
                    this.addCartMsg = addCartMsg;
                }

                public String getSku() {
                    return sku;
                }

                public void setSku(String sku) {
                    this.sku = sku;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getColorDesc() {
                    return colorDesc;
                }

                public void setColorDesc(String colorDesc) {
                    this.colorDesc = colorDesc;
                }

                public Integer getColorSequence() {
                    // A handled proxy call returns its own result. Otherwise a missing
                    // "colorSequence" reads as 0, so to callers an absent value and an explicit 0
                    // look the same.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7209, new Class[0], Integer.class);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    } else {
                        return colorSequence == null ? 0 : colorSequence;
                    }
                }

                public void setColorSequence(Integer colorSequence) {
                    this.colorSequence = colorSequence;
                }

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getSizeDesc() {
                    return sizeDesc;
                }

                public void setSizeDesc(String sizeDesc) {
                    this.sizeDesc = sizeDesc;
                }

                public Integer getSizeSequence() {
                    // Same proxy-then-field rule as getColorSequence, with null read as 0.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7210, new Class[0], Integer.class);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    } else {
                        return sizeSequence == null ? 0 : sizeSequence;
                    }

                }

                public void setSizeSequence(Integer sizeSequence) {
                    this.sizeSequence = sizeSequence;
                }

                public String getCustomAttr() {
                    return customAttr;
                }

                public void setCustomAttr(String customAttr) {
                    this.customAttr = customAttr;
                }

                public String getCustomAttrDesc() {
                    return customAttrDesc;
                }

                public void setCustomAttrDesc(String customAttrDesc) {
                    this.customAttrDesc = customAttrDesc;
                }

                public Integer getCustomAttrSequence() {
                    // Same proxy-then-field rule, with a missing "customAttrSequence" read as 0.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7211, new Class[0], Integer.class);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    } else {
                        return customAttrSequence == null ? 0 : customAttrSequence;
                    }

                }

                public void setCustomAttrSequence(Integer customAttrSequence) {
                    this.customAttrSequence = customAttrSequence;
                }

                public String getJdPrice() {
                    return jdPrice;
                }

                public void setJdPrice(String jdPrice) {
                    this.jdPrice = jdPrice;
                }

                public Boolean isAddCart() {
                    // A missing or null "addCart" reads as false unless the proxy handles the
                    // call.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7212, new Class[0], Boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    } else {
                        return addCart == null ? false : addCart;
                    }
                }

                public void setAddCart(Boolean addCart) {
                    this.addCart = addCart;
                }

                public Integer getMultBuyNum() {
                    // Unlike the sequence getters, the fallback here is 1, not 0: no "multBuyNum"
                    // key returns 1, while an explicit 0 in the JSON returns 0.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7213, new Class[0], Integer.class);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    } else {
                        // defaults to buying a single unit
                        return multBuyNum == null ? 1 : multBuyNum;
                    }

                }

                public void setMultBuyNum(Integer multBuyNum) {
                    this.multBuyNum = multBuyNum;
                }

                /**
                 * Returns the held list, never a copy; it is empty rather than null unless
                 * replaced through the setter.
                 */
                public List<PromotionInfoListBean> getPromotionInfoList() {
                    return promotionInfoList;
                }

                public void setPromotionInfoList(ArrayList<PromotionInfoListBean> promotionInfoList) {
                    this.promotionInfoList = promotionInfoList;
                }

                /**
                 * Holds one element of "promotionInfoList": two integers and a name, each null
                 * when its key is absent.
                 */
                public static class PromotionInfoListBean {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private Integer promoId;
                    private Integer promoType;
                    private String promotionName;
                    public PromotionInfoListBean(JSONObjectProxy promotionInfoListJSONObjectProxy) {
                        if (null != promotionInfoListJSONObjectProxy) {
                            promotionInfoListJSONObjectProxy.getJSONObjectOrNull("PromotionInfoList");
                            setPromoId(promotionInfoListJSONObjectProxy.getIntOrNull("promoId"));
                            setPromoType(promotionInfoListJSONObjectProxy.getIntOrNull("promoType"));
                            setPromotionName(promotionInfoListJSONObjectProxy.getStringOrNull("promotionName"));
                        }
                    }
                    public Integer getPromoId() {
                        // A missing "promoId" reads as 0 unless the proxy handles the call.
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7214, new Class[0], Integer.class);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        } else {
                            return promoId == null ? 0 : promoId;
                        }

                    }

                    public void setPromoId(Integer promoId) {
                        this.promoId = promoId;
                    }

                    public Integer getPromoType() {
                        // A missing "promoType" reads as 0 unless the proxy handles the call.
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7215, new Class[0], Integer.class);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        } else {
                            return promoType == null ? 0 : promoType;
                        }

                    }

                    public void setPromoType(Integer promoType) {
                        this.promoType = promoType;
                    }

                    public String getPromotionName() {
                        return promotionName;
                    }

                    public void setPromotionName(String promotionName) {
                        this.promotionName = promotionName;
                    }
                }
            }
        }
    }
}

/*
 * Turns one JSON notice payload into a serializable object. The constructor reads a content
 * string, three optional flags, a buy type and the image domain, then fills two lists:
 * CartInfoItem entries from the "model" array and ActionsBean entries from the "actions" array.
 * JSON is read only in that constructor; the setters simply overwrite fields afterwards. Every
 * getter returning a Boolean or Integer first calls PatchProxy.proxy with its class's static
 * changeQuickRedirect and returns that result when isSupported is set; otherwise a null field
 * reads as false or 0. The nested ModelBean and its FirstReduceInfoBean parse a per-SKU record
 * with the same getter pattern.
 */
package com.jd.b2b.modle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

public class SeckillInfoObj implements Serializable {
    /**
     * changeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pinned explicitly so Java serialization checks this value instead of one derived from the
     * class shape; serializing an instance also requires the CartInfoItem and ActionsBean objects
     * held in its lists to be serializable.
     */
    private static final long serialVersionUID = -1411619013909750015L;

    private String content;
    /**
     * The three flags are kept as nullable Boolean so an absent JSON key stays null here; only the
     * getters turn null into false.
     */
    private Boolean isShow;
    private Boolean isModal;
    private Boolean closable;

    /**
     * Null unless the "model" array was present and non-empty; then it holds one CartInfoItem per
     * object entry whose construction did not throw, in array order.
     */
    private java.util.List<CartInfoItem> model;
    /**
     * Null unless the "actions" array was present and non-empty; then it holds one ActionsBean per
     * non-null object entry, in array order.
     */
    private java.util.List<ActionsBean> actions;

    /**
     * A null payload returns before any assignment, so content, the flags, both lists and
     * imageDomain stay null and buyType stays 0. Otherwise the scalar keys are read first, then
     * "model", then "actions".
     */
    public SeckillInfoObj(JSONObjectProxy jSONObject, String imageDomain) {
        if (null == jSONObject)
            return;
        this.setContent(jSONObject.getStringOrNull("content"));
        this.setIsShow(jSONObject.getBooleanOrNull("isShow"));
        this.setIsModal(jSONObject.getBooleanOrNull("isModal"));
        this.setClosable(jSONObject.getBooleanOrNull("closable"));
        // buyType is a primitive int, unlike the Boolean flags, so it never holds null; before
        // this line and after the early return it is 0.
        this.buyType = jSONObject.getIntOrNull("buyType", 0);
        // Stored as given, even when null, and the same value is passed to every CartInfoItem
        // built below.
        this.imageDomain = imageDomain;
        JSONArrayPoxy models = jSONObject.getJSONArrayOrNull("model");
        if (models != null) {
            int len = models.length();
            // An empty array skips allocation, so getModel() returns null for both a missing and
            // an empty "model" array; callers must check for null rather than for an empty list.
            if (len > 0) {
                model = new java.util.ArrayList();
                for (int i = 0; i < len; i++) {
                    // Entries for which optJSONObject yields null are skipped, so the list can end
                    // up shorter than the array.
                    JSONObject modelObject = models.optJSONObject(i);
                    if (modelObject == null)
                        continue;
                    // Each item is built inside its own try, so a failing entry is printed and
                    // dropped while the loop goes on. For three entries where the second throws,
                    // model ends with two items, the first and the third.
                    try {
                        model.add(new CartInfoItem(modelObject,imageDomain));
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                this.setModel(model);
            }
        }
        JSONArrayPoxy actionsJsonArray = jSONObject.getJSONArrayOrNull("actions");
        if (actionsJsonArray != null) {
            int len = actionsJsonArray.length();
            if (len > 0) {
                actions = new java.util.ArrayList();
                for (int i = 0; i < len; i++) {
                    // Uses getJSONObjectOrNull rather than optJSONObject, so each ActionsBean
                    // receives a JSONObjectProxy, while CartInfoItem above receives a plain
                    // JSONObject.
                    JSONObjectProxy action = actionsJsonArray.getJSONObjectOrNull(i);
                    if (action == null)
                        continue;
                    // No catch surrounds this call, so an exception from an ActionsBean
                    // constructor leaves this constructor and no SeckillInfoObj is produced.
                    actions.add(new ActionsBean(action));
                }
                this.setActions(actions);
            }
        }
    }

    private String imageDomain;
    private int buyType;

    /** How the order goes on after this notice; handed to the order's confirm action. */
    public int getBuyType() {
        return buyType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * If PatchProxy.proxy reports isSupported, its result is cast and returned without reading the
     * field; otherwise a null isShow reads as false. Example: {"isShow":true} gives true, while {}
     * gives false.
     */
    public Boolean isIsShow() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7239, new Class[0], Boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return isShow != null ? isShow.booleanValue() : false;
    }

    public void setIsShow(Boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Same proxy-first pattern as isIsShow; a payload without "isModal" reads as false.
     */
    public Boolean isIsModal() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7240, new Class[0], Boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return isModal != null ? isModal.booleanValue() : false;
    }

    public void setIsModal(Boolean isModal) {
        this.isModal = isModal;
    }

    /**
     * Same pattern again; a payload without "closable" reads as false.
     */
    public Boolean isClosable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7241, new Class[0], Boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return closable != null ? closable.booleanValue() : false;
    }

    public void setClosable(Boolean closable) {
        this.closable = closable;
    }

    public java.util.List<CartInfoItem> getModel() {
        return model;
    }

    public void setModel(java.util.List<CartInfoItem> model) {
        this.model = model;
    }

    public java.util.List<ActionsBean> getActions() {
        return actions;
    }

    public void setActions(java.util.List<ActionsBean> actions) {
        this.actions = actions;
    }

    /**
     * Parses one per-SKU JSON record: thirteen scalar keys are copied by name, and a nested
     * FirstReduceInfoBean is attached. Its Boolean getters default to false and its Integer
     * getters to 0 when the value is null.
     */
    public static class ModelBean implements Serializable {
        /**
         * changeQuickRedirect
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final long serialVersionUID = 6748713233092709793L;

        private String skuId;
        private Boolean showOriginPrice;
        private Boolean addCart;
        private String addCartTip;
        private Integer available;
        private Boolean gifts;
        private Boolean fullGifts;
        private Integer num;

        private FirstReduceInfoBean firstReduceInfo;

        private Integer type;

        private Boolean directReduce;

        private Boolean isCanBook;

        private String promotionId;
        private Integer promotionType;

        /**
         * A null record returns at once, leaving every field null, firstReduceInfo included.
         */
        public ModelBean(JSONObjectProxy model) {
            if (model == null)
                return;
            this.setSkuId(model.getStringOrNull("skuId"));
            this.setShowOriginPrice(model.getBooleanOrNull("showOriginPrice"));
            this.setAddCart(model.getBooleanOrNull("addCart"));
            this.setAddCartTip(model.getStringOrNull("addCartTip"));
            this.setAvailable(model.getIntOrNull("available"));
            this.setGifts(model.getBooleanOrNull("gifts"));
            this.setFullGifts(model.getBooleanOrNull("fullGifts"));
            this.setNum(model.getIntOrNull("num"));
            this.setType(model.getIntOrNull("type"));
            this.setDirectReduce(model.getBooleanOrNull("directReduce"));
            this.setIsCanBook(model.getBooleanOrNull("isCanBook"));
            this.setPromotionId(model.getStringOrNull("promotionId"));
            this.setPromotionType(model.getIntOrNull("promotionType"));
            // A FirstReduceInfoBean is created for every non-null record, whatever
            // getJSONObjectOrNull returns, so getFirstReduceInfo() is non-null after this line. If
            // that call gives null, the bean's flag stays null and isIsFirstReduce() reads false.
            this.setFirstReduceInfo(new FirstReduceInfoBean(model.getJSONObjectOrNull("firstReduceInfo")));
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public Boolean isShowOriginPrice() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7242, new Class[0], Boolean.class);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            }
            return showOriginPrice != null ? showOriginPrice.booleanValue() : false;
        }

        public void setShowOriginPrice(Boolean showOriginPrice) {
            this.showOriginPrice = showOriginPrice;
        }

        public Boolean isAddCart() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7243, new Class[0], Boolean.class);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            }
            return addCart != null ? addCart.booleanValue() : false;
        }

        public void setAddCart(Boolean addCart) {
            this.addCart = addCart;
        }

        public String getAddCartTip() {
            return addCartTip;
        }

        public void setAddCartTip(String addCartTip) {
            this.addCartTip = addCartTip;
        }

        /**
         * A null available reads as 0 here, whereas SkuList.getAvaliable defaults a null value to
         * 1.
         */
        public Integer getAvailable() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7244, new Class[0], Integer.class);
            if (patchProxyResult.isSupported) {
                return (Integer) patchProxyResult.result;
            }
            return available != null ? available : 0;
        }

        public void setAvailable(Integer available) {
            this.available = available;
        }

        public Boolean isGifts() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7245, new Class[0], Boolean.class);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            }
            return gifts != null ? gifts.booleanValue() : false;
        }

        public void setGifts(Boolean gifts) {
            this.gifts = gifts;
        }

        public Boolean isFullGifts() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7246, new Class[0], Boolean.class);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            }
            return fullGifts != null ? fullGifts.booleanValue() : false;
        }

        public void setFullGifts(Boolean fullGifts) {
            this.fullGifts = fullGifts;
        }

        /**
         * Like getAvailable, a null num reads as 0; a supported proxy result is returned unchanged
         * instead.
         */
        public Integer getNum() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7247, new Class[0], Integer.class);
            if (patchProxyResult.isSupported) {
                return (Integer) patchProxyResult.result;
            }
            return num != null ? num : 0;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public FirstReduceInfoBean getFirstReduceInfo() {
            return firstReduceInfo;
        }

        public void setFirstReduceInfo(FirstReduceInfoBean firstReduceInfo) {
            this.firstReduceInfo = firstReduceInfo;
        }

        public Integer getType() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7248, new Class[0], Integer.class);
            if (patchProxyResult.isSupported) {
                return (Integer) patchProxyResult.result;
            }
            return type != null ? type : 0;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Boolean isDirectReduce() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7249, new Class[0], Boolean.class);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            }
            return directReduce != null ? directReduce.booleanValue() : false;
        }

        public void setDirectReduce(Boolean directReduce) {
            this.directReduce = directReduce;
        }

        public Boolean isIsCanBook() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7250, new Class[0], Boolean.class);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            }
            return isCanBook != null ? isCanBook.booleanValue() : false;
        }

        public void setIsCanBook(Boolean isCanBook) {
            this.isCanBook = isCanBook;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public Integer getPromotionType() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7251, new Class[0], Integer.class);
            if (patchProxyResult.isSupported) {
                return (Integer) patchProxyResult.result;
            }
            return promotionType != null ? promotionType : 0;
        }

        public void setPromotionType(Integer promotionType) {
            this.promotionType = promotionType;
        }

        /**
         * Wraps the single isFirstReduce flag; its getter follows the same proxy-then-false rule
         * as ModelBean's.
         */
        public static class FirstReduceInfoBean implements Serializable {
            /**
             * changeQuickRedirect
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            private static final long serialVersionUID = -8229358042609666792L;

            private Boolean isFirstReduce;

            /**
             * A null argument leaves the flag null, which isIsFirstReduce() reports as false.
             */
            public FirstReduceInfoBean(JSONObjectProxy jSONObject) {
                if (jSONObject == null)
                    return;
                this.setIsFirstReduce(jSONObject.getBooleanOrNull("isFirstReduce"));
            }

            public Boolean isIsFirstReduce() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7252, new Class[0], Boolean.class);
                if (patchProxyResult.isSupported) {
                    return (Boolean) patchProxyResult.result;
                }
                return isFirstReduce != null ? isFirstReduce.booleanValue() : false;
            }

            public void setIsFirstReduce(Boolean isFirstReduce) {
                this.isFirstReduce = isFirstReduce;
            }
        }
    }
}

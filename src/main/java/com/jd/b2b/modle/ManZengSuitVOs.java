/*
 * Parses one gift-promotion group from a JSONObject into a promotion, gift counters, a flag and
 * three lists of CartInfoItem, each item built with the same extra string. Count getters turn a
 * null field into 0 and getManzengMulti turns null into 1, each after a PatchProxy check through
 * changeQuickRedirect. markUpSkus is replaced with a fresh list once parsing gets that far, while
 * giftList and manzengProductViews are assigned only when their arrays are non-empty. clone
 * delegates to Object.clone unless the proxy supplies a result.
 */
package com.jd.b2b.modle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManZengSuitVOs implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization id; changing it breaks deserialization of previously written instances.
     */
    private static final long serialVersionUID = 1;
    private boolean canManzeng;
    /**
     * Never written by the constructor, so getCheckedItemCnt reports 0 until setCheckedItemCnt is
     * called.
     */
    private Integer checkedItemCnt;
    /**
     * Null unless the JSON carried a non-empty "giftList" array or setGiftList was called.
     */
    private ArrayList<CartInfoItem> giftList;
    private Integer manzengMulti;
    private ArrayList<CartInfoItem> manzengProductViews;
    private ArrayList<CartInfoItem> markUpSkus;
    private Integer maxSelectGiftNum;
    private Promotion promotion;
    private Integer selectedGiftNum;

    public void setManzengProductViews(ArrayList<CartInfoItem> manzengProductViews) {
        this.manzengProductViews = manzengProductViews;
    }

    public ArrayList<CartInfoItem> getManzengProductViews() {
        return this.manzengProductViews;
    }

    public void setGiftList(ArrayList<CartInfoItem> giftList) {
        this.giftList = giftList;
    }

    public ArrayList<CartInfoItem> getGiftList() {
        return this.giftList;
    }

    public void setMaxSelectGiftNum(Integer maxSelectGiftNum) {
        this.maxSelectGiftNum = maxSelectGiftNum;
    }

    public Integer getMaxSelectGiftNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7110, new Class[0], Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return Integer.valueOf(this.maxSelectGiftNum != null ? this.maxSelectGiftNum.intValue() : 0);
    }

    public void setSelectedGiftNum(Integer selectedGiftNum) {
        this.selectedGiftNum = selectedGiftNum;
    }

    public Integer getSelectedGiftNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7111, new Class[0], Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return Integer.valueOf(this.selectedGiftNum != null ? this.selectedGiftNum.intValue() : 0);
    }

    public void setCheckedItemCnt(Integer checkedItemCnt) {
        this.checkedItemCnt = checkedItemCnt;
    }

    public Integer getCheckedItemCnt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7112, new Class[0], Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return Integer.valueOf(this.checkedItemCnt != null ? this.checkedItemCnt.intValue() : 0);
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public Promotion getPromotion() {
        return this.promotion;
    }

    public void setCanManzeng(boolean canManzeng) {
        this.canManzeng = canManzeng;
    }

    public boolean getCanManzeng() {
        return this.canManzeng;
    }

    public void setManzengMulti(Integer manzengMulti) {
        this.manzengMulti = manzengMulti;
    }

    /**
     * Null falls back to 1, the same default the constructor writes when "manzengMulti" is absent.
     */
    public int getManzengMulti() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7113, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.manzengMulti == null ? 1 : this.manzengMulti.intValue();
    }

    public ArrayList<CartInfoItem> getMarkUpSkus() {
        return this.markUpSkus;
    }

    public void setMarkUpSkus(ArrayList<CartInfoItem> markUpSkus) {
        this.markUpSkus = markUpSkus;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the promotion and all three lists
     * with the original; Cloneable lets super.clone succeed.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7114, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : super.clone();
    }

    /**
     * Every Exception is caught and handed to ThrowableExtension.printStackTrace, so this constructor never
     * throws one. A failure stops parsing at that point and leaves later fields unset. A null json
     * fails at the first read and leaves every field at its default.
     */
    public ManZengSuitVOs(JSONObject json, String extra) {
        JSONArray giftArray;
        JSONArray markUpArray;
        try {
            ArrayList<CartInfoItem> gifts = new ArrayList<>();
            ArrayList<CartInfoItem> productViews = new ArrayList<>();
            JSONArray productViewArray = null;
            // Promotion is set only when present; otherwise getPromotion stays null, which matters
            // for the mark-up loop below.
            JSONObject promotionJson = json.isNull("promotion") ? null : json.getJSONObject("promotion");
            if (promotionJson != null) {
                setPromotion(new Promotion(promotionJson));
            }
            // org.json isNull is true for both a missing key and a JSON null, so either gives 0; a
            // non-numeric value makes getInt throw JSONException and stops parsing here.
            setMaxSelectGiftNum(Integer.valueOf(json.isNull("maxSelectGiftNum") ? 0 : json.getInt("maxSelectGiftNum")));
            setSelectedGiftNum(Integer.valueOf(json.isNull("selectedGiftNum") ? 0 : json.getInt("selectedGiftNum")));
            // The isNull check short-circuits, so a missing or null key yields false instead of an
            // exception.
            setCanManzeng(!json.isNull("canManzeng") && json.getBoolean("canManzeng"));
            if (json.isNull("giftList")) {
                giftArray = null;
            } else {
                giftArray = json.getJSONArray("giftList");
            }
            // An empty or absent array leaves giftList null rather than setting an empty list.
            if (giftArray != null && giftArray.length() > 0) {
                for (int i = 0; i < giftArray.length(); i++) {
                    gifts.add(new CartInfoItem(giftArray.getJSONObject(i), extra));
                }
                setGiftList(gifts);
            }
            // Replaced with an empty list before the key is checked, so after this step
            // getMarkUpSkus is non-null even when "markUpSkus" is absent.
            this.markUpSkus = new ArrayList<>();
            if (json.isNull("markUpSkus")) {
                markUpArray = null;
            } else {
                markUpArray = json.getJSONArray("markUpSkus");
            }
            if (markUpArray != null && markUpArray.length() > 0) {
                for (int i = 0; i < markUpArray.length(); i++) {
                    CartInfoItem cartInfoItem = new CartInfoItem(markUpArray.getJSONObject(i), extra);
                    // Reading the promotion's id can fail, for example with a null promotion; the
                    // inner catch keeps that failure local, so the item is still added without a
                    // promo id.
                    try {
                        cartInfoItem.setPromoId(Long.valueOf(getPromotion().getPromoId()));
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    this.markUpSkus.add(cartInfoItem);
                }
            }
            if (!json.isNull("manzengProductViews")) {
                productViewArray = json.getJSONArray("manzengProductViews");
            }
            if (productViewArray != null && productViewArray.length() > 0) {
                for (int i = 0; i < productViewArray.length(); i++) {
                    productViews.add(new CartInfoItem(productViewArray.getJSONObject(i), extra));
                }
                setManzengProductViews(productViews);
            }
            // Written last, so any earlier failure leaves manzengMulti null; getManzengMulti still
            // reports 1 in that case.
            setManzengMulti(Integer.valueOf(json.isNull("manzengMulti") ? 1 : json.getInt("manzengMulti")));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}

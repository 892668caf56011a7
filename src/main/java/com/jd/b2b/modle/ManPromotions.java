/*
 * Turns one promotion entry read through JSONObjectProxy into a serializable object, with a nested
 * NeedMoneyBean for the amount still missing. The constructor reads each key with an OrNull
 * accessor and calls a setter only when the value is present, so absent numeric and boolean keys
 * leave their boxed fields null. The boxed getters then report 0 or false, and string fields stay
 * null. Most boxed getters and setters, and both numeric accessors of NeedMoneyBean, first ask
 * PatchProxy through changeQuickRedirect. When it reports isSupported, a getter returns the
 * proxy's result and a setter skips its assignment. This holds even for the setters the
 * constructor calls.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ManPromotions implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization id; changing it breaks deserialization of instances written with this
     * value.
     */
    private static final long serialVersionUID = -8415411661996950272L;
    /**
     * Numeric and boolean fields are boxed so null can mean "absent from the JSON"; the getters
     * turn null into 0 or false, so callers cannot tell absent from zero or false.
     */
    private Integer canSelectGiftNum;
    private Boolean gameOver;
    private Boolean giftsHaveStock;
    private Boolean hitPromotion;
    private Boolean manChecked;
    private Integer maxAmount;
    private Integer maxChooseNum;
    private Integer minAmount;
    /**
     * Non-null whenever the constructor received a non-null json, even if the "needMoney" key is
     * missing, because a bean is built from the possibly null sub-object.
     */
    private NeedMoneyBean needMoney;
    private String promoId;
    private Integer promoType;
    private String promotionName;
    private String selectTitle;
    private Boolean selectable;
    private Integer unitJbean;

    /**
     * Example: {"promoType":2} gives getPromoType 2, getUnitJbean 0 and isGameOver false, and
     * getNeedMoney returns a bean whose getCent is 0. A null json skips everything, so
     * getNeedMoney and all string getters return null.
     */
    public ManPromotions(JSONObjectProxy json) {
        if (json != null) {
            setPromoId(json.getStringOrNull("promoId"));
            Integer promoType = json.getIntOrNull("promoType");
            // The null check is needed because unboxing a null Integer would throw
            // NullPointerException; only present values reach the setter.
            if (promoType != null) setPromoType(promoType.intValue());
            Integer unitJbean = json.getIntOrNull("unitJbean");
            if (unitJbean != null) setUnitJbean(unitJbean.intValue());
            Integer canSelectGiftNum = json.getIntOrNull("canSelectGiftNum");
            if (canSelectGiftNum != null) setCanSelectGiftNum(canSelectGiftNum.intValue());
            // NeedMoneyBean accepts a null object and then leaves its fields null.
            setNeedMoney(new NeedMoneyBean(json.getJSONObjectOrNull("needMoney")));
            Integer minAmount = json.getIntOrNull("minAmount");
            if (minAmount != null) setMinAmount(minAmount.intValue());
            Integer maxAmount = json.getIntOrNull("maxAmount");
            if (maxAmount != null) setMaxAmount(maxAmount.intValue());
            Integer maxChooseNum = json.getIntOrNull("maxChooseNum");
            if (maxChooseNum != null) setMaxChooseNum(maxChooseNum.intValue());
            Boolean gameOver = json.getBooleanOrNull("gameOver");
            if (gameOver != null) setGameOver(gameOver.booleanValue());
            Boolean hitPromotion = json.getBooleanOrNull("hitPromotion");
            if (hitPromotion != null) setHitPromotion(hitPromotion.booleanValue());
            // Strings go to their setters even when null, because the fields start null anyway.
            setPromotionName(json.getStringOrNull("promotionName"));
            Boolean manChecked = json.getBooleanOrNull("manChecked");
            if (manChecked != null) setManChecked(manChecked.booleanValue());
            Boolean giftsHaveStock = json.getBooleanOrNull("giftsHaveStock");
            if (giftsHaveStock != null) setGiftsHaveStock(giftsHaveStock.booleanValue());
            Boolean selectable = json.getBooleanOrNull("selectable");
            if (selectable != null) setSelectable(selectable.booleanValue());
            setSelectTitle(json.getStringOrNull("selectTitle"));
        }
    }

    public String getPromoId() {
        return this.promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    /**
     * Proxy first, then the boxed field; null, meaning never set or absent from the JSON, becomes
     * 0.
     */
    public int getPromoType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7086, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.promoType != null) {
            return this.promoType.intValue();
        }
        return 0;
    }

    /**
     * When the proxy reports isSupported, the assignment is skipped and promoType keeps its
     * previous value, null during construction.
     */
    public void setPromoType(int promoType) {
        if (PatchProxy.proxy(new Object[]{new Integer(promoType)}, this, changeQuickRedirect, false, 7087, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.promoType = Integer.valueOf(promoType);
    }

    public int getUnitJbean() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7088, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.unitJbean != null) {
            return this.unitJbean.intValue();
        }
        return 0;
    }

    public void setUnitJbean(int unitJbean) {
        if (PatchProxy.proxy(new Object[]{new Integer(unitJbean)}, this, changeQuickRedirect, false, 7089, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.unitJbean = Integer.valueOf(unitJbean);
    }

    public int getCanSelectGiftNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7090, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.canSelectGiftNum != null) {
            return this.canSelectGiftNum.intValue();
        }
        return 0;
    }

    public void setCanSelectGiftNum(int canSelectGiftNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(canSelectGiftNum)}, this, changeQuickRedirect, false, 7091, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.canSelectGiftNum = Integer.valueOf(canSelectGiftNum);
    }

    public NeedMoneyBean getNeedMoney() {
        return this.needMoney;
    }

    public void setNeedMoney(NeedMoneyBean needMoney) {
        this.needMoney = needMoney;
    }

    /**
     * Stored separately from maxAmount; neither setter compares the two, and both read 0 when
     * absent.
     */
    public int getMinAmount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7092, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.minAmount != null) {
            return this.minAmount.intValue();
        }
        return 0;
    }

    public void setMinAmount(int minAmount) {
        if (PatchProxy.proxy(new Object[]{new Integer(minAmount)}, this, changeQuickRedirect, false, 7093, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.minAmount = Integer.valueOf(minAmount);
    }

    public int getMaxAmount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7094, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.maxAmount != null) {
            return this.maxAmount.intValue();
        }
        return 0;
    }

    public void setMaxAmount(int maxAmount) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxAmount)}, this, changeQuickRedirect, false, 7095, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.maxAmount = Integer.valueOf(maxAmount);
    }

    public int getMaxChooseNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7096, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.maxChooseNum != null) {
            return this.maxChooseNum.intValue();
        }
        return 0;
    }

    public void setMaxChooseNum(int maxChooseNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxChooseNum)}, this, changeQuickRedirect, false, 7097, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.maxChooseNum = Integer.valueOf(maxChooseNum);
    }

    /**
     * A missing or null "gameOver" key reads as false, the same as an explicit false.
     */
    public boolean isGameOver() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7098, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.gameOver != null) {
            return this.gameOver.booleanValue();
        }
        return false;
    }

    public void setGameOver(boolean gameOver) {
        // The boolean argument is packed as a Byte, 1 or 0, in the proxy argument array, while the
        // declared parameter type is Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(gameOver ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7099, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.gameOver = Boolean.valueOf(gameOver);
    }

    public boolean isHitPromotion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7100, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.hitPromotion != null) {
            return this.hitPromotion.booleanValue();
        }
        return false;
    }

    public void setHitPromotion(boolean hitPromotion) {
        if (PatchProxy.proxy(new Object[]{new Byte(hitPromotion ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7101, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.hitPromotion = Boolean.valueOf(hitPromotion);
    }

    public String getPromotionName() {
        return this.promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public boolean isManChecked() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7102, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.manChecked != null) {
            return this.manChecked.booleanValue();
        }
        return false;
    }

    public void setManChecked(boolean manChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(manChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7103, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.manChecked = Boolean.valueOf(manChecked);
    }

    public boolean isGiftsHaveStock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7104, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.giftsHaveStock != null) {
            return this.giftsHaveStock.booleanValue();
        }
        return false;
    }

    public void setGiftsHaveStock(boolean giftsHaveStock) {
        if (PatchProxy.proxy(new Object[]{new Byte(giftsHaveStock ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7105, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.giftsHaveStock = Boolean.valueOf(giftsHaveStock);
    }

    /**
     * Absent "selectable" reads as false, so an entry is unselectable unless the JSON says
     * otherwise.
     */
    public boolean isSelectable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7106, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.selectable != null) {
            return this.selectable.booleanValue();
        }
        return false;
    }

    public void setSelectable(boolean selectable) {
        if (PatchProxy.proxy(new Object[]{new Byte(selectable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7107, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectable = Boolean.valueOf(selectable);
    }

    /**
     * May be null when "selectTitle" is missing.
     */
    public String getSelectTitle() {
        return this.selectTitle;
    }

    public void setSelectTitle(String selectTitle) {
        this.selectTitle = selectTitle;
    }

    /**
     * Amount still needed, as an integer cent count plus a currency string, built from the
     * "needMoney" sub-object.
     */
    public static class NeedMoneyBean implements Serializable {
        /**
         * Hook of its own for this nested class, used by getCent and setCent in the same way as
         * the outer class's hook.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Integer cent;
        private String currency;

        /**
         * A null json leaves cent and currency null, so getCent returns 0 and getCurrency returns
         * null.
         */
        public NeedMoneyBean(JSONObjectProxy json) {
            if (json != null) {
                Integer cent = json.getIntOrNull("cent");
                if (cent != null) setCent(cent.intValue());
                setCurrency(json.getStringOrNull("currency"));
            }
        }

        /**
         * Reports 0 both when cent is absent and when it is really 0.
         */
        public int getCent() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7108, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            if (this.cent != null) {
                return this.cent.intValue();
            }
            return 0;
        }

        /**
         * A supported proxy result skips the assignment, so cent stays null during construction
         * and getCent returns 0.
         */
        public void setCent(int cent) {
            if (PatchProxy.proxy(new Object[]{new Integer(cent)}, this, changeQuickRedirect, false, 7109, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.cent = Integer.valueOf(cent);
        }

        /**
         * Null when the JSON had no "currency" key or when the bean was built from null.
         */
        public String getCurrency() {
            return this.currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}

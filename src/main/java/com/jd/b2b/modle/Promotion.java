/*
 * Builds a promotion record from an org.json JSONObject. The constructor reads its keys in a fixed
 * order, substitutes "", 0 or false for missing or JSON-null values, and stores each value through
 * its setter. Nested arrays become lists of ShowTexts, and single nested objects become ShowTexts
 * instances. Integer getters go through the Robust PatchProxy hook first and otherwise turn a null
 * field into 0, while String and ShowTexts getters return fields as stored. A JSONException stops
 * parsing at that key and is only printed, so later fields keep their Java defaults.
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

public class Promotion implements Serializable {
  /**
   * Set by the Robust runtime when a patch for this class is loaded. While it is null, PatchProxy
   * reports the call as unsupported and the proxied methods run their own bodies.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 1L;
  private boolean useLimit;
  /**
   * The Integer fields are boxed, so they stay null if parsing stops before them; their getters
   * then return 0.
   */
  private Integer limitTime;
  /** 活动id */
  private String promoId;
  /** 活动类型 */
  private Integer promoType;
  private String promoNote;
  private Integer unitJbean;
  private Integer canSelectGiftNum;
  private String title;
  private String toTitle;
  private String toFunc;
  private String toParams;
  private Integer minAmount;
  private Integer maxAmount;
  private boolean hitPromotion;
  private boolean gameOver;
  private boolean giftsHasStock;
  private ShowTexts reduceLimitShowTexts;
  private ShowTexts warePromotionText;
  private ShowTexts hitPromotionText;
  private ShowTexts maiZengPromotionText;
  private ShowTexts anchor;
  private String promotionName;
  private ArrayList<ShowTexts> showTexts;
  private ArrayList<ShowTexts> limitedShowTexts;

  public boolean isUseLimit() {
    return useLimit;
  }

  public void setUseLimit(boolean useLimit) {
    this.useLimit = useLimit;
  }

  /**
   * A patched result is returned first. Otherwise an unset limitTime reads as 0, the same value
   * the constructor stores for a missing key.
   */
  public Integer getLimitTime() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7201,
        new Class[0], Integer.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }

    return limitTime != null ? limitTime : 0;
  }

  public void setLimitTime(Integer limitTime) {
    this.limitTime = limitTime;
  }

  /**
   * A JSON null and an absent key both satisfy isNull, so either yields the fallback, but a
   * present value of the wrong type throws. For example, if promoType arrives as "abc", getInt
   * throws, and promoNote and every later field stay null or false. getPromoType still returns 0
   * because its getter maps null to 0. With a null json nothing is set.
   */
  public Promotion(JSONObject json) {
    if (json != null) {
      try {
        setPromoId(json.isNull("promoId") ? "" : json.getString("promoId"));
        setPromoType(json.isNull("promoType") ? 0 : json.getInt("promoType"));
        setPromoNote(json.isNull("promoNote") ? "" : json.getString("promoNote"));
        setUnitJbean(json.isNull("unitJbean") ? 0 : json.getInt("unitJbean"));
        setCanSelectGiftNum(
            json.isNull("canSelectGiftNum") ? 0 : json.getInt("canSelectGiftNum"));
        setTitle(json.isNull("toTitle") ? "" : json.getString("toTitle"));
        setToTitle(json.isNull("toTitle") ? "" : json.getString("toTitle"));
        setToFunc(json.isNull("toFunc") ? "" : json.getString("toFunc"));
        setToParams(json.isNull("toParams") ? "" : json.getString("toParams"));

        // The list is created only for a non-empty array, so a missing, null or empty showTexts
        // leaves the field null. Each element must be an object; otherwise getJSONObject throws
        // and the rest of parsing is abandoned.
        JSONArray jsShowTexts = json.isNull("showTexts") ? null : json.getJSONArray("showTexts");
        if (null != jsShowTexts && jsShowTexts.length() > 0) {
          showTexts = new ArrayList<ShowTexts>();
          for (int i = 0; i < jsShowTexts.length(); i++) {
            JSONObject txt = jsShowTexts.getJSONObject(i);
            ShowTexts text = new ShowTexts(txt);
            if (null != text) {
              showTexts.add(text);
            }
          }
          setShowTexts(showTexts);
        }

        // Same rule as showTexts: the field stays null unless the array has at least one element,
        // and each element must be an object.
        JSONArray jsLimitedShowTexts =
            json.isNull("limitedShowTexts") ? null : json.getJSONArray("limitedShowTexts");
        if (null != jsLimitedShowTexts && jsLimitedShowTexts.length() > 0) {
          limitedShowTexts = new ArrayList<ShowTexts>();
          for (int i = 0; i < jsLimitedShowTexts.length(); i++) {
            JSONObject txt = jsLimitedShowTexts.getJSONObject(i);
            ShowTexts text = new ShowTexts(txt);
            if (null != limitedShowTexts) {
              limitedShowTexts.add(text);
            }
          }
          setLimitedShowTexts(limitedShowTexts);
        }

        // Amounts fall back to 0 and flags to false when their keys are absent or null.
        setMinAmount(json.isNull("minAmount") ? 0 : json.getInt("minAmount"));
        setMaxAmount(json.isNull("maxAmount") ? 0 : json.getInt("maxAmount"));
        setHitPromotion(json.isNull("hitPromotion") ? false : json.getBoolean("hitPromotion"));
        setUseLimit(json.isNull("useLimit") ? false : json.getBoolean("useLimit"));
        setLimitTime(json.isNull("limitTime") ? 0 : json.getInt("limitTime"));
        setGameOver(json.isNull("gameOver") ? false : json.getBoolean("gameOver"));
        // These ShowTexts are built even when the key is absent, by passing null to the ShowTexts
        // constructor. After a full parse their getters therefore return an object rather than
        // null, but if an earlier key threw they stay null.
        setReduceLimitShowTexts(new ShowTexts(
            json.isNull("reduceLimitShowTexts")
                ? null
                : json.getJSONObject("reduceLimitShowTexts")));
        setWarePromotionText(new ShowTexts(
            json.isNull("warePromotionText") ? null : json.getJSONObject("warePromotionText")));
        setHitPromotionText(new ShowTexts(
            json.isNull("hitPromotionText") ? null : json.getJSONObject("hitPromotionText")));
        setMaiZengPromotionText(
            new ShowTexts(
                json.isNull("maiZengPromotionText")
                    ? null
                    : json.getJSONObject("maiZengPromotionText")));
        setPromotionName(
            json.isNull("promotionName") ? "" : json.getString("promotionName"));
        setAnchor(new ShowTexts(json.isNull("anchor") ? null : json.getJSONObject("anchor")));
        // The JSON key is giftsHaveStock while the field is giftsHasStock. Absence means true
        // here, unlike the other booleans, but if parsing stops before this line the field stays
        // false.
        setGiftsHasStock(
            json.isNull("giftsHaveStock") ? true : json.getBoolean("giftsHaveStock"));
      } catch (JSONException e) {
        // The exception is only printed, never rethrown, so the caller receives a partly filled
        // object.
        ThrowableExtension.printStackTrace(e);
      }
    }
  }

  public void setPromoId(String promoId) {
    this.promoId = promoId;
  }

  public String getPromoId() {
    return promoId;
  }

  public void setPromoType(Integer promoType) {
    this.promoType = promoType;
  }

  /**
   * A patched result is returned first; an unset promoType reads as 0.
   */
  public Integer getPromoType() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7202,
        new Class[0], Integer.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }

    return promoType != null ? promoType : 0;
  }

  public void setPromoNote(String promoNote) {
    this.promoNote = promoNote;
  }

  public String getPromoNote() {
    return promoNote;
  }

  public void setUnitJbean(Integer unitJbean) {
    this.unitJbean = unitJbean;
  }

  /**
   * A patched result is returned first; an unset unitJbean reads as 0.
   */
  public Integer getUnitJbean() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7203,
        new Class[0], Integer.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }

    return unitJbean != null ? unitJbean : 0;
  }

  public void setCanSelectGiftNum(Integer canSelectGiftNum) {
    this.canSelectGiftNum = canSelectGiftNum;
  }

  /**
   * A patched result is returned first; an unset canSelectGiftNum reads as 0.
   */
  public Integer getCanSelectGiftNum() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7204,
        new Class[0], Integer.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }

    return canSelectGiftNum != null ? canSelectGiftNum : 0;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void setToFunc(String toFunc) {
    this.toFunc = toFunc;
  }

  public String getToFunc() {
    return toFunc;
  }

  public void setToParams(String toParams) {
    this.toParams = toParams;
  }

  public String getToParams() {
    return toParams;
  }

  public void setShowTexts(ArrayList<ShowTexts> showTexts) {
    this.showTexts = showTexts;
  }

  /**
   * Returns the stored list itself, or null when no non-empty showTexts array was parsed.
   */
  public ArrayList<ShowTexts> getSetShowTexts() {
    return showTexts;
  }

  public void setLimitedShowTexts(ArrayList<ShowTexts> limitedShowTexts) {
    this.limitedShowTexts = limitedShowTexts;
  }

  /**
   * Returns the stored list itself, or null when limitedShowTexts was missing or empty.
   */
  public ArrayList<ShowTexts> getLimitedShowTexts() {
    return limitedShowTexts;
  }

  public void setMinAmount(Integer minAmount) {
    this.minAmount = minAmount;
  }

  /**
   * The method returns a primitive int, so the null check keeps an unset minAmount from throwing
   * on unboxing and yields 0 instead.
   */
  public int getMinAmount() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7205,
        new Class[0], int.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }

    return minAmount == null ? 0 : minAmount;
  }

  public void setMaxAmount(Integer maxAmount) {
    this.maxAmount = maxAmount;
  }

  /**
   * As with getMinAmount, a null maxAmount yields 0 rather than an unboxing exception.
   */
  public int getMaxAmount() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7206,
        new Class[0], int.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }

    return maxAmount == null ? 0 : maxAmount;
  }

  public void setHitPromotion(boolean hitPromotion) {
    this.hitPromotion = hitPromotion;
  }

  public boolean getHitPromotion() {
    return hitPromotion;
  }

  public void setGameOver(boolean gameOver) {
    this.gameOver = gameOver;
  }

  public boolean getGameOver() {
    return gameOver;
  }

  public void setReduceLimitShowTexts(ShowTexts reduceLimitShowTexts) {
    this.reduceLimitShowTexts = reduceLimitShowTexts;
  }

  public ShowTexts getReduceLimitShowTexts() {
    return reduceLimitShowTexts;
  }

  public void setWarePromotionText(ShowTexts warePromotionText) {
    this.warePromotionText = warePromotionText;
  }

  public ShowTexts getWarePromotionText() {
    return warePromotionText;
  }

  public void setHitPromotionText(ShowTexts hitPromotionText) {
    this.hitPromotionText = hitPromotionText;
  }

  public ShowTexts getHitPromotionText() {
    return hitPromotionText;
  }

  public void setMaiZengPromotionText(ShowTexts maiZengPromotionText) {
    this.maiZengPromotionText = maiZengPromotionText;
  }

  public ShowTexts getMaiZengPromotionText() {
    return maiZengPromotionText;
  }

  public void setPromotionName(String promotionName) {
    this.promotionName = promotionName;
  }

  public String getPromotionName() {
    return promotionName;
  }

  public void setAnchor(ShowTexts anchor) {
    this.anchor = anchor;
  }

  public ShowTexts getAnchor() {
    return anchor;
  }

  public void setGiftsHasStock(boolean giftsHasStock) {
    this.giftsHasStock = giftsHasStock;
  }

  /**
   * Returns true for a missing key once parsing completes, and false on a fresh or aborted parse.
   */
  public boolean getGiftsHasStock() {
    return giftsHasStock;
  }

  public String getToTitle() {
    return toTitle;
  }

  public void setToTitle(String toTitle) {
    this.toTitle = toTitle;
  }
}

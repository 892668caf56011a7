package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;

/**
 * A goods item of an invoice's order: its picture and whether it is a suit, a gift or an exchange.
 */
public class InWareInfo implements Serializable {
    private String imageUrl;
    private boolean suit;
    private boolean isGift;
    private boolean huan;

    public InWareInfo(JSONObjectProxy json) {
        if (json != null) {
            imageUrl = json.getStringOrNull("imageUrl");
            suit = json.optBoolean("suit");
            isGift = json.optBoolean("isGift");
            huan = json.optBoolean("huan");
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getSuit() {
        return suit;
    }

    public boolean getIsGift() {
        return isGift;
    }

    public boolean getHuan() {
        return huan;
    }
}

package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The freight texts of a shop group or a line.
 */
public class FreightFeeEntity implements Serializable {
    public ArrayList<ShowTextsEntity> freightText;
    public boolean ifShowPrice;
    public int priceType;
}

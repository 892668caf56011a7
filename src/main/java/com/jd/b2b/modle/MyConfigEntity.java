package com.jd.b2b.modle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The "my" page's configuration as the older page reads it from one.myconfig: the user, the rows
 * in groups (sent by group number), and a tip line.
 */
public class MyConfigEntity {
    @SerializedName("userInfo")
    private UserInfoEntity userInfoEntity;
    @SerializedName("myConfigMap")
    private TreeMap<Integer, List<WoItemEntity>> myConfig;
    private String myTips;

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    /** The groups in the order of their numbers. */
    public List<List<WoItemEntity>> getMyConfig() {
        return new ArrayList<List<WoItemEntity>>(myConfig.values());
    }

    public String getMyTips() {
        return myTips;
    }
}

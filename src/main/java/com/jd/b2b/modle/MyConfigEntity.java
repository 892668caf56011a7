package com.jd.b2b.modle;

import java.util.List;

/**
 * The "my" page's configuration as the older page reads it: the user, the rows in groups, and a
 * tip line.
 */
public class MyConfigEntity {
    private UserInfoEntity userInfoEntity;
    private List<List<WoItemEntity>> myConfig;
    private String myTips;

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public List<List<WoItemEntity>> getMyConfig() {
        return myConfig;
    }

    public String getMyTips() {
        return myTips;
    }
}

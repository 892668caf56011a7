package com.jd.b2b.component.businessmodel;

import java.io.Serializable;

/**
 * The screen to open once the login is done, by its full class name.
 */
public class LoginIntentObj implements Serializable {
    private String activity;

    public void setClass(String activity) {
        this.activity = activity;
    }

    public String getActivity() {
        return activity;
    }
}

package com.jd.b2b.component.eventobject;

/**
 * Posted when the login state changes: 1 after a login, 2 after a shop or address switch.
 */
public class LoginEvent {
    public int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}

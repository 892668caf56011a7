package com.jd.b2b.component.businessmodel;

import java.io.Serializable;

/**
 * The inventory shop's grant for the signed-in user: the role and the permission codes.
 */
public class DbAuthorizeVo implements Serializable {
    private Integer role;
    private Integer[] permission;

    public Integer getRole() {
        return role;
    }

    public Integer[] getPermission() {
        return permission;
    }
}

package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * An option of a pick list (SelectCheckListView shows it by name).
 */
public class CheckListBean implements Serializable {
    private String name;

    public CheckListBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Names an animation resource. The name can be changed later, while the resource id is fixed at
 * construction.
 */
package com.jd.psi.common;

public class AnimationItem {
    private String name;
    private int resourceId;

    public AnimationItem(String name, int resourceId) {
        this.name = name;
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResourceId() {
        return resourceId;
    }
}

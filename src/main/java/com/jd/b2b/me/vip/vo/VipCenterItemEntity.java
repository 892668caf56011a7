/*
 * Wraps one row of a multi-type list. It holds a type taken from the ITEM_TYPE constants, an
 * optional index and an untyped data payload. getItemType satisfies MultiItemEntity, which lets a
 * multi-item adapter pick the row's layout by that type. getData returns the payload cast to
 * whatever type the caller assigns it to.
 */
package com.jd.b2b.me.vip.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meituan.robust.ChangeQuickRedirect;

public class VipCenterItemEntity implements MultiItemEntity {
    public static final int ITEM_TYPE_BASE_INFO = 0;
    public static final int ITEM_TYPE_BANNER = 1;
    public static final int ITEM_TYPE_ACTIVITY = 2;
    public static final int ITEM_TYPE_UPGRADE_LEVEL = 3;
    public static final int ITEM_TYPE_GOODS = 4;
    public static final int ITEM_TYPE_TAG = 5;
    public static final int ITEM_TYPE_MORE_GOODS = 6;
    public static final int ITEM_TYPE_GOODS_GRID = 7;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;
    private int index;
    private Object data;

    /**
     * The index stays 0 with this constructor. Use the three-argument form when the row's position
     * matters.
     */
    public VipCenterItemEntity(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public VipCenterItemEntity(int type, int index, Object data) {
        this.type = type;
        this.index = index;
        this.data = data;
    }

    /**
     * An unchecked cast. If the assigned type does not match the stored object, the caller gets a
     * ClassCastException at the assignment, not here.
     */
    public <T> T getData() {
        return (T) data;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getItemType() {
        return type;
    }
}

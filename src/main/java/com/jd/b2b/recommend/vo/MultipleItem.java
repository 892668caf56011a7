/*
 * Wraps a WareInfo with an item-type tag so a multi-type list adapter can pick a view for each row
 * through getItemType.
 */
package com.jd.b2b.recommend.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jd.b2b.modle.WareInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class MultipleItem extends WareInfo implements MultiItemEntity{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type values returned by getItemType; callers pass one of these to a constructor.
     */
    public static final int MANURAL_RECOMMENDED=1;
    public static final int SYSTEM_TITLE=2;
    public static final int SYSTEM_RECOMMENDED=3;

    private int itemType;
    public MultipleItem(int itemType){
        this.itemType=itemType;
    }
    public MultipleItem(int itemType, WareInfo wareInfo){
        super(wareInfo);
        this.itemType=itemType;
    }

    @Override
    public int getItemType(){
        return itemType;
    }
}

/*
 * Holds one shop's title, address, id and selection flag, and lets Android pass it between
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay in step: both
 * handle the four fields in the same order, and CREATOR rebuilds each instance through that
 * constructor.
 */
package com.jd.b2b.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShopInfoEntity implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;

    public String addr;

    public long shopId;

    public boolean isSelected;

    public ShopInfoEntity(String title, String addr, long shopId, boolean isSelected) {
        this.title = title;
        this.addr = addr;
        this.shopId = shopId;
        this.isSelected = isSelected;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so a new field must go at
     * the same position in both. Any nonzero byte reads back as selected.
     */
    public ShopInfoEntity(Parcel in) {
        title = in.readString();
        addr = in.readString();
        shopId = in.readLong();
        isSelected = in.readByte() != 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4512, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(title);
        dest.writeString(addr);
        dest.writeLong(shopId);
        // The flag travels as one byte, with true as 1 and false as 0, which the constructor above
        // turns back into a boolean.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopInfoEntity> CREATOR = new Creator<ShopInfoEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        
        public ShopInfoEntity createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4513, new Class[]{Parcel.class}, ShopInfoEntity.class);
            if (result.isSupported) {
                return (ShopInfoEntity) result.result;
            }
            return new ShopInfoEntity(in);
        }

        
        public ShopInfoEntity[] newArray(int size) {
            return new ShopInfoEntity[size];
        }
    };
}

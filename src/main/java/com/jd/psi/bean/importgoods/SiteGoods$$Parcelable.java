/*
 * Lets a SiteGoods travel through a Parcel by wrapping it in a JsonParcelable. CREATOR rebuilds
 * the value through the static read and wraps it again.
 */
package com.jd.psi.bean.importgoods;

import android.os.Parcel;

import com.jd.psi.bean.JsonParcelable;

/**
 * Parceler's wrapper of SiteGoods, see JsonParcelable.
 */
public class SiteGoods$$Parcelable extends JsonParcelable<SiteGoods> {

    public SiteGoods$$Parcelable(SiteGoods value) {
        super(value);
    }

    /**
     * Android finds this static field by name to restore wrappers. newArray only makes an empty
     * array of the given size.
     */
    public static final Creator<SiteGoods$$Parcelable> CREATOR = new Creator<SiteGoods$$Parcelable>() {
        @Override
        public SiteGoods$$Parcelable createFromParcel(Parcel in) {
            return new SiteGoods$$Parcelable(read(in, SiteGoods.class));
        }

        @Override
        public SiteGoods$$Parcelable[] newArray(int size) {
            return new SiteGoods$$Parcelable[size];
        }
    };
}

/*
 * Lets a SmartBrandVo travel through a Parcel by wrapping it in a JsonParcelable. JsonParcelable
 * holds the value. Its static read rebuilds the value from the parcel when Android asks CREATOR.
 */
package com.jd.psi.bean.goods;

import android.os.Parcel;

import com.jd.psi.bean.JsonParcelable;

/**
 * Parceler's wrapper of SmartBrandVo, see JsonParcelable.
 */
public class SmartBrandVo$$Parcelable extends JsonParcelable<SmartBrandVo> {

    public SmartBrandVo$$Parcelable(SmartBrandVo value) {
        super(value);
    }

    /**
     * Android finds this static field by name when it restores the wrapper. createFromParcel reads
     * a SmartBrandVo back and wraps it again.
     */
    public static final Creator<SmartBrandVo$$Parcelable> CREATOR = new Creator<SmartBrandVo$$Parcelable>() {
        @Override
        public SmartBrandVo$$Parcelable createFromParcel(Parcel in) {
            return new SmartBrandVo$$Parcelable(read(in, SmartBrandVo.class));
        }

        @Override
        public SmartBrandVo$$Parcelable[] newArray(int size) {
            return new SmartBrandVo$$Parcelable[size];
        }
    };
}

package com.jd.psi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import org.parceler.ParcelWrapper;

/**
 * Parceler's wrapper for the inventory beans that have no generated one: the bean travels as its
 * JSON text. Each bean X has its X$$Parcelable subclass, which Parcels finds by that name.
 */
public abstract class JsonParcelable<T> implements Parcelable, ParcelWrapper<T> {
    private final T value;

    protected JsonParcelable(T value) {
        this.value = value;
    }

    public static void write(Object value, Parcel parcel) {
        parcel.writeString(JSON.toJSONString(value));
    }

    public static <T> T read(Parcel parcel, Class<T> type) {
        return JSON.parseObject(parcel.readString(), type);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public T getParcel() {
        return value;
    }
}

/*
 * Lets Parceler put a BoxConvertVo into a Parcel as JSON text, through JsonParcelable's write and
 * read. The static write and read accept Parceler's flags and identity map but ignore them, so a
 * bean met twice is written twice. CREATOR rebuilds the wrapper from a parcel.
 */
package com.jd.psi.bean.goods;

import android.os.Parcel;

import com.jd.psi.bean.JsonParcelable;

import org.parceler.IdentityCollection;

/**
 * Parceler's wrapper of BoxConvertVo, see JsonParcelable.
 */
public class BoxConvertVo$$Parcelable extends JsonParcelable<BoxConvertVo> {

    public BoxConvertVo$$Parcelable(BoxConvertVo value) {
        super(value);
    }

    /**
     * Calls JsonParcelable's two-argument write, not itself, since the argument lists differ.
     */
    public static void write(BoxConvertVo value, Parcel parcel, int flags, IdentityCollection identityMap) {
        write(value, parcel);
    }

    public static BoxConvertVo read(Parcel parcel, IdentityCollection identityMap) {
        return read(parcel, BoxConvertVo.class);
    }

    public static final Creator<BoxConvertVo$$Parcelable> CREATOR = new Creator<BoxConvertVo$$Parcelable>() {
        @Override
        public BoxConvertVo$$Parcelable createFromParcel(Parcel in) {
            return new BoxConvertVo$$Parcelable(read(in, BoxConvertVo.class));
        }

        @Override
        public BoxConvertVo$$Parcelable[] newArray(int size) {
            return new BoxConvertVo$$Parcelable[size];
        }
    };
}

/*
 * Lets Parceler carry a CategoryMapVo.SmartCategoryVo through a Parcel as JSON text. Unlike
 * BoxConvertVo's wrapper, it adds no static write and read taking an identity map, only CREATOR.
 */
package com.jd.psi.bean.goods;

import android.os.Parcel;

import com.jd.psi.bean.JsonParcelable;

/**
 * Parceler's wrapper of CategoryMapVo.SmartCategoryVo, see JsonParcelable.
 */
public class CategoryMapVo$SmartCategoryVo$$Parcelable extends JsonParcelable<CategoryMapVo.SmartCategoryVo> {

    public CategoryMapVo$SmartCategoryVo$$Parcelable(CategoryMapVo.SmartCategoryVo value) {
        super(value);
    }

    public static final Creator<CategoryMapVo$SmartCategoryVo$$Parcelable> CREATOR = new Creator<CategoryMapVo$SmartCategoryVo$$Parcelable>() {
        @Override
        public CategoryMapVo$SmartCategoryVo$$Parcelable createFromParcel(Parcel in) {
            // Parses the JSON text into a new SmartCategoryVo, which relies on its implicit
            // no-argument constructor and its setters.
            return new CategoryMapVo$SmartCategoryVo$$Parcelable(read(in, CategoryMapVo.SmartCategoryVo.class));
        }

        @Override
        public CategoryMapVo$SmartCategoryVo$$Parcelable[] newArray(int size) {
            return new CategoryMapVo$SmartCategoryVo$$Parcelable[size];
        }
    };
}

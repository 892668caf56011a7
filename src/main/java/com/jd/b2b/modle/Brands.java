/*
 * Reads the reply's brandList array into Brand objects and skips null entries. The no-argument
 * constructor gives an empty list. Brand is an inner class, so every Brand holds a reference to
 * its Brands, and serializing a Brand also serializes its Brands.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The brands of a goods list's results ("brandList"), offered as a row of brand filters.
 */
public class Brands implements Serializable {

    /**
     * Final and never null; it is empty when the JSON is null or has no brandList.
     */
    private final List<Brand> list = new ArrayList<Brand>();

    public Brands() {
    }

    public Brands(JSONObjectProxy json) {
        JSONArrayPoxy array = json == null ? null : json.getJSONArrayOrNull("brandList");
        // The null test in the loop condition means a missing array gives zero passes.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObjectProxy item = array.getJSONObjectOrNull(i);
            if (item != null) {
                Brand brand = new Brand();
                brand.setBrandId(item.optInt("brandId"));
                brand.setBrandName(item.getStringOrNull("brandName"));
                // cid and fid have no setters; the outer class writes these private inner fields
                // directly.
                brand.cid = item.optInt("cid");
                brand.fid = item.optInt("fid");
                list.add(brand);
            }
        }
    }

    public List<Brand> getList() {
        return list;
    }

    /** One brand: its id (-999 is the "more" entry), name, and the category ids it is listed under. */
    public class Brand implements Serializable {
        private int brandId;
        private String brandName;
        private int cid;
        private int fid;

        public int getCid() {
            return cid;
        }

        public int getFid() {
            return fid;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}

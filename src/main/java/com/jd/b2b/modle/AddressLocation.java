package com.jd.b2b.modle;

/**
 * The area that the server places the user in: province, city, county and town, each by id and
 * name. Read by Gson.
 */
public class AddressLocation {
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String countyId;
    private String countyName;
    private String townId;
    private String townName;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }
}

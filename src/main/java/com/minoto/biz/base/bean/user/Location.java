package com.minoto.biz.base.bean.user;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A place of a user: province and city, as the server sends them.
 */
public class Location implements Serializable {
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * The city, or the province when there is no city; "" with neither.
     */
    public String getArea() {
        if (!TextUtils.isEmpty(cityName)) {
            return cityName;
        }
        return TextUtils.isEmpty(provinceName) ? "" : provinceName;
    }
}

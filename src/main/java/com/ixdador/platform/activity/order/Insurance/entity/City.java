/*
 * A province with its list of cities, used to pick a region. Both classes are Serializable, so the
 * data can be put in an Intent or Bundle. toString returns the name, so any list that shows items
 * through toString displays the province or city name.
 */
package com.ixdador.platform.activity.order.Insurance.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 省份及其下属城市（理赔申请选择地区用）。
 */
public class City implements Serializable {

    private String provinceCode;
    private String provinceName;
    private String initials;
    /**
     * Null until set; getCity returns it as it is, with no empty-list default.
     */
    private List<CityBean> city;

    @Override
    public String toString() {
        // Returns null if the name was never set.
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * Also Serializable, because the province carries its city list with it when it is serialized.
     */
    public static class CityBean implements Serializable {

        private String cityCode;
        private String cityName;
        private String initials;

        @Override
        public String toString() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getInitials() {
            return initials;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

    }

}

package com.ixdador.platform.activity.order.Insurance.entity;

import java.util.List;

/**
 * Groups cities under one Initials string, holding either a City list or a CityBean list.
 * CityStepAdapter reads the first when its step is 1 and the second otherwise, so only the list
 * matching the step needs to be filled.
 */
public class SortCityBean {
    private List<City> city;
    private List<City.CityBean> cityBeans;
    /**
     * Starts as "", so the header text is not null unless setInitials passes null.
     */
    private String Initials = "";


    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    public String getInitials() {
        return Initials;
    }

    public void setInitials(String initials) {
        Initials = initials;
    }


    public List<City.CityBean> getCityBeans() {
        return cityBeans;
    }

    public void setCityBeans(List<City.CityBean> cityBeans) {
        this.cityBeans = cityBeans;
    }

    @Override
    public String toString() {
        return "SortCityBean{" +
                "city=" + city +
                ", cityBeans=" + cityBeans +
                ", Initials='" + Initials + '\'' +
                '}';
    }
}

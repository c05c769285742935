package com.dorlaria.famousdoctor.bean;

/**
 * A city of a province in the city picker.
 */
public class CityInfoData {

    /**
     * The id is a string; compare it with equals, not ==.
     */
    private String cityid;
    private String city;

    public String getCityid() {
        return cityid;
    }

    public String getCity() {
        return city;
    }
}

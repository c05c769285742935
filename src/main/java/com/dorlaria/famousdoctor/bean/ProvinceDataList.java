package com.dorlaria.famousdoctor.bean;

/**
 * A province of the city picker.
 */
public class ProvinceDataList {

    /**
     * provinceid is a string; compare it with equals, not ==.
     */
    private String provinceid;
    private String province;

    public String getProvinceid() {
        return provinceid;
    }

    public String getProvince() {
        return province;
    }
}

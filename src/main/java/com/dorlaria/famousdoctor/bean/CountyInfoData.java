package com.dorlaria.famousdoctor.bean;

/**
 * A county (district) of a city in the city picker; its id is the area id the lists filter by.
 */
public class CountyInfoData {

    /**
     * countyid is a string; compare it with equals, not ==.
     */
    private String countyid;
    private String county;

    public String getCountyid() {
        return countyid;
    }

    public String getCounty() {
        return county;
    }
}

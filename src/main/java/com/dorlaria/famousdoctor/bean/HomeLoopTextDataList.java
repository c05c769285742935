/*
 * Despite the list-like name, it holds one hospital name string with a getter and setter.
 */
package com.dorlaria.famousdoctor.bean;

public class HomeLoopTextDataList {

    private String hospitalname;

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }
}

/*
 * One clinic row: id, name, address, phone, a hos_pic picture list and a star rating kept as a
 * string, so the rating must be parsed before any numeric use.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * A clinic in a list of clinics.
 */
public class InquireDataInfoList {

    private String id;
    private String hospitalname;
    private String hos_address;
    private String hos_phone;
    private List<String> hos_pic;
    private String star;

    public String getId() {
        return id;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public String getHos_address() {
        return hos_address;
    }

    public String getHos_phone() {
        return hos_phone;
    }

    public List<String> getHos_pic() {
        return hos_pic;
    }

    public String getStar() {
        return star;
    }
}

package com.dorlaria.famousdoctor.bean;

/**
 * One of the user's orders (sid) in a clinic; spendtime is in seconds.
 */
public class UserOrderDecticalListData {

    private String sid;
    private String hospitalname;
    private String hos_address;
    /**
     * spendmoney and spendtime are strings; parse them before adding amounts or building a date
     * from the seconds.
     */
    private String spendmoney;
    private String spendtime;

    public String getSid() {
        return sid;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public String getHos_address() {
        return hos_address;
    }

    public String getSpendmoney() {
        return spendmoney;
    }

    public String getSpendtime() {
        return spendtime;
    }
}

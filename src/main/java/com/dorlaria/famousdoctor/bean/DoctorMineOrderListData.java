package com.dorlaria.famousdoctor.bean;

/**
 * 医生订单: one of the doctor's clinics, with the number and the sum of the patients' payments there.
 */
public class DoctorMineOrderListData {

    private String id;
    private String hospitalname;
    private String hos_address;
    /**
     * num and money are text; parse them before adding or comparing amounts.
     */
    private String num;
    private String money;

    public String getId() {
        return id;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public String getHos_address() {
        return hos_address;
    }

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }
}

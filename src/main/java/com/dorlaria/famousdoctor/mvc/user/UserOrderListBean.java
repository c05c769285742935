package com.dorlaria.famousdoctor.mvc.user;

/**
 * The reply of an order's detail: the order, with its clinic, in data.
 */
public class UserOrderListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * An order paid to a clinic; spendtime is in seconds.
     */
    public static class DataBean {

        private String hos_pic;
        private String hospitalname;
        private String hos_phone;
        private String hos_address;
        private String spendmoney;
        private String spendtime;

        public String getHos_pic() {
            return hos_pic;
        }

        public String getHospitalname() {
            return hospitalname;
        }

        public String getHos_phone() {
            return hos_phone;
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
}

/*
 * Read-only holder with getters only: three clinic strings at the top level and a children list of
 * payment rows. money and spendtime are strings, so a reader must parse them before adding up
 * amounts or formatting times.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * 医生订单的机构详情: the clinic and the patients' payments there.
 */
public class DoctorMineOrderItemdeticalData {

    private String hospitalname;
    private String hos_phone;
    private String hos_address;
    private List<Children> children;

    public String getHospitalname() {
        return hospitalname;
    }

    public String getHos_phone() {
        return hos_phone;
    }

    public String getHos_address() {
        return hos_address;
    }

    public List<Children> getChildren() {
        return children;
    }

    /**
     * 一笔订单: who paid, how much, when (seconds).
     */
    public static class Children {
        private String username;
        /**
         * Kept as text; parse it before any sum, for example "12.5" plus "7.5" gives 20.0.
         */
        private String money;
        private String spendtime;

        public String getUsername() {
            return username;
        }

        public String getMoney() {
            return money;
        }

        public String getSpendtime() {
            return spendtime;
        }
    }
}

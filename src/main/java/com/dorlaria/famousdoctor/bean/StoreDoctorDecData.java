/*
 * Carries a doctor's name, phone, title, specialty and hospital as plain strings with getters
 * only; no field is set inside the class, so all values come from parsing outside it.
 */
package com.dorlaria.famousdoctor.bean;

/**
 * A collected doctor's detail.
 */
public class StoreDoctorDecData {

    private String doctorname;
    private String phone;
    private String jobtitle;
    private String specialty;
    private String hospitalname;

    public String getDoctorname() {
        return doctorname;
    }

    public String getPhone() {
        return phone;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getHospitalname() {
        return hospitalname;
    }
}

/*
 * One doctor row of seven strings read through getters; CollectDoctorData extends it, so collected
 * doctors carry exactly these fields.
 */
package com.dorlaria.famousdoctor.bean;

/**
 * A doctor in a list of doctors.
 */
public class FindDoctorData {

    private String id;
    private String doctorname;
    private String pic;
    private String jobtitle;
    private String departmentname;
    private String hospitalname;
    private String specialty;

    public String getId() {
        return id;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public String getPic() {
        return pic;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public String getSpecialty() {
        return specialty;
    }
}

package com.dorlaria.famousdoctor.bean;

/**
 * A doctor the user has collected.
 */
public class CollectDoctorData {

    private String id;
    private String doctorname;
    private String pic;
    private String jobtitle;
    private String departmentname;
    private String specialty;
    private String hospitalname;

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

    public String getSpecialty() {
        return specialty;
    }

    public String getHospitalname() {
        return hospitalname;
    }
}

/*
 * Read-only model of one doctor's profile page: identity and picture, department and hospital,
 * working years, visiting hours, specialty, introduction and phone, a map position, the collected
 * flag and a list of patient comments. Every value, numbers included, is a String, so callers must
 * parse it before doing arithmetic or map work.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * A doctor's detail: the doctor, where its clinic is, the patients' comments (children) and
 * whether the user has collected the doctor (state "1") or not ("0").
 */
public class UserFindDoctorDeticalDataList {

    private String id;
    private String doctorname;
    private String pic;
    private String departmentname;
    private String hospitalname;
    private String workyears;
    private String visittime;
    private String specialty;
    private String doctorintro;
    private String phone;
    /**
     * Latitude and longitude arrive as text; parsing them, for example with Double.parseDouble,
     * throws on blank or non-numeric values.
     */
    private String lat;
    private String lng;
    /**
     * Compared as the text "1" or "0", not as a number or a boolean.
     */
    private String state;
    /**
     * Null rather than empty when nothing fills it, since no field here is initialised.
     */
    private List<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public String getPic() {
        return pic;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public String getWorkyears() {
        return workyears;
    }

    public String getVisittime() {
        return visittime;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getDoctorintro() {
        return doctorintro;
    }

    public String getPhone() {
        return phone;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getState() {
        return state;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * A patient's comment on the doctor; pubtime is in seconds.
     */
    public static class ChildrenBean {

        private String username;
        private String content;
        private String pubtime;

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public String getPubtime() {
            return pubtime;
        }
    }
}

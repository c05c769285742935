/*
 * One row of the user's consultation list: id, state flag, message text, doctor name, picture and
 * publish time, all strings; state is text, so checks compare it against "true" rather than
 * reading a boolean.
 */
package com.dorlaria.famousdoctor.bean;

/**
 * 我的咨询: one consultation; state "true" while the doctor's reply is new.
 */
public class UserConsultData {

    private String id;
    private String state;
    private String content;
    private String doctorname;
    private String pic;
    private String pubtime;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public String getPic() {
        return pic;
    }

    public String getPubtime() {
        return pubtime;
    }
}

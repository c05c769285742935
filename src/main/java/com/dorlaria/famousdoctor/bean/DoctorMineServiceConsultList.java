package com.dorlaria.famousdoctor.bean;

/**
 * 免费咨询: one consultation with this doctor; state "true" while a message is new to the doctor.
 */
public class DoctorMineServiceConsultList {

    private String id;
    private String state;
    private String content;
    private String username;
    private String headphoto;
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

    public String getUsername() {
        return username;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getPubtime() {
        return pubtime;
    }
}
